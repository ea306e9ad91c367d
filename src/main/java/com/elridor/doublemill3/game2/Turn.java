package com.elridor.doublemill3.game2;

/**
 * One encoded turn value, held in GameSession's turns list in play order. getValue reads it
 * through realmGet$value().
 */
public class Turn {

    public Turn() {
    }

    public Turn(int value) {
        realmSet$value(value);
    }

    public int getValue() {
        return realmGet$value();
    }

    private int value;

    public int realmGet$value() {
        return value;
    }

    public void realmSet$value(int value) {
        this.value = value;
    }
}
