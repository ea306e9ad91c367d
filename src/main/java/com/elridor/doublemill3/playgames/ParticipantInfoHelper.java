/*
 * Copies the opponent's identity from a turn-based match into the repository for one game session.
 * It prefers the full Player record and falls back to the Participant's own name and icon when no
 * Player is attached. Nothing is written when the match has no description participant.
 */
package com.elridor.doublemill3.playgames;

import android.net.Uri;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;

class ParticipantInfoHelper {
    static void storeRemotePlayerInfo(GameSessionRepository repository, GameSession gameSession, TurnBasedMatch match) {
        Participant participant = match.getDescriptionParticipant();
        if (participant != null) {
            Player player = participant.getPlayer();
            if (player != null) {
                Uri iconUri = player.getIconImageUri();
                repository.updateRemoteInfo(
                        gameSession,
                        player.getPlayerId(),
                        getDisplayOrName(player),
                        iconUri != null ? iconUri.toString() : null);
            } else {
                // Without a Player object no player id is known, so null is stored for it, and the
                // name and icon come from the participant instead.
                Uri iconUri = participant.getIconImageUri();
                repository.updateRemoteInfo(
                        gameSession,
                        /* playerId= */ null,
                        participant.getDisplayName(),
                        iconUri != null ? iconUri.toString() : null);
            }
        }
    }

    /**
     * Returns the display name, else the plain name, else null; a null result is passed on to
     * updateRemoteInfo as it is.
     */
    private static String getDisplayOrName(Player player) {
        if (player.getDisplayName() != null) {
            return player.getDisplayName();
        } else if (player.getName() != null) {
            return player.getName();
        }
        return null;
    }
}
