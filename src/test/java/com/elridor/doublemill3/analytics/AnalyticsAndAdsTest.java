/*
 * Drives the real activity under Robolectric and checks analytics and ad calls only through the
 * log lines written under the tags FirebaseAnalytics, Answers and Ads. Every test starts from
 * LobbyTest.start. Private collaborators such as the repository, event bus, Play Games helper and
 * settings are then read by field name with ReflectionHelpers, so renaming those fields breaks
 * these tests. Work is posted to the main looper, so each action is followed by idling that looper
 * for a set span of virtual time before asserting.
 */
package com.elridor.doublemill3.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.elridor.doublemill3.DoublemillActivity;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.SettingsStore;
import com.elridor.doublemill3.fragment.FinishFragment;
import com.elridor.doublemill3.fragment.LobbyTest;
import com.elridor.doublemill3.fragment.SettingsFragment;
import com.elridor.doublemill3.fragment.StageFragment;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.game2.PlayerType;
import com.elridor.doublemill3.model.ShowSettingsEvent;
import com.elridor.doublemill3.playgames.PlayGamesHelper;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Analytics and ads, run from the app's start: events reach both trackers' stand-ins, which log them. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndAdsTest {
    /**
     * A fresh activity built by setUp for each test; tests never share it.
     */
    private DoublemillActivity activity;

    @Before
    public void setUp() {
        activity = LobbyTest.start();
        // The extra 100 ms lets work posted during the start run before any test asserts,
        // including the ad loads checked with no further action.
        idle(100);
    }

    private void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task due within that
        // span; tasks due later stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * True when any log entry under tag contains text as a substring, so a prefix such as
     * "logCustom give_up{" is enough. An empty log for the tag gives false.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private Fragment content() {
        // Returns whatever fragment holds the main container, or null if none is attached.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /**
     * Selects tab 2, the local tab, presses the floating button and returns the stage it opens.
     * The cast fails if another screen holds the main container after the 1000 ms wait.
     */
    private StageFragment openLocalGame() {
        ((TabLayout) activity.findViewById(R.id.lobby_tab_layout)).getTabAt(2).select();
        idle(500);
        activity.findViewById(R.id.lobby_fab).performClick();
        idle(1000);
        return (StageFragment) content();
    }

    @Test
    public void gameEventsReachBothTrackersThroughTheComposite() {
        // This is the activity's own repository, so creating and moving through it here must log
        // the events with no screen involved.
        GameSessionRepository repository = ReflectionHelpers.getField(activity, "gameRepository");
        GameSession session = repository.createGame(GameMode.MULTIPLAYER_LOCAL, PlayerType.LOCAL, PlayerType.LOCAL);
        // One move after creation must yield one take_turn event from each tracker.
        repository.addMove(session, 5);

        // Each repository call reaches both trackers in its own form: Firebase logs the event
        // name, while Answers logs a level start for creation and a custom event for a turn.
        assertTrue(logged("FirebaseAnalytics", "logEvent create_game"));
        assertTrue(logged("Answers", "logLevelStart LevelStartEvent{mode=" + GameMode.MULTIPLAYER_LOCAL.getKey()));
        assertTrue(logged("FirebaseAnalytics", "logEvent take_turn"));
        assertTrue(logged("Answers", "logCustom take_turn{"));
    }

    @Test
    public void aSignInReachesBothTrackers() {
        PackageInfo playGames = new PackageInfo(); // the Play Games app, which sign-in needs
        playGames.packageName = "com.google.android.play.games";
        playGames.applicationInfo = new ApplicationInfo();
        playGames.applicationInfo.packageName = playGames.packageName;
        shadowOf(activity.getPackageManager()).installPackage(playGames);
        ((PlayGamesHelper) ReflectionHelpers.getField(activity, "playGamesHelper")).signIn();
        // Lets the sign-in start run; its result is then fed straight into the activity's
        // protected onActivityResult by reflection.
        idle(100);
        // the sign-in activity's answer, as Android hands it back
        ReflectionHelpers.callInstanceMethod(activity, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 10001),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));

        // A successful result must log login to both trackers, with Answers recording
        // success=true.
        assertTrue(logged("FirebaseAnalytics", "logEvent login"));
        assertTrue(logged("Answers", "logLogin LoginEvent{success=true}"));
    }

    @Test
    public void screenNamesFollowTheBackStack() {
        EventBus eventBus = ReflectionHelpers.getField(activity, "eventBus");
        eventBus.post(new ShowSettingsEvent());
        // The 1000 ms idle lets the fragment transaction complete before the screen is checked.
        idle(1000);
        assertTrue(content() instanceof SettingsFragment);
        assertTrue(logged("FirebaseAnalytics", "setCurrentScreen settings"));

        // Back pops settings off the stack, and reaching the lobby again must log its screen name
        // anew.
        activity.onBackPressed();
        idle(1000);
        assertTrue(logged("FirebaseAnalytics", "setCurrentScreen lobby"));
    }

    @Test
    public void stageMenuEventsReachBothTrackers() {
        StageFragment stage = openLocalGame();
        Toolbar toolbar = stage.getView().findViewById(R.id.stage_toolbar);
        // No dialog is answered in this test, so both events must come from the menu actions
        // alone.
        toolbar.getMenu().performIdentifierAction(R.id.menu_stage_give_up, 0);
        idle(500);
        toolbar.getMenu().performIdentifierAction(R.id.menu_stage_offer_draw, 0);
        idle(500);

        assertTrue(logged("FirebaseAnalytics", "logEvent give_up"));
        assertTrue(logged("Answers", "logCustom give_up{"));
        assertTrue(logged("FirebaseAnalytics", "logEvent offer_draw"));
        assertTrue(logged("Answers", "logCustom offer_draw{"));
    }

    @Test
    public void lobbyBannerGetsItsRequestAndTheInterstitialIsLoaded() {
        // Both ad loads follow from the start alone, with no user action.
        assertTrue(logged("Ads", "AdView.loadAd"));
        assertTrue(logged("Ads", "InterstitialAd.loadAd"));
    }

    @Test
    public void withNoAdLoadedTheFinishScreenOpensAtOnceAfterAGame() {
        StageFragment stage = openLocalGame();
        Toolbar toolbar = stage.getView().findViewById(R.id.stage_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_stage_give_up, 0);
        idle(500);
        // The give-up confirmation is taken as the first DialogFragment among the attached
        // fragments; get() throws if none is there.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the badge comes after 1.5 s, the finish screen 2.25 s after it, with no ad shown in between
        idle(1500 + 2250 + 1000);
        // With 4.75 s idled in total, the finish screen must already have replaced the stage.
        assertTrue(content() instanceof FinishFragment);
        assertTrue(logged("FirebaseAnalytics", "logEvent finish_game"));
        assertTrue(logged("Answers", "logLevelEnd"));
        SettingsStore settings = ReflectionHelpers.getField(activity, "settings");
        // Read with default 0, the ad counter must be 1 after one finished game, even though no
        // interstitial was shown.
        assertEquals(1, settings.getInt("ad_sequence", 0));
        // Nothing loads under this test, so show must never be logged.
        assertFalse(logged("Ads", "InterstitialAd.show"));
    }
}
