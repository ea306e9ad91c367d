package com.elridor.doublemill3.model;

import android.os.Bundle;

public class BundleHolder {
    private final Bundle state;

    /**
     * No-argument form leaves the state null, so getState callers must handle null.
     */
    public BundleHolder() {
        this(null);
    }

    public BundleHolder(Bundle state) {
        this.state = state;
    }

    public Bundle getState() {
        return state;
    }
}
