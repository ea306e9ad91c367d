/*
 * Sets the adapter's board background color from the color resource using the given context;
 * nothing is held, so unbind has nothing to release.
 */
package com.elridor.doublemill3.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.elridor.doublemill3.R;

public class GameListAdapter_ViewBinding implements Unbinder {
  /**
   * Delegates to the context constructor, using the view's context.
   */
  @Deprecated
  public GameListAdapter_ViewBinding(GameListAdapter target, View source) {
    this(target, source.getContext());
  }

  public GameListAdapter_ViewBinding(GameListAdapter target, Context context) {
    target.boardBackgroundColor = ContextCompat.getColor(context, R.color.board_background);
  }

  @Override
  public void unbind() {
  }
}
