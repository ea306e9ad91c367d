/*
 * Shows a bottom sheet where the player picks a computer difficulty, then starts an AI game at
 * that level. Dependencies are injected when the fragment attaches. onCreateDialog inflates and
 * binds the layout, then gives the sheet a callback that closes the dialog once the sheet is
 * hidden. A click on any of the five level buttons closes the sheet, creates a non-campaign AI
 * game through the repository and posts an event with the new session id and the clicked view.
 */
package com.elridor.doublemill3.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elridor.doublemill3.ComputerLevel;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.model.ShowStageEvent;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.avatar.ActivityFinder;

import org.greenrobot.eventbus.EventBus;

public class ComputerLevelDialog extends BottomSheetDialogFragment {

    @Inject GameSessionRepository gameSessionRepository;
    @Inject EventBus eventBus;

    public static ComputerLevelDialog newInstance() {
        return new ComputerLevelDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs in onAttach, before onCreateDialog, so the repository and event bus are
        // set before any level button can be clicked.
        ActivityFinder.from(context).getActivityComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.lobby_ai_difficulty, null);
        // Binding wires each level button to onLevelClick. This happens on the inflated view
        // before it goes into the dialog.
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        // This has to run after setContentView. The view was inflated with a null root, so
        // getParent inside setupBottomSheet has a parent only once the dialog has placed the view.
        setupBottomSheet(view);
        return dialog;
    }

    private void setupBottomSheet(View view) {
        View parent = (View) view.getParent();
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)
                parent.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // If the parent's layout behavior is missing or is not a BottomSheetBehavior, no hide
        // callback is installed and the method returns.
        if (behavior == null || !(behavior instanceof BottomSheetBehavior)) {
            return;
        }

        BottomSheetBehavior<View> bottomSheet = (BottomSheetBehavior<View>) behavior;
        // close the dialog once the sheet has been swiped away
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Only STATE_HIDDEN closes the dialog. Dragging, settling or collapsing leave it
                // open.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    ComputerLevelDialog.this.dismiss();
                }
            }
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // nop
            }
        });
    }

    @OnClick({R.id.computer_level_2, R.id.computer_level_4, R.id.computer_level_6,
            R.id.computer_level_8, R.id.computer_level_10})
    public void onLevelClick(View view) {
        // The sheet is closed before the game is created and the event is posted.
        dismiss();
        // The clicked button's id is mapped to a ComputerLevel. The false flag is the same one
        // FinishFragment passes when a game is not a campaign game.
        GameSession gameSession = gameSessionRepository.createAiGame(
                ComputerLevel.fromButtonId(view.getId()).getLevel(), false);
        // Along with the session id, the clicked view travels in the event to whoever shows the
        // stage.
        eventBus.post(new ShowStageEvent(gameSession.getId(), view));
    }

}
