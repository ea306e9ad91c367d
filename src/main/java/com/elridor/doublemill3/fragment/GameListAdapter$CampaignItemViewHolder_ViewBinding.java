/*
 * Connects a campaign card holder to its layout. The constructor looks up the card, progress view,
 * level label, board and indicator inside the given item view and stores them on the holder. It
 * also reads the card corner radius and sends taps on the card to the holder's click method.
 * unbind reverses this and can run only once per binding.
 */
package com.elridor.doublemill3.fragment;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.view.CampaignProgressView;
import com.elridor.doublemill3.view.board.BoardView;

public class GameListAdapter$CampaignItemViewHolder_ViewBinding implements Unbinder {
  private GameListAdapter.CampaignItemViewHolder target;

  /**
   * Kept apart from the holder's fields so unbind can still reach the card and remove its click
   * listener after the holder's references are cleared.
   */
  private View itemCardView;

  public GameListAdapter$CampaignItemViewHolder_ViewBinding(final GameListAdapter.CampaignItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A missing view fails at once with an IllegalStateException whose message names the field and
    // method in the quoted text, instead of surfacing later as a null.
    view = Utils.findRequiredView(source, R.id.lobby_game_list_campaign, "field 'itemCard' and method 'onItemClick'");
    target.itemCard = Utils.castView(view, R.id.lobby_game_list_campaign, "field 'itemCard'", ViewGroup.class);
    itemCardView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap reaches onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick();
      }
    });
    target.progressView = Utils.findRequiredViewAsType(source, R.id.lobby_game_list_campaign_progress_view, "field 'progressView'", CampaignProgressView.class);
    target.levelTextView = Utils.findRequiredViewAsType(source, R.id.lobby_game_list_campaign_level_text_view, "field 'levelTextView'", TextView.class);
    target.boardView = Utils.findRequiredViewAsType(source, R.id.lobby_game_list_campaign_board_view, "field 'boardView'", BoardView.class);
    target.indicatorView = Utils.findRequiredView(source, R.id.lobby_game_list_campaign_indicator, "field 'indicatorView'");
    Resources res = source.getContext().getResources();
    target.cardCornerRadius = res.getDimension(R.dimen.card_corner_radius);
  }

  @Override
  public void unbind() {
    GameListAdapter.CampaignItemViewHolder target = this.target;
    // After the first call target is null, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCard = null;
    target.progressView = null;
    target.levelTextView = null;
    target.boardView = null;
    target.indicatorView = null;

    // The anonymous listener captures the holder, so it is removed to stop the card view from
    // keeping the holder reachable.
    itemCardView.setOnClickListener(null);
    itemCardView = null;
  }
}
