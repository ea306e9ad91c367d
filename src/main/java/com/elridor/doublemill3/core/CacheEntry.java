/*
 * Immutable; the bound kind is only exposed through the two checks, and a kind that is neither
 * bound answers false to both.
 */
package com.elridor.doublemill3.core;

/**
 * A score stored in MoveCache with the depth it was searched to and the kind of bound it is.
 */
public class CacheEntry {
	private final int depth;
	private final int value;
	private final BoundKind kind;

	public CacheEntry(int depth, int value, BoundKind kind) {
		this.depth = depth;
		this.value = value;
		this.kind = kind;
	}

	public int getDepth() {
		return depth;
	}

	public int getValue() {
		return value;
	}

	public boolean isUpperBound() {
		return kind == BoundKind.UPPER_BOUND;
	}

	public boolean isLowerBound() {
		return kind == BoundKind.LOWER_BOUND;
	}
}
