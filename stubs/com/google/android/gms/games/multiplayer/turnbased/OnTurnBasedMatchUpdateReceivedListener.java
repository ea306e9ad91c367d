// Stand-in for Play Games' OnTurnBasedMatchUpdateReceivedListener (com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener).
package com.google.android.gms.games.multiplayer.turnbased;

public interface OnTurnBasedMatchUpdateReceivedListener {
    void onTurnBasedMatchReceived(TurnBasedMatch match);

    void onTurnBasedMatchRemoved(String matchId);
}
