// Stand-in for Play Games' PlayerBuffer (com.google.android.gms.games.PlayerBuffer).
package com.google.android.gms.games;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public final class PlayerBuffer extends AbstractDataBuffer<Player> {
    public PlayerBuffer(List<Player> players) {
        super(players);
    }
}
