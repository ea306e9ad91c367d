package com.elridor.doublemill3.core;

import com.elridor.doublemill3.game.Board;
import com.elridor.doublemill3.action.Action;
import com.elridor.doublemill3.action.CaptureAction;
import com.elridor.doublemill3.action.MoveAction;
import com.elridor.doublemill3.action.PlaceAction;

import java.util.Map;

/**
 * Transposition cache keyed by the running Zobrist hash of the current position. It holds at most
 * 10000 entries.
 */
public class MoveCache {
	private Map<Integer, CacheEntry> cache = new LruCache<>(10000);
	private ZobristHash hash = new ZobristHash();

	/**
	 * Builds a fresh random key table, so hashes from before a reset won't match positions after
	 * it.
	 */
	private void resetHash(BitState b) {
		hash = new ZobristHash();
		for (int c = 0; c < 2; c++) {
			for (int j = 0; j < 24; j++) {
				if (b.hasStone(j, c)) {
					hash.toggleKey(j, c);
				}
			}
		}
	}

	public void store(int depth, int value, BoundKind state) {
		cache.put(hash.getHash(), new CacheEntry(depth, value, state));
	}

	/**
	 * Returns a stored score only if it was searched at exactly this depth and its bound does not
	 * fall outside the window. Null means the node must be searched.
	 */
	public Integer lookup(int depth, int alpha, int beta) {
		CacheEntry entry = currentEntry();
		if (entry != null && entry.getDepth() == depth) {
			if (entry.isUpperBound() && entry.getValue() > alpha) {
				return null;
			}
			if (entry.isLowerBound() && entry.getValue() < beta) {
				return null;
			}
			return entry.getValue();
		}
		return null;
	}

	private CacheEntry currentEntry() {
		return cache.get(hash.getHash());
	}

	/**
	 * Every change is an XOR toggle. The same call therefore applies a move and, repeated, reverts
	 * it.
	 */
	public void recordMove(Action a) {
		if (a instanceof MoveAction) {
			MoveAction m = (MoveAction) a;
			hash.toggleMove(m.getOrigin(), m.getDestination(), m.getColor());
			if (m.isCapture()) {
				hash.toggleKey(m.getSource(), Board.opponent(m.getColor()));
			}
		}
		else if (a instanceof PlaceAction) {
			PlaceAction p = (PlaceAction) a;
			hash.toggleKey(p.getDestination(), p.getColor());
			if (p.isCapture()) {
				hash.toggleKey(p.getSource(), Board.opponent(p.getColor()));
			}
		}
		else if (a instanceof CaptureAction) {
			CaptureAction r = (CaptureAction) a;
			hash.toggleKey(r.getSource(), Board.opponent(r.getColor()));
		}
	}

	public void reset(BitState initialState) {
		resetHash(initialState);
		cache.clear();
	}
}
