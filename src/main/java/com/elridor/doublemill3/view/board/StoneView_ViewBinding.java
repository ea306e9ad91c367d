/*
 * Fills StoneView's movable and capturable marker colors from resources of the given context.
 * StoneView's constructor runs this before creating its paints. Only resource values are bound, so
 * unbind has nothing to release.
 */
package com.elridor.doublemill3.view.board;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.elridor.doublemill3.R;

// Generated code from Butter Knife. Do not modify!
public class StoneView_ViewBinding implements Unbinder {
  @Deprecated
  public StoneView_ViewBinding(StoneView target, View source) {
    // Uses the source view's context for the resource lookups.
    this(target, source.getContext());
  }

  public StoneView_ViewBinding(StoneView target, Context context) {
    target.movableStoneMarkerColor = ContextCompat.getColor(context, R.color.board_stone_movable_marker);
    target.capturableStoneMarkerColor = ContextCompat.getColor(context, R.color.board_stone_capturable_marker);
  }

  @Override
  public void unbind() {
  }
}
