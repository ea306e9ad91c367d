/*
 * Handles the stage toolbar's draw, give-up and last-turn items and keeps their enabled state in
 * line with the current game. Each click first reports to analytics, then acts through the
 * StageFragment or the event bus. updateMenuState reads the game and session from the same
 * fragment.
 */
package com.elridor.doublemill3.fragment;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.analytics.AnalyticsTracker;
import com.elridor.doublemill3.model.ShowGiveUpDialogEvent;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game.TurnCodec;

public class StageMenuItemListener implements Toolbar.OnMenuItemClickListener {
    private final StageFragment stage;
    private final org.greenrobot.eventbus.EventBus eventBus;
    private final Menu menu;
    private final AnalyticsTracker analytics;

    StageMenuItemListener(StageFragment stage, org.greenrobot.eventbus.EventBus eventBus,
            AnalyticsTracker analytics) {
        this.stage = stage;
        this.eventBus = eventBus;
        // The menu is read once, so the toolbar must already exist and hold its menu when this
        // listener is built.
        this.menu = stage.toolbar.getMenu();
        this.analytics = analytics;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_stage_offer_draw) {
            // The offer is played as a move by the side to move next, with zero for the last two
            // encode arguments.
            analytics.trackDrawOffer(stage.getGameSession());
            // 4 is the turn type of a draw offer
            stage.getGame().makeMove(
                    TurnCodec.encode(4, stage.getGame().getNextTurnColor(), 0, 0));
            return true;
        } else if (menuItem.getItemId() == R.id.menu_stage_give_up) {
            analytics.trackGiveUp(stage.getGameSession());
            // Giving up makes no move here. It only hands a ShowGiveUpDialogEvent with the game id
            // to eventBus.post.
            eventBus.post(new ShowGiveUpDialogEvent(stage.getGameSession().getId()));
            return true;
        } else if (menuItem.getItemId() == R.id.menu_stage_show_last_turn) {
            analytics.trackLastTurn(stage.getGameSession());
            stage.showLastTurn();
            return true;
        }
        // Any other item id returns false, reporting the click as unhandled.
        return false;
    }

    void updateMenuState() {
        Game game = stage.getGame();
        // A finished game disables every item in the menu, not just the three handled here.
        if (game.getState().isFinished()) {
            setMenuEnabled(false);
        } else {
            // Draw and give-up need the local side to move and the game to allow turn type 4 or 7.
            // Showing the last turn needs only a last turn that is a stone turn, whoever is to
            // move.
            boolean isLocalTurn =
                    stage.getGameSession().isLocalColor(game.getNextTurnColor());
            menu.findItem(R.id.menu_stage_offer_draw)
                    .setEnabled(isLocalTurn && game.isAllowedTurnType(4));
            menu.findItem(R.id.menu_stage_give_up)
                    .setEnabled(isLocalTurn && game.isAllowedTurnType(7));
            menu.findItem(R.id.menu_stage_show_last_turn).setEnabled(
                    !game.getTurns().isEmpty() && TurnCodec.isStoneTurn(
                            game.getTurns().get(game.getTurns().size() - 1)));
        }
    }

    void setMenuEnabled(boolean enabled) {
        int n = menu.size();
        for (int i = 0; i < n; ++i) {
            menu.getItem(i).setEnabled(enabled);
        }
    }
}
