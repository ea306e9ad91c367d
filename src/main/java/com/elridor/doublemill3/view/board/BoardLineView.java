/*
 * Draws one mill line as two bars along its centre axis, with a gap one stone wide in the middle
 * and a margin one stone size long at each end. Thickness comes from the board background's stroke
 * width. The measured shape picks the orientation. `show` and `hide` fade the line over 200 ms.
 * `containsPositions` lets `BoardController` match a line to a mill through the positions in its
 * `BoardView.BoardLayoutParams`.
 */
package com.elridor.doublemill3.view.board;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Only a code-side constructor exists, with no `Context`/`AttributeSet` form, so the view can't be
 * inflated from XML and the lint warning is suppressed.
 */
@SuppressLint("ViewConstructor")
public class BoardLineView extends View {
    private final Paint paint;
    private final BoardView boardView;

    public BoardLineView(Context context, BoardView boardView, int color) {
        super(context);
        this.boardView = boardView;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A square view is drawn as a vertical line.
        if (getMeasuredWidth() > getMeasuredHeight()) {
            drawHorizontalLine(canvas);
        } else {
            drawVerticalLine(canvas);
        }
    }

    private void drawHorizontalLine(Canvas canvas) {
        float halfStrokeWidth = boardView.getBackgroundRenderer().getStrokeWidth() / 2f;
        float radius = boardView.getStoneSize() / 2f;

        // For example, width 600 and stone size 60 give radius 30 and centre 300. The left bar
        // spans x 60 to 270 and the right bar spans x 330 to 540, leaving a 60 px gap around the
        // centre.
        canvas.drawRect(boardView.getStoneSize(),
                        getMeasuredHeight() / 2f - halfStrokeWidth,
                        getMeasuredWidth() / 2f - radius,
                        getMeasuredHeight() / 2f + halfStrokeWidth, paint);
        canvas.drawRect(getMeasuredWidth() / 2f + radius,
                        getMeasuredHeight() / 2f - halfStrokeWidth,
                        getMeasuredWidth() - boardView.getStoneSize(),
                        getMeasuredHeight() / 2f + halfStrokeWidth, paint);
    }

    private void drawVerticalLine(Canvas canvas) {
        float halfStrokeWidth = boardView.getBackgroundRenderer().getStrokeWidth() / 2f;
        float radius = boardView.getStoneSize() / 2f;

        canvas.drawRect(getMeasuredWidth() / 2f - halfStrokeWidth,
                        boardView.getStoneSize(),
                        getMeasuredWidth() / 2f + halfStrokeWidth,
                        getMeasuredHeight() / 2f - radius, paint);
        canvas.drawRect(getMeasuredWidth() / 2f - halfStrokeWidth,
                        getMeasuredHeight() / 2f + radius,
                        getMeasuredWidth() / 2f + halfStrokeWidth,
                        getMeasuredHeight() - boardView.getStoneSize(), paint);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Alpha is set to 0 first, so the fade always starts from fully transparent.
        setAlpha(0f);
        animate()
                .alpha(1)
                .setDuration(200)
                .setStartDelay(0)
                .setInterpolator(new FastOutSlowInInterpolator());
    }

    public void hide() {
        // Visibility switches to `INVISIBLE` only after the fade ends, and the view keeps its
        // layout space either way.
        animate()
                .alpha(0)
                .setDuration(200)
                .setStartDelay(0)
                .setInterpolator(new FastOutSlowInInterpolator())
                .withEndAction(() -> setVisibility(View.INVISIBLE));
    }

    public boolean containsPositions(int[] positions) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Views with other layout params never match, so removeStaleMillLines removes them.
        if (params instanceof BoardView.BoardLayoutParams) {
            return containsAll(((BoardView.BoardLayoutParams) params).positions, positions);
        }
        return false;
    }


    /**
     * Order and duplicates don't matter, and an empty `search` returns true. For example, source
     * {3,4,5} with search {5,3} gives true, while search {5,6} fails on 6 and returns false.
     */
    public boolean containsAll(int[] source, int[] search) {
        boolean found;

        for (int aSearch : search) {
            found = false;

            for (int aSource : source) {
                if (aSource == aSearch) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                return false;
            }
        }
        return true;
    }

}
