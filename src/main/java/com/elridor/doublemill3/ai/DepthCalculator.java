/*
 * Limits a requested search depth using a move count: the moves from getMoves(0), plus the moves
 * from getMoves(0) again after the first of them is applied to a BitState copy. If the first list
 * is empty, get(0) throws IndexOutOfBoundsException.
 */
package com.elridor.doublemill3.ai;

import com.elridor.doublemill3.core.BitState;
import com.elridor.doublemill3.action.BoardState;

public class DepthCalculator {
	private BoardState boardState;

	public DepthCalculator(BoardState boardState) {
		this.boardState = boardState;
	}

	/**
	 * Examples: a count of 20 with depth 8 gives 6, a count of 35 with depth 8 gives 5, and any
	 * depth of 5 or less is returned unchanged.
	 */
	public int depthFor(int requestedDepth) {
		int moveCount = countMoves();
		if (moveCount > 30 & requestedDepth > 5) {
			return 5;
		}
		if (moveCount > 15 & requestedDepth > 6) {
			return 6;
		}
		return requestedDepth;
	}

	private int countMoves() {
		BitState board = new BitState(boardState);
		int moveCount = board.getMoves(0).size();
		board.applyMove(board.getMoves(0).get(0));
		return moveCount + board.getMoves(0).size();
	}
}
