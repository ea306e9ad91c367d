/*
 * Gives the local two-player tab its own fragment type, adding nothing to GameListFragment.
 */
package com.elridor.doublemill3.fragment;

public class LocalGameListFragment extends GameListFragment {
}
