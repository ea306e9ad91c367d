package com.elridor.doublemill3.game2;

/**
 * One encoded turn value, held in GameSession's turns list in play order. getValue reads it
 * through b().
 */
public class Turn {

    public Turn() {
    }

    public Turn(int value) {
        a(value);
    }

    public int getValue() {
        return b();
    }

    private int value;

    public int b() {
        return value;
    }

    public void a(int value) {
        this.value = value;
    }
}
