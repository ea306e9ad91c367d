/*
 * Lists remote multiplayer sessions for the current player, with a pending-invitations block above
 * the inherited sections. While its view exists, the fragment is registered on the event bus.
 * Connection, disconnection, invitation and game-change events rebuild the list through
 * refreshList(), and the match-load completion event stops the pull-to-refresh spinner. A refresh
 * is a delayed request to the Play Games controller to load matches, made only when signed in. The
 * list itself is always read from the local repository by player id.
 */
package com.elridor.doublemill3.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.di.ActivityComponent;
import com.elridor.doublemill3.model.PlayGamesConnectedEvent;
import com.elridor.doublemill3.model.GameChangedEvent;
import com.elridor.doublemill3.model.LoadMatchesCompletedEvent;
import com.elridor.doublemill3.model.PlayGamesInvitationsChangedEvent;
import com.elridor.doublemill3.model.PlayGamesDisconnectedEvent;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayGamesHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class MultiplayerListFragment extends GameListFragment {
    EventBus eventBus;
    com.elridor.doublemill3.playgames.PlayerProfile playerProfile;
    PlayGamesController playGamesController;
    PlayGamesHelper playGamesHelper;
    GameSessionRepository gameRepository3;

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    /**
     * Paired with eventBus.unregister(this) in onDestroyView(). A pull to refresh loads after 1000 ms; the first load
     * after opening waits 2000 ms.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        eventBus.register(this);

        // The swipe layout is inherited from the parent view; enabling it here lets a pull reach
        // the listener below.
        swipeRefreshLayout.setEnabled(true);
        // Each pull schedules a separate delayed load, so quick repeated pulls can queue several
        // loads.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            scheduleRefresh(1000);
        });
        scheduleRefresh(2000);
    }

    /**
     * Matches load only if signed in when the delay ends. Each call uses its own Handler, so
     * onDestroyView() does not cancel it. The refresh indicator is cleared by the
     * LoadMatchesCompletedEvent event, or at once when signed out.
     */
    private void scheduleRefresh(int delayMillis) {
        new Handler().postDelayed(() -> {
            if (playGamesHelper.isSignedIn()) {
                playGamesController.loadMatches();
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, delayMillis);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unregistering, subscriber methods stop receiving events, so refreshList() is no
        // longer triggered once the view is torn down.
        eventBus.unregister(this);
    }

    /**
     * The invitation header appears only when
     * eventBus.getStickyEvent(PlayGamesInvitationsChangedEvent.class) gives a non-empty list. It
     * comes before the inherited sections.
     */
    @Override
    protected void addSections(List<Object> items) {
        // EventBus returns the most recently posted sticky invitation event, or null if none has
        // been posted yet.
        PlayGamesInvitationsChangedEvent invites = eventBus.getStickyEvent(PlayGamesInvitationsChangedEvent.class);
        if (invites != null && !invites.getInvitations().isEmpty()) {
            items.add(new GameListAdapter.StringHeader(getActivity().getString(R.string.lobby_game_list_header_invitations)));
            items.add(new GameListAdapter.InvitationsText(buildInvitationText(invites)));
        }
        super.addSections(items);
    }

    /**
     * Picks the plural format argument by count. With exactly one invitation the argument is the
     * inviter's name; otherwise it is the count itself, so 3 invitations pass 3. The resource text
     * is parsed with Html.fromHtml, so markup in it becomes styled text.
     */
    private Spanned buildInvitationText(PlayGamesInvitationsChangedEvent invites) {
        int inviteCount = invites.getInvitations().size();
        if (inviteCount == 1) {
            String inviterName = invites.getInvitations().get(0).getInviterName();
            return Html.fromHtml(getResources().getQuantityString(R.plurals.play_games_pending_invites,
                    inviteCount,
                    inviterName));
        }
        return Html.fromHtml(getResources().getQuantityString(R.plurals.play_games_pending_invites,
                inviteCount,
                inviteCount));
    }

    @Override
    protected List<GameSession> queryGames(GameState[] states) {
        // The player id narrows the remote-mode query to sessions belonging to this player.
        String playerId = playerProfile.getPlayerId();
        return gameRepository3.findSessionsForMode(GameMode.MULTIPLAYER_REMOTE, states, playerId);
    }

    @Subscribe
    public void onLoadMatchesCompletedEvent(LoadMatchesCompletedEvent event) {
        // Any completed load clears the spinner, including loads that this fragment did not start.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Subscribe
    public void onGameChanged(GameChangedEvent event) {
        refreshList();
    }

    /**
     * Because it is sticky, registering in onViewCreated() delivers the last invitation event at
     * once, so the invitation block appears right after the view is created.
     */
    @Subscribe(sticky = true)
    public void onPlayGamesInvitationsChangedEvent(PlayGamesInvitationsChangedEvent event) {
        refreshList();
    }

    /**
     * Sticky as well: a connection made before the view existed still triggers one rebuild on
     * registration.
     */
    @Subscribe(sticky = true)
    public void onPlayGamesConnected(PlayGamesConnectedEvent event) {
        refreshList();
    }

    @Subscribe
    public void onPlayGamesDisconnected(PlayGamesDisconnectedEvent event) {
        refreshList();
    }
}
