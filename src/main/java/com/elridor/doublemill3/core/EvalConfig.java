package com.elridor.doublemill3.core;

/**
 * Which terms BoardEvaluator sums.
 */
public class EvalConfig {
	private final boolean pieceCount;
	private final boolean pieceDifference;
	private final boolean pairs;
	private final boolean mobility;

	public EvalConfig(boolean pieceCount, boolean pieceDifference, boolean pairs, boolean mobility) {
		this.pieceCount = pieceCount;
		this.pieceDifference = pieceDifference;
		this.pairs = pairs;
		this.mobility = mobility;
	}

	public boolean isPieceCountEnabled() {
		return pieceCount;
	}

	public boolean isPieceDifferenceEnabled() {
		return pieceDifference;
	}

	public boolean isPairsEnabled() {
		return pairs;
	}

	public boolean isMobilityEnabled() {
		return mobility;
	}
}
