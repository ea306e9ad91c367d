/*
 * Stores the invitations label, found inside the invitations card, on its holder and fails fast if
 * the layout lacks it. unbind clears the field once and throws on any repeat call.
 */
package com.elridor.doublemill3.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elridor.doublemill3.R;

public class GameListAdapter$InvitationsItemViewHolder_ViewBinding implements Unbinder {
  private GameListAdapter.InvitationsItemViewHolder target;

  public GameListAdapter$InvitationsItemViewHolder_ViewBinding(GameListAdapter.InvitationsItemViewHolder target,
      View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.lobby_game_list_invitations_text, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GameListAdapter.InvitationsItemViewHolder target = this.target;
    // target is null after the first unbind, so a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
