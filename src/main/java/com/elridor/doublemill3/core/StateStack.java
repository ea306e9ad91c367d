/*
 * Last-in-first-out store for int arrays, with room for ten entries.
 */
package com.elridor.doublemill3.core;

public class StateStack {
	
	private int[][] states = new int[10][3];
	
	/**
	 * Index of the top entry, or -1 when empty.
	 */
	private int pos;
	
	public StateStack() {
		pos = -1;
	}
	
	public int[] pop() {
		return states[pos--];
	}

	public void push(int[] state) {
		states[++pos] = state;
	}
}
