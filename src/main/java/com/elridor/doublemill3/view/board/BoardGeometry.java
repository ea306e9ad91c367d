/*
 * Maps the 24 logical board positions to screen coordinates and back. update must run whenever the
 * view size or margin changes; it rewrites the shared PointF objects in place, so references
 * returned by getPoint change with the next update. findPosition turns a touch into the nearest
 * position within the touch tolerance.
 */
package com.elridor.doublemill3.view.board;

import android.graphics.PointF;

/**
 * The 24 board points for a board size and margin: three nested squares (0-7 outer, 8-15 middle,
 * 16-23 inner), eight points each, clockwise from the top-left corner. The middles of the sides
 * (odd points) join the squares, as in BoardGraph.
 */
public class BoardGeometry {

    private final PointF[] points = new PointF[24];
    private float tolerance;

    public BoardGeometry() {
        for (int i = 0; i < points.length; i++) {
            points[i] = new PointF();
        }
    }

    /**
     * The outer square lies margin inside the width and height; the squares are a sixth of the
     * outer square's side apart.
     */
    public void update(int width, int height, int margin) {
        // Example: width and height 700 with margin 50 give steps of 100, so the squares' left
        // edges fall at 50, 150 and 250, their right edges at 650, 550 and 450, and every side
        // midpoint at 350.
        float stepX = (width - 2f * margin) / 6f;
        float stepY = (height - 2f * margin) / 6f;
        for (int square = 0; square < 3; square++) {
            float left = margin + square * stepX;
            float right = width - margin - square * stepX;
            float top = margin + square * stepY;
            float bottom = height - margin - square * stepY;
            float centerX = width / 2f;
            float centerY = height / 2f;
            int first = square * 8;
            points[first].set(left, top);
            points[first + 1].set(centerX, top);
            points[first + 2].set(right, top);
            points[first + 3].set(right, centerY);
            points[first + 4].set(right, bottom);
            points[first + 5].set(centerX, bottom);
            points[first + 6].set(left, bottom);
            points[first + 7].set(left, centerY);
        }
        // Half the smallest distance between two points, so the touch areas never overlap.
        tolerance = Math.min(stepX, stepY) / 2f;
    }

    public PointF getPoint(int position) {
        return points[position];
    }

    /**
     * Returns the point nearest to x, y if it lies within the tolerance, else -1.
     */
    public int findPosition(float x, float y) {
        int nearest = -1;
        // Starting at the tolerance means only closer points are accepted; before the first update
        // the tolerance is 0, so every lookup returns -1.
        float nearestDistance = tolerance;
        for (int i = 0; i < points.length; i++) {
            float distance = (float) Math.hypot(points[i].x - x, points[i].y - y);
            // Strict comparison: a touch exactly at the tolerance distance matches nothing.
            if (distance < nearestDistance) {
                nearest = i;
                nearestDistance = distance;
            }
        }
        return nearest;
    }
}
