// Stand-in for Play Games' TurnBasedMatchBuffer (com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchBuffer).
package com.google.android.gms.games.multiplayer.turnbased;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public final class TurnBasedMatchBuffer extends AbstractDataBuffer<TurnBasedMatch> {
    public TurnBasedMatchBuffer(List<TurnBasedMatch> matches) {
        super(matches);
    }
}
