/*
 * Runs a computer opponent for one color. Each reported move is stored if it has this player's
 * color, and then the player checks whether its color moves next. If so, the strategy computes a
 * move on a single background thread. The move is then posted to the handler so that it is applied
 * no sooner than 1.5 s after computing began. unregister cancels the strategy, stops the executor
 * and clears the handler, and any move still pending is then dropped.
 */
package com.elridor.doublemill3.view.board;

import android.os.Handler;

import com.elridor.doublemill3.player.MovePlayer;
import com.elridor.doublemill3.player.PlayerFactory;
import com.elridor.doublemill3.analytics.AnalyticsTracker;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game.TurnCodec;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.game2.PlayerType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AiPlayer extends BoardPlayer {

    private final MovePlayer strategy;
    private final ExecutorService executor;
    /**
     * Not final because unregister sets it to null, which the posting code reads as the signal to
     * stop.
     */
    private Handler handler;

    private final GameSession gameSession;
    private final Game game;
    private final int color;

    private final GameSessionRepository gameRepository;

    AnalyticsTracker analyticsTracker;

    AiPlayer(GameSessionRepository gameRepository, GameSession gameSession, Game game, int color) {
        super(gameSession.getId(), game);

        this.gameRepository = gameRepository;
        this.gameSession = gameSession;
        this.game = game;
        this.color = color;
        this.strategy = PlayerFactory.create(game, gameSession.getComputerLevel());
        executor = Executors.newSingleThreadExecutor();
        // The no-argument Handler binds to the looper of the constructing thread. The constructor
        // must therefore run on a thread with a Looper, and moves are applied on that thread.
        handler = new Handler();
    }

    @Override
    public void onMoveMade(int move) {
        // Only moves of this player's own color are persisted, but every reported move still leads
        // to a scheduling check.
        if (TurnCodec.getColor(move) == color) {
            gameRepository.addMove(gameSession, move);
        }
        scheduleAiTurn();
    }

    public void scheduleAiTurn() {
        // Nothing is submitted unless the game says this color is next. A move for the other side
        // therefore never starts a computation.
        if (game.getNextTurnColor() == color) {
            executor.submit(() -> {
                final long startTime = System.currentTimeMillis();
                // this will take at least 1.5 seconds
                try {
                    int nextTurn = strategy.chooseMove();
                    // A chosen move whose type code is 8 is not posted, so no move is made for it.
                    if (TurnCodec.getType(nextTurn) != 8) {
                        executeAiTurnAfterDelay(startTime, nextTurn);
                    }
                } catch (Exception e) {
                    // Failures are logged rather than thrown. The executor thread stays usable and
                    // no move is made for this turn.
                    reportError("Could not calculate next ai turn", e);
                }
            });
        }
    }


    /**
     * The delay tops up to 1.5 s from the start. For example, 400 ms of computation gives a 1100
     * ms wait, and anything over 1.5 s gives 0. After unregister the handler is null and the move
     * is dropped, also when it was posted while unregister ran.
     */
    private void executeAiTurnAfterDelay(long startTime, int move) {
        if(handler != null)
            handler.postDelayed(() -> {
                try {
                    if (handler != null)
                        game.makeMove(move);
                } catch (Exception e) {
                    reportError("Could not execute ai turn '" + move + "'", e);
                }
            }, Math.max(1500L - (System.currentTimeMillis() - startTime), 0L));
    }

    private void reportError(String msg, Exception e) {
        // The game's string form is appended to the message, so the logged exception carries the
        // board state with the cause.
        com.crashlytics.android.Crashlytics.logException(new RuntimeException(msg + ". " + game, e));
    }

    @Override
    public boolean isLocal() {
        return PlayerType.AI.isLocal();
    }

    @Override
    public int getPlayerColor() {
        return color;
    }

    @Override
    public void unregister() {
        super.unregister();
        strategy.cancel();
        executor.shutdown();
        // Pending posted moves are removed before the handler is cleared.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
