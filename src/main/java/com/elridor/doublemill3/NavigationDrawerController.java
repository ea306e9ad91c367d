/*
 * Builds the side drawer with a profile header and menu entries, and keeps it in step with
 * navigation, Play Games sign-in and the number of active games. The constructor builds the drawer
 * and listens for back stack changes. Once the injected fields are set, register subscribes to the
 * bus, and bus events then redraw the header profile or the games badge. Clicks on entries and on
 * the header post navigation events for MainNavigator or call the Play Games helpers. While the
 * drawer slides, the status bar is blended from the color captured at the start toward
 * colorPrimaryDark.
 */
package com.elridor.doublemill3;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.common.images.ImageManager;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.elridor.doublemill3.model.PlayGamesConnectedEvent;
import com.elridor.doublemill3.model.ShowRulesEvent;
import com.elridor.doublemill3.model.ShowHelpEvent;
import com.elridor.doublemill3.model.GameSessionDeletedEvent;
import com.elridor.doublemill3.model.GameSessionCreatedEvent;
import com.elridor.doublemill3.model.PlayGamesDisconnectedEvent;
import com.elridor.doublemill3.model.ShowSettingsEvent;
import com.elridor.doublemill3.model.ShowPlayGamesRequiredDialogEvent;
import com.elridor.doublemill3.model.ShowLobbyEvent;
import com.elridor.doublemill3.fragment.FragmentInfo;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.playgames.Achievements;
import com.elridor.doublemill3.playgames.LeaderboardsHelper;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.elridor.doublemill3.playgames.PlayGamesLauncher;
import com.elridor.doublemill3.playgames.PlayerProfile;
import com.elridor.doublemill3.avatar.PlayerColors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerController {
    /**
     * Supplies the window whose status bar is tinted.
     */
    private DoublemillActivity activity;

    /**
     * These fields are package-private and stay null until
     * NavigationDrawerController_MembersInjector assigns them, which happens after the constructor
     * has run.
     */
    PlayGamesLauncher playGamesLauncher;
    EventBus eventBus;
    SettingsStore settings;
    GameSessionRepository gameRepository;
    PlayGamesController playGamesController;
    PlayGamesHelper playGamesHelper;
    PlayerProfile playerProfile;
    LeaderboardsHelper leaderboardsHelper;
    Achievements achievements;
    ImageManager imageManager;

    private Drawer drawer;
    private AccountHeader accountHeader;
    /**
     * Interpolates between two packed ARGB colors channel by channel.
     */
    private final ArgbEvaluator colorEvaluator;
    /**
     * Placeholder header profile with identifier 0. It is shown while signed out and put back on
     * disconnect.
     */
    private ProfileDrawerItem profileItem;
    /**
     * Replaced on each refreshProfile call, it holds the callback for the current icon load.
     */
    private ImageManager.OnImageLoadedListener profileImageListener;
    /**
     * A value of 0 means no color has been captured yet, and tintStatusBar then captures the
     * current status bar color on its next call.
     */
    private int savedStatusBarColor;

    /**
     * The drawer is built here, before any injected field is set, so code reached from setupDrawer
     * must not use injected fields. register must run only after injection, because
     * updateGamesBadge reads playerProfile and gameRepository.
     */
    NavigationDrawerController(DoublemillActivity activity) {
        this.activity = activity;
        colorEvaluator = new ArgbEvaluator();

        // setupDrawer assigns accountHeader, profileItem and drawer, which restoreSelection's
        // listener and every later method rely on.
        setupDrawer(activity);
        restoreSelection(activity);
    }

    private void setupDrawer(Activity activity) {
        // buildAccountHeader also assigns profileItem, so it must run before profileItem is passed
        // on the next line.
        accountHeader = buildAccountHeader(activity);
        // Puts the placeholder at position 0 and makes it the active profile.
        resetProfileItem(profileItem);
        drawer = new DrawerBuilder()
                .withActivity(activity)
                .withAccountHeader(accountHeader)
                .withDrawerItems(buildDrawerItems())
                .withOnDrawerItemClickListener(new DrawerItemSelectListener())
                .withOnDrawerListener(new DrawerSlideListener())
                .build();
        // If the drawer is already open 100 ms after building, it gets the full tint at once,
        // since no slide callback has set it.
        new Handler().postDelayed(() -> {
            if (drawer.isDrawerOpen()) {
                tintStatusBar(1f);
            }
        }, 100);
    }

    /**
     * Marks the drawer entry whose identifier equals the drawer item id of the fragment shown
     * in R.id.main_content. An id of 0 marks nothing.
     */
    private void restoreSelection(DoublemillActivity activity) {
        activity.getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // Reads the fragment now in the container after any back stack change, whether a push
            // or a pop.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
            if (fragment instanceof FragmentInfo) {
                long identifier = ((FragmentInfo) fragment).getDrawerItemId();
                if (identifier != 0) {
                    // Passing false keeps the click listener from running, so selecting the entry
                    // does not post its navigation event again.
                    drawer.setSelection(identifier, false);
                }
            }
        });
    }

    private AccountHeader buildAccountHeader(Activity activity) {
        // Identifier 0 is also given to the Play Games profile built in refreshProfile.
        profileItem = new ProfileDrawerItem()
                .withName(R.string.drawer_greeting_action)
                .withEmail(R.string.drawer_greeting_message)
                .withIcon(R.drawable.drawer_empty_profile)
                .withIdentifier(0L);
        // One listener object handles clicks on both the header's selection view and its profile
        // image.
        AccountHeaderClickListener headerClickListener = new AccountHeaderClickListener();
        return new AccountHeaderBuilder()
                .withActivity(activity)
                .withOnAccountHeaderSelectionViewClickListener(headerClickListener)
                .withOnAccountHeaderProfileImageListener(headerClickListener)
                .withHeaderBackground(R.drawable.drawer_profile_background)
                .build();
    }

    private List<IDrawerItem> buildDrawerItems() {
        List<IDrawerItem> drawerItems = new ArrayList<>();
        // Entry identifiers are resource ids, and DrawerItemSelectListener and updateGamesBadge
        // look entries up by them.
        drawerItems.add(createDrawerItem(R.id.drawer_item_games, R.string.drawer_item_games_title, R.drawable.ic_gamepad_black_24dp));
        // Achievements and leaderboards are unselectable, so clicking them leaves the highlight on
        // the current entry.
        drawerItems.add(createDrawerItem(R.id.drawer_item_achievements, R.string.drawer_item_achievements_title, R.drawable.ic_play_games_achievements_black_24dp, false));
        drawerItems.add(createDrawerItem(R.id.drawer_item_leaderboards, R.string.drawer_item_leaderboards_title, R.drawable.ic_play_games_leaderboards_black_24dp, false));
        drawerItems.add(createDrawerItem(R.id.drawer_item_rules, R.string.drawer_item_rules_title, R.drawable.ic_assignment_black_24dp));
        drawerItems.add(new DividerDrawerItem());
        drawerItems.add(createSecondaryItem(R.id.drawer_item_settings, R.string.drawer_item_settings_title, R.drawable.ic_settings_black_24dp));
        drawerItems.add(createSecondaryItem(R.id.drawer_item_help, R.string.drawer_item_help_title, R.drawable.ic_help_black_24dp));
        return drawerItems;
    }

    private static PrimaryDrawerItem createDrawerItem(int id, int titleRes, int iconRes) {
        // Primary entries are selectable unless the four-argument form says otherwise.
        return createDrawerItem(id, titleRes, iconRes, true);
    }

    private static PrimaryDrawerItem createDrawerItem(int id, int titleRes, int iconRes, boolean selectable) {
        return new PrimaryDrawerItem()
                        .withIdentifier(id)
                        .withName(titleRes)
                        .withIcon(iconRes)
                        .withIconTintingEnabled(true)
                .withSelectable(selectable);
    }

    private static SecondaryDrawerItem createSecondaryItem(int id, int titleRes, int iconRes) {
        return new SecondaryDrawerItem()
                        .withIdentifier(id)
                        .withName(titleRes)
                        .withIcon(iconRes)
                        .withIconTintingEnabled(true);
    }

    /**
     * Call only after injection. EventBus delivers a pending sticky PlayGamesConnectedEvent at once
     * on registration. The badge is also refreshed here so it is correct even if no event follows.
     */
    void register() {
        eventBus.register(this);
        updateGamesBadge();
    }

    void unregister() {
        eventBus.unregister(this);
    }

    @Subscribe(sticky = true)
    public void onPlayGamesConnectedEvent(PlayGamesConnectedEvent event) {
        updateGamesBadge();
        refreshProfile();
    }

    private void refreshProfile() {
        // clear drops every profile, including the placeholder, before the signed-in profile is
        // added.
        accountHeader.clear();
        ProfileDrawerItem profile = new ProfileDrawerItem()
                .withName(playerProfile.getDisplayName())
                .withEmail(playerProfile.getTitle())
                .withIdentifier(0L);

        profileImageListener = (uri, drawable, isRequestedDrawable) -> {
            // Callbacks with isRequestedDrawable false are ignored, so the profile has no icon
            // until the requested image arrives.
            if (isRequestedDrawable) {
                profile.withIcon(drawable);
                accountHeader.updateProfile(profile);
            }
        };
        // Loading is asynchronous, so the profile is added below without an icon and updated
        // through the listener later.
        imageManager.loadImage(profileImageListener, playerProfile.getIconUri());

        accountHeader.addProfile(profile, 0);
        accountHeader.setActiveProfile(profile);
    }

    @Subscribe
    public void onPlayGamesDisconnectedEvent(PlayGamesDisconnectedEvent event) {
        // An empty header is left empty. Otherwise the profile at position 0 is swapped for the
        // placeholder.
        if (!accountHeader.getProfiles().isEmpty()) {
            resetProfileItem(profileItem);
        }
    }

    private void resetProfileItem(ProfileDrawerItem profile) {
        accountHeader.removeProfile(0);
        accountHeader.addProfile(profile, 0);
        // Both callers pass profileItem, so the argument and the field are the same object.
        accountHeader.setActiveProfile(profileItem);
    }

    @Subscribe
    public void onGameSessionCreatedEvent(GameSessionCreatedEvent event) {
        updateGamesBadge();
    }

    @Subscribe
    public void onGameSessionDeletedEvent(GameSessionDeletedEvent event) {
        updateGamesBadge();
    }

    private void updateGamesBadge() {
        String localPlayerId = playerProfile.getPlayerId();
        // Counts GameMode.ORDER sessions whose state is in GameState.ACTIVE_STATES for the local
        // player id. This filtering by player is why a Play Games connection also triggers a
        // recount.
        List<GameSession> activeGameSessions = gameRepository.findSessionsForModes(GameMode.ORDER, GameState.ACTIVE_STATES, localPlayerId);
        int activeGamesCount = activeGameSessions.size();

        // The games entry was created with R.id.drawer_item_games as its identifier, widened here
        // to long for the lookup.
        PrimaryDrawerItem item = (PrimaryDrawerItem) drawer.getDrawerItem((long) R.id.drawer_item_games);
        // For example, 3 active sessions show "3", while none sets an empty badge rather than "0".
        item.withBadge(activeGamesCount > 0 ? String.valueOf(activeGamesCount) : "");
        // The item object is changed in place, and updateItem makes the drawer redraw it.
        drawer.updateItem(item);
    }

    public void attachToolbar(DoublemillActivity activity, Toolbar toolbarLobby) {
        // Passing true asks the drawer to rebuild its toggle for the given toolbar.
        drawer.setToolbar(activity, toolbarLobby, true);
    }

    boolean isDrawerOpen() {
        return drawer.isDrawerOpen();
    }

    void closeDrawer() {
        drawer.closeDrawer();
    }

    private class AccountHeaderClickListener implements AccountHeader.OnAccountHeaderProfileImageListener, AccountHeader.OnAccountHeaderSelectionViewClickListener {

        @Override
        public boolean onProfileImageClick(View view, IProfile iProfile, boolean current) {
            navigateAfterSelection();
            // Returning true marks the click as handled by this listener.
            return true;
        }

        @Override
        public boolean onClick(View view, IProfile iProfile) {
            navigateAfterSelection();
            return true;
        }

        @Override
        public boolean onProfileImageLongClick(View view, IProfile iProfile, boolean current) {
            // Returning false leaves long clicks to the header's own handling.
            return false;

        }

        /**
         * With Play Games available this starts sign-in. Otherwise it posts
         * ShowPlayGamesRequiredDialogEvent, which MainNavigator shows as the Play Games required
         * dialog.
         */
        private void navigateAfterSelection() {
            // The drawer is closed before sign-in starts or the dialog event is posted.
            drawer.closeDrawer();
            if (playGamesLauncher.isInstalled()) {
                playGamesHelper.signIn();
            } else {
                eventBus.post(new ShowPlayGamesRequiredDialogEvent());
            }
        }
    }

    private class DrawerItemSelectListener implements Drawer.OnDrawerItemClickListener {
        @Override
        public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
            // Resetting makes the next drawer open capture the status bar color afresh.
            savedStatusBarColor = 0;

            // Each entry posts an event that MainNavigator handles: ShowRulesEvent shows rules,
            // ShowSettingsEvent settings, ShowLobbyEvent the lobby and ShowHelpEvent help.
            // Achievements and leaderboards post ShowPlayGamesRequiredDialogEvent when not signed
            // in.
            if (drawerItem.getIdentifier() == R.id.drawer_item_rules) {
                eventBus.post(new ShowRulesEvent());
            } else if (drawerItem.getIdentifier() == R.id.drawer_item_settings) {
                eventBus.post(new ShowSettingsEvent());
            } else if (drawerItem.getIdentifier() == R.id.drawer_item_achievements) {
                if (playGamesHelper.isSignedIn()) {
                    achievements.showAchievements();
                } else {
                    eventBus.post(new ShowPlayGamesRequiredDialogEvent());
                }
            } else if (drawerItem.getIdentifier() == R.id.drawer_item_leaderboards) {
                if (playGamesHelper.isSignedIn()) {
                    leaderboardsHelper.showLeaderboards();
                } else {
                    eventBus.post(new ShowPlayGamesRequiredDialogEvent());
                }
            } else if (drawerItem.getIdentifier() == R.id.drawer_item_games) {
                eventBus.post(new ShowLobbyEvent());
            } else if (drawerItem.getIdentifier() == R.id.drawer_item_help) {
                eventBus.post(new ShowHelpEvent());
            } else {
                // Any other identifier shows the entry's name in a short Snackbar.
                Snackbar.make(view, ((Nameable) drawerItem).getName().toString(), Snackbar.LENGTH_SHORT).show();
            }
            // Returning false lets the drawer carry on with its own click handling.
            return false;
        }
    }

    private class DrawerSlideListener implements Drawer.OnDrawerListener {
        @Override
        public void onDrawerOpened(View drawerView) {
            // A fully open drawer gets the full tint, whatever the last slide offset was.
            tintStatusBar(1);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            // Once the drawer is closed, the next slide captures the then-current status bar color
            // as its start.
            savedStatusBarColor = 0;
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // slideOffset runs from 0 when closed to 1 when open.
            tintStatusBar(slideOffset);
        }
    }

    private void tintStatusBar(float slideOffset) {
        // The start color is captured once per open cycle. Reading it again mid-slide would blend
        // from a color that is already tinted.
        if (savedStatusBarColor == 0) {
            savedStatusBarColor = activity.getWindow().getStatusBarColor();
        }
        int colorPrimaryDark = PlayerColors.resolveThemeAttr(activity, R.attr.colorPrimaryDark);
        // For example, an offset of 0.5 puts each ARGB channel halfway between the saved color and
        // colorPrimaryDark, and an offset of 1 gives colorPrimaryDark itself.
        int tintedColor = (int) colorEvaluator.evaluate(slideOffset, savedStatusBarColor, colorPrimaryDark);

        activity.getWindow().setStatusBarColor(tintedColor);
    }
}
