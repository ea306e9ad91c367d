/*
 * Checks ComputerLevel lookups: by number and by button id, each giving null for unknown input
 * (11, id 0), next stepping one level up and ending in null after LEVEL_10, and LEVEL_10's title
 * resource and number.
 */
package com.elridor.doublemill3;

import static org.junit.Assert.*;

import org.junit.Test;

public class ComputerLevelTest {

    @Test
    public void levelsAreFoundByNumberAndButtonAndFollowEachOther() {
        assertEquals(ComputerLevel.LEVEL_3, ComputerLevel.fromLevel(3));
        assertNull(ComputerLevel.fromLevel(11));
        assertEquals(ComputerLevel.LEVEL_4, ComputerLevel.fromButtonId(R.id.computer_level_4));
        assertNull(ComputerLevel.fromButtonId(0));
        assertEquals(ComputerLevel.LEVEL_4, ComputerLevel.next(ComputerLevel.LEVEL_3));
        assertNull(ComputerLevel.next(ComputerLevel.LEVEL_10));
        assertEquals(R.string.lobby_computer_level_10, ComputerLevel.LEVEL_10.getTitleRes());
        assertEquals(10, ComputerLevel.LEVEL_10.getLevel());
    }
}
