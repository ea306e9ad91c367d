/*
 * ShapeDrawable that draws an OvalShape filled with one colour; the colour is an int set on the
 * drawable's paint.
 */
package com.elridor.doublemill3.view;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * A filled circle (an oval in non-square bounds) in one colour, used behind avatars.
 */
public class CircleBackgroundDrawable extends ShapeDrawable {

    public CircleBackgroundDrawable(int color) {
        super(new OvalShape());
        getPaint().setColor(color);
    }
}
