package com.elridor.doublemill3.model;

/**
 * Wraps one name, fixed at construction; null is stored as given.
 */
public class NameHolder {
    private final String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
