package com.elridor.doublemill3.fragment;

import android.os.Bundle;
import android.view.View;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.avatar.AppComponent;
import com.elridor.doublemill3.avatar.PlayerColors;
import com.elridor.doublemill3.di.ActivityComponent;

/**
 * Base fragment that sets the status bar color and supports common dependency injection.
 */
public class BaseDialogFragment extends android.support.v4.a.i implements FragmentInfo {
    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // The status bar colour is set before bindModel, on every call to b.
        m().getWindow()
                .setStatusBarColor(PlayerColors.resolveThemeAttr(m(), R.attr.colorPrimaryDark));
        bindModel(AppComponent.from(l()).getActivityComponent());
    }

    /**
     * No-op hook. Subclasses override it to inject from the ActivityComponent.
     */
    protected void bindModel(ActivityComponent component) {
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public long getTitleResId() {
        // 0 means no title, as FragmentInfo defines.
        return 0L;
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
