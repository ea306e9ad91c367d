package com.elridor.doublemill3.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.elridor.doublemill3.R;

/**
 * Fragment that shows the game rules.
 */
public class RulesFragment extends BaseFragment {

    /**
     * Even with no arguments, an empty Bundle is still handed to setArguments before the fragment is
     * returned.
     */
    public static RulesFragment newInstance() {
        Bundle arguments = new Bundle();
        RulesFragment fragment = new RulesFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view comes back unattached to container.
        View v = inflater.inflate(R.layout.rules, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public String getFragmentName() {
        return "rules";
    }

    @Override
    public long getDrawerItemId() {
        return R.id.drawer_item_rules;
    }
}
