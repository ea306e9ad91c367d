package com.elridor.doublemill3.player;

import com.elridor.doublemill3.action.Action;
import com.elridor.doublemill3.ai.BitStateSearchSpace;
import com.elridor.doublemill3.core.EvalConfig;
import com.elridor.doublemill3.game.Board;
import com.elridor.doublemill3.game.DrawDetector;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game.TurnCodec;

/**
 * A player that uses a game-tree search to choose a move.
 */
public class SearchPlayer implements MovePlayer {
    private final AlphaBetaSearch<Action> search;
    private final Game game;
    /**
     * Secondary move of the last found action, played next time if it is still allowed
     */
    private Integer cachedMove;

    public SearchPlayer(Game game, int searchDepth, EvalConfig evalConfig) {
        this.game = game;
        this.search = new AlphaBetaSearch<>(new BitStateSearchSpace(game.getBoard(), searchDepth), evalConfig);
    }

    @Override
    public int chooseMove() {
        // A draw answer takes precedence over both the cached move and a new search.
        Integer drawAnswer = answerDrawOffer();
        if (drawAnswer != null) {
            return drawAnswer;
        }

        if (cachedMove != null) {
            int result = cachedMove;
            // Cleared before the legality check, so a cached move is tried at most once even when
            // it is no longer allowed.
            cachedMove = null;
            if (game.getNextMoves().contains(result)) {
                return result;
            }
        }

        Action action = search.search();
        if (action != null) {
            cachedMove = action.getSecondary();
            return action.encode();
        } else {
            //Search cancelled, fall back to a fixed move:
            return TurnCodec.encode(8, 0, 0, 0);
        }
    }

    /**
     * Answers a pending draw offer without searching.
     *
     * @return an accept (turn type 5) or decline (turn type 6) of a pending draw offer,
     * or null if no offer is pending.
     */
    private Integer answerDrawOffer() {
        // Only while a draw offer awaits this side's answer (turn type 5 or 6)
        if (game.isAllowedTurnType(6) || game.isAllowedTurnType(5)) {
            // While player 1 still has pieces in hand, the offer is always declined (6).
            if (game.getBoard().reserveSize(1) > 0) {
                return encodeDrawAnswer(6);
            } else {
                // With no more pieces on the board than the opponent, accept (5). Otherwise decline
                // (6) unless the earlier turns already repeat threefold.
                if (game.getBoard().countStones(game.getNextTurnColor()) <= game.getBoard().countStones(Board.opponentOf(game.getNextTurnColor()))) {
                    return encodeDrawAnswer(5);
                } else {
                    // The latest turn is left out of the history. subList needs at least one
                    // recorded turn, or it throws.
                    DrawDetector drawDetector = new DrawDetector(game.getTurns().subList(0, game.getTurns().size() - 1), 100, 1);
                    if (drawDetector.isThreefoldRepetition()) {
                        return encodeDrawAnswer(5);
                    } else {
                        return encodeDrawAnswer(6);
                    }
                }
            }
        }

        return null;
    }

    private int encodeDrawAnswer(int type) {
        // Always an answer of the side to move, with the last two fields zero.
        return TurnCodec.encode(type, game.getNextTurnColor(), 0, 0);
    }

    @Override
    public void cancel() {
        search.cancel();
    }
}
