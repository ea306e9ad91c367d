/*
 * Connects a regular game card holder to its layout. The constructor fills the board, opponent,
 * date and avatar fields from the item view, routes taps on the item to the holder's click method
 * and reads the card corner radius. unbind clears the same fields and the click listener, and
 * throws if it is called a second time.
 */
package com.elridor.doublemill3.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.view.AvatarView;
import com.elridor.doublemill3.view.board.BoardView;

public class GameListAdapter$GameItemViewHolder_ViewBinding implements Unbinder {
  private GameListAdapter.GameItemViewHolder target;

  /**
   * The tap target has no matching field on the holder, so it is kept here only so unbind can
   * detach its listener.
   */
  private View itemClickView;

  public GameListAdapter$GameItemViewHolder_ViewBinding(final GameListAdapter.GameItemViewHolder target, View source) {
    this.target = target;

    View view;
    target.boardView = Utils.findRequiredViewAsType(source, R.id.lobby_game_list_item_board_view, "field 'boardView'", BoardView.class);
    target.opponentTextView = Utils.findRequiredViewAsType(source, R.id.lobby_game_list_item_opponent, "field 'opponentTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.lobby_game_list_item_date, "field 'dateTextView'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.lobby_game_list_item_avatar_icon, "field 'avatarView'", AvatarView.class);
    // Found by id inside the source view; a missing view throws with the quoted method named in
    // the message.
    view = Utils.findRequiredView(source, R.id.lobby_game_list_item, "method 'onItemClick'");
    itemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick();
      }
    });
    Resources res = source.getContext().getResources();
    target.cardCornerRadius = res.getDimension(R.dimen.card_corner_radius);
  }

  @Override
  public void unbind() {
    GameListAdapter.GameItemViewHolder target = this.target;
    // Guards against unbinding twice, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boardView = null;
    target.opponentTextView = null;
    target.dateTextView = null;
    target.avatarView = null;

    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
