/*
 * Base for the per-mode labels of the game stage: subclasses give the two player names and status
 * lines, while the base decides which side owns the next turn, who is named as last mover and who
 * won, and turns the game state into a status string. Player 1 is tied to the session's local
 * player color and player 2 to its opponent.
 */
package com.elridor.doublemill3.fragment.stage;

import android.content.Context;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.game.Board;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.PlayerType;

public abstract class StageText {

    protected final Game game;
    protected final GameSession gameSession;
    protected final Context context;

    StageText(Context context, GameSession gameSession, Game game) {
        this.context = context;
        this.gameSession = gameSession;
        this.game = game;
    }

    /**
     * True when the side to move is played by the given type: white is checked against color 0 and
     * black against color 1, so with a remote black player and next-turn color 1 it returns true
     * for REMOTE.
     */
    boolean isOwnedBy(PlayerType playerType) {
        return gameSession.getWhitePlayerType() == playerType && game.getNextTurnColor() == 0
                || gameSession.getBlackPlayerType() == playerType && game.getNextTurnColor() == 1;
    }

    public abstract String getPlayer1Name();

    public abstract String getPlayer2Name();

    public abstract String getPlayer1Status();

    public abstract String getPlayer2Status();

    /**
     * Null by default; the AI and remote subclasses return the profile's player id.
     */
    public String getLocalPlayerId() {
        return null;
    }

    /**
     * Player 1 is chosen when getLocalPlayerColor equals the opponent of the next-turn color.
     */
    public String getLastMoverName() {
        if (Board.getOpponentColor(game.getNextTurnColor()) == gameSession.getLocalPlayerColor()) {
            return getPlayer1Name();
        } else {
            return getPlayer2Name();
        }
    }

    String getStatusText() {
        if (game.getState().isFinished()) {
            return context.getString(R.string.stage_win, getWinnerText());
        }
        return getTurnPhaseText();
    }

    private String getTurnPhaseText() {
        // Allowed turn types are checked in order and the first with a known text wins, so types
        // outside 0 to 3, 5 and 6 are skipped and an empty or unmatched list gives an empty
        // string.
        for (int i = 0; i < game.getAllowedTurnTypes().length; i++)
            switch (game.getAllowedTurnTypes()[i]) {
                case 0:
                    return context.getString(R.string.stage_turn_place_stone);
                case 1:
                    return context.getString(R.string.stage_turn_move_stone);
                case 2:
                    return context.getString(R.string.stage_turn_capture_stone);
                case 3:
                    return context.getString(R.string.stage_turn_jump_stone);
                case 5:
                case 6:
                    return context.getString(R.string.stage_turn_decide_draw);
            }
        return "";
    }

    /**
     * A winning color that matches neither getLocalPlayerColor nor its opponent gives "".
     */
    private String getWinnerText() {
        int player1Color = gameSession.getLocalPlayerColor();
        if (player1Color == game.getWinningColor()) {
            return getPlayer1Name();
        } else if (Board.getOpponentColor(player1Color) == game.getWinningColor()) {
            return getPlayer2Name();
        }
        return "";
    }
}
