/*
 * Robolectric tests of the app's launch and navigation. Each test starts the activity through
 * LobbyTest.start plus a second of main-looper time, then reaches the drawer's items through the
 * FastAdapter behind its RecyclerView, matching items by identifier. The tests check the launch
 * intent and application class, the lobby's tabs and drawer items, which drawer items open which
 * screens and how the back stack grows, the games badge, Back handling, snackbar actions from
 * ActionEntry events, and behaviour across activity recreation.
 */
package com.elridor.doublemill3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elridor.doublemill3.model.ActionEntry;
import com.elridor.doublemill3.fragment.HelpFragment;
import com.elridor.doublemill3.fragment.LobbyFragment;
import com.elridor.doublemill3.fragment.LobbyTest;
import com.elridor.doublemill3.fragment.PlayGamesRequiredDialogFragment;
import com.elridor.doublemill3.fragment.RulesFragment;
import com.elridor.doublemill3.fragment.SettingsFragment;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.PlayerType;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.squareup.picasso.Picasso;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The app's start: the launcher activity, its lobby and drawer, the drawer's screens, Back. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs LobbyTest's clearStore before every test; the games badge check counts on it and
     * expects a single session after the first start.
     */
    @Before
    public void clearStore() {
        new LobbyTest().clearStore();
    }

    private static void idle() {
        // One second lets posted fragment transactions and drawer work finish before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static DoublemillActivity start() {
        DoublemillActivity activity = LobbyTest.start();
        idle();
        return activity;
    }

    private static Fragment shown(DoublemillActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /**
     * Linear scan of the adapter; returns null when no item has that identifier, which the
     * launcher test turns into a failure.
     */
    private static IDrawerItem item(DoublemillActivity activity, int id) {
        FastAdapter<IDrawerItem> adapter = (FastAdapter<IDrawerItem>) ((RecyclerView) activity.findViewById(R.id.material_drawer_recycler_view)).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getIdentifier() == id) {
                return adapter.getItem(i);
            }
        }
        return null;
    }

    private static void click(DoublemillActivity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.material_drawer_recycler_view);
        FastAdapter<IDrawerItem> adapter = (FastAdapter<IDrawerItem>) list.getAdapter();
        // The view holder exists only for a laid-out row; if the item's row is not bound, this
        // returns null and the click throws.
        list.findViewHolderForAdapterPosition(adapter.getPosition(id)).itemView.performClick();
        idle();
    }

    @Test
    public void launcherShowsLobbyWithTabsAndDrawer() {
        // The package manager's launch intent must name DoublemillActivity.
        assertEquals(DoublemillActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elridor.doublemill3").getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof DoublemillApplication);
        DoublemillActivity activity = start();

        assertTrue(shown(activity) instanceof LobbyFragment);
        TabLayout tabs = activity.findViewById(R.id.lobby_tab_layout);
        assertEquals(3, tabs.getTabCount());
        for (int id : new int[]{R.id.drawer_item_games, R.id.drawer_item_achievements, R.id.drawer_item_leaderboards,
                R.id.drawer_item_rules, R.id.drawer_item_settings, R.id.drawer_item_help}) {
            assertNotNull(item(activity, id));
        }
        // Pins two generated drawer ids to exact integer values, so the test fails whenever the
        // generated values differ.
        assertEquals(2131230798, R.id.drawer_item_games);
        assertEquals(2131230802, R.id.drawer_item_settings);
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        DoublemillActivity activity = start();
        click(activity, R.id.drawer_item_rules);
        assertTrue(shown(activity) instanceof RulesFragment);
        click(activity, R.id.drawer_item_settings);
        assertTrue(shown(activity) instanceof SettingsFragment);
        click(activity, R.id.drawer_item_help);
        assertTrue(shown(activity) instanceof HelpFragment);
        // Rules, settings and help in a row leave one back-stack entry, not three, so each drawer
        // screen replaces the one before it.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        click(activity, R.id.drawer_item_games);
        assertTrue(shown(activity) instanceof LobbyFragment);
        // Games returns to the lobby with an empty back stack.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void achievementsAndLeaderboardsAskForSignInWhenSignedOut() {
        for (int id : new int[]{R.id.drawer_item_achievements, R.id.drawer_item_leaderboards}) {
            // A fresh activity per item, so the dialog found comes from that item's click alone.
            DoublemillActivity activity = start();
            click(activity, id);
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(PlayGamesRequiredDialogFragment.class.getName()));
        }
    }

    @Test
    public void gamesItemCountsActiveSessions() {
        DoublemillActivity activity = start();
        // The first start makes the campaign's first level, an active session.
        assertEquals("1", ((PrimaryDrawerItem) item(activity, R.id.drawer_item_games)).getBadge().toString());
        activity.gameRepository.createGame(GameMode.MULTIPLAYER_LOCAL, PlayerType.LOCAL, PlayerType.LOCAL);
        activity.gameRepository.createGame(GameMode.AI, PlayerType.LOCAL, PlayerType.AI);
        idle();
        // One starting session plus the two created gives 3.
        assertEquals("3", ((PrimaryDrawerItem) item(activity, R.id.drawer_item_games)).getBadge().toString());
    }

    @Test
    public void backClosesDrawerThenLeavesScreensThenTheApp() {
        DoublemillActivity activity = start();
        // The drawer layout is the first child of the content view; opening without animation
        // makes it open at once.
        DrawerLayout drawerLayout = (DrawerLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        drawerLayout.openDrawer(Gravity.START, false);
        assertTrue(activity.getDrawerController().isDrawerOpen());
        activity.onBackPressed();
        idle();
        drawerLayout.computeScroll(); // the settling step a drawn frame would run
        idle();
        // Back with the drawer open closes it and keeps the lobby shown.
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
        assertTrue(shown(activity) instanceof LobbyFragment);

        click(activity, R.id.drawer_item_rules);
        activity.onBackPressed();
        idle();
        // Back from rules returns to the lobby.
        assertTrue(shown(activity) instanceof LobbyFragment);
        Toolbar toolbar = activity.findViewById(R.id.lobby_toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        // Clicks every image button in the toolbar, the navigation button among them, which opens
        // the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
        drawerLayout.computeScroll();
        idle();
        assertTrue(activity.getDrawerController().isDrawerOpen());
        drawerLayout.closeDrawer(Gravity.START, false);
        // With the drawer closed and only the lobby left, Back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void actionEntriesShowInSnackbarWithTheirAction() {
        DoublemillActivity activity = start();
        // An array so the lambda can record the run; a plain local captured by the lambda would
        // have to be effectively final.
        boolean[] ran = {false};
        // Posting on the event bus alone must bring up the snackbar with the entry's text and
        // action label.
        activity.eventBus.post(new ActionEntry("Play Games is missing", "Install", () -> ran[0] = true));
        idle();
        TextView text = activity.findViewById(R.id.snackbar_text);
        assertEquals("Play Games is missing", text.getText().toString());
        Button action = activity.findViewById(R.id.snackbar_action);
        assertEquals("Install", action.getText().toString());
        action.performClick();
        assertTrue(ran[0]);
    }

    @Test
    public void recreatedActivityKeepsItsScreenOnceAndReleasesTheOldImageLoader() {
        ActivityController<DoublemillActivity> controller = Robolectric.buildActivity(DoublemillActivity.class).setup();
        // Kept to check that recreation shuts this Picasso instance down.
        Picasso firstLoader = controller.get().picasso;
        // recreate destroys this activity and builds a new one from its saved state.
        DoublemillActivity activity = controller.recreate().get();
        idle();
        assertTrue(shown(activity) instanceof LobbyFragment);
        // Exactly one fragment, so the restored lobby is not added a second time.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertTrue((boolean) ReflectionHelpers.getField(firstLoader, "shutdown")); // its threads end

        click(activity, R.id.drawer_item_settings);
        activity = controller.recreate().get();
        idle();
        // After recreating on the settings screen, the shown screen holds exactly one child
        // fragment.
        assertEquals(1, shown(activity).getChildFragmentManager().getFragments().size());
    }
}
