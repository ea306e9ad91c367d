/*
 * Supplies the current wall-clock time in epoch milliseconds through an instance method.
 */
package com.elridor.doublemill3.avatar;

public class Clock {

    public long now() {
        return System.currentTimeMillis();
    }
}
