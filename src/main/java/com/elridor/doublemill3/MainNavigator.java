/*
 * Subscriber methods act only while this object is registered on the bus, which register,
 * ensureRegistered and unregister control. The lobby is added without a back stack entry, so it
 * stays at the bottom of the container. showFinish, showStage and showFragment first pop the whole
 * back stack, so each of those screens sits alone above the lobby. Transitions are inflated anew
 * for each navigation. Shared-element animations are added only when the event carries a view and
 * the system does not report low memory.
 */
package com.elridor.doublemill3;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.transition.Fade;
import android.transition.TransitionInflater;
import android.view.View;

import com.elridor.doublemill3.model.ShowComputerLevelDialogEvent;
import com.elridor.doublemill3.model.ShowRulesEvent;
import com.elridor.doublemill3.model.ShowHelpEvent;
import com.elridor.doublemill3.model.ShowStageEvent;
import com.elridor.doublemill3.model.ShowGiveUpDialogEvent;
import com.elridor.doublemill3.model.ShowRateDialogEvent;
import com.elridor.doublemill3.model.ClearBackStackEvent;
import com.elridor.doublemill3.model.ShowFinishFromStageEvent;
import com.elridor.doublemill3.model.ShowSettingsEvent;
import com.elridor.doublemill3.model.ShowPlayGamesRequiredDialogEvent;
import com.elridor.doublemill3.model.ShowLobbyEvent;
import com.elridor.doublemill3.model.ShowFinishEvent;
import com.elridor.doublemill3.fragment.ComputerLevelDialog;
import com.elridor.doublemill3.fragment.FinishFragment;
import com.elridor.doublemill3.fragment.GiveUpDialogFragment;
import com.elridor.doublemill3.fragment.HelpFragment;
import com.elridor.doublemill3.fragment.LobbyFragment;
import com.elridor.doublemill3.fragment.PlayGamesRequiredDialogFragment;
import com.elridor.doublemill3.fragment.RateDialog;
import com.elridor.doublemill3.fragment.RulesFragment;
import com.elridor.doublemill3.fragment.SettingsFragment;
import com.elridor.doublemill3.fragment.StageFragment;
import com.elridor.doublemill3.view.board.BoardView;
import com.elridor.doublemill3.view.board.StoneView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Turns event-bus events into fragment transactions on R.id.main_content and into dialogs. Each
 * event class stands for one screen.
 */
public class MainNavigator {
    private final FragmentManager fragmentManager;
    private final EventBus eventBus;
    private final TransitionInflater transitionInflater;
    private final ActivityManager activityManager;

    public MainNavigator(FragmentManager fragmentManager, EventBus eventBus, TransitionInflater transitionInflater,
                         ActivityManager activityManager) {

        this.fragmentManager = fragmentManager;
        this.eventBus = eventBus;
        this.transitionInflater = transitionInflater;
        this.activityManager = activityManager;
    }

    public void register() {
        eventBus.register(this);
    }

    /**
     * EventBus.register throws when the subscriber is already registered, so this variant checks
     * first and may be called more than once.
     */
    void ensureRegistered() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    void unregister() {
        eventBus.unregister(this);
    }

    @Subscribe
    public void showLobby(ShowLobbyEvent event) {
        // The tag is the class name, the same tag used when the lobby is added below, so only one
        // lobby instance is created.
        Fragment f = fragmentManager.findFragmentByTag(LobbyFragment.class.getName());
        // On the first visit the lobby is added rather than replaced, and with no back stack
        // entry, so no pop can remove it.
        if (f == null) {
            LobbyFragment fragment = new LobbyFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.main_content, fragment, LobbyFragment.class.getName())
                    .commit();
        } else {
            // When the lobby is already present, popping every entry above it brings it back on
            // screen.
            clearBackStack(null);
        }
    }

    @Subscribe
    public void showFinish(ShowFinishEvent event) {
        // Emptying the stack first leaves only the lobby under the finish screen, so one back
        // press returns to it.
        clearBackStack(null);
        FinishFragment fragment = FinishFragment.newInstance(event.getGameId());
        fragment.setEnterTransition(transitionInflater.inflateTransition(R.transition.finish_enter));
        fragment.setReturnTransition(transitionInflater.inflateTransition(R.transition.finish_return));

        // Needs the lobby to have been added by showLobby, because a missing lobby makes this
        // null.
        Fragment lobbyFragment = fragmentManager.findFragmentByTag(LobbyFragment.class.getName());
        lobbyFragment.setExitTransition(transitionInflater.inflateTransition(R.transition.lobby_exit));

        // add, not replace, keeps the lobby in the container beneath the finish fragment while the
        // lobby animates out with lobby_exit.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                .add(R.id.main_content, fragment)
                .addToBackStack(FinishFragment.class.getName());

        View view = event.getView();
        // The shared-element arc runs only when the event supplies a view and memory is not low.
        // Otherwise the finish screen uses its enter transition alone.
        if (view != null && !isLowMemory()) {
            fragment.setSharedElementEnterTransition(transitionInflater.inflateTransition(R.transition.finish_shared_element_arc));
            fragmentTransaction.addSharedElement(view, view.getTransitionName());
        }
        fragmentTransaction.commit();
    }

    @Subscribe
    public void showFinishFromStage(ShowFinishFromStageEvent event) {
        // Unlike showFinish, this does not clear the back stack, so back returns from the finish
        // screen to the stage it replaced.
        FinishFragment newFragment = FinishFragment.newInstance(event.getGameId(), event.getShowLocalAvatar());
        newFragment.setEnterTransition(transitionInflater.inflateTransition(R.transition.finish_enter_from_stage));
        newFragment.setReturnTransition(transitionInflater.inflateTransition(R.transition.finish_return));

        // Found by the tag that showStage gives it, which is its class name. The stage reuses the
        // lobby's exit transition.
        Fragment stageFragment = fragmentManager.findFragmentByTag(StageFragment.class.getName());
        stageFragment.setExitTransition(transitionInflater.inflateTransition(R.transition.lobby_exit));

        // The finish fragment is tagged and stacked under its class name, the same name showFinish
        // uses for its stack entry.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                .replace(R.id.main_content, newFragment, newFragment.getClass().getName())
                .addToBackStack(newFragment.getClass().getName());

        View view = event.getView();
        if (view != null && !isLowMemory()) {
            newFragment.setSharedElementEnterTransition(transitionInflater.inflateTransition(R.transition.finish_shared_element));
            fragmentTransaction.addSharedElement(view, view.getTransitionName());
        }
        fragmentTransaction.commit();
    }

    @Subscribe
    public void showStage(ShowStageEvent event) {
        // Clearing first means the stage always sits directly above the lobby, and back from it
        // lands on the lobby.
        clearBackStack(null);

        String gameId = event.getGameId();
        View view = event.getView();

        Fragment lobbyFragment = fragmentManager.findFragmentByTag(LobbyFragment.class.getName());
        lobbyFragment.setExitTransition(transitionInflater.inflateTransition(R.transition.lobby_exit));

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (view != null && !isLowMemory()) {
            // The name comes from BoardView.getBoardTransitionName(gameId). It is set before
            // addSharedElement reads it back on the next line.
            view.setTransitionName(BoardView.getBoardTransitionName(gameId));
            fragmentTransaction.addSharedElement(view, view.getTransitionName());

            if (view instanceof BoardView) {
                BoardView boardView = (BoardView) view;
                boardView.setBoardTransitionName(gameId);

                // Every StoneView child is added as its own shared element under the transition
                // name it already carries, so stones can animate separately from the board.
                for (int i = 0; i < boardView.getChildCount(); i++) {
                    View child = boardView.getChildAt(i);
                    if (child instanceof StoneView) {
                        fragmentTransaction.addSharedElement(child, child.getTransitionName());
                    }
                }
            }
        }

        // replace takes the lobby's view out of the container, and popping the back stack entry
        // restores it.
        StageFragment stageFragment = createStageFragment(gameId);
        fragmentTransaction
                .replace(R.id.main_content, stageFragment, stageFragment.getClass().getName())
                .addToBackStack(StageFragment.class.getName())
                .commit();
    }

    private StageFragment createStageFragment(String gameId) {
        StageFragment stageFragment = StageFragment.newInstance(gameId);
        // Board and stones use the shared-element transition, while the remaining views get the
        // fade set below.
        stageFragment.setSharedElementEnterTransition(transitionInflater.inflateTransition(R.transition.stage_shared_element));

        Fade fade = new Fade();
        // Excluding the stage toolbar keeps it out of the fade-in.
        fade.excludeTarget(R.id.stage_toolbar, true);
        stageFragment.setEnterTransition(fade);
        return stageFragment;
    }

    private boolean isLowMemory() {
        // lowMemory is the system's flag that available memory has dropped below its threshold. It
        // is read fresh on each call.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        return mi.lowMemory;
    }

    @Subscribe
    public void showHelp(ShowHelpEvent event) {
        showFragment(HelpFragment.newInstance());
    }

    @Subscribe
    public void showRules(ShowRulesEvent event) {
        showFragment(RulesFragment.newInstance());
    }

    @Subscribe
    public void showSettings(ShowSettingsEvent event) {
        showFragment(SettingsFragment.newInstance());
    }

    private void showFragment(Fragment fragment) {
        // Help, rules and settings each replace whatever sits above the lobby, so switching among
        // them never builds up a stack.
        clearBackStack(null);
        String name = fragment.getClass().getName();
        // The class name serves as both the tag and the back stack name.
        fragmentManager.beginTransaction()
                .replace(R.id.main_content, fragment, name)
                .addToBackStack(name)
                .commit();
    }

    @Subscribe
    public void showGiveUpDialog(ShowGiveUpDialogEvent event) {
        showDialog(GiveUpDialogFragment.newInstance(event.getGameId()));
    }

    @Subscribe
    public void showRateDialog(ShowRateDialogEvent event) {
        showDialog(RateDialog.newInstance());
    }

    @Subscribe
    public void showPlayGamesRequiredDialog(ShowPlayGamesRequiredDialogEvent event) {
        showDialog(PlayGamesRequiredDialogFragment.newInstance());
    }


    @Subscribe
    public void showComputerLevelDialog(ShowComputerLevelDialogEvent event) {
        showDialog(ComputerLevelDialog.newInstance());
    }

    @SuppressLint("CommitTransaction")
    private void showDialog(DialogFragment dialog) {
        // The transaction gets a back stack entry before DialogFragment.show commits it with the
        // tag. Back or clearBackStack therefore dismisses the dialog by popping. The lint warning
        // is suppressed because show does the commit.
        FragmentTransaction ft = fragmentManager.beginTransaction().addToBackStack(null);
        dialog.show(ft, dialog.getClass().getName());
    }

    /**
     * Also subscribed to ClearBackStackEvent. Other methods call it directly with null. The empty
     * loop repeats until the call returns false.
     */
    @Subscribe
    public void clearBackStack(ClearBackStackEvent event) {
        // pop until the back stack is empty
        while (fragmentManager.popBackStackImmediate())
            ;
    }
}
