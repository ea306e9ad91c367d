/*
 * Defines who controls a side. Each constant has the string stored in GameSession's player fields
 * and a flag that is true only for LOCAL. fromValue maps a stored string back and returns null
 * when nothing matches.
 */
package com.elridor.doublemill3.game2;

public enum PlayerType {

    LOCAL("local", true),
    REMOTE("remote", false),
    AI("ai", false);


    private final String value;

    private final boolean local;

    PlayerType(String value, boolean local) {
        this.value = value;
        this.local = local;
    }

    public boolean isLocal() {
        return local;
    }

    public static PlayerType fromValue(String value) {
        final PlayerType[] values = values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].value.equals(value)) {
                return values[i];
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
