package com.elridor.doublemill3.fragment;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elridor.doublemill3.R;

/**
 * Fragment that shows the settings menu.
 */
public class SettingsFragment extends BaseFragment implements FragmentInfo {

    /**
     * Passes an empty Bundle to setArguments, the same pattern RulesFragment uses.
     */
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first, before the nested preference fragment is created.
        super.onViewCreated(view, savedInstanceState);
        // A recreated screen gets its SettingsPreferenceFragment back from the child manager, so a
        // new one is built only when none is there. Its class name is used in both chained calls.
        if (getChildFragmentManager().findFragmentByTag(SettingsPreferenceFragment.class.getName()) != null) {
            return;
        }
        getChildFragmentManager().beginTransaction().add(R.id.settings_content, new SettingsPreferenceFragment(),
                SettingsPreferenceFragment.class.getName())
                .addToBackStack(SettingsPreferenceFragment.class.getName())
                .commit();
    }

    @Override
    public String getFragmentName() {
        return "settings";
    }

    @Override
    public long getDrawerItemId() {
        return R.id.drawer_item_settings;
    }

    /**
     * Kept a public static nested class so the framework can recreate it from its class name
     * without an enclosing instance.
     */
    public static class SettingsPreferenceFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.settings);
        }
    }
}
