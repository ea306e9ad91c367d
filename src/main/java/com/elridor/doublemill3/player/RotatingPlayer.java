/*
 * Delegates each move choice to the next of its added players in turn, starting from a random
 * offset, while cancel reaches every added player.
 */
package com.elridor.doublemill3.player;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A player which combines other players and cycles between them.
 */
public class RotatingPlayer implements MovePlayer {
    List<MovePlayer> players = new ArrayList<>();
    /**
     * Random start from 0 to 9, so the first delegate varies.
     */
    int index = Math.abs(new Random().nextInt(10));

    public void addPlayer(MovePlayer player) {
        players.add(player);
    }

    @Override
    public int chooseMove() {
        // At least one player must be added first.
        index++;
        return players.get(index % players.size()).chooseMove();
    }

    @Override
    public void cancel() {
        for (MovePlayer player : players) {
            player.cancel();
        }
    }
}
