package com.elridor.doublemill3.ai;

import com.elridor.doublemill3.core.BitState;
import com.elridor.doublemill3.action.Action;
import com.elridor.doublemill3.action.BoardState;

public class DepthCalculator {
	private BoardState settings;

	public DepthCalculator(BoardState settings) {
		this.settings = settings;
	}

	/**
	 * Caps depth by branching. More than 30 moves over two plies limits it to 5, more than 15
	 * limits it to 6. Smaller requests pass through unchanged.
	 */
	public int depthFor(int n) {
		int moveCount = countMoves();
		if (moveCount > 30 & n > 5) {
			return 5;
		}
		if (moveCount > 15 & n > 6) {
			return 6;
		}
		return n;
	}

	/**
	 * Adds the moves listed now to those after applying the first one. Needs at least one move,
	 * since get(0) throws on an empty list.
	 */
	private int countMoves() {
		BitState board = new BitState(settings);
		int moveCount = board.getMoves(0).size();
		board.applyMove((Action) board.getMoves(0).get(0));
		return moveCount + board.getMoves(0).size();
	}
}
