package com.elridor.doublemill3.model;

import java.util.List;

/**
 * Named group of page numbers, set once at construction.
 */
public class PageSelection {
    private final String name;
    private final List<Integer> pages;

    public PageSelection(String name, List<Integer> pages) {
        this.name = name;
        // Keeps the caller's list reference, so later changes to that list show through getPages.
        this.pages = pages;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getPages() {
        return pages;
    }
}
