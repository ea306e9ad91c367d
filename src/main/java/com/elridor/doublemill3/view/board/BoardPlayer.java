/*
 * Common base for the players attached to a board. It supplies empty GameListener callbacks and
 * no-op stone handling for subclasses to override, and it keeps the board in step with outside
 * changes: once registered on the event bus, each GameChangedEvent for its game id makes any turns
 * the local Game does not have yet.
 */
package com.elridor.doublemill3.view.board;

import android.view.MotionEvent;

import com.elridor.doublemill3.model.GameChangedEvent;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game.GameListener;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.game.Mill;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base for a board player that listens to the game. eventBus must be injected before register() is
 * called.
 */
public abstract class BoardPlayer implements GameListener {
    private final String gameId;
    private final Game game;
    /**
     * Package-private and set from outside, as RemotePlayerMembersInjector does; it is null until
     * then.
     */
    EventBus eventBus;

    BoardPlayer(String gameId, Game game) {
        this.gameId = gameId;
        this.game = game;
    }

    @Override public void onMoveMade(int move) { }
    @Override public void onStateChanged(int winningColor, GameState gameState) { }
    @Override public void onMillBroken(int turn, Mill mill) { }
    @Override public void onMillClosed(int turn, Mill mill, boolean movedFromMill) { }

    abstract boolean isLocal();

    abstract int getPlayerColor();

    /**
     * By default every selection is refused. Interactive players override this.
     */
    boolean canSelect(int position) {
        return false;
    }

    void releaseStone(StoneView stone) {
    }

    void dragStone(StoneView stone, MotionEvent motionEvent) { }

    void pickUpStone(StoneView stone) { }

    void register() {
        eventBus.register(this);
    }

    public void unregister() {
        eventBus.unregister(this);
    }

    /**
     * Replays turns from a GameChangedEvent whose game id equals this gameId. Only entries beyond
     * the game's turn count are made, so with 5 turns played and 7 turns given, turns 5 and 6 are
     * made.
     */
    @Subscribe public void onGameChanged(GameChangedEvent event) {
        // Events for other games are ignored; the event's id must be non-null, since equals is
        // called on it.
        if (event.getGameId().equals(gameId)) {
            List<Integer> turns = event.getTurns();
            int numTurns = game.getTurns().size();
            // If the event holds no more turns than the game, the loop does not run and nothing
            // changes.
            for (int i = numTurns; i < turns.size(); i++) {
                game.makeMove(turns.get(i));
            }
        }
    }
}
