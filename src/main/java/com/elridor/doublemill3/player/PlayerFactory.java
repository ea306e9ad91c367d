package com.elridor.doublemill3.player;

import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.core.EvalConfig;

/**
 * Create players for AI opponents of a given strength between 1 and 10.
 */
public class PlayerFactory {
    /**
     * Search depth rises from 2 at level 1 to 7 at level 10. Levels 1 to 3 also mix in random
     * moves, and any level outside 1..10 throws IllegalArgumentException.
     */
    public static MovePlayer create(Game game, int level) {
        switch (level) {
            case 1:
                return createPlayer(game, 2, new EvalConfig(false, true, false, false), 2);
            case 2:
                return createPlayer(game, 2, new EvalConfig(true, true, false, false), 3);
            case 3:
                return createPlayer(game, 3, new EvalConfig(true, true, false, false), 5);
            case 4:
                return createPlayer(game, 3, new EvalConfig(true, true, true, false), 0);
            case 5:
                return createPlayer(game, 4, new EvalConfig(false, true, false, false), 0);
            case 6:
                return createPlayer(game, 4, new EvalConfig(true, true, true, true), 0);
            case 7:
                return createPlayer(game, 5, new EvalConfig(true, true, true, false), 0);
            case 8:
                return createPlayer(game, 5, new EvalConfig(true, true, true, true), 0);
            case 9:
                return createPlayer(game, 6, new EvalConfig(true, true, true, true), 0);
            case 10:
                return createPlayer(game, 7, new EvalConfig(true, true, true, true), 0);
            default:
                throw new IllegalArgumentException("Player strength can be only between 1 and 10.");
        }
    }

    /**
     * searchTurnsPerRandomTurn 0 returns the search player alone. Otherwise one random player
     * shares a rotation with searchTurnsPerRandomTurn entries of the same search player. Example:
     * searchTurnsPerRandomTurn 2 makes about one move in three random. That search player's cached
     * move is shared across its entries.
     */
    private static MovePlayer createPlayer(Game game, int depth, EvalConfig config, int searchTurnsPerRandomTurn) {
        SearchPlayer player = new SearchPlayer(game, depth, config);
        if (searchTurnsPerRandomTurn == 0) {
            return player;
        }
        // One random player followed by the search player repeated "searchTurnsPerRandomTurn" times
        RotatingPlayer rotatingPlayer = new RotatingPlayer();
        rotatingPlayer.addPlayer(new RandomPlayer(game));
        for (int i = 0; i < searchTurnsPerRandomTurn; i++) {
            rotatingPlayer.addPlayer(player);
        }
        return rotatingPlayer;
    }
}
