package com.elridor.doublemill3.fragment;

import android.os.Bundle;
import android.view.View;

import com.elridor.doublemill3.avatar.ActivityFinder;
import com.elridor.doublemill3.di.ActivityComponent;

/**
 * Simple generic base fragment to support common dependency injection.
 */
public class BaseFragment extends android.support.v4.app.DialogFragment implements FragmentInfo {
    /**
     * bindModel runs during this call, after super.onCreate, with the ActivityComponent obtained through
     * ActivityFinder.from(getContext()).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindModel(ActivityFinder.from(getContext()).getActivityComponent());
    }

    /**
     * No-op hook. Subclasses override it to take their dependencies from the component.
     */
    protected void bindModel(ActivityComponent component) {
    }

    @Override
    public String getFragmentName() {
        // Defaults: a null name, a title id of 0 and a null header view. Callers must accept all
        // three.
        return null;
    }

    @Override
    public long getTitleResId() {
        return 0L;
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
