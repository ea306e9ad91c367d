/*
 * Exercises the secondary screens through the real activity. Drawer rows and preference rows are
 * clicked by matching their visible text, and dialogs are opened by posting events on the lobby's
 * bus. Results are read back from the default SharedPreferences and from the intents the shadow
 * activity recorded. Setup clears stored sessions, starts the activity and keeps the lobby and
 * preferences for the test. Each action is followed by idle(), which runs only work already due,
 * so time-based waits use idleFor instead.
 */
package com.elridor.doublemill3.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elridor.doublemill3.DoublemillActivity;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.PlayerType;
import com.elridor.doublemill3.model.ShowStageEvent;
import com.elridor.doublemill3.model.ShowRateDialogEvent;
import com.elridor.doublemill3.model.ShowFinishFromStageEvent;
import com.elridor.doublemill3.model.ShowFinishEvent;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings, rules, help, the rating prompt and the Play Games required dialog, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private DoublemillActivity activity;
    private LobbyFragment lobby;
    /**
     * The default shared preferences, from which settings, the rating counters and the Play Games
     * flag are read back.
     */
    private SharedPreferences prefs;

    @Before
    public void start() {
        // Sessions are cleared first, so finished-game counts start from an empty store.
        new LobbyTest().clearStore();
        activity = LobbyTest.start();
        lobby = LobbyTest.lobby(activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private void idle() {
        // Runs only the tasks due now; the clock does not move, so delayed work waits for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row of a list (drawer or preferences) that shows the given text. */
    private static void clickRow(RecyclerView list, String text) {
        // Only laid-out children are searched, so a row off screen is not found and the method
        // throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean findText(View view, String text) {
        // contentEquals compares the whole text, so a label with extra characters does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Descends depth first, so a row matches when any nested TextView shows the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private <T> T openFromDrawer(String item, Class<T> screen) {
        // The drawer's list id comes from the drawer library's own resources, not the app's R.
        clickRow((RecyclerView) activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view), item);
        idle();
        // cast lets null through but throws when a different screen holds the container.
        return screen.cast(activity.getSupportFragmentManager().findFragmentById(R.id.main_content));
    }

    private Intent nextStarted() {
        // Each call takes the intent off the recorded queue, so calls in a row walk through the
        // starts in order, and null means none is pending.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsSwitchesAreKeptAndUsedByTheNextStage() {
        SettingsFragment settings = openFromDrawer("Settings", SettingsFragment.class);
        // The preference list lives in a child fragment tagged with its class name.
        PreferenceFragmentCompat preferences = (PreferenceFragmentCompat) settings.getChildFragmentManager()
                .findFragmentByTag(SettingsFragment.SettingsPreferenceFragment.class.getName());
        // Each click flips one switch. Reading them back with default true shows that both are now
        // stored as false.
        clickRow(preferences.getListView(), "Turn hints");
        clickRow(preferences.getListView(), "Sound");
        assertFalse(prefs.getBoolean("show_turn_hints", true));
        assertFalse(prefs.getBoolean("sound_enabled", true));

        GameSession game = lobby.gameRepository.createGame(GameMode.MULTIPLAYER_LOCAL, PlayerType.LOCAL, PlayerType.LOCAL);
        // The stage opened for a new game must read the hint setting that was just stored.
        lobby.eventBus.post(new ShowStageEvent(game.getId(), null));
        idle();
        StageFragment stage = (StageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertFalse(stage.preferences.getBoolean("show_turn_hints", true));
    }

    @Test
    public void rulesAndHelpOpenFromTheDrawerAndHelpOpensTheStorePage() {
        RulesFragment rules = openFromDrawer("Rules", RulesFragment.class);
        // The whole rules string must appear in one TextView of the screen.
        assertTrue(findText(rules.getView(), activity.getString(R.string.rules_text)));

        HelpFragment help = openFromDrawer("Help", HelpFragment.class);
        assertTrue(help.bodyTextView.getText().toString().contains("support@elridor.com"));
        View storeButton = help.getView().findViewById(R.id.help_play_store_button);
        storeButton.performClick();
        // No app resolves the market intent yet, so the button falls back to the web store page.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.elridor.doublemill3"), nextStarted().getData());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.elridor.doublemill3"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Once a resolver is registered for the market intent, the next click must use it instead.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);
        idle();
        storeButton.performClick();
        assertEquals(market.getData(), nextStarted().getData());
    }

    /** Finishes the game on the stage and leaves the finish screen, as a player does. */
    private void finishFromStageAndLeave(GameSession game) {
        // The stage opens first so that the finish screen is reached from the stage.
        lobby.eventBus.post(new ShowStageEvent(game.getId(), null));
        idle();
        lobby.eventBus.post(new ShowFinishFromStageEvent(game.getId(), null, false));
        idle();
        activity.onBackPressed();
        // Leaving the finish screen and waiting 2 s gives any rating prompt time to appear.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    private RateDialog rateDialog() {
        // Returns null when no rating dialog is attached.
        return (RateDialog) activity.getSupportFragmentManager().findFragmentByTag(RateDialog.class.getName());
    }

    private GameSession finishedGames(int count) {
        // Each game is created and marked finished at once. The last one is returned, or null when
        // count is 0.
        GameSession last = null;
        for (int i = 0; i < count; i++) {
            last = lobby.gameRepository.createGame(GameMode.MULTIPLAYER_LOCAL, PlayerType.LOCAL, PlayerType.LOCAL);
            lobby.gameRepository.updateGameState(last, GameState.FINISHED_NORMAL, 0);
        }
        return last;
    }

    @Test
    public void ratingPromptComesEveryThirdFinishedGameOnceUntilHandled() {
        // Two finished games are fewer than three, so no prompt comes.
        finishFromStageAndLeave(finishedGames(2));
        assertNull(rateDialog());

        GameSession third = finishedGames(1);
        lobby.eventBus.post(new ShowFinishEvent(third.getId(), null)); // a finish screen from the lobby card asks nothing
        idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNull(rateDialog());

        // Three games are now finished. Leaving the finish screen from the stage must show the
        // prompt and store 3 as the count it asked at.
        finishFromStageAndLeave(third);
        assertTrue(rateDialog().getDialog().isShowing());
        assertEquals(3, prefs.getInt("rating_request_count", -1));
        rateDialog().dismiss();
        idle();

        finishFromStageAndLeave(third); // the same count asks no second time
        assertNull(rateDialog());

        // Once the prompt is handled, even six finished games bring no prompt.
        prefs.edit().putBoolean("rating_request_handled", true).commit();
        finishFromStageAndLeave(finishedGames(3));
        assertNull(rateDialog());
    }

    private AlertDialog showRateDialog() {
        // The event shows the dialog directly, whatever the counts are.
        lobby.eventBus.post(new ShowRateDialogEvent());
        idle();
        return (AlertDialog) rateDialog().getDialog();
    }

    @Test
    public void rateDialogRatesDeclinesOrPostpones() {
        // The neutral button postpones: handled stays false and nothing is started.
        showRateDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(prefs.getBoolean("rating_request_handled", false));
        assertNull(nextStarted());

        // The positive button marks the prompt handled and opens the web store page.
        showRateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs.getBoolean("rating_request_handled", false));
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.elridor.doublemill3"), nextStarted().getData());

        // The flag is reset so the decline is seen from an unhandled state; negative marks it
        // handled without opening anything.
        prefs.edit().putBoolean("rating_request_handled", false).commit();
        showRateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(prefs.getBoolean("rating_request_handled", false));
        assertNull(nextStarted());
    }

    private AlertDialog playGamesRequired() {
        // Tab 1 is the online tab. Pressing the floating button there while signed out shows the
        // dialog, which is taken as the latest alert.
        lobby.viewPager.setCurrentItem(1);
        idle();
        lobby.fab.performClick();
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void playGamesRequiredDialogSignsInCreatesAccountOrCancels() {
        AlertDialog dialog = playGamesRequired();
        // Cancelling only closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());

        // without the Play Games app, creating an account opens its store page
        playGamesRequired().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.play.games"), nextStarted().getData());

        // with it, sign in turns the automatic sign-in back on and signs in
        PackageInfo playGames = new PackageInfo();
        playGames.packageName = "com.google.android.play.games";
        // Only the package name is set on this entry before it is installed.
        shadowOf(activity.getPackageManager()).installPackage(playGames);
        // The flag starts false so that the positive button is seen to turn it on.
        prefs.edit().putBoolean("play_games_account_available", false).commit();
        assertFalse(lobby.playGamesHelper.isSignedIn());
        playGamesRequired().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs.getBoolean("play_games_account_available", false));
        // The positive button must both set the flag and sign the helper in.
        assertTrue(lobby.playGamesHelper.isSignedIn());
    }
}
