/*
 * Builds the fixed adjacency of a 24-point board for its subclasses: three rings of eight points,
 * each closed into a cycle, joined by spokes 1-9-17, 3-11-19, 5-13-21 and 7-15-23. Subclasses read
 * neighbors and board to find turns.
 */
package com.elridor.doublemill3.game;

import com.elridor.doublemill3.action.BoardState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BoardGraph {

    /**
     * Keyed 0 to 23, each list holding edges leaving that point; corner 0 has 2, point 1 has 3 and
     * spoke midpoint 9 has 4.
     */
    protected final Map<Integer, List<Edge>> neighbors = new HashMap<Integer, List<Edge>>();
    protected final BoardState board;

    public BoardGraph(BoardState board) {
        this.board = board;
        buildNeighbors();
    }

    private void buildNeighbors() {
        // add 24 neighbors lists
        for (int n = 0; n < 24; n++) {
            this.neighbors.put(n, new ArrayList<Edge>());
        }
        connect(0,1);
        connect(1,2);
        connect(2,3);
        connect(3,4);
        connect(4,5);
        connect(5,6);
        connect(6,7);
        connect(7,0);
        connect(8,9);
        connect(9,10);
        connect(10,11);
        connect(11,12);
        connect(12,13);
        connect(13,14);
        connect(14,15);
        connect(15,8);
        connect(16,17);
        connect(17,18);
        connect(18,19);
        connect(19,20);
        connect(20,21);
        connect(21,22);
        connect(22,23);
        connect(23,16);
        connect(1,9);
        connect(9,17);
        connect(3,11);
        connect(11,19);
        connect(5,13);
        connect(13,21);
        connect(7,15);
        connect(15,23);
    }

    /**
     * Both points must be keys 0 to 23; an edge is added in each direction, so adjacency is
     * symmetric.
     */
    private void connect(int n1, int n2) {
        neighbors.get(n1).add(new Edge(n1, n2));
        neighbors.get(n2).add(new Edge(n2, n1));
    }
}
