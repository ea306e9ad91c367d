/*
 * Gives a view an oval outline from its current width and height, so shadows and clipping follow
 * the oval.
 */
package com.elridor.doublemill3.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outlines a view as the oval that fills its bounds.
 */
public class OvalOutlineProvider extends ViewOutlineProvider {

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
    }
}
