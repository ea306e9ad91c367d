/*
 * Lays out stones and mill-line overlays as a square view group on the positions of a
 * BoardGeometry. Each child holds BoardLayoutParams with one or more positions. onMeasure first
 * refreshes the geometry from the padded size, then sizes each child to the stone size plus the
 * bounding box of its positions. onLayout puts each child's top-left corner at the smallest corner
 * over those positions. A stone taken from a player's stash flies in through the parent's overlay
 * and is kept in animatingStones meanwhile, so position lookups still find it. Visitor walks over
 * the children toggle locks, markers, border colors and mill-line visibility.
 */
package com.elridor.doublemill3.view.board;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.support.animation.DynamicAnimation;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.avatar.ActivityFinder;
import com.elridor.doublemill3.avatar.PlayerColors;
import com.elridor.doublemill3.game.Mill;
import com.elridor.doublemill3.view.PlayerView;
import com.elridor.doublemill3.view.ViewWalker;
import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BoardView extends ViewGroup implements View.OnLayoutChangeListener {

    /**
     * Shared by measuring, layout, background rendering and touch lookup; only onMeasure updates
     * it, so it must run before the others give useful results.
     */
    private final BoardGeometry boardGeometry = new BoardGeometry();

    @BindColor(R.color.board_background)
    int backgroundColor;

    @BindColor(R.color.board_line)
    int lineColor;

    @BindDrawable(R.drawable.particle_circle_black_24dp)
    Drawable stoneRemoveDrawable;

    /**
     * Package-visible and assigned from outside; it must be set before the first touch or stone
     * add, since both use it directly.
     */
    BoardController presenter;

    private final BoardBackgroundRenderer backgroundRenderer;

    /**
     * Scratch rectangle that computeViewBounds overwrites for every child; onMeasure reads it
     * straight after each call.
     */
    private final RectF boundsRect;

    /**
     * Stones living in the parent's overlay during their fly-in; they are not children then, so
     * findStoneAt searches this list too.
     */
    private List<StoneView> animatingStones;

    private PlayerView player1View;
    private PlayerView player2View;
    /**
     * Zero means unset, in which case new stones get the board background color as border.
     */
    private int stoneBorderColor;

    public BoardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this);
        backgroundRenderer = new BoardBackgroundRenderer(context, backgroundColor, lineColor);
        addOnLayoutChangeListener(this);
        boundsRect = new RectF();
        animatingStones = new ArrayList<>();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The square takes the smaller spec size, unless that is 0, in which case the larger is
        // used. For example, 1080 by 0 gives 1080 by 1080.
        int size = Math.min(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        if (size == 0) {
            size = Math.max(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);

        final int boardSize = getAvailableWidth();
        // The third argument is 9% of the padded width, for example 90 for a width of 1000.
        boardGeometry.update(boardSize, getAvailableHeight(), Math.round(boardSize * 0.09f));

        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            final View child = getChildAt(i);

            computeViewBounds(child);

            // For a one-position stone the bounds are empty, so it measures exactly one stone
            // size. For a mill line it is the stone size plus the span between its end points.
            final int width = View.MeasureSpec.makeMeasureSpec(getStoneSize() + Math.round(boundsRect.width()), View.MeasureSpec.EXACTLY);
            final int height = View.MeasureSpec.makeMeasureSpec(getStoneSize() + Math.round(boundsRect.height()), View.MeasureSpec.EXACTLY);
            child.measure(width, height);
        }
    }

    private void computeViewBounds(final View child) {
        final BoardLayoutParams params = (BoardLayoutParams) child.getLayoutParams();
        final int[] positions = params.positions;

        // positions is never empty, because both BoardLayoutParams constructors and setPosition
        // yield at least one entry.
        final PointF first = boardGeometry.getPoint(positions[0]);
        boundsRect.set(first.x, first.y, first.x, first.y);

        for (int j = 1; j < positions.length; j++) {
            final PointF p = boardGeometry.getPoint(positions[j]);
            boundsRect.union(p.x, p.y);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int stoneSize = getStoneSize();
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            final View child = getChildAt(i);
            final BoardView.BoardLayoutParams params = (BoardView.BoardLayoutParams) child.getLayoutParams();

            // Starting at MAX_VALUE lets the first position set the minimum. stoneSize / 2 is
            // integer division, so a stone size of 117 subtracts 58.
            int left = Integer.MAX_VALUE;
            int top = Integer.MAX_VALUE;
            for (int j = 0; j < params.positions.length; j++) {
                final PointF p = boardGeometry.getPoint(params.positions[j]);
                left = Math.min(left, Math.round(p.x - stoneSize / 2 + getPaddingStart()));
                top = Math.min(top, Math.round(p.y - stoneSize / 2 + getPaddingTop()));
            }
            // The child's right and bottom come from its measured size, so a layout without a
            // prior measure gives it zero size.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    int getStoneSize() {
        // The stone diameter is 10.8% of the padded width, for example 108 px for 1000.
        return Math.round(0.108f * getAvailableWidth());
    }

    @Override
    public void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        // The background is re-rendered only when the size changes, not when the view only shifts
        // position.
        if ((right - left != oldRight - oldLeft) || (bottom - top != oldBottom - oldTop)) {
            setBackground(createBackground());
        }
    }

    private InsetDrawable createBackground() {
        // Before a size is known this returns null, and setBackground then clears the background.
        if (getAvailableWidth() > 0 && getAvailableHeight() > 0) {
            final Drawable backgroundDrawable = backgroundRenderer.renderBackground(getAvailableWidth(), getAvailableHeight(), BoardView.this.boardGeometry);
            return new InsetDrawable(backgroundDrawable, getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
        return null;
    }

    private int getAvailableHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getAvailableWidth() {
        return getMeasuredWidth() - getPaddingStart() - getPaddingEnd();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without parameters are placed at position 2.
        return new BoardView.BoardLayoutParams(2);
    }

    public void setPlayers(PlayerView player1View, PlayerView player2View) {
        this.player1View = player1View;
        this.player2View = player2View;
    }

    void addStone(final int position, final int color) {
        final StoneView stone = new StoneView(getContext(), color, stoneBorderColor != 0 ? stoneBorderColor : backgroundColor);
        stone.setBoardPresenter(presenter);
        addView(stone, new BoardView.BoardLayoutParams(position));

        // The stash is queried after the stone is added. Width and screen location are captured
        // now, before the next draw changes them.
        final StoneView stashedStone = getStashedStone(color);
        if (stashedStone != null) {
            final int stoneWidth = stashedStone.getWidth();
            final int[] location = new int[2];
            stashedStone.getLocationOnScreen(location);

            final ViewTreeObserver observer = stone.getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener fires once. Removal is guarded because a dead observer throws
                    // on use.
                    if (observer.isAlive()) {
                        observer.removeOnPreDrawListener(this);
                    }

                    animateStone(stone, location, stoneWidth);
                    return true;
                }
            });
        }
    }

    private void animateStone(StoneView stone, int[] location, int stoneWidth) {
        // The stone starts scaled to the stash stone's size, but never below 1. For example, 160
        // over 108 gives about 1.48. A zero stone width makes the division infinite, which falls
        // back to 1.
        float scale = Math.max((float) stoneWidth / stone.getWidth(), 1.0f);
        if (Float.isInfinite(scale)) scale = 1.0f; // zero width

        final int[] targetLocation = new int[2];
        stone.getLocationOnScreen(targetLocation);
        stone.setScaleX(scale);
        stone.setScaleY(scale);
        // The offset puts the stone visually on the stash location, and the springs then pull
        // translation to 0 and scale to 1 over the board spot.
        stone.setTranslationX(location[0] - targetLocation[0]);
        stone.setTranslationY(location[1] - targetLocation[1]);

        int duration = 200;
        stone.animateProperty(DynamicAnimation.TRANSLATION_X, 0, duration);
        // Only the Y translation gets the end listener, so the stone returns from the overlay
        // exactly once. addView without parameters keeps the stone's existing layout params.
        stone.animateProperty(DynamicAnimation.TRANSLATION_Y, 0, duration).addEndListener((animation, canceled, value, velocity) -> {
            // re-add stone to board view
            ((ViewGroup) getParent()).getOverlay().remove(stone);
            addView(stone);
            animatingStones.remove(stone);
        });
        stone.animateProperty(DynamicAnimation.SCALE_X, 1, duration);
        stone.animateProperty(DynamicAnimation.SCALE_Y, 1, duration);

        ((ViewGroup) getParent()).getOverlay().add(stone);
        // Adding to the overlay detaches the stone from this view, so it is tracked here until the
        // end listener re-adds it.
        animatingStones.add(stone);
    }

    private StoneView getStashedStone(int color) {
        // If both players report the same color, player 1's stash is used.
        if (player1View != null && player1View.getPlayerColor() == color) {
            return player1View.getStoneViewFromStash();
        } else if (player2View != null && player2View.getPlayerColor() == color) {
            return player2View.getStoneViewFromStash();
        }
        return null;
    }

    void moveStone(final int from, final int to) {
        final StoneView stone = findStoneAt(from);
        if (stone != null) {
            stone.moveToPosition(to);
        }
    }

    StoneView findStoneAt(final int position) {
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            final View child = getChildAt(i);
            // Only StoneView children match, so mill lines sharing a position are skipped.
            // Children are searched before stones still flying in.
            if (child instanceof StoneView && position == ((BoardView.BoardLayoutParams) child.getLayoutParams()).getPosition()) {
                return (StoneView) child;
            }
        }
        for (int i = 0, childCount = animatingStones.size(); i < childCount; i++) {
            StoneView stone = animatingStones.get(i);
            if (position == ((BoardLayoutParams) stone.getLayoutParams()).getPosition()) {
                return stone;
            }
        }
        return null;
    }

    void removeStone(int position) {
        StoneView stoneView = findStoneAt(position);
        if (stoneView != null) {
            // Particles take the resolved player color of the removed stone and burst from its
            // place; the view itself is removed at once, without waiting for them.
            stoneRemoveDrawable.setTint(PlayerColors.resolvePlayerColor(getContext(), stoneView.getStoneColor()));
            new ParticleSystem(ActivityFinder.getRootView(getContext()), 100, stoneRemoveDrawable, 500L)
                    .setSpeedRange(0.1f, 0.12f)
                    .setFadeOut(100L)
                    .setStartTime(300L)
                    .setScaleRange(1.0f, 1.5f)
                    .oneShot(stoneView, 16, new android.support.v4.view.animation.FastOutSlowInInterpolator());
            removeView(stoneView);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final int moveFrom = getPositionAt(event.getX(), event.getY());
            // Only the down event is answered here. Returning false makes the view receive none of
            // the rest of that gesture.
            return presenter.canSelect(moveFrom);
        }

        return super.onTouchEvent(event);
    }

    int getPositionAt(final float x, final float y) {
        return boardGeometry.findPosition(x, y);
    }

    public BoardController getPresenter() {
        return presenter;
    }

    /**
     * Stones of lockedColor are locked and all others unlocked. A lockedColor of 3 locks every
     * stone.
     */
    void lockStones(int lockedColor) {
        ViewWalker.walkChildren(this, new ViewWalker.TypedViewVisitor(StoneView.class) {
            @Override
            public void visitMatching(View view) {
                lockStone((StoneView) view);
            }

            public void lockStone(StoneView stoneView) {
                stoneView.setLocked(stoneView.getStoneColor() == lockedColor || lockedColor == 3);
            }
        });
    }

    public void setStonesEnabled(boolean enabled) {
        ViewWalker.walkChildren(this, new ViewWalker.TypedViewVisitor(StoneView.class) {
            @Override
            public void visitMatching(View view) {
                enableStone((StoneView) view);
            }

            public void enableStone(StoneView stoneView) {
                stoneView.setEnabled(enabled);
            }
        });
    }

    public void setBoardBackgroundColor(int color) {
        // Re-rendering happens only for a real color change.
        if (color != backgroundRenderer.getFillColor()) {
            backgroundRenderer.setFillColor(color);
            setBackground(createBackground());
        }
    }

    public void markCapturable(int position) {
        StoneView stoneView = findStoneAt(position);
        if (stoneView != null) {
            stoneView.setCapturableMarked(true);
            stoneView.invalidate();
        }
    }

    public void setCapturableVisible(boolean visible) {
        ViewWalker.walkChildren(this, new ViewWalker.TypedViewVisitor(StoneView.class) {
            @Override
            public void visitMatching(View view) {
                updateCapturable((StoneView) view);
            }

            public void updateCapturable(StoneView stoneView) {
                // Only stones whose flag changes are redrawn.
                if(stoneView.isCapturableMarked() != visible) {
                    stoneView.setCapturableMarked(visible);
                    stoneView.invalidate();
                }
            }
        });
    }

    public void markMovable(int position) {
        StoneView stoneView = findStoneAt(position);
        if (stoneView != null) {
            stoneView.setMovableMarked(true);
            stoneView.invalidate();
        }
    }

    public void setMovableVisible(boolean visible) {
        ViewWalker.walkChildren(this, new ViewWalker.TypedViewVisitor(StoneView.class) {
            @Override
            public void visitMatching(View view) {
                updateMovable((StoneView) view);
            }

            public void updateMovable(StoneView stoneView) {
                if (stoneView.isMovableMarked() != visible) {
                    stoneView.setMovableMarked(visible);
                    stoneView.invalidate();
                }
            }
        });
    }

    public void setStoneBorderColor(final int stoneBorderColor) {
        this.stoneBorderColor = stoneBorderColor; // for new stones

        // for existing stones
        ViewWalker.walkChildren(this, new ViewWalker.TypedViewVisitor(StoneView.class) {
            @Override
            public void visitMatching(View view) {
                applyBorderColor((StoneView) view);
            }

            public void applyBorderColor(StoneView stoneView) {
                stoneView.setBorderColor(stoneBorderColor);
            }
        });
    }

    public BoardBackgroundRenderer getBackgroundRenderer() {
        return backgroundRenderer;
    }

    public void addMillLines(List<Mill> mills) {
        for (int i = 0; i < mills.size(); i++) {
            Mill mill = mills.get(i);
            // A mill's line color is taken from the stone on its first position. Mills with no
            // stone there get no line.
            StoneView stone = findStoneAt(mill.getPositions()[0]);
            if (null == stone) continue;

            BoardLineView boardLineView = addMillLine(mill, stone.getStoneColor(), -1);
            boardLineView.setAlpha(0);
            // New lines start transparent and fade in after 400 ms.
            boardLineView.animate().alpha(1).setStartDelay(400);
        }
    }

    public BoardLineView addMillLine(Mill mill, int color, int animationPosition) {
        // add mill line overlay
        BoardLineView boardLineView = new BoardLineView(getContext(), this, PlayerColors.resolvePlayerColor(getContext(), color));
        // The positions are cloned so the overlay's params never share the mill's array.
        addView(boardLineView, new BoardLayoutParams(mill.getPositions().clone()));

        // Any value of -1 or lower adds the line without showing mill lines at a position.
        if (animationPosition > -1) {
            showMillLinesAt(animationPosition);
        }

        return boardLineView;
    }

    public void showMillLinesAt(final int position) {
        ViewWalker.walkChildren(this, new ViewWalker.TypedViewVisitor(BoardLineView.class) {
            @Override
            public void visitMatching(View view) {
                showIfContains((BoardLineView) view);
            }

            public void showIfContains(BoardLineView boardLineView) {
                if (containsPosition(boardLineView, position)) {
                    boardLineView.show();
                }
            }
        });
    }

    public void hideMillLinesAt(final int position) {
        ViewWalker.walkChildren(this, new ViewWalker.TypedViewVisitor(BoardLineView.class) {
            @Override
            public void visitMatching(View view) {
                hideIfContains((BoardLineView) view);
            }

            public void hideIfContains(BoardLineView boardLineView) {
                if (containsPosition(boardLineView, position)) {
                    boardLineView.hide();
                }
            }
        });
    }

    /**
     * Linear scan over all positions of the view, not just the first one.
     */
    private boolean containsPosition(final View view, final int position) {
        final BoardView.BoardLayoutParams params = (BoardView.BoardLayoutParams) view.getLayoutParams();
        final int[] positions = params.positions;
        for (int j = 0; j < positions.length; j++) {
            if (positions[j] == position) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stones use one position. Mill lines use several, and getPosition reports the first.
     */
    public static final class BoardLayoutParams extends ViewGroup.LayoutParams {
        int[] positions;

        BoardLayoutParams(final int position) {
            super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            positions = new int[]{position};
        }

        BoardLayoutParams(int[] positions) {
            super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // A null or empty array is rejected here, since measuring and layout read
            // positions[0].
            if (positions == null || positions.length < 1) {
                throw new IllegalArgumentException(BoardLayoutParams.class.getSimpleName() + " position array has to contain at least 1 element but received " + Arrays.toString(positions));
            }
            this.positions = positions;
        }

        public int getPosition() {
            return positions[0];
        }

        public void setPosition(int position) {
            // A new one-element array replaces the old one, so a former multi-position child
            // becomes single-position.
            positions = new int[]{position};
        }
    }

    public void setBoardTransitionName(String name) {
        setTransitionName(getBoardTransitionName(name));

        ViewWalker.walkChildren(this, new ViewWalker.TypedViewVisitor(StoneView.class) {
            @Override
            public void visitMatching(View view) {
                applyTransitionName((StoneView) view);
            }

            public void applyTransitionName(StoneView stoneView) {
                // Each stone name includes its board position, so stones on one board get distinct
                // names. A null name sets null.
                stoneView.setTransitionName(getStoneTransitionName(stoneView, name));
            }
        });
    }

    public static String getBoardTransitionName(String name) {
        // A null name passes through as null.
        return name != null
                ? "boardView-" + name
                : null;
    }

    private String getStoneTransitionName(StoneView stone, String name) {
        return name != null
                ? "stoneView-" + name + "-" + stone.getBoardLayoutParams().getPosition()
                : null;
    }
}
