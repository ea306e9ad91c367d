/*
 * Dagger module for one activity. It holds the activity and supplies everything tied to it: the
 * event bus, game repository, navigator, Play Games objects, ads, image loading, sound and
 * analytics. Most providers receive their dependencies as parameters, so the component decides the
 * wiring and the order of construction. Several of them, like the Play Games helper, are shared
 * inputs to the rest.
 */
package com.elridor.doublemill3.di;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.transition.TransitionInflater;

import com.google.android.gms.common.images.ImageManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.elridor.doublemill3.InterstitialAdHelper;
import com.elridor.doublemill3.MainNavigator;
import com.elridor.doublemill3.SettingsStore;
import com.elridor.doublemill3.SoundPlayer;
import com.elridor.doublemill3.analytics.AnalyticsTracker;
import com.elridor.doublemill3.analytics.CompositeTracker;
import com.elridor.doublemill3.analytics.CrashlyticsTracker;
import com.elridor.doublemill3.analytics.FirebaseTracker;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.playgames.Achievements;
import com.elridor.doublemill3.playgames.LeaderboardsHelper;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.elridor.doublemill3.playgames.PlayGamesLauncher;
import com.elridor.doublemill3.playgames.PlayerIconLoader;
import com.elridor.doublemill3.playgames.PlayerProfile;
import com.elridor.doublemill3.view.AvatarImageRequestHandler;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import dagger.Module;
import dagger.Provides;
import io.realm.Realm;

/**
 * Provides the dependencies bound to a single activity.
 */
@Module
public class ActivityModule {
    /**
     * Every provider that needs the activity gets this one instance, held for the module's
     * lifetime.
     */
    private final AppCompatActivity activity;

    /**
     * DoublemillActivity builds the module with itself before its own super.onCreate.
     */
    public ActivityModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * This binding is what provideAnalytics receives as its Activity parameter.
     */
    @Provides
    Activity provideActivity() {
        return activity;
    }

    @Provides
    public EventBus provideEventBus() {
        // Builds a new bus on each call instead of using EventBus.getDefault(). Subscribers only
        // receive events posted on the same instance they registered with.
        return EventBus.builder().build();
    }

    @Provides
    GameSessionRepository provideGameRepository(Realm realm, EventBus eventBus, AnalyticsTracker analytics) {
        return new GameSessionRepository(realm, eventBus, analytics);
    }

    @Provides
    MainNavigator provideMainNavigator(EventBus eventBus, TransitionInflater transitionInflater, ActivityManager activityManager) {
        // The navigator gets activity.getSupportFragmentManager() rather than the activity itself.
        return new MainNavigator(activity.getSupportFragmentManager(), eventBus, transitionInflater, activityManager);
    }

    @Provides
    PlayGamesHelper providePlayGamesHelper(EventBus eventBus, SettingsStore settingsStore, AnalyticsTracker analyticsTracker, PlayGamesLauncher playGamesLauncher) {
        // PlayGamesHelper is the common input of the profile, icon loader, leaderboards,
        // achievements and controller providers below.
        return new PlayGamesHelper(activity, eventBus, settingsStore, analyticsTracker, playGamesLauncher);
    }

    @Provides
    PlayerProfile providePlayerProfile(PlayGamesHelper playGamesHelper) {
        return new PlayerProfile(activity, playGamesHelper);
    }

    @Provides
    PlayerIconLoader providePlayerIconLoader(PlayGamesHelper playGamesHelper) {
        return new PlayerIconLoader(playGamesHelper);
    }

    @Provides
    LeaderboardsHelper provideLeaderboards(PlayGamesHelper playGamesHelper, AnalyticsTracker analyticsTracker) {
        return new LeaderboardsHelper(activity, playGamesHelper, analyticsTracker);
    }

    @Provides
    Achievements provideAchievements(PlayGamesHelper playGamesHelper, AnalyticsTracker analyticsTracker) {
        return new Achievements(activity, playGamesHelper, analyticsTracker);
    }

    @Provides
    PlayGamesController providePlayGamesController(PlayGamesHelper playGamesHelper, PlayerProfile playerProfile,
            LeaderboardsHelper leaderboardsHelper, Achievements achievements, GameSessionRepository repository,
            EventBus eventBus, Gson gson, PlayGamesLauncher playGamesLauncher) {
        // The controller gathers the helper, the Play Games wrappers, the repository, bus, Gson
        // and launcher, plus the activity.
        return new PlayGamesController(activity, playGamesHelper, playerProfile, leaderboardsHelper,
                achievements, repository, eventBus, gson, playGamesLauncher);
    }

    @Provides
    InterstitialAdHelper provideInterstitialAdHelper(SettingsStore settingsStore) {
        // Each helper builds its interstitial ad on this activity.
        return new InterstitialAdHelper(activity, settingsStore);
    }

    @Provides
    Picasso providePicasso(PlayerIconLoader playerIconLoader, ImageManager imageManager) {
        // The no-argument Handler binds to the calling thread's Looper. This provider must
        // therefore run on a thread that has one, or the constructor throws.
        AvatarImageRequestHandler avatarImageRequestHandler = new AvatarImageRequestHandler(playerIconLoader, imageManager, new Handler());
        // Each call builds a separate Picasso that has the avatar handler added. It is not
        // installed as the global Picasso instance.
        return new Picasso.Builder(activity).addRequestHandler(avatarImageRequestHandler).build();
    }

    @Provides
    AnalyticsTracker provideAnalytics(Activity activity) {
        // Both trackers go into the composite, the Firebase tracker first
        // and then the Crashlytics one.
        CompositeTracker tracker = new CompositeTracker();
        tracker.add(provideFirebaseTracker(activity));
        // Answers comes from its static instance rather than from the graph.
        tracker.add(new CrashlyticsTracker(com.crashlytics.android.answers.Answers.getInstance()));
        return tracker;
    }

    /**
     * Uses the Activity parameter rather than the field, so it sees whatever the Activity binding
     * supplies.
     */
    private FirebaseTracker provideFirebaseTracker(Activity activity) {
        // getInstance hands back the process-wide analytics object, so every tracker built here
        // shares it.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // Collection is switched on every time a tracker is built, so this overrides any earlier
        // disable call.
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        return new FirebaseTracker(activity, firebaseAnalytics);
    }

    @Provides
    public SoundPlayer provideSoundPlayer(Context context, SettingsStore settingsStore) {
        // Context is not bound in this module; it is resolved elsewhere in the graph.
        return new SoundPlayer(context, settingsStore);
    }

    @Provides
    PlayGamesLauncher providePlayGamesLauncher(EventBus eventBus) {
        // The launcher receives the activity and the bus binding.
        return new PlayGamesLauncher(activity, eventBus);
    }
}
