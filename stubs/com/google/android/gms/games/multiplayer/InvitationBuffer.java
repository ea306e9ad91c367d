// Stand-in for Play Games' InvitationBuffer (com.google.android.gms.games.multiplayer.InvitationBuffer).
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public final class InvitationBuffer extends AbstractDataBuffer<Invitation> {
    public InvitationBuffer(List<Invitation> invitations) {
        super(invitations);
    }
}
