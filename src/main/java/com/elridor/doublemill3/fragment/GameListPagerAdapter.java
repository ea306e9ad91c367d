/*
 * Feeds a ViewPager three fixed tabs, for games against the computer, online games and local
 * games; each tab is shown by a GameListFragment subclass tied to a GameMode. The pager calls
 * startUpdate, then instantiateItem and destroyItem, which gather attach, add and detach steps
 * into one FragmentTransaction, then finishUpdate, which commits it at once. Fragments are found
 * again by a tag equal to their class name. Pages that leave are detached, so a later visit
 * reattaches the same fragment. Tab titles gain a marker when the repository holds active sessions
 * of that mode for the current player.
 */
package com.elridor.doublemill3.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.playgames.PlayerProfile;

import java.util.Arrays;
import java.util.List;

public class GameListPagerAdapter extends android.support.v4.view.PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * Position in this list is the page index: 0 is the computer tab, 1 online and 2 local.
     */
    private final List<TabInfo> tabs;
    /**
     * Null between updates; the first instantiateItem or destroyItem sets it and finishUpdate
     * clears it.
     */
    private android.support.v4.app.FragmentTransaction currentTransaction = null;
    private final GameSessionRepository gameRepository;
    private final PlayerProfile playerProfile;

    class TabInfo {

        Class<? extends GameListFragment> fragmentClass;
        GameMode gameMode;
        String title;

        TabInfo(Class<? extends GameListFragment> fragmentClass, GameMode gameMode, String title) {
            this.fragmentClass = fragmentClass;
            this.gameMode = gameMode;
            this.title = title;
        }
    }

    GameListPagerAdapter(android.support.v4.app.FragmentActivity activity, FragmentManager fragmentManager, GameSessionRepository gameRepository, PlayerProfile playerProfile) {
        this.fragmentManager = fragmentManager;
        this.gameRepository = gameRepository;
        this.playerProfile = playerProfile;
        this.tabs = Arrays.asList(
            new TabInfo(CampaignListFragment.class, GameMode.AI, activity.getString(R.string.lobby_tab_computer_title)),
            new TabInfo(MultiplayerListFragment.class, GameMode.MULTIPLAYER_REMOTE, activity.getString(R.string.lobby_tab_online_title)),
            new TabInfo(LocalGameListFragment.class, GameMode.MULTIPLAYER_LOCAL, activity.getString(R.string.lobby_tab_local_title))
        );
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added into the container by its id, so a container without an id cannot
        // hold them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The transaction is opened only when needed, so several page calls share it until
        // finishUpdate hands it to commitNowAllowingStateLoss() and clears it.
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        // The add below tags a fragment with its runtime class name, which equals the tab's class
        // name, so this lookup finds fragments added earlier.
        android.support.v4.app.Fragment fragment = getExistingFragment(position);

        if (fragment != null) {
            currentTransaction.attach(fragment);
        }
        else {
            fragment = createTabFragment(position);
            currentTransaction.add(container.getId(), fragment, fragment.getClass().getName());
        }

        return fragment;
    }

    /**
     * The tab's mode key travels in the "mode" argument. newInstance() needs a public no-argument
     * constructor, and any reflection failure is rethrown as an unchecked exception.
     */
    private android.support.v4.app.Fragment createTabFragment(int position) {
        try {
            final TabInfo tab = tabs.get(position);
            Bundle args = new Bundle();
            args.putString("mode", tab.gameMode.getKey());
            GameListFragment fragment = tab.fragmentClass.newInstance();
            fragment.setArguments(args);
            return fragment;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        // Detaching keeps the fragment in the manager, so getExistingFragment() finds it when the
        // page returns.
        currentTransaction.detach((android.support.v4.app.Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // The commit runs immediately, so added fragments exist before the pager matches
            // views. It is also not refused when state has already been saved.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page object owns a view when that view is its fragment's root view.
        return ((android.support.v4.app.Fragment) o).getView() == view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        final TabInfo tab = tabs.get(position);
        final String suffix = getTabSuffix(tab.gameMode);
        return tab.title + suffix;
    }

    /**
     * Returns the marker when the mode has active sessions, and an empty string when there is no
     * repository. The computer tab also needs a campaign session with turns. For example, one
     * active computer session with a turnless campaign session gives no marker, while two active
     * online sessions give one.
     */
    private String getTabSuffix(GameMode gameMode) {
        if (gameRepository != null) {
            final String currentPlayerId = playerProfile.getPlayerId();
            final List<GameSession> activeSessions
                    = gameRepository.findSessionsForMode(gameMode, GameState.ACTIVE_STATES, currentPlayerId);

            boolean showMarker = !activeSessions.isEmpty();

            if (showMarker) {
                if (gameMode == GameMode.AI) {
                    GameSession campaignSession = gameRepository.getCampaignSession();
                    if (campaignSession == null || campaignSession.getTurnValues().isEmpty()) {
                        showMarker = false;
                    }
                }
                if (showMarker) {
                    return " \u25CF";
                }
            }
        }
        return "";
    }

    /**
     * Returns null when the tab's fragment has not been added yet.
     */
    GameListFragment getExistingFragment(int index) {
        String tag = tabs.get(index).fragmentClass.getName();

        return (GameListFragment) fragmentManager.findFragmentByTag(tag);
    }

    TabInfo getTab(int position) {
        return tabs.get(position);
    }
}
