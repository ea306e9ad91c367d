package com.elridor.doublemill3.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A square text view, with the dimensions equal to the width.
 */
public class SquareTextView extends AppCompatTextView {

    public SquareTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is measured against the width spec, so an exact width of 48px gives a height
        // of 48px too.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
