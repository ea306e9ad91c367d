/*
 * Carries the state parsed from a turn-based match: the list of turn values, the participant ids
 * of white and black, and a last-modified time. Setters for turns and participants are
 * package-private, so only code in this package fills them in.
 */
package com.elridor.doublemill3.playgames;

import java.util.List;

public class RemoteGame {

    private List<Integer> turns;

    private String whiteParticipantId;
    private String blackParticipantId;

    /**
     * MatchSynchronizer stamps each newly saved remote turn with this time.
     */
    private long lastModified;

    void setTurns(List<Integer> turns) {
        this.turns = turns;
    }

    public List<Integer> getTurns() {
        return turns;
    }

    void setWhiteParticipantId(String whiteParticipantId) {
        this.whiteParticipantId = whiteParticipantId;
    }

    String getWhiteParticipantId() {
        return whiteParticipantId;
    }

    void setBlackParticipantId(String blackParticipantId) {
        this.blackParticipantId = blackParticipantId;
    }

    String getBlackParticipantId() {
        return blackParticipantId;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public String toString() {
        // Participant ids are quoted, so a null id prints as null inside quotes.
        return "RemoteGame{" +
                "turns=" + turns +
                ", whiteParticipantId='" + whiteParticipantId + '\'' +
                ", blackParticipantId='" + blackParticipantId + '\'' +
                ", lastModified=" + lastModified +
                '}';
    }
}
