/*
 * Shows a player's avatar, name, status and a stack of stone views for the stones still to place.
 * onFinishInflate inflates stage_player into this layout and binds its children, so the setters
 * need inflation first. Each new stone takes playerColor when it is created, so setPlayerColor
 * must come before setNumberOfStonesToPlace for those stones to get that color. setActive switches
 * the avatar outline and fades the whole view, and getStoneViewFromStash hands out the top stone
 * of the stack.
 */
package com.elridor.doublemill3.view;

import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.avatar.PlayerColors;
import com.elridor.doublemill3.view.board.StoneView;
import com.elridor.doublemill3.view.transition.TextTransition;

/**
 * A view that represents a player in the stage view.
 * It shows a colored avatar, the name and the number of stones which the player can still use.
 */
public class PlayerView extends ConstraintLayout {

    @BindColor(R.color.window_background)
    int stageBackgroundColor;
    @BindDimen(R.dimen.stage_player_stone_size)
    int stoneSize;
    @BindView(R.id.stage_player_stone_container_wrapper)
    ViewGroup stoneContainerWrapper;
    @BindView(R.id.stage_player_stone_container)
    ViewGroup stoneContainer;
    @BindView(R.id.stage_player_status)
    TextView statusTextView;
    @BindView(R.id.stage_player_name)
    TextView nameTextView;
    @BindView(R.id.stage_player_avatar)
    AvatarView avatarView;
    /**
     * Kept so that new StoneViews get the same raw color value that is resolved for the avatar
     * background.
     */
    private int playerColor;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // attachToRoot is true, so the layout's views become children of this view before binding
        // looks them up.
        LayoutInflater.from(getContext()).inflate(R.layout.stage_player, this, true);
        ButterKnife.bind(this);
    }

    public void setName(String name) {
        nameTextView.setText(name);
    }

    public void setStatus(String status) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The status change is animated only on API 23 and up; below that the text is simply
            // replaced.
            TransitionManager.beginDelayedTransition(this, new TextTransition().setMode(3).setDuration(190));
        }
        statusTextView.setText(status);
    }

    public void setPlayerColor(int playerColor) {
        this.playerColor = playerColor;
        avatarView.setBackground(new CircleBackgroundDrawable(PlayerColors.resolvePlayerColor(getContext(), playerColor)));
    }

    public void setNumberOfStonesToPlace(int numberOfStonesToPlace) {
        // The whole wrapper is hidden when no stones are left.
        stoneContainerWrapper.setVisibility(numberOfStonesToPlace == 0 ? View.GONE : View.VISIBLE);

        int childCount = stoneContainer.getChildCount();

        // Removes from the end until the count matches; for example 7 children and 5 wanted
        // removes two.
        if (childCount > numberOfStonesToPlace) {
            for (int i = childCount; i > numberOfStonesToPlace; i--) {
                stoneContainer.removeViewAt(stoneContainer.getChildCount() - 1);
            }
        } else {
            for (int i = childCount; i < numberOfStonesToPlace; i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(stoneSize, stoneSize);

                if (i > 0) {
                    // Every stone after the first overlaps the one before by half its size; a 40
                    // px stone gets a -20 px start margin.
                    layoutParams.setMarginStart(-stoneSize / 2);
                }

                StoneView stone = new StoneView(getContext(), playerColor, stageBackgroundColor);
                stone.setEnabled(false);
                stoneContainer.addView(stone, layoutParams);
            }
        }
    }

    public void setPosition(Position position) {
        // The cast requires the wrapper to be a direct child of a ConstraintLayout.
        ConstraintLayout.LayoutParams stoneContainerParams = (ConstraintLayout.LayoutParams) stoneContainerWrapper.getLayoutParams();
        if (position == Position.TOP) {
            stoneContainerParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            // A 40 px stone gives round(4.6) = 5 px less margin. The margin is reduced rather than
            // set, so calling this twice reduces it twice.
            stoneContainerParams.bottomMargin -= Math.round(stoneSize * 0.115f);
        } else if (position == Position.BOTTOM) {
            stoneContainerParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            stoneContainerParams.topMargin -= Math.round(stoneSize * 0.115f);
        }
        requestLayout();
    }

    public int getPlayerColor() {
        return playerColor;
    }

    public StoneView getStoneViewFromStash() {
        // Gives null when the stack is empty, since getChildAt(-1) is out of range; the last child
        // is also the first one setNumberOfStonesToPlace removes.
        return (StoneView) stoneContainer.getChildAt(stoneContainer.getChildCount() - 1);
    }

    public void setActive(boolean active) {
        avatarView.setDrawOutline(active);
        // Fades to 0.3 alpha when inactive and back to full when active.
        animate().alpha(active ? 1.0f : 0.3f);
    }

    public enum Position {TOP, BOTTOM}

    public AvatarView getAvatarView() {
        return avatarView;
    }
}
