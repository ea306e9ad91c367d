/*
 * Scores a BitState from stone set 0's side: positive favours set 0 and negative favours set 1.
 * The score is the sum of up to four terms, each switched on by EvalConfig. Every term adds for
 * set 0 and subtracts for set 1 using the same weights.
 */
package com.elridor.doublemill3.core;

import com.elridor.doublemill3.action.BoardTables;

public class BoardEvaluator {
	/**
	 * Points at BoardTables.BITS indices 9, 11, 13 and 15, worth 12 each.
	 */
	public static final int[] MIDDLE_RING_MIDPOINT_MASKS = new int[]{
			BoardTables.BITS[9], BoardTables.BITS[11],
			BoardTables.BITS[13], BoardTables.BITS[15]};
	/**
	 * Odd indices 1 to 7 and 17 to 23 from BoardTables.BITS, worth 5 each.
	 */
	public static final int[] OUTER_AND_INNER_MIDPOINT_MASKS = new int[]{
			BoardTables.BITS[1], BoardTables.BITS[3], BoardTables.BITS[5], BoardTables.BITS[7], BoardTables.BITS[17], BoardTables.BITS[19], BoardTables.BITS[21], BoardTables.BITS[23]
	};
	private final EvalConfig config;

	public BoardEvaluator(EvalConfig config) {
		this.config = config;
	}

	public int evaluate(BitState state) {
		int score = 0;
		if (config.isMidpointsEnabled()) {
			score += evaluateMidpoints(state);
		}
		if (config.isPieceDifferenceEnabled()) {
			score += evaluatePieceDifference(state);
		}
		if (config.isPairsEnabled()) {
			score += evaluatePairs(state);
		}
		if (config.isMobilityEnabled()) {
			score += evaluateMobility(state);
		}
		return score;
	}

	public int evaluateMidpoints(BitState state) {
		int score = 0;
		for (int i = 0; i < 4; i++) {
			if ((state.getStone(0) & MIDDLE_RING_MIDPOINT_MASKS[i]) > 0) {
				score += 12;
			}
			if ((state.getStone(1) & MIDDLE_RING_MIDPOINT_MASKS[i]) > 0) {
				score -= 12;
			}
		}
		for (int i = 0; i < 8; i++) {
			if ((state.getStone(0) & OUTER_AND_INNER_MIDPOINT_MASKS[i]) > 0) {
				score += 5;
			}
			if ((state.getStone(1) & OUTER_AND_INNER_MIDPOINT_MASKS[i]) > 0) {
				score -= 5;
			}
		}
		return score;
	}

	public int evaluatePieceDifference(BitState state) {
		// Example: 9 stones against 7 gives (9 - 7) * 233 = 466.
		return (state.countStones(0) - state.countStones(1)) * 233;
	}

	public int evaluatePairs(BitState state) {
		int score = 0;
		for (int i = 0; i < 16; i++) {
			final int mill0 = state.getStone(0) & BoardTables.MILL_MASKS[i];
			final int mill1 = state.getStone(1) & BoardTables.MILL_MASKS[i];
			if (mill0 > 0 && mill1 == 0) {
				score += 7;
				score += ringBonus(i);
				score += bitCountBonus(mill0);
			}
			if (mill0 == 0 && mill1 > 0) {
				score -= 7;
				score -= ringBonus(i);
				score -= bitCountBonus(mill1);
			}
		}
		return score;
	}

	public int evaluateMobility(BitState state) {
		// Bits are set for every point that neither side occupies.
		final int emptyPoints = ~(state.getStone(0) | state.getStone(1));
		int score = 0;
		for (int i = 0; i < 24; i++) {
			if ((state.getStone(0) & BoardTables.BITS[i]) > 0
					&& (BoardTables.NEIGHBOR_MASKS[i] & emptyPoints) > 1) {
				score += 9;
			}
			else if ((state.getStone(1) & BoardTables.BITS[i]) > 0
					&& (BoardTables.NEIGHBOR_MASKS[i] & emptyPoints) > 1) {
				score -= 9;
			}
		}
		return score;
	}

	private int bitCountBonus(int bits) {
		int count = 0;
		while (bits != 0) {
			// This clears the lowest set bit, so the loop runs once per stone on the line.
			bits &= bits - 1;
			count++;
		}
		// Two stones on a line earn 41, a full line of three earns 10, and a single stone earns
		// nothing.
		if (count == 2) {
			return 41;
		}
		if (count == 3) {
			return 10;
		}
		return 0;
	}

	private int ringBonus(int millIndex) {
		int score = 0;
		if (millIndex > 3 && millIndex < 8) {
			score += 3;
		}
		if (millIndex > 11) {
			score += 5;
		}
		return score;
	}
}
