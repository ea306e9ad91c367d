/*
 * Looks up the header label inside a header card and stores it on the holder. unbind clears it and
 * throws on a second call, because target is already null by then.
 */
package com.elridor.doublemill3.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elridor.doublemill3.R;

public class GameListAdapter$HeaderItemViewHolder_ViewBinding implements Unbinder {
  private GameListAdapter.HeaderItemViewHolder target;

  public GameListAdapter$HeaderItemViewHolder_ViewBinding(GameListAdapter.HeaderItemViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found there is not a TextView.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.lobby_game_list_header, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GameListAdapter.HeaderItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
