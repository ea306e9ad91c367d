/*
 * Names three kinds of bound: lower, upper, or exact.
 */
package com.elridor.doublemill3.core;

public enum BoundKind {

	LOWER_BOUND,
	UPPER_BOUND,
	EXACT
}
