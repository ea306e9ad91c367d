/*
 * Lists the three game modes. Each has the string key stored in GameSession's mode field and an
 * Android style resource for its theme. fromKey maps a stored key back to its constant and returns
 * null when none matches, including for null.
 */
package com.elridor.doublemill3.game2;

import com.elridor.doublemill3.R;

public enum GameMode {

    AI("ai", R.style.Theme_Doublemill_Light_Computer),
    MULTIPLAYER_LOCAL("multiplayerLocal", R.style.Theme_Doublemill_Light_Local),
    MULTIPLAYER_REMOTE("multiplayerRemote", R.style.Theme_Doublemill_Light_Remote);

    /**
     * Holds the modes in a different order from their declaration, with remote before local.
     */
    public static final GameMode[] ORDER = {AI, MULTIPLAYER_REMOTE, MULTIPLAYER_LOCAL};

    private final String key;
    private final int themeResId;

    GameMode(String key, int themeResId) {
        this.key = key;
        this.themeResId = themeResId;
    }

    public String getKey() {
        return key;
    }

    public static GameMode fromKey(String key) {
        final GameMode[] values = values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].key.equals(key)) {
                return values[i];
            }
        }
        return null;
    }

    public int getThemeResId() {
        return themeResId;
    }
}
