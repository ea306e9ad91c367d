/*
 * Reports a screen view each time the fragment back stack changes. It names the fragment now in
 * the main_content container by its getFragmentName.
 */
package com.elridor.doublemill3.analytics;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.fragment.FragmentInfo;

public class FragmentScreenListener implements FragmentManager.OnBackStackChangedListener {
	private final FragmentManager fragmentManager;
	private final AnalyticsTracker tracker;

	public FragmentScreenListener(FragmentManager fragmentManager, AnalyticsTracker tracker) {
		this.fragmentManager = fragmentManager;
		this.tracker = tracker;
	}

	@Override
	public void onBackStackChanged() {
		// A fragment that does not implement FragmentInfo, or an empty container, gives null and
		// nothing is tracked.
		String screenName = screenName(fragmentManager.findFragmentById(R.id.main_content));
		if (screenName != null) {
			tracker.trackScreen(screenName);
		}
	}

	private String screenName(Fragment fragment) {
		if (fragment instanceof FragmentInfo) {
			return ((FragmentInfo) fragment).getFragmentName();
		}
		return null;
	}
}
