// Stand-in for Play Games' Invitations API (com.google.android.gms.games.multiplayer.Invitations); served by Games.
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Invitations {
    Intent getInvitationInboxIntent(GoogleApiClient client);

    void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener);
}
