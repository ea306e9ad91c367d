/*
 * Holds the id and inviter display name of one pending match invitation; the id is readable only
 * within the package, the name publicly.
 */
package com.elridor.doublemill3.playgames;

public class InvitationInfo {

    private final String invitationId;
    private final String inviterName;

    InvitationInfo(String invitationId, String inviterName) {
        this.invitationId = invitationId;
        this.inviterName = inviterName;
    }

    String getInvitationId() {
        return invitationId;
    }

    public String getInviterName() {
        return inviterName;
    }

}
