package com.elridor.doublemill3.model;

import android.view.View;

/**
 * Pairs a title with a view; both are stored as given, including null.
 */
public class ViewEntry {
    private final String title;
    private final View view;

    public ViewEntry(String title, View view) {
        this.title = title;
        this.view = view;
    }

    public String getTitle() {
        return title;
    }

    public View getView() {
        return view;
    }
}
