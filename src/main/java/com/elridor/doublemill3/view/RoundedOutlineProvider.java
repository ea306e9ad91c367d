/*
 * Gives a view an outline of its full bounds with rounded corners, so elevation shadows and
 * clipping follow that shape.
 */
package com.elridor.doublemill3.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outlines a view as a rectangle with rounded corners of the given radius.
 */
public class RoundedOutlineProvider extends ViewOutlineProvider {

    /**
     * Corner radius in pixels, fixed per provider and reused for every view it outlines.
     */
    private final float radius;

    public RoundedOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
