package com.elridor.doublemill3.model;

/**
 * Message with an optional action label and action; all three are fixed at construction.
 */
public class ActionEntry {
    private final String message;
    private final String actionLabel;
    private final Runnable action;

    /**
     * Message-only entry: actionLabel and action stay null, so check getAction before calling run.
     */
    public ActionEntry(String message) {
        this(message, null, null);
    }

    public ActionEntry(String message, String actionLabel, Runnable action) {
        this.message = message;
        this.actionLabel = actionLabel;
        this.action = action;
    }

    public String getMessage() {
        return message;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public Runnable getAction() {
        return action;
    }
}
