/*
 * Reads the signed-in player's name, title, icon and id from the Play Games API client on each
 * call, with nothing cached. Each getter checks sign-in first. When signed out, the display name
 * falls back to a localized default string and the other getters return null.
 */
package com.elridor.doublemill3.playgames;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.elridor.doublemill3.R;

public class PlayerProfile {
    private final Context appContext;
    private final PlayGamesHelper connection;

    public PlayerProfile(Activity activity, PlayGamesHelper connection) {
        // Keeps the application context rather than the activity, so the default-name lookup does
        // not hold a reference to the activity.
        this.appContext = activity.getApplicationContext();
        this.connection = connection;
    }

    /**
     * Tries the display name, then the plain name, then the default string resource; the default
     * is also used when no current player is returned.
     */
    public String getDisplayName() {
        if (connection.isSignedIn()) {
            Player player = Games.Players.getCurrentPlayer(connection.getApiClient());
            if (player != null) {
                if (player.getDisplayName() != null) {
                    return player.getDisplayName();
                } else if (player.getName() != null) {
                    return player.getName();
                }
            }
        }
        return appContext.getString(R.string.play_games_player_default_name);
    }

    /**
     * Unlike getDisplayName, this skips the display name and has no default, so callers get null
     * when there is no name.
     */
    public String getName() {
        if (connection.isSignedIn()) {
            Player player = Games.Players.getCurrentPlayer(connection.getApiClient());
            if (player != null && player.getName() != null) {
                return player.getName();
            }
        }
        return null;
    }

    /**
     * The player's Play Games title, shown under the name; null when signed out.
     */
    public String getTitle() {
        if (connection.isSignedIn()) {
            Player player = Games.Players.getCurrentPlayer(connection.getApiClient());
            if (player != null) {
                return player.getTitle();
            }
        }
        return null;
    }

    public Uri getIconUri() {
        if (connection.isSignedIn()) {
            Player player = Games.Players.getCurrentPlayer(connection.getApiClient());
            if (player != null) {
                return player.getIconImageUri();
            }
        }
        return null;
    }

    /**
     * PlayGamesController passes this id to match.getParticipantId and to the repository, so a
     * signed-out null reaches those calls.
     */
    public String getPlayerId() {
        if (connection.isSignedIn()) {
            return Games.Players.getCurrentPlayerId(connection.getApiClient());
        }
        return null;
    }
}
