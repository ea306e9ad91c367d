/*
 * Wires a GameListFragment to its inflated layout. The constructor looks up the recycler view, the
 * swipe-refresh layout and the empty-state view by id, and fails if any of them is missing or has
 * the wrong type. It also copies a spacing dimension and a column count from resources into the
 * fragment. unbind then drops the view references, so the fragment no longer holds the old views.
 */
package com.elridor.doublemill3.fragment;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elridor.doublemill3.R;

public class GameListFragment_ViewBinding implements Unbinder {
  private GameListFragment target;

  public GameListFragment_ViewBinding(GameListFragment target, View source) {
    this.target = target;

    target.gamesRecyclerView = Utils.findRequiredViewAsType(source, R.id.game_list_recycler_view, "field 'gamesRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.game_list_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.gameListEmpty = Utils.findRequiredView(source, R.id.game_list_empty, "field 'gameListEmpty'");
    Resources res = source.getContext().getResources();
    target.gameGridSpacing = res.getDimensionPixelSize(R.dimen.spacing_normal);
    target.columnSpanCount = res.getInteger(R.integer.lobby_columns_count);
  }

  @Override
  public void unbind() {
    GameListFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding is released at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; the spacing and column values are plain ints and keep
    // their last values.
    target.gamesRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.gameListEmpty = null;
  }
}
