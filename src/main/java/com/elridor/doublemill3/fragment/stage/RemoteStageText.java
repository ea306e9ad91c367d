/*
 * Supplies stage labels for an online game: player 1 is the signed-in profile, player 2 the remote
 * opponent. Status lines split by whether the remote side owns the next turn, using the ownership
 * and status helpers of the base class.
 */
package com.elridor.doublemill3.fragment.stage;

import android.content.Context;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.PlayerType;
import com.elridor.doublemill3.playgames.PlayerProfile;

public class RemoteStageText extends StageText {

    private final PlayerProfile playerProfile;

    RemoteStageText(Context context, GameSession gameSession, Game game, PlayerProfile playerProfile) {
        super(context, gameSession, game);
        this.playerProfile = playerProfile;
    }

    @Override
    public String getPlayer1Name() {
        return playerProfile.getDisplayName();
    }

    @Override
    public String getPlayer2Name() {
        String remoteName = gameSession.getRemoteName();
        // Without a stored remote name, player 2 falls back to a generic remote-player string.
        if (remoteName == null)
            return context.getString(R.string.stage_player_name_remote);
        return remoteName;
    }

    @Override
    public String getPlayer1Status() {
        // On the remote side's turn, player 1's line names the opponent being waited on.
        if (isOwnedBy(PlayerType.REMOTE))
            return context.getString(R.string.stage_wait_opponent, getPlayer2Name());

        return getStatusText();
    }

    @Override
    public String getPlayer2Status() {
        // Player 2's line shows the status on the remote turn or after the end; on the local turn
        // it shows the wait-for-you string.
        if (isOwnedBy(PlayerType.REMOTE) || game.getState().isFinished())
            return getStatusText();
        return context.getString(R.string.stage_wait_you);
    }

    @Override
    public String getLocalPlayerId() {
        return playerProfile.getPlayerId();
    }

}
