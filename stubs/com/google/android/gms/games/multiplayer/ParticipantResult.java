// Stand-in for Play Games' ParticipantResult (com.google.android.gms.games.multiplayer.ParticipantResult).
package com.google.android.gms.games.multiplayer;

public final class ParticipantResult {
    public static final int MATCH_RESULT_WIN = 0;
    public static final int MATCH_RESULT_LOSS = 1;
    public static final int MATCH_RESULT_TIE = 2;
    public static final int MATCH_RESULT_NONE = 3;

    private final String participantId;
    private final int result;

    /**
     * The placing argument is dropped and cannot be read back, unlike Play Games, which keeps it
     * for getPlacing.
     */
    public ParticipantResult(String participantId, int result, int placing) {
        this.participantId = participantId;
        this.result = result;
    }

    public String getParticipantId() {
        return participantId;
    }

    public int getResult() {
        return result;
    }
}
