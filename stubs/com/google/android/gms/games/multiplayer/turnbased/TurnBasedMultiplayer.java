// Stand-in for Play Games' TurnBasedMultiplayer API (com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer); served by Games.
package com.google.android.gms.games.multiplayer.turnbased;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.multiplayer.ParticipantResult;

import java.util.List;

public interface TurnBasedMultiplayer {
    Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutomatch);

    PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client, TurnBasedMatchConfig config);

    PendingResult<InitiateMatchResult> acceptInvitation(GoogleApiClient client, String invitationId);

    PendingResult<InitiateMatchResult> rematch(GoogleApiClient client, String matchId);

    PendingResult<LoadMatchResult> loadMatch(GoogleApiClient client, String matchId);

    PendingResult<LoadMatchesResult> loadMatchesByStatus(GoogleApiClient client, int invitationSortOrder, int[] matchTurnStatuses);

    PendingResult<UpdateMatchResult> takeTurn(GoogleApiClient client, String matchId, byte[] matchData, String pendingParticipantId);

    PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId);

    PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId, byte[] matchData, List<ParticipantResult> results);

    void cancelMatch(GoogleApiClient client, String matchId);

    void registerMatchUpdateListener(GoogleApiClient client, OnTurnBasedMatchUpdateReceivedListener listener);

    interface InitiateMatchResult extends Result {
        TurnBasedMatch getMatch();
    }

    interface LoadMatchResult extends Result {
        TurnBasedMatch getMatch();
    }

    interface UpdateMatchResult extends Result {
        TurnBasedMatch getMatch();
    }

    interface LoadMatchesResult extends Result {
        LoadMatchesResponse getMatches();
    }
}
