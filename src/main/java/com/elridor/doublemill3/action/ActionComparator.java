/*
 * Sorts actions so that higher getPriority values come first, and equal priorities compare as 0.
 */
package com.elridor.doublemill3.action;

import java.util.Comparator;

public class ActionComparator implements Comparator {

    @Override
    public int compare(final Object a, final Object b) {
        // The casts throw ClassCastException for any argument that is not an Action.
        return compareByPriority((Action) a, (Action) b);
    }

    public int compareByPriority(final Action action1, final Action action2) {
        if (action1.getPriority() > action2.getPriority()) return -1;
        else if (action1.getPriority() < action2.getPriority()) return 1;
        else return 0;
    }
}
