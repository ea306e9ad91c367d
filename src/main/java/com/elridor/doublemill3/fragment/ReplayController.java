/*
 * Steps through a list of move codes, either on demand or on a Handler timer. Index -1 means no
 * move is applied, and goTo index k rebuilds the Game from moves 0..k. goTo jumps and pauses; play
 * and pause start and stop a chain of timed steps. The listener hears of state changes, jumps and
 * timed steps.
 */
package com.elridor.doublemill3.fragment;

import android.os.Handler;

import com.elridor.doublemill3.game.Game;

import java.util.List;

class ReplayController {
    private final List<Integer> moves;
    private final Handler handler;

    private int index;
    private boolean running;
    private Game game;
    private ReplayListener listener;

    /**
     * reset runs before any listener can be set, so here it only creates a fresh Game and sets
     * index -1.
     */
    ReplayController(List<Integer> moves, Handler handler) {
        this.moves = moves;
        this.handler = handler;
        reset();
    }

    void setListener(ReplayListener listener) {
        this.listener = listener;
    }

    public Game getGame() {
        return game;
    }

    public int getIndex() {
        return index;
    }

    void reset() {
        game = new Game();
        index = -1;
        notifyStateChanged();
        if (listener != null) {
            listener.onIndexChanged(index);
        }
    }

    void goTo(int newIndex) {
        if (!isValidIndex(newIndex) || newIndex == index) {
            return;
        }
        index = newIndex;
        pause();
        // For newIndex 2 the game replays subList(0, 3), the first three moves; -1 gives an empty
        // Game.
        game = newIndex == -1 ? new Game()
                : new Game(moves.subList(0, newIndex + 1));
        if (listener != null) {
            listener.onIndexChanged(newIndex);
        }
    }

    private boolean isValidIndex(int newIndex) {
        return newIndex >= -1 && newIndex < getMoveCount();
    }

    int getMoveCount() {
        return moves.size();
    }

    void pause() {
        if (running) {
            running = false;
            cancelPendingSteps();
            notifyStateChanged();
        }
    }

    void play() {
        if (!running) {
            running = true;
            // At the last move, playback restarts: reset sends index -1 to the listener before the
            // first step is scheduled. With an empty list, -1 already counts as the last move.
            if (isAtLastMove()) {
                reset();
            }
            scheduleNextStep();
            notifyStateChanged();
        }
    }

    boolean isPlaying() {
        return running;
    }

    void togglePlayback() {
        if (running) {
            pause();
        } else {
            play();
        }
    }

    private void cancelPendingSteps() {
        // Clears every pending callback and message on this handler, including any posted by other
        // code that shares it.
        handler.removeCallbacksAndMessages(null);
    }

    boolean isAtLastMove() {
        return index == getMoveCount() - 1;
    }

    private void notifyStateChanged() {
        if (listener != null) {
            listener.onStateChanged();
        }
    }

    private void scheduleNextStep() {
        // One step every 1500 ms. Each step reschedules the next until the last move is reached,
        // then pauses; an empty list stays at -1 and pauses at the first step.
        handler.postDelayed(() -> {
            // A timed step moves only index and leaves game as it was. With 3 moves, index 1
            // becomes 2, the last move, so pause sends onStateChanged before onAutoAdvance(2).
            index = Math.min(index + 1, getMoveCount() - 1);
            if (isAtLastMove()) {
                pause();
            } else {
                scheduleNextStep();
            }
            if (listener != null && !moves.isEmpty()) {
                listener.onAutoAdvance(index);
            }
        }, 1500);
    }

    interface ReplayListener {
        void onStateChanged();

        void onIndexChanged(int index);

        void onAutoAdvance(int index);
    }
}
