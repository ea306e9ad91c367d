// Stand-in for Play Games' Participant (com.google.android.gms.games.multiplayer.Participant).
package com.google.android.gms.games.multiplayer;

import android.net.Uri;

import com.google.android.gms.games.Player;

public class Participant {
    private final String participantId;
    private final Player player;
    private final ParticipantResult result;

    public Participant(String participantId, Player player, ParticipantResult result) {
        this.participantId = participantId;
        this.player = player;
        this.result = result;
    }

    public String getParticipantId() {
        return participantId;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Throws here when the player is null; real Participant still names anonymous participants.
     */
    public String getDisplayName() {
        return player.getDisplayName();
    }

    public Uri getIconImageUri() {
        return player.getIconImageUri();
    }

    public ParticipantResult getResult() {
        return result;
    }
}
