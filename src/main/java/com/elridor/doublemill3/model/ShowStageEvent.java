package com.elridor.doublemill3.model;

import android.view.View;

public class ShowStageEvent {
    private final String caption;
    private final View target;

    /**
     * Caption-only form leaves the target view null; check getTarget before use.
     */
    public ShowStageEvent(String caption) {
        this(caption, null);
    }

    public ShowStageEvent(String caption, View target) {
        this.caption = caption;
        this.target = target;
    }

    public String getLabel() {
        return caption;
    }

    public View getView() {
        return target;
    }
}
