package com.elridor.doublemill3.fragment.stage;

import android.content.Context;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.game.Board;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game2.GameSession;

/**
 * Two players on one device; both names are fixed strings.
 */
public class LocalStageText extends StageText {

    LocalStageText(Context context, GameSession gameSession, Game game) {
        super(context, gameSession, game);
    }

    @Override
    public String getPlayer1Name() {
        return context.getString(R.string.stage_player_name_player1);
    }

    @Override
    public String getPlayer2Name() {
        return context.getString(R.string.stage_player_name_player2);
    }

    @Override
    public String getPlayer1Status() {
        // Player 1's line shows the status when the next-turn color equals getLocalPlayerColor, or
        // after the end. Otherwise it waits on player 2.
        if (game.getNextTurnColor() == gameSession.getLocalPlayerColor() || game.getState().isFinished())
            return getStatusText();
        return context.getString(R.string.stage_wait_player2);
    }

    @Override
    public String getPlayer2Status() {
        // This mirrors player 1's line for the opposite color, so during play the two lines split
        // by next-turn color. After the end both show the status.
        if (game.getNextTurnColor() == Board.getOpponentColor(gameSession.getLocalPlayerColor()) || game.getState().isFinished())
            return getStatusText();
        return context.getString(R.string.stage_wait_player1);
    }

}
