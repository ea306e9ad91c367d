package com.elridor.doublemill3.model;

/**
 * Label with an optional subtitle and action; all three are fixed at construction.
 */
public class ActionEntry {
    private final String label;
    private final String subtitle;
    private final Runnable action;

    /**
     * Label-only entry: subtitle and action stay null, so check getAction before calling run.
     */
    public ActionEntry(String label) {
        this(label, null, null);
    }

    public ActionEntry(String label, String subtitle, Runnable action) {
        this.label = label;
        this.subtitle = subtitle;
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Runnable getAction() {
        return action;
    }
}
