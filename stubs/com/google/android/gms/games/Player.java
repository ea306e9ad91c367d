// Stand-in for Play Games' Player (com.google.android.gms.games.Player).
package com.google.android.gms.games;

import android.net.Uri;

public class Player {
    private final String playerId;
    private final String displayName;
    private final String title;

    public Player(String playerId, String displayName, String title) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.title = title;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return displayName;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Always a URI built from the player id here; Play Games gives null for a player who has no
     * profile image.
     */
    public Uri getIconImageUri() {
        return Uri.parse("content://com.google.android.gms.games/players/" + playerId + "/icon");
    }
}
