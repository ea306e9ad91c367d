package com.elridor.doublemill3.model;

import com.elridor.doublemill3.playgames.InvitationInfo;

import java.util.List;

public class ScoreList {
    private final List<InvitationInfo> scores;

    public ScoreList(List<InvitationInfo> scores) {
        // Keeps the caller's list reference, so later changes to it show through getScores.
        this.scores = scores;
    }

    public List<InvitationInfo> getScores() {
        return scores;
    }
}
