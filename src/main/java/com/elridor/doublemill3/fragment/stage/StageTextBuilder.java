/*
 * Picks the stage-text variant for the session's mode and hands it out through a getter after
 * create has run.
 */
package com.elridor.doublemill3.fragment.stage;

import android.content.Context;

import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.playgames.PlayerProfile;

public class StageTextBuilder {

    private StageText stageText;

    public StageTextBuilder create(Context context, GameSession gameSession, Game game, PlayerProfile playerProfile) {
        // Only the AI and remote variants receive the player profile; a mode outside the three
        // cases leaves any earlier stageText in place, or null on a fresh builder.
        switch (gameSession.getModeType()) {
            case AI:
                stageText = new AiStageText(context, gameSession, game, playerProfile);
                break;
            case MULTIPLAYER_LOCAL:
                stageText = new LocalStageText(context, gameSession, game);
                break;
            case MULTIPLAYER_REMOTE:
                stageText = new RemoteStageText(context, gameSession, game, playerProfile);
                break;
        }
        return this;
    }

    public StageText getStageText() {
        return stageText;
    }

}
