package com.elridor.doublemill3.game2;

import io.realm.aa;
import io.realm.ad;
import io.realm.internal.m;

/**
 * One encoded turn value, held in GameSession's turns list in play order. getValue reads it
 * through b().
 */
public class Turn implements aa, ad {

    public Turn() {
        if (this instanceof m) {
            ((m) this).q_();
        }
    }

    public Turn(int value) {
        if (this instanceof m) {
            ((m) this).q_();
        }
        a(value);
    }

    public int getValue() {
        return b();
    }

    private int value;

    @Override
    public int b() {
        return value;
    }

    @Override
    public void a(int value) {
        this.value = value;
    }
}
