/*
 * Holds the point a directed board connection leads to, read through getTarget.
 */
package com.elridor.doublemill3.game;

/**
 * One direction of a connection between two points of the board.
 */
public class Edge {
    private final int target;

    public Edge(int source, int target) {
        this.target = target;
    }

    public int getTarget() {
        return target;
    }
}
