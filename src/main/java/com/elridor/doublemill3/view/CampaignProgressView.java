/*
 * Adds one child per ComputerLevel on inflation and lays them out with a ConstraintSet whenever
 * setCurrentLevel is called. onFinishInflate binds the dimensions, then inflates a numbered text
 * view for each level but the last, which becomes a square icon. setCurrentLevel clones the
 * current constraints, chains each child across and down in rows of five, picks its background by
 * comparing its level with the current one, writes the number into text children and applies the
 * set. Child order is taken as level order, so the child at index i stands for level i + 1.
 */
package com.elridor.doublemill3.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.elridor.doublemill3.ComputerLevel;
import com.elridor.doublemill3.R;

/**
 * A progress view to show the progress in campaign mode.
 * Levels are denoted with a textual number and the final one is an icon.
 */
public class CampaignProgressView extends ConstraintLayout {

    @BindDimen(R.dimen.spacing_small)
    int levelSpacing;
    @BindDimen(R.dimen.campaign_progress_level_size)
    int levelSize;

    /**
     * Number of level views; the one where level equals this count is the finish icon, not a
     * number.
     */
    private static final int levelCount = ComputerLevel.values().length;

    private final LayoutInflater inflater;

    public CampaignProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        addLevelViews();

        // In the layout editor no caller sets a level, so level 4 is shown as a preview.
        if (isInEditMode()) {
            setCurrentLevel(4);
        }
    }

    private void addLevelViews() {
        for (int level = 1; level <= levelCount; level++) {
            View levelView = createLevelView(level);
            // Each child needs its own id because the ConstraintSet refers to views only by id.
            levelView.setId(View.generateViewId());
            addView(levelView);
        }
    }

    private View createLevelView(int level) {
        if (level == levelCount) return createFinishView();
        // attachToRoot is false, so the view comes back unattached and addLevelViews adds it.
        return inflater.inflate(R.layout.campaign_level_text, this, false);
    }

    private View createFinishView() {
        ImageView imageView = new SquareImageView(getContext());
        imageView.setImageResource(R.drawable.ic_campaign_mode);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    public void setCurrentLevel(int currentLevel) {
        ConstraintSet constraints = new ConstraintSet();
        // Starting from a clone keeps the constraints this method does not touch.
        constraints.clone(this);

        // level is 1-based and index 0-based; the loop counts every child as a level.
        for (int level = 1; level <= getChildCount(); level++) {
            int index = level - 1;
            View child = getChildAt(index);
            constrainLevel(child.getId(), index, constraints);
            setLevelBackground(child, currentLevel, level);

            if (child instanceof TextView) {
                ((TextView) child).setText(String.valueOf(level));
            }
        }

        constraints.applyTo(this);
    }

    private void constrainLevel(int viewId, int index, ConstraintSet constraints) {
        // Column runs 0 to 4; for example index 7 gives column 2, chained between the views at
        // indices 6 and 8.
        int columnInTotal = index % 5;
        // Only whether this is zero matters: it is zero for indices 0 to 4 and positive from index
        // 5 on, which then hangs the view below the one five places earlier.
        int rowInTotal = (index + 1) / 6;

        constraints.constrainWidth(viewId, levelSize);

        // The first column is tied to the parent's start, and spread-inside keeps the chain's end
        // views on the edges with the rest spread between them.
        if (columnInTotal == 0) {
            constraints.addToHorizontalChain(viewId, ConstraintSet.PARENT_ID, getNextViewId(index));
            constraints.setHorizontalChainStyle(viewId, ConstraintSet.CHAIN_SPREAD_INSIDE);
        } else if (columnInTotal == 4) {
            constraints.addToHorizontalChain(viewId, getPreviousViewId(index), ConstraintSet.PARENT_ID);
        } else {
            constraints.addToHorizontalChain(viewId, getPreviousViewId(index), getNextViewId(index));
        }

        if (rowInTotal == 0) {
            constraints.addToVerticalChain(viewId, ConstraintSet.PARENT_ID, -1);
        } else if (rowInTotal > 0) {
            final View topView = getChildAt(index - 5);
            if (topView != null) {
                constraints.addToVerticalChain(viewId, topView.getId(), ConstraintSet.PARENT_ID);
            }
            // Row spacing comes from this top margin.
            constraints.setMargin(viewId, ConstraintSet.TOP, levelSpacing);
        }
    }

    private int getNextViewId(int index) {
        View nextView = getChildAt(index + 1);
        // Gives -1 when no neighbour exists, such as after the last child.
        return nextView != null ? nextView.getId() : -1;
    }

    private int getPreviousViewId(int index) {
        View previousView = getChildAt(index - 1);
        return previousView != null ? previousView.getId() : -1;
    }

    /**
     * Example: with currentLevel 4, levels 1 to 3 get the finished background, level 4 the current
     * one and level 5 on the upcoming one.
     */
    private void setLevelBackground(View view, int currentLevel, int level) {
        if (level < currentLevel) {
            view.setBackgroundResource(R.drawable.campaign_progress_background_finished);
        } else if (level == currentLevel) {
            view.setBackgroundResource(R.drawable.campaign_progress_background_current);
        } else {
            view.setBackgroundResource(R.drawable.campaign_progress_background_upcoming);
        }
    }

}
