/*
 * Paints the static board picture into a new bitmap: the fill colour first, then three nested
 * rectangles and four short connecting lines between them, all positioned from the 24 points of
 * `BoardGeometry`. `renderBackground` recomputes the stroke width from the requested width on each
 * call and keeps it. `getStrokeWidth` therefore reflects only the latest render, and
 * `BoardLineView` reads it to match its bar thickness.
 */
package com.elridor.doublemill3.view.board;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class BoardBackgroundRenderer {

    private final Paint strokePaint;
    private final Path clipPath;
    private final Context context;

    /**
     * Not final, because `setFillColor` swaps in a new `Paint`; the change shows only in the next
     * `renderBackground` output.
     */
    private Paint fillPaint;
    private int strokeWidth;

    BoardBackgroundRenderer(
            Context context,
            int fillColor,
            int strokeColor) {

        this.context = context;
        strokePaint = createPaint(strokeColor, Paint.Style.STROKE);
        fillPaint = createPaint(fillColor, Paint.Style.FILL);

        clipPath = new Path();
    }

    private Paint createPaint(int color, Paint.Style style) {
        Paint paint = new Paint();
        paint.setStyle(style);
        paint.setColor(color);
        return paint;
    }

    public Drawable renderBackground(int width, int height, BoardGeometry geometry) {
        // The stroke is 1.2 % of the width, rounded. For example, a width of 1000 px gives 12, and
        // a width of 500 px gives 6.
        strokeWidth = Math.round(width * 0.012F);
        strokePaint.setStrokeWidth(strokeWidth);

        // `rewind` resets the reused path, so the clip always matches the current size rather than
        // adding to earlier rectangles.
        clipPath.rewind();
        clipPath.addRect(0, 0, width, height, Path.Direction.CW);

        // `RGB_565` has no alpha channel, so any transparency in the fill or stroke colours is
        // lost in the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipPath(clipPath);

        canvas.drawRect(0, 0, width, height, fillPaint);
        drawBoardLines(canvas, geometry);

        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private void drawBoardLines(Canvas canvas, BoardGeometry geometry) {
        int i;

        // Rectangles
        for (i = 0; i < 24; i = i + 8) {
            // `i` takes 0, 8 and 16, one ring of eight points each. Point `i` gives the left x,
            // `i`+2 the top y, `i`+4 the right x and `i`+6 the bottom y of that ring's rectangle.
            canvas.drawRect(geometry.getPoint(i).x, geometry.getPoint(i + 2).y,
                            geometry.getPoint(i + 4).x, geometry.getPoint(i + 6).y, strokePaint);
        }

        // Centre lines
        for (i = 0; i < 8; i = i + 2) {
            // `i` takes 0, 2, 4 and 6, so the lines join points 1, 3, 5 and 7 of the first ring to
            // points 17, 19, 21 and 23 of the third.
            PointF outerPoint = geometry.getPoint(i + 1);
            PointF innerPoint = geometry.getPoint(i + 17);

            canvas.drawLine(outerPoint.x, outerPoint.y, innerPoint.x, innerPoint.y, strokePaint);
        }
    }

    void setFillColor(int fillColor) {
        fillPaint = createPaint(fillColor, Paint.Style.FILL);
    }

    int getFillColor() {
        return fillPaint.getColor();
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }
}
