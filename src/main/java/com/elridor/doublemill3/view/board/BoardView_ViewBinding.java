/*
 * Fills BoardView's bound colors and removal drawable from resources of the given context.
 * ButterKnife.bind in BoardView's constructor runs this before the background renderer reads the
 * colors. Only resources are bound, so unbind has nothing to release.
 */
package com.elridor.doublemill3.view.board;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.elridor.doublemill3.R;

// Generated code from Butter Knife. Do not modify!
public class BoardView_ViewBinding implements Unbinder {
  @Deprecated
  public BoardView_ViewBinding(BoardView target, View source) {
    // Reads the resources through the source view's context.
    this(target, source.getContext());
  }

  public BoardView_ViewBinding(BoardView target, Context context) {
    target.backgroundColor = ContextCompat.getColor(context, R.color.board_background);
    target.lineColor = ContextCompat.getColor(context, R.color.board_line);
    target.stoneRemoveDrawable = ContextCompat.getDrawable(context, R.drawable.particle_circle_black_24dp);
  }

  @Override
  public void unbind() {
  }
}
