package com.elridor.doublemill3.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

/**
 * A square image view, with the dimensions equal to the width.
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is measured against the width spec, so an exact width of 40px gives a height
        // of 40px too.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
