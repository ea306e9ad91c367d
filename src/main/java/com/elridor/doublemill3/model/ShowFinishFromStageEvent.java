package com.elridor.doublemill3.model;

import android.view.View;

/**
 * Opens the finish screen over the stage: the game id, the view shared with it and whether the
 * local avatar shows.
 */
public class ShowFinishFromStageEvent {
    private final String title;
    private final View view;
    private final boolean summary;

    public ShowFinishFromStageEvent(String title, View view, boolean summary) {
        this.title = title;
        this.view = view;
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public View getView() {
        return view;
    }

    public boolean getSummary() {
        return summary;
    }
}
