// Stand-in for Play Games' TurnBasedMatchConfig (com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig).
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class TurnBasedMatchConfig {
    private final List<String> invitedPlayerIds;

    private TurnBasedMatchConfig(Builder builder) {
        invitedPlayerIds = builder.invitedPlayerIds;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<String> getInvitedPlayerIds() {
        return invitedPlayerIds;
    }

    public static final class Builder {
        private final List<String> invitedPlayerIds = new ArrayList<>();

        public Builder addInvitedPlayers(ArrayList<String> playerIds) {
            invitedPlayerIds.addAll(playerIds);
            return this;
        }

        /** The stand-in matches an empty invitation list with a stand-in player, whatever the criteria. */
        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            return this;
        }

        public TurnBasedMatchConfig build() {
            return new TurnBasedMatchConfig(this);
        }
    }
}
