/*
 * Hosts every screen of the app. onCreate builds the activity component from the application
 * component and injects the fields. It then hooks the rating prompter, screen tracking, navigator,
 * drawer, Play Games controller and the activity itself onto the fragment manager and the bus. On
 * a first start it makes sure an AI campaign game exists and posts ShowLobbyEvent only after all
 * listeners are in place. onDestroy undoes those hooks, while the navigator alone follows onStart
 * and onStop.
 */
package com.elridor.doublemill3;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.elridor.doublemill3.analytics.AnalyticsTracker;
import com.elridor.doublemill3.analytics.FragmentScreenListener;
import com.elridor.doublemill3.di.ActivityComponent;
import com.elridor.doublemill3.di.ActivityModule;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.model.ActionEntry;
import com.elridor.doublemill3.model.ShowLobbyEvent;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The one activity: holds the activity component (with its own EventBus) and main_content, in
 * which MainNavigator swaps the screens.
 */
public class DoublemillActivity extends AppCompatActivity {
    /**
     * Package-private so DoublemillActivityMembersInjector can assign them; all are null until
     * activityComponent.inject(this) runs.
     */
    MainNavigator navigator;
    GameSessionRepository gameRepository;
    PlayGamesHelper playGamesHelper;
    PlayGamesController playGamesController;
    EventBus eventBus;
    AnalyticsTracker analytics;
    SoundPlayer soundPlayer;
    SettingsStore settings;
    Picasso picasso;

    private ActivityComponent activityComponent;
    /**
     * These three are built by hand in onCreate because they need the activity or injected fields.
     */
    private NavigationDrawerController drawerController;
    private RatingPrompter ratingPrompter;
    private FragmentScreenListener screenListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The component must exist before super.onCreate, which re-attaches restored fragments.
        activityComponent = DoublemillApplication.getComponent().activityComponent(new ActivityModule(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Injection follows setContentView, and everything below reads the injected fields, so it
        // must stay ahead of them.
        activityComponent.inject(this);
        drawerController = new NavigationDrawerController(this);
        activityComponent.inject(drawerController);

        FragmentManager fragmentManager = getSupportFragmentManager();
        ratingPrompter = new RatingPrompter(this, gameRepository, settings, eventBus);
        screenListener = new FragmentScreenListener(fragmentManager, analytics);
        // The false flag limits the prompter to fragments of this manager, not their child
        // fragments.
        fragmentManager.registerFragmentLifecycleCallbacks(ratingPrompter, false);
        fragmentManager.addOnBackStackChangedListener(screenListener);
        // Every listener is registered before the first post below.
        navigator.register();
        drawerController.register();
        playGamesController.register();
        eventBus.register(this);
        // A restored activity already has its fragments back, so the lobby event is posted only on
        // a fresh start.
        if (savedInstanceState == null) {
            // The campaign begins at its first level, so its card shows from the first start.
            if (gameRepository.findSessionsByCampaignFlag(new GameMode[]{GameMode.AI}, GameState.values(), true).isEmpty()) {
                gameRepository.createAiGame(1, true);
            }
            eventBus.post(new ShowLobbyEvent());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with unregister in onStop; on the first start the navigator is already registered
        // from onCreate.
        navigator.ensureRegistered();
    }

    /** No fragment transactions once the state is saved: the navigator listens only while started. */
    @Override
    protected void onStop() {
        navigator.unregister();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The bus listener goes first, so no event reaches an activity that is partly torn down.
        eventBus.unregister(this);
        playGamesController.unregister();
        drawerController.unregister();
        getSupportFragmentManager().removeOnBackStackChangedListener(screenListener);
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(ratingPrompter);
        // Each activity component builds its own image loader; its threads end with the activity.
        picasso.shutdown();
        super.onDestroy();
    }

    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    public NavigationDrawerController getDrawerController() {
        return drawerController;
    }

    @Override
    public void onBackPressed() {
        if (drawerController.isDrawerOpen()) {
            drawerController.closeDrawer();
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
        // Falls back to the default behaviour when there is no current screen, when it is not a
        // BackPressHandler, or when it declines the press.
        if (!(fragment instanceof BackPressHandler) || !((BackPressHandler) fragment).handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches both Play Games objects, the helper first; no request code is
        // filtered here.
        playGamesHelper.handleActivityResult(requestCode, resultCode, data);
        playGamesController.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * MAIN delivery lets ActionEntry be posted from any thread while the Snackbar is still built
     * on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showActionEntry(ActionEntry entry) {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.main_content), entry.getMessage(), Snackbar.LENGTH_LONG);
        // Without an action the snackbar only shows the message; the label is used only when an
        // action exists.
        if (entry.getAction() != null) {
            snackbar.setAction(entry.getActionLabel(), view -> entry.getAction().run());
        }
        snackbar.show();
    }
}
