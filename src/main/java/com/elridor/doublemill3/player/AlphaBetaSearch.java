package com.elridor.doublemill3.player;

import com.elridor.doublemill3.ai.SearchEngine;
import com.elridor.doublemill3.core.BoundKind;
import com.elridor.doublemill3.core.EvalConfig;

import java.util.List;

/**
 * Alpha-beta negamax search algorithm.
 */
public class AlphaBetaSearch<T> {
    private final SearchEngine<T> searchSpace;
    private final EvalConfig options;
    /**
     * Set on each search(); bestMove is only updated at this depth.
     */
    private int rootDepth;
    private int nodeCount;
    /**
     * Here we store the best move found
     */
    private T bestMove;
    /**
     * Sign applied to the evaluation: negative for an odd root depth,
     * else positive (common trick for negamax)
     */
    private int sign = 1;
    /**
     * Once cancel() sets this, it stays set: later searches return null unless only one move
     * exists.
     */
    private boolean stopped = false;

    public AlphaBetaSearch(SearchEngine<T> searchSpace, EvalConfig options) {
        this.searchSpace = searchSpace;
        this.options = options;
    }

    /**
     * Compute the score of each move from the current position and return the best move.
     *
     * @return the best move from the current position, or null if the search was cancelled
     */
    public T search() {
        rootDepth = searchSpace.getSearchDepth();
        // Example: root depth 3 gives sign -1, so the evaluation at depth 0 is flipped back to the
        // root player's view.
        if (rootDepth % 2 > 0) {
            sign = -1;
        } else {
            sign = 1;
        }
        searchSpace.initialize(options);

        // A single legal move is returned without searching, even after cancel().
        if (searchSpace.generateMoves().size() == 1) {
            return searchSpace.generateMoves().get(0);
        }

        // The initial window of ±100000 encloses every terminal score, which stays within
        // rootDepth of -100000.
        negamax(rootDepth, -100000, 100000);
        if (stopped) {
            return null;
        }
        return bestMove;
    }

    /**
     * Look at a board position to find which move leads to a better position
     * after the given depth of moves.
     */
    private int negamax(int depth, int alpha, int beta) {
        if (stopped) {
            return 0;
        }
        Integer cached = searchSpace.lookup(depth, alpha, beta);
        if (cached != null) {
            return cached;
        }
        if (searchSpace.isGameOver()) {
            return terminalScore(depth);
        }
        // Stays an upper bound if no move raises alpha (fail-low).
        BoundKind flag = BoundKind.UPPER_BOUND;
        if (depth == 0) {
            nodeCount++;
            return sign * searchSpace.evaluate();
        }
        List<T> moves = searchSpace.generateMoves();
        if (moves.isEmpty()) {
            return terminalScore(depth);
        }
        int bestValue = -100000;
        for (int i = 0; i < moves.size(); i++) {
            T move = moves.get(i);
            if (stopped) {
                return 0;
            }
            searchSpace.applyMove(move);
            // The window is negated and swapped because the child scores from the opponent's side.
            int value = -negamax(depth - 1, -beta, -alpha);
            searchSpace.undoMove(move);
            if (value > bestValue) {
                // Strict > keeps the first of equally scored root moves.
                if (depth == rootDepth) {
                    bestMove = move;
                }
                bestValue = value;
            }
            // Beta cutoff: the remaining moves cannot change the result, so the stored score is
            // only a lower bound.
            if (bestValue >= beta) {
                flag = BoundKind.LOWER_BOUND;
                break;
            }
            if (bestValue > alpha) {
                flag = BoundKind.EXACT;
                alpha = bestValue;
            }
        }
        searchSpace.store(depth, bestValue, flag);
        return bestValue;
    }

    /**
     * Calculate score for terminal nodes, ensuring a preference for faster wins.
     *
     * @param depth Current search depth
     */
    private int terminalScore(int depth) {
        // Closer to the root scores lower for the loser, so faster wins score higher. Example:
        // with rootDepth 4, game over at depth 3 gives -99999, and at depth 1 gives -99997.
        return -100000 + (rootDepth - depth);
    }

    public void cancel() {
        this.stopped = true;
    }
}
