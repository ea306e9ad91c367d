/*
 * Starts the lobby's three ways into a game by posting EventBus events that MainNavigator turns
 * into screens. A computer game begins with the level dialog. A local game creates its session in
 * the repository before the stage is shown. A Play Games game goes to the opponent picker only
 * when the player is signed in.
 */
package com.elridor.doublemill3;

import android.view.View;

import com.elridor.doublemill3.model.ShowComputerLevelDialogEvent;
import com.elridor.doublemill3.model.ShowStageEvent;
import com.elridor.doublemill3.model.ShowPlayGamesRequiredDialogEvent;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.game2.PlayerType;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayGamesHelper;

import org.greenrobot.eventbus.EventBus;

public class GameStarter {

    private final EventBus eventBus;
    private final GameSessionRepository gameRepository;
    private final PlayGamesHelper playGamesHelper;
    private final PlayGamesController playGamesController;

    public GameStarter(EventBus eventBus, GameSessionRepository gameRepository, PlayGamesHelper playGamesHelper, PlayGamesController playGamesController) {
        this.eventBus = eventBus;
        this.gameRepository = gameRepository;
        this.playGamesHelper = playGamesHelper;
        this.playGamesController = playGamesController;
    }

    /**
     * Opens the computer level dialog through ShowComputerLevelDialogEvent rather than starting a
     * game.
     */
    public void chooseComputerLevel() {
        eventBus.post(new ShowComputerLevelDialogEvent());
    }

    public void startLocalMultiplayer(View transitionView) {
        // Both seats are LOCAL players on one device. The session must exist first because
        // ShowStageEvent carries only its id.
        GameSession liveGameSession = gameRepository.createGame(GameMode.MULTIPLAYER_LOCAL, PlayerType.LOCAL, PlayerType.LOCAL);
        // transitionView may be null, and MainNavigator.showStage then skips the shared-element
        // animation.
        eventBus.post(new ShowStageEvent(liveGameSession.getId(), transitionView));
    }

    /**
     * When not signed in, posts ShowPlayGamesRequiredDialogEvent to show the Play Games required
     * dialog.
     */
    public void continueOrSignIn() {
        if (playGamesHelper.isSignedIn()) {
            // The signed-in path posts no event and calls the controller directly.
            playGamesController.openOpponentPicker();
        } else {
            eventBus.post(new ShowPlayGamesRequiredDialogEvent());
        }
    }
}
