/*
 * Stands for the opponent at the other end of an online match and relays the local side's moves to
 * Play Games through PlayGamesController. Its own turns come in through the inherited
 * GameChangedEvent handling, and its collaborators are filled in by RemotePlayerMembersInjector
 * before use.
 */
package com.elridor.doublemill3.view.board;

import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game.TurnCodec;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.game2.PlayerType;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayGamesHelper;

/**
 * The remote player of an online match. Its turns arrive as GameChangedEvent events (see
 * BoardPlayer), and it selects nothing on the board.
 */
public class RemotePlayer extends BoardPlayer {

    GameSessionRepository gameRepository;
    PlayGamesController playGamesController;
    PlayGamesHelper playGamesHelper;

    private final GameSession gameSession;
    private final Game game;
    private final int color;
    /**
     * Defaults to true, so a player uploads unless setSubmitsTurns(false) is called before any
     * moves are made.
     */
    private boolean submitsTurns = true;

    public RemotePlayer(GameSession gameSession, Game game, int color) {
        super(gameSession.getId(), game);
        this.gameSession = gameSession;
        this.game = game;
        this.color = color;
    }

    public void setSubmitsTurns(boolean submitsTurns) {
        this.submitsTurns = submitsTurns;
    }

    /**
     * A local move is uploaded as the match's data: the turn is passed on, or, when that move ended
     * the game, the match is finished. A thumbnail (setSubmitsTurns(false)) uploads nothing.
     */
    @Override
    public void onMoveMade(int move) {
        // Only moves of the other colour upload; a move in this player's own colour, such as one
        // replayed from a GameChangedEvent, sends nothing back.
        if (submitsTurns && TurnCodec.getColor(move) != color) {
            if (game.getState().isFinished()) {
                playGamesController.finishMatch(gameSession, game);
            } else {
                playGamesController.submitTurn(gameSession, game);
            }
        }
    }

    @Override
    boolean isLocal() {
        return PlayerType.REMOTE.isLocal();
    }

    @Override
    int getPlayerColor() {
        return color;
    }
}
