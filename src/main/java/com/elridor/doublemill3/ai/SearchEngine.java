/*
 * Operations a game-tree search over moves of type T needs: move generation, apply and undo,
 * evaluation, and storing and looking up scores by depth and alpha-beta window.
 */
package com.elridor.doublemill3.ai;

import com.elridor.doublemill3.core.BoundKind;
import com.elridor.doublemill3.core.EvalConfig;

import java.util.List;

public interface SearchEngine<T> {
	int getSearchDepth();

	boolean isGameOver();

	int evaluate();

	void applyMove(T move);

	void undoMove(T move);

	List<T> generateMoves();

	Integer lookup(int depth, int alpha, int beta);

	void store(int depth, int score, BoundKind kind);

	void initialize(EvalConfig config);
}
