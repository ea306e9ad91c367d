package com.elridor.doublemill3.fragment.stage;

import android.content.Context;

import com.elridor.doublemill3.ComputerLevel;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.PlayerType;
import com.elridor.doublemill3.playgames.PlayerProfile;

/**
 * Texts for a game against the computer: player 1 is the signed-in profile, player 2 the title of
 * the computer level.
 */
public class AiStageText extends StageText {

    private final PlayerProfile playerProfile;

    AiStageText(Context context, GameSession gameSession, Game game, PlayerProfile playerProfile) {
        super(context, gameSession, game);
        this.playerProfile = playerProfile;
    }

    @Override
    public String getPlayer1Name() {
        return playerProfile.getDisplayName();
    }

    @Override
    public String getPlayer2Name() {
        return context.getString(ComputerLevel.fromLevel(gameSession.getComputerLevel()).getTitleRes());
    }

    @Override
    public String getPlayer1Status() {
        // While the AI owns the next turn, player 1's line shows a wait message naming it.
        if (isOwnedBy(PlayerType.AI))
            return context.getString(R.string.stage_wait_opponent, getPlayer2Name());
        return getStatusText();
    }

    @Override
    public String getPlayer2Status() {
        // Player 2's line shows the status on the AI's turn or once the game is finished, and the
        // wait string otherwise.
        if (isOwnedBy(PlayerType.AI) || game.getState().isFinished())
            return getStatusText();
        return context.getString(R.string.stage_wait_you);
    }

    @Override
    public String getLocalPlayerId() {
        return playerProfile.getPlayerId();
    }
}
