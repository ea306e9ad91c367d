/*
 * Draws an image view clipped to an oval, optionally ringed by a stroked oval in the bound active
 * color. The constructor enables outline clipping with an OvalOutlineProvider. onFinishInflate
 * builds the stroke paint once the color field is bound. onDraw clips to an oval inside the
 * padding before the image is drawn, then adds the ring when drawOutline is set. Both setters
 * store the new value and call invalidate, so the next onDraw uses it.
 */
package com.elridor.doublemill3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.elridor.doublemill3.R;

/**
 * Custom view that adds an outline to round avatars.
 */
public class AvatarView extends AppCompatImageView {

    /**
     * Filled by ButterKnife.bind in onFinishInflate; the paint is created after that call, so it
     * gets this color only once binding has run.
     */
    @BindColor(R.color.active_avatar)
    int activeColor;

    private final Path outlinePath = new Path();
    private Paint paint;
    private boolean drawOutline;
    /**
     * Stroke width as a fraction of the mean of width and height; starts at 0.10.
     */
    private float outlineWidthFactor;

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToOutline(true);
        setOutlineProvider(new OvalOutlineProvider());
        outlineWidthFactor = 0.10f;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        paint = new Paint();
        paint.setColor(activeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    public void setDrawOutline(boolean drawOutline) {
        this.drawOutline = drawOutline;
        invalidate();
    }

    public void setOutlineWidthFactor(float outlineWidthFactor) {
        this.outlineWidthFactor = outlineWidthFactor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        outlinePath.rewind();
        // Rebuilt on every draw because size and padding can change between draws; the rewind
        // above drops the previous oval.
        outlinePath.addOval(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), Path.Direction.CW);
        canvas.clipPath(outlinePath);
        super.onDraw(canvas);
        if (drawOutline) {
            // Example: a 100 by 120 view with factor 0.10 gives (220 / 2) * 0.10 = 11 px; the
            // integer division runs before the multiply, so an odd sum loses half a pixel. The
            // clip set above still applies, so only the part of the stroke inside the padded oval
            // shows.
            paint.setStrokeWidth(((getWidth() + getHeight()) / 2) * outlineWidthFactor);
            canvas.drawOval(0, 0, getWidth(), getHeight(), paint);
        }
    }

    public float getOutlineWidthFactor() {
        return outlineWidthFactor;
    }
}
