package com.elridor.doublemill3.fragment;

import android.os.Bundle;
import android.view.View;

import com.elridor.doublemill3.avatar.ActivityFinder;
import com.elridor.doublemill3.di.ActivityComponent;

/**
 * Simple generic base fragment to support common dependency injection.
 */
public class BaseDialogFragment extends android.support.v4.app.DialogFragment implements FragmentInfo {
    /**
     * inject runs during this call, after super.onCreate, with the ActivityComponent obtained
     * through ActivityFinder.from(getContext()).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject(ActivityFinder.from(getContext()).getActivityComponent());
    }

    /**
     * No-op hook. Subclasses override it to take their dependencies from the component.
     */
    protected void inject(ActivityComponent component) {
    }

    @Override
    public String getFragmentName() {
        // Defaults: a null name, a drawer item id of 0 and a null header view. Callers must accept
        // all three.
        return null;
    }

    @Override
    public long getDrawerItemId() {
        return 0L;
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
