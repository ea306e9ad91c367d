/*
 * Holds one random int key for each of 24 points and 2 colours. The hash is the XOR of the keys of
 * the occupied points, and toggling the same key twice restores the hash. Keys are drawn again for
 * each instance, so hashes from different instances cannot be compared.
 */
package com.elridor.doublemill3.core;

import java.util.Random;

public class ZobristHash {
	private int[][] keys = new int[24][2];
	private int hash = 0;

	public ZobristHash() {
		randomizeKeys();
	}

	private void randomizeKeys() {
		Random rand = new Random();
		for (int i = 0; i < keys.length; i++) {
			for (int j = 0; j < keys[i].length; j++) {
				keys[i][j] = rand.nextInt();
			}
		}
	}

	/**
	 * A move is two toggles, so its cost stays the same however many stones are on the board.
	 */
	public void toggleMove(int fromPoint, int toPoint, int color) {
		hash ^= keys[fromPoint][color];
		hash ^= keys[toPoint][color];
	}

	public int getHash() {
		return hash;
	}

	public void toggleKey(int point, int color) {
		hash ^= keys[point][color];
	}
}
