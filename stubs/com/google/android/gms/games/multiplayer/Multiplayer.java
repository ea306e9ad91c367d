// Stand-in for Play Games' Multiplayer constants (com.google.android.gms.games.multiplayer.Multiplayer).
package com.google.android.gms.games.multiplayer;

public interface Multiplayer {
    String EXTRA_TURN_BASED_MATCH = "turn_based_match";
}
