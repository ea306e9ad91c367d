/*
 * Binds LobbyFragment's coordinator layout, pager, tab layout, app bar, both toolbars, banner ad
 * and action button by id, and reads the lobby column count from resources. The action button is
 * found once and used twice: it is cast into the fab field and given a debouncing click listener
 * that calls onCreateGame with the clicked view. unbind nulls every view field and removes that
 * listener through the separately kept fabView, and it throws if called a second time.
 */
package com.elridor.doublemill3.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.elridor.doublemill3.R;

public class LobbyFragment_ViewBinding implements Unbinder {
  private LobbyFragment target;

  private View fabView;

  public LobbyFragment_ViewBinding(final LobbyFragment target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.lobby_coordinate_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.lobby_view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.lobby_tab_layout, "field 'tabLayout'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lobby_fab, "field 'fab' and method 'onCreateGame'");
    // castView checks the view found above against FloatingActionButton. A layout with another
    // widget under this id fails here, with the field named in the message.
    target.fab = Utils.castView(view, R.id.lobby_fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on because onCreateGame hands it to the local multiplayer
        // start.
        target.onCreateGame(v);
      }
    });
    target.appBar = Utils.findRequiredViewAsType(source, R.id.lobby_app_bar, "field 'appBar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.lobby_toolbar, "field 'toolbar'", Toolbar.class);
    target.fakeToolbar = Utils.findRequiredViewAsType(source, R.id.lobby_fake_toolbar, "field 'fakeToolbar'", Toolbar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view_banner, "field 'adView'", AdView.class);
    // columnSpanCount is a plain int from resources, so unbind leaves it set.
    target.columnSpanCount = source.getContext().getResources().getInteger(R.integer.lobby_columns_count);
  }

  @Override
  public void unbind() {
    LobbyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.fab = null;
    target.appBar = null;
    target.toolbar = null;
    target.fakeToolbar = null;
    target.adView = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
