// Stand-in for Play Games' Invitation (com.google.android.gms.games.multiplayer.Invitation).
package com.google.android.gms.games.multiplayer;

/**
 * Play Games has Invitation as an interface.
 */
public class Invitation {
    private final String invitationId;
    private final Participant inviter;

    public Invitation(String invitationId, Participant inviter) {
        this.invitationId = invitationId;
        this.inviter = inviter;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public Participant getInviter() {
        return inviter;
    }
}
