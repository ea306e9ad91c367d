/*
 * Lists ten computer difficulty levels, each tying a lobby button id to a level number from 1 to
 * 10 and a title string resource. The lookups scan values() in declaration order and return null
 * when no constant matches. next steps by ordinal, so the declaration order is also the difficulty
 * order.
 */
package com.elridor.doublemill3;

public enum ComputerLevel {

    LEVEL_1(R.id.computer_level_1, 1, R.string.lobby_computer_level_1, 0),
    LEVEL_2(R.id.computer_level_2, 2, R.string.lobby_computer_level_2, 0),
    LEVEL_3(R.id.computer_level_3, 3, R.string.lobby_computer_level_3, 0),
    LEVEL_4(R.id.computer_level_4, 4, R.string.lobby_computer_level_4, 0),
    LEVEL_5(R.id.computer_level_5, 5, R.string.lobby_computer_level_5, 0),
    LEVEL_6(R.id.computer_level_6, 6, R.string.lobby_computer_level_6, 0),
    LEVEL_7(R.id.computer_level_7, 7, R.string.lobby_computer_level_7, 0),
    LEVEL_8(R.id.computer_level_8, 8, R.string.lobby_computer_level_8, 0),
    LEVEL_9(R.id.computer_level_9, 9, R.string.lobby_computer_level_9, 0),
    LEVEL_10(R.id.computer_level_10, 10, R.string.lobby_computer_level_10, 0);

    private final int titleRes;
    private final int level;
    /**
     * Every constant passes 0 here.
     */
    private final int extra;
    private final int buttonId;

    ComputerLevel(int buttonId, int level, int titleRes, int extra) {
        this.titleRes = titleRes;
        this.level = level;
        this.extra = extra;
        this.buttonId = buttonId;
    }

    public static ComputerLevel fromLevel(int level) {
        for (ComputerLevel c : ComputerLevel.values()) {
            if (c.level == level) {
                return c;
            }
        }
        // Any level outside 1 to 10, such as 0 or 11, ends here, so callers must handle null.
        return null;
    }


    public static ComputerLevel fromButtonId(int buttonId) {
        for (ComputerLevel c : ComputerLevel.values()) {
            if (c.buttonId == buttonId) {
                return c;
            }
        }
        return null;
    }

    public static ComputerLevel next(ComputerLevel level) {
        int ordinal = level.ordinal();
        // LEVEL_3 has ordinal 2, which is below 9, so it yields values()[3], which is LEVEL_4.
        // LEVEL_10 has ordinal 9 and falls through to null. A null argument throws at ordinal().
        if (ordinal < ComputerLevel.values().length - 1) {
            return ComputerLevel.values()[ordinal + 1];
        }
        return null;
    }

    public int getTitleRes() {
        return titleRes;
    }


    public int getLevel() {
        return level;
    }

}
