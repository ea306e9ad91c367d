/*
 * Checks the lobby that a real activity start builds, and holds helpers that other Robolectric
 * tests in this package call. clearStore empties the Realm store of sessions, start builds and
 * fully sets up a new DoublemillActivity, and lobby and list find fragments by their class-name
 * tags. Several tests start the activity twice: they write data through the first instance and
 * assert on the second, so the lobby must read state that survived a restart. The lookups return
 * null when a tag is absent, and the tests then fail at the first use.
 */
package com.elridor.doublemill3.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elridor.doublemill3.DoublemillActivity;
import com.elridor.doublemill3.di.ApplicationModule;
import com.elridor.doublemill3.di.RealmFactory;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.PlayerType;

import io.realm.Realm;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;

/** The lobby, from the app's start: tabs, lists and the tab kept between starts. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest {

    @Before
    public void clearStore() { // shared by the other Robolectric tests
        // Opens Realm through the app's factory directly, since no activity exists yet. Every
        // GameSession is then deleted inside one transaction.
        Realm realm = RealmFactory.create(new ApplicationModule(), () -> null).get();
        realm.beginTransaction();
        for (GameSession session : realm.where(GameSession.class).findAll()) {
            session.deleteFromRealm(); // the store lives as long as the process
        }
        // Committing makes the deletion visible to the Realm instance that the next activity
        // opens.
        realm.commitTransaction();
    }

    public static DoublemillActivity start() {
        // ButterKnife's click debounce is static and re-enabled by a runnable that an earlier test's end drops.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // setup() runs create, start, resume and visible, so the lobby fragment is attached when
        // this returns.
        DoublemillActivity activity = Robolectric.buildActivity(DoublemillActivity.class).setup().get();
        // Runs the posted work that is due now, such as fragment commits; delayed tasks stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static LobbyFragment lobby(DoublemillActivity activity) {
        // Looks up the lobby in the activity's fragment manager by its class-name tag.
        return (LobbyFragment) activity.getSupportFragmentManager().findFragmentByTag(LobbyFragment.class.getName());
    }

    static GameListFragment list(LobbyFragment lobby, Class<? extends GameListFragment> type) {
        // The lists live in the lobby's child fragment manager, each tagged with its class name.
        return (GameListFragment) lobby.getChildFragmentManager().findFragmentByTag(type.getName());
    }

    @Test
    public void showsThreeTabsWithListsHeadersEmptyViewsAndButton() {
        LobbyFragment first = lobby(start());
        first.gameRepository.createGame(GameMode.MULTIPLAYER_LOCAL, PlayerType.LOCAL, PlayerType.LOCAL);
        GameSession finished = first.gameRepository.createGame(GameMode.MULTIPLAYER_LOCAL, PlayerType.LOCAL, PlayerType.LOCAL);
        // One active and one finished local game give one card under each header; the asserts run
        // against a second start.
        first.gameRepository.updateGameState(finished, GameState.FINISHED_NORMAL, 1);

        LobbyFragment lobby = lobby(start());
        assertEquals(3, lobby.tabLayout.getTabCount());
        assertEquals("Computer", lobby.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Online", lobby.tabLayout.getTabAt(1).getText().toString());
        // Only the prefix is pinned for the local tab's title.
        assertTrue(lobby.tabLayout.getTabAt(2).getText().toString().startsWith("Local"));
        assertEquals(View.VISIBLE, lobby.fab.getVisibility());

        // The multiplayer list has no sessions, so its empty view shows and the recycler is gone.
        GameListFragment emptyList = list(lobby, MultiplayerListFragment.class);
        assertEquals(View.VISIBLE, emptyList.gameListEmpty.getVisibility());
        assertEquals(View.GONE, emptyList.gamesRecyclerView.getVisibility());
        // The first start made the campaign's first level: its card heads the computer tab.
        List<Object> computer = ((GameListAdapter) list(lobby, CampaignListFragment.class).gamesRecyclerView.getAdapter()).getItems();
        assertEquals("Campaign", ((GameListAdapter.StringHeader) computer.get(0)).getTitle());
        assertEquals(1, ((GameSession) computer.get(1)).getComputerLevel());
        GameListFragment local = list(lobby, LocalGameListFragment.class);
        assertEquals(View.GONE, local.gameListEmpty.getVisibility());
        List<Object> items = ((GameListAdapter) local.gamesRecyclerView.getAdapter()).getItems();
        // There are four items in order: the active header, the active game, the finished header
        // and the finished game.
        assertEquals(4, items.size());
        assertEquals("Active games (1)", ((GameListAdapter.StringHeader) items.get(0)).getTitle());
        assertEquals("Finished games (1)", ((GameListAdapter.StringHeader) items.get(2)).getTitle());
        assertEquals(finished.getId(), ((GameSession) items.get(3)).getId());
        // Adapter position 0 must also be bound as a header view holder, so the header is checked
        // as rendered, not only as listed.
        RecyclerView.ViewHolder header = local.gamesRecyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Active games (1)", ((GameListAdapter.HeaderItemViewHolder) header).headerTextView.getText().toString());
    }

    @Test
    public void tabLastChosenComesBackAtNextStart() {
        LobbyFragment lobby = lobby(start());
        // The first start in this test opens on tab 0.
        assertEquals(0, lobby.viewPager.getCurrentItem());
        lobby.tabLayout.getTabAt(2).select();
        // Idling lets the selection be stored before the next start reads it.
        shadowOf(Looper.getMainLooper()).idle();

        LobbyFragment next = lobby(start());
        // Both the pager and the tab layout must come back at tab 2.
        assertEquals(2, next.viewPager.getCurrentItem());
        assertEquals(2, next.tabLayout.getSelectedTabPosition());
    }
}
