/*
 * Draws one round stone for a player color. It has a fill and a border sized from its width, plus
 * an optional movable dot and capturable cross. While enabled, touches report press, drag and
 * release to the presenter, which can move the stone with dragBy using the last raw pointer
 * position. Spring animations handle lifting, arriving with a drop sound, settling, and moving.
 * For a move, moveToPosition relayouts at the new position and then glides in from the old screen
 * spot.
 */
package com.elridor.doublemill3.view.board;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.SoundPlayer;
import com.elridor.doublemill3.avatar.PlayerColors;

public class StoneView extends View {

    private final int stoneColor;
    private Paint strokePaint;
    private Paint movableMarkerPaint;
    private Paint capturableMarkerPaint;
    /**
     * The last raw pointer position. It is updated after each drag callback, so dragBy applies
     * only the change since the previous event.
     */
    private float lastRawX;
    private float lastRawY;
    /**
     * Must be set before the first touch, since the touch handlers call it directly.
     */
    private BoardController presenter;
    private boolean movableMarked;
    private boolean capturableMarked;
    private Paint fillPaint;
    private boolean locked;

    @BindColor(R.color.board_stone_movable_marker)
    int movableStoneMarkerColor;

    @BindColor(R.color.board_stone_capturable_marker)
    int capturableStoneMarkerColor;


    public StoneView(final Context context, final int stoneColor, int borderColor) {
        super(context);
        this.stoneColor = stoneColor;
        // Binding has to come before initPaints, which reads the bound marker colors; otherwise
        // those paints would get color 0.
        ButterKnife.bind(this);
        // New stones start locked.
        setLocked(true);
        initPaints(stoneColor, borderColor);
    }

    private void initPaints(int stoneColor, int borderColor) {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(borderColor);
        strokePaint.setAntiAlias(true);

        movableMarkerPaint = new Paint();
        movableMarkerPaint.setStyle(Paint.Style.FILL);
        movableMarkerPaint.setColor(movableStoneMarkerColor);
        movableMarkerPaint.setAntiAlias(true);

        capturableMarkerPaint = new Paint();
        capturableMarkerPaint.setStyle(Paint.Style.FILL);
        capturableMarkerPaint.setColor(capturableStoneMarkerColor);
        capturableMarkerPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(PlayerColors.resolvePlayerColor(getContext(), stoneColor));
    }

    int getStoneColor() {
        return stoneColor;
    }

    void setBoardPresenter(final BoardController presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is 11.5% of the width, for example 12.42 px at 108 px. The fill is inset by a
        // full stroke, and the border is centered half a stroke in, so its outer edge meets the
        // view's edge.
        float strokeWidth = getWidth() * 0.115f;
        float halfStrokeWidth = strokeWidth / 2f;

        strokePaint.setStrokeWidth(strokeWidth);
        canvas.drawOval(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth, fillPaint);
        canvas.drawOval(halfStrokeWidth, halfStrokeWidth, getWidth() - halfStrokeWidth, getHeight() - halfStrokeWidth, strokePaint);

        if (movableMarked) {
            // This gives a centered dot one stroke wide. For example, at 108 px, startX is 54 -
            // 6.21 = 47.79. The same inset is used for both axes.
            float startX = getWidth() / 2f - halfStrokeWidth;
            canvas.drawOval(startX, startX, getWidth() - startX, getHeight() - startX, movableMarkerPaint);
        }

        if (capturableMarked) {

            capturableMarkerPaint.setStrokeWidth(strokeWidth / 2f);
            // The cross is inset by three strokes, for example 37.26 px at 108 px, and drawn half
            // a stroke thick.
            float margin = strokeWidth * 3f;

            canvas.drawLine(margin, margin, getWidth() - margin, getHeight() - margin, capturableMarkerPaint);
            canvas.drawLine(margin, getHeight() - margin, getWidth() - margin, margin, capturableMarkerPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // A disabled stone does not consume the event, so the board beneath can handle it.
        if (!isEnabled()) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Because the press falls through, the presenter also sees it as a first drag step
                // with zero movement.
                handlePress(event);
                //  no break
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
                handleRelease();
                break;
            default:
                break;
        }

        // Every event is consumed while enabled, which keeps the rest of the gesture coming to
        // this stone.
        return true;
    }

    private void handlePress(final MotionEvent event) {
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        presenter.pickUpStone(this);
    }

    private void handleRelease() {
        presenter.releaseStone(this);
    }

    private void handleMove(final MotionEvent event) {
        // The presenter is called before the stored position is updated, so a dragBy inside it
        // measures from the previous event.
        presenter.dragStone(this, event);
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
    }

    void dragBy(final MotionEvent event) {
        // For example, a raw X going from 100 to 130 adds 30 to the translation.
        setTranslationX(getTranslationX() + event.getRawX() - lastRawX);
        setTranslationY(getTranslationY() + event.getRawY() - lastRawY);
    }

    void animateLift() {
        // On lift, alpha falls to 0.5 and the stone grows to 3 times its size, with stiffness 1100
        // and damping 0.75.
        startLiftSpring(DynamicAnimation.ALPHA, 0.5f, 0.75f);
        startLiftSpring(DynamicAnimation.SCALE_X, 3f, 0.75f);
        startLiftSpring(DynamicAnimation.SCALE_Y, 3f, 0.75f);
    }

    void animateArrival(float stiffness, boolean withSound) {
        // The second argument is the damping ratio. Every arrival spring ends at 1.0, restoring
        // full alpha and scale.
        createArrivalSpring(DynamicAnimation.ALPHA, 1.0f, stiffness).start();
        createArrivalSpring(DynamicAnimation.SCALE_X, 1.0f, stiffness).start();
        SpringAnimation scaleAnimation = createArrivalSpring(DynamicAnimation.SCALE_Y, 1.0f, stiffness);
        if (withSound) {
            scaleAnimation.addUpdateListener(new DynamicAnimation.OnAnimationUpdateListener() {
                @Override
                public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
                    // The sound plays once, the first time vertical scale drops to 1.35 or below,
                    // since the listener removes itself.
                    if (value <= 1.35) { // sound plays not too early
                        scaleAnimation.removeUpdateListener(this);
                        presenter.getSoundPlayer().play(SoundPlayer.Sound.STONE_DOWN);
                    }
                }
            });
        }
        scaleAnimation.start();
    }

    void moveToPosition(int position) {
        // getX and getY include the current translation, so this is where the stone is seen now,
        // drag included.
        final float fromX = this.getX();
        final float fromY = this.getY();

        // reset position to old board location
        this.setTranslationX(0);
        this.setTranslationY(0);
        // Layout is requested only for a new position. For the same position, the stone just
        // springs back to its own spot.
        if (getBoardLayoutParams().getPosition() != position) {
            getBoardLayoutParams().setPosition(position);
            requestLayout();
        }
        invalidate();

        ViewTreeObserver observer = this.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(this);
                }

                // set translation on new board location
                final float distX = fromX - StoneView.this.getLeft();
                final float distY = fromY - StoneView.this.getTop();
                StoneView.this.setTranslationX(distX);
                StoneView.this.setTranslationY(distY);

                double length = Math.sqrt(distX * distX + distY * distY);

                float stiffness;
                // Moves under half a stone width use 1100 - length (30 px gives 1070); longer
                // moves use 200.
                if (length < getWidth() / 2f) {
                    stiffness = Math.abs((float) length - 1100.0f);
                } else {
                    stiffness = 200.0f;
                }
                animateArrival(stiffness, true);
                // Both axes move with stiffness 700 and damping 1.0 from animateProperty, so they
                // do not overshoot.
                animateProperty(DynamicAnimation.TRANSLATION_X, 0, 700f);
                animateProperty(DynamicAnimation.TRANSLATION_Y, 0, 700f);

                return true;
            }
        });
    }

    private void startLiftSpring(final DynamicAnimation.ViewProperty property, final float finalPosition, final float dampingRatio) {
        SpringAnimation animation = new SpringAnimation(this, property, finalPosition);
        animation.getSpring().setStiffness(1100.0f).setDampingRatio(dampingRatio);
        animation.start();
    }

    private SpringAnimation createArrivalSpring(DynamicAnimation.ViewProperty property, float dampingRatio, final float stiffness) {
        // Every spring built here targets 1.0.
        SpringAnimation animation = new SpringAnimation(this, property, 1.0f);
        animation.getSpring().setStiffness(stiffness).setDampingRatio(dampingRatio);
        return animation;
    }

    public SpringAnimation animateProperty(DynamicAnimation.ViewProperty property, float finalPosition, float springStiffness) {
        SpringAnimation animation = new SpringAnimation(this, property, finalPosition);
        // A damping ratio of 1.0 settles without overshoot.
        animation.getSpring().setStiffness(springStiffness).setDampingRatio(1.0f);
        animation.start();
        return animation;
    }

    public void animateSettle() {
        // Vertical and horizontal scale share this spring toward 2, with low damping so it
        // bounces.
        SpringForce spring = new SpringForce(2f)
                .setDampingRatio(0.2f)
                .setStiffness(700f);

        // Alpha heads for 0.5 with the default spring.
        new SpringAnimation(this, DynamicAnimation.ALPHA, 0.5f).start();
        new SpringAnimation(this, DynamicAnimation.SCALE_X)
                .setSpring(spring)
                .start();
        SpringAnimation scaleAnimation = new SpringAnimation(this, DynamicAnimation.SCALE_Y)
                .setSpring(spring);
        // Once vertical scale settles, the stone returns to normal with stiffness 700 and no
        // sound.
        scaleAnimation.addEndListener((animation, canceled, value, velocity) -> animateArrival(700f, false));
        scaleAnimation.start();
    }

    void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public BoardView.BoardLayoutParams getBoardLayoutParams() {
        // This cast fails if the stone was added with any other kind of layout params.
        return (BoardView.BoardLayoutParams) getLayoutParams();
    }

    public void setMovableMarked(boolean movableMarked) {
        // Setting the flag does not redraw. BoardView calls invalidate after changing it.
        this.movableMarked = movableMarked;
    }

    public boolean isMovableMarked() {
        return movableMarked;
    }

    public void setCapturableMarked(boolean capturableMarked) {
        this.capturableMarked = capturableMarked;
    }

    public boolean isCapturableMarked() {
        return capturableMarked;
    }

    public void setBorderColor(int color) {
        // Only the border paint changes. The new color appears at the next redraw.
        strokePaint.setColor(color);
    }
}
