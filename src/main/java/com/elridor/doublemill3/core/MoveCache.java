/*
 * A transposition table. A running Zobrist hash of the current position is updated move by move in
 * recordMove. Search results are stored under that hash in an LRU map of 10000 entries. reset must
 * be called with the starting position before any moves are recorded, or the hash will not match
 * the position.
 */
package com.elridor.doublemill3.core;

import com.elridor.doublemill3.game.Board;
import com.elridor.doublemill3.action.Action;
import com.elridor.doublemill3.action.CaptureAction;
import com.elridor.doublemill3.action.MoveAction;
import com.elridor.doublemill3.action.PlaceAction;

import java.util.Map;

public class MoveCache {
	private Map<Integer, CacheEntry> cache = new LruCache<>(10000);
	private ZobristHash hash = new ZobristHash();

	private void resetHash(BitState state) {
		// A new ZobristHash draws new random keys, so older hashes no longer mean anything. This
		// is why reset also clears the cache.
		hash = new ZobristHash();
		for (int color = 0; color < 2; color++) {
			for (int point = 0; point < 24; point++) {
				if (state.hasStone(point, color)) {
					hash.toggleKey(point, color);
				}
			}
		}
	}

	public void store(int depth, int value, BoundKind kind) {
		cache.put(hash.getHash(), new CacheEntry(depth, value, kind));
	}

	public Integer lookup(int depth, int alpha, int beta) {
		CacheEntry entry = currentEntry();
		// An entry is used only when its depth matches exactly. Example: an upper bound of 50 with
		// alpha 40 returns null, because the true score could still lie inside the window.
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

	public void recordMove(Action action) {
		if (action instanceof MoveAction) {
			MoveAction move = (MoveAction) action;
			// A move clears the mover's key at the origin and sets it at the destination. A
			// capture also removes the opponent's stone at the source.
			hash.toggleMove(move.getOrigin(), move.getDestination(), move.getColor());
			if (move.isCapture()) {
				hash.toggleKey(move.getSource(), Board.opponent(move.getColor()));
			}
		}
		else if (action instanceof PlaceAction) {
			PlaceAction place = (PlaceAction) action;
			hash.toggleKey(place.getDestination(), place.getColor());
			if (place.isCapture()) {
				hash.toggleKey(place.getSource(), Board.opponent(place.getColor()));
			}
		}
		else if (action instanceof CaptureAction) {
			// A capture on its own changes only the opponent's stone at the source.
			hash.toggleKey(action.getSource(), Board.opponent(action.getColor()));
		}
	}

	public void reset(BitState initialState) {
		resetHash(initialState);
		cache.clear();
	}
}
