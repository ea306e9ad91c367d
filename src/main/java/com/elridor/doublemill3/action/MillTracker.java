/*
 * Keeps the set of formed mills for a board passed in at construction. initMills builds the
 * sixteen three-point mills once and files each under its three positions, so every list in
 * millsByPoint holds two shared Mill objects. updateMills records mills completed at a destination
 * into newMills and allMills. removeMillsWith moves formed mills through a point out of allMills
 * and into brokenMills. The getters hand out these live lists, which later calls clear or change.
 */
package com.elridor.doublemill3.action;

import com.elridor.doublemill3.game.Mill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks mill formation across board states.
 */
public class MillTracker {

    /**
     * This stays false until the first updateMills call.
     */
    private boolean sourceInMill;
    private Map<Integer, List<Mill>> millsByPoint = new HashMap<>();
    private List<Mill> allMills = new ArrayList<>();
    private List<Mill> brokenMills = new ArrayList<>();
    private List<Mill> newMills = new ArrayList<>();


    private final BoardState board;

    public MillTracker(BoardState board) {
        this.board = board;
        initMills();
    }

    private void collectNewMills(int source, int destination, int color) {
        // Only mills through destination are tested. A destination outside 0 to 23 has no list, so
        // get returns null and this line throws NullPointerException.
        for (int i = 0; i < millsByPoint.get(destination).size(); ++i) {
            Mill mill = millsByPoint.get(destination).get(i);
            if (mill.wouldFormMill(board, source, destination, color)) {
                newMills.add(mill);
            }
        }
    }

    /**
     * Runs the same test as collectNewMills but stops at the first hit and changes no state, so it
     * can probe a move without recording it.
     */
    public boolean canFormMill(int source, int destination, int color) {
        for (int i = 0; i < millsByPoint.get(destination).size(); i++) {
            if (millsByPoint.get(destination).get(i).wouldFormMill(board, source, destination, color)) {
                return true;
            }
        }
        return false;
    }

    /**
     * brokenMills is rebuilt on each call and ends up holding exactly the mills just dropped
     * from allMills.
     */
    public void removeMillsWith(int position) {
        brokenMills.clear();

        for (Mill mill : allMills) {
            if (mill.includes(position)) {
                brokenMills.add(mill);
            }
        }
        // Removal runs after the loop because removing inside the for-each would throw
        // ConcurrentModificationException.
        allMills.removeAll(brokenMills);
    }

    public boolean hasMillWith(int position) {
        for (Mill mill : allMills) {
            if (mill.includes(position)) {
                return true;
            }
        }
        return false;
    }

    /**
     * newMills is reset on each call, so it reflects only the latest placement or move.
     * sourceInMill is taken before collecting, from the mills that stood at the source beforehand.
     */
    public void updateMills(int source, int destination, int color) {
        newMills.clear();

        sourceInMill = hasMillWith(source);
        //Collect new mills
        collectNewMills(source, destination, color);
        if (!newMills.isEmpty()) {
            allMills.addAll(newMills);
        }
    }

    public boolean hasNewMills() {
        return !newMills.isEmpty();
    }

    /**
     * Returns the internal list itself, so its contents change when updateMills or clearNewMills
     * next runs.
     */
    public List<Mill> getNewMills() {
        return newMills;
    }

    public List<Mill> getBrokenMills() {
        return brokenMills;
    }

    public void clearNewMills() {
        newMills.clear();
    }

    private void addMill(int pos1, int pos2, int pos3) {
        // One Mill instance goes into all three positions' lists rather than three separate
        // copies.
        Mill mill = new Mill(pos1, pos2, pos3);
        millsByPoint.get(pos1).add(mill);
        millsByPoint.get(pos2).add(mill);
        millsByPoint.get(pos3).add(mill);
    }

    public boolean isSourceInMill() {
        return sourceInMill;
    }

    public List<Mill> getAllMills() {
        return allMills;
    }

    private void initMills() {
        for (int i = 0; i < 24; i++) {
            millsByPoint.put(i, new ArrayList<>());
        }
        // ring 0 - 7
        addMill(0, 1, 2);
        addMill(2, 3, 4);
        addMill(4, 5, 6);
        addMill(6, 7, 0);
        // ring 8 - 15
        addMill(8, 9, 10);
        addMill(10, 11, 12);
        addMill(12, 13, 14);
        addMill(14, 15, 8);
        // ring 16 - 23
        addMill(16, 17, 18);
        addMill(18, 19, 20);
        addMill(20, 21, 22);
        addMill(22, 23, 16);
        // connections
        addMill(1, 9, 17);
        addMill(3, 11, 19);
        addMill(5, 13, 21);
        addMill(7, 15, 23);
    }
}
