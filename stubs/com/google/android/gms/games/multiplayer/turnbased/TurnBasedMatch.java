// Stand-in for Play Games' TurnBasedMatch (com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch): a match as the stand-in store holds it, seen by the local player.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.ParticipantResult;

import java.util.List;

/**
 * A mutable class here, changed through update, accept and setRematchId; Play Games declares
 * TurnBasedMatch an interface that has none of these three methods.
 */
public class TurnBasedMatch implements Parcelable {
    public static final int MATCH_STATUS_ACTIVE = 1;
    public static final int MATCH_STATUS_COMPLETE = 2;
    public static final int MATCH_STATUS_EXPIRED = 3;
    public static final int MATCH_STATUS_CANCELED = 4;

    public static final int MATCH_TURN_STATUS_INVITED = 0;
    public static final int MATCH_TURN_STATUS_MY_TURN = 1;
    public static final int MATCH_TURN_STATUS_THEIR_TURN = 2;
    public static final int MATCH_TURN_STATUS_COMPLETE = 3;
    public static final int[] MATCH_TURN_STATUS_ALL = {0, 1, 2, 3};

    private final String matchId;
    /** The creator comes first. */
    private final List<Participant> participants;
    private final String viewerParticipantId;
    private boolean viewerInvited;
    private byte[] data;
    private int status = MATCH_STATUS_ACTIVE;
    private String pendingParticipantId;
    private long lastUpdatedTimestamp = System.currentTimeMillis();
    private String rematchId;

    public TurnBasedMatch(String matchId, List<Participant> participants, String viewerParticipantId,
                          boolean viewerInvited) {
        this.matchId = matchId;
        this.participants = participants;
        this.viewerParticipantId = viewerParticipantId;
        this.viewerInvited = viewerInvited;
        this.pendingParticipantId = participants.get(0).getParticipantId();
    }

    public String getMatchId() {
        return matchId;
    }

    public byte[] getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public int getTurnStatus() {
        if (status != MATCH_STATUS_ACTIVE) {
            return MATCH_TURN_STATUS_COMPLETE;
        } else if (viewerInvited) {
            return MATCH_TURN_STATUS_INVITED;
        }
        return viewerParticipantId.equals(pendingParticipantId) ? MATCH_TURN_STATUS_MY_TURN : MATCH_TURN_STATUS_THEIR_TURN;
    }

    public String getPendingParticipantId() {
        return pendingParticipantId;
    }

    public long getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }

    public List<Participant> getParticipants() {
        return participants;
    }

    public Participant getParticipant(String participantId) {
        for (Participant participant : participants) {
            if (participant.getParticipantId().equals(participantId)) {
                return participant;
            }
        }
        return null;
    }

    /** The participant id of the given player in this match, or null when the player is not in it. */
    public String getParticipantId(String playerId) {
        for (Participant participant : participants) {
            if (participant.getPlayer().getPlayerId().equals(playerId)) {
                return participant.getParticipantId();
            }
        }
        return null;
    }

    /** The participant the match is described by for the local player: the opponent. */
    public String getDescriptionParticipantId() {
        for (Participant participant : participants) {
            if (!participant.getParticipantId().equals(viewerParticipantId)) {
                return participant.getParticipantId();
            }
        }
        return null;
    }

    public Participant getDescriptionParticipant() {
        return getParticipant(getDescriptionParticipantId());
    }

    public String getRematchId() {
        return rematchId;
    }

    public boolean canRematch() {
        return status == MATCH_STATUS_COMPLETE && rematchId == null;
    }

    /** The store's write: new data, the participant whose turn it is, the status, and the results if any. */
    public void update(byte[] data, String pendingParticipantId, int status, List<ParticipantResult> results) {
        this.data = data;
        this.pendingParticipantId = pendingParticipantId;
        this.status = status;
        // The timestamp comes from the device clock here, not from the Play Games server.
        this.lastUpdatedTimestamp = System.currentTimeMillis();
        for (int i = 0; results != null && i < results.size(); i++) {
            Participant participant = getParticipant(results.get(i).getParticipantId());
            participants.set(participants.indexOf(participant),
                    new Participant(participant.getParticipantId(), participant.getPlayer(), results.get(i)));
        }
    }

    public void accept() {
        viewerInvited = false;
    }

    public void setRematchId(String rematchId) {
        this.rematchId = rematchId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the match id is written and no CREATOR is declared, so a parceled match here
        // carries just its id, while the real match parcels all its fields.
        dest.writeString(matchId);
    }
}
