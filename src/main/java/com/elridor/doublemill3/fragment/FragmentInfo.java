package com.elridor.doublemill3.fragment;

import android.view.View;

/**
 * Interface for fragments that provide a name, a drawer item id and a header view.
 */
public interface FragmentInfo {
    /**
     * Returns the fragment name.
     */
    String getFragmentName();

    /**
     * Returns the id of the drawer item to mark, or 0 if none.
     */
    long getDrawerItemId();

    /**
     * May return null. Both base classes return null by default.
     */
    View getHeaderView();
}
