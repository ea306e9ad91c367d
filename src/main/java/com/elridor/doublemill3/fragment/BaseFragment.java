package com.elridor.doublemill3.fragment;

import android.os.Bundle;
import android.view.View;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.avatar.ActivityFinder;
import com.elridor.doublemill3.avatar.PlayerColors;
import com.elridor.doublemill3.di.ActivityComponent;

/**
 * Base fragment that sets the status bar color and supports common dependency injection.
 */
public class BaseFragment extends android.support.v4.app.Fragment implements FragmentInfo {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is set before inject, on every call to onCreate.
        getActivity().getWindow()
                .setStatusBarColor(PlayerColors.resolveThemeAttr(getActivity(), R.attr.colorPrimaryDark));
        inject(ActivityFinder.from(getContext()).getActivityComponent());
    }

    /**
     * No-op hook. Subclasses override it to inject from the ActivityComponent.
     */
    protected void inject(ActivityComponent component) {
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public long getDrawerItemId() {
        // 0 means no drawer item, as FragmentInfo defines.
        return 0L;
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
