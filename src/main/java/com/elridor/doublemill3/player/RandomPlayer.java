package com.elridor.doublemill3.player;

import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game.TurnCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * An AI player that makes random moves
 */
public class RandomPlayer implements MovePlayer {
    private Game game;

    public RandomPlayer(Game game) {
        this.game = game;
    }

    @Override
    public int chooseMove() {
        // Choose the next move by random.
        List<Integer> nextMoves = game.getNextMoves();
        List<Integer> millMoves = new ArrayList<>();
        //Collect mill-forming moves of type 0 (from no source) and of types 1 and 3 (from a source)
        for (Integer move : nextMoves) {
            // Placements have no source, so -1 is passed as the source.
            if (TurnCodec.getType(move) == 0 && game.getBoard().canFormMill(-1, TurnCodec.getDestination(move), TurnCodec.getColor(move))) {
                millMoves.add(move);
            }
            if ((TurnCodec.getType(move) == 1 || TurnCodec.getType(move) == 3) && game.getBoard().canFormMill(TurnCodec.getSource(move), TurnCodec.getDestination(move), TurnCodec.getColor(move))) {
                millMoves.add(move);
            }
        }
        // Moves of other types are played only when no type 0, 1 or 3 move passes canFormMill.
        if (!millMoves.isEmpty()) {
            return pickRandom(millMoves);
        } else {
            //No mill-forming moves found, apply _any_ move:
            return pickRandom(nextMoves);
        }
    }

    private Integer pickRandom(List<Integer> alternatives) {
        // An empty alternatives list throws on the modulo by zero.
        return alternatives.get(Math.abs(new Random().nextInt()) % alternatives.size());
    }

    /**
     * Nothing to stop, since choosing a move never blocks.
     */
    @Override
    public void cancel() {
    }
}
