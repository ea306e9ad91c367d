// Stand-in for Play Games' RoomConfig (com.google.android.gms.games.multiplayer.realtime.RoomConfig): only the auto-match criteria, which the stand-in does not read.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

public final class RoomConfig {

    /**
     * Returns an empty Bundle and ignores all three arguments, unlike Play Games, which stores
     * them in the criteria Bundle.
     */
    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        return new Bundle();
    }
}
