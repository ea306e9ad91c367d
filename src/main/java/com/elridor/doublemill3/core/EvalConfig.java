/*
 * Immutable set of four switches, fixed at construction, that BitStateSearchSpace passes on to
 * BoardEvaluator.
 */
package com.elridor.doublemill3.core;

/**
 * Which terms BoardEvaluator sums.
 */
public class EvalConfig {
	private final boolean midpoints;
	private final boolean pieceDifference;
	private final boolean pairs;
	private final boolean mobility;

	/**
	 * Four booleans in a row: swapped arguments compile without warning, so keep the order of the
	 * getters.
	 */
	public EvalConfig(boolean midpoints, boolean pieceDifference, boolean pairs, boolean mobility) {
		this.midpoints = midpoints;
		this.pieceDifference = pieceDifference;
		this.pairs = pairs;
		this.mobility = mobility;
	}

	public boolean isMidpointsEnabled() {
		return midpoints;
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
