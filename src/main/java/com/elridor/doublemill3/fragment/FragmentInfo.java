package com.elridor.doublemill3.fragment;

import android.view.View;

/**
 * Interface for fragments that provide a name, a resource id and a header view.
 */
public interface FragmentInfo {
    /**
     * Returns the fragment name.
     */
    String getFragmentName();

    /**
     * Returns a resource id or 0 if none exists.
     */
    long getTitleResId();

    /**
     * May return null. Both base classes return null by default.
     */
    View getHeaderView();
}
