/*
 * Carries a list of InvitationInfo entries to subscribers; the list is fixed at construction and
 * read through getInvitations.
 */
package com.elridor.doublemill3.model;

import com.elridor.doublemill3.playgames.InvitationInfo;

import java.util.List;

public class PlayGamesInvitationsChangedEvent {
    private final List<InvitationInfo> invitations;

    public PlayGamesInvitationsChangedEvent(List<InvitationInfo> invitations) {
        // Keeps the caller's list reference, so later changes to it show through getInvitations.
        this.invitations = invitations;
    }

    public List<InvitationInfo> getInvitations() {
        return invitations;
    }
}
