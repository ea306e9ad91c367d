/*
 * Compares an old and a new list of mixed game-list items for DiffUtil, so the list view redraws
 * only rows that changed. Row identity comes from equals(). Content is judged by type: two string
 * headers count as unchanged, two game sessions count as unchanged when their last-modified times
 * are equal, and any other pair counts as changed.
 */
package com.elridor.doublemill3.fragment;

import com.elridor.doublemill3.game2.GameSession;

import java.util.List;

/**
 * The constructor takes the new list first and the old list second.
 */
class GameListDiffCallback extends android.support.v7.util.DiffUtil.Callback {
    private final List<Object> newItems;
    private final List<Object> oldItems;

    public GameListDiffCallback(List<Object> newItems, List<Object> oldItems) {
        this.newItems = newItems;
        this.oldItems = oldItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldItems.get(oldItemPosition);
        Object newItem = newItems.get(newItemPosition);

        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldItems.get(oldItemPosition);
        Object newItem = newItems.get(newItemPosition);

        // DiffUtil asks this only for pairs that equals() has matched, so two headers are taken as
        // unchanged without looking further.
        if (oldItem instanceof GameListAdapter.StringHeader && newItem instanceof GameListAdapter.StringHeader) {
            return true;
        }
        else if (oldItem instanceof GameSession && newItem instanceof GameSession) {
            GameSession oldSession = (GameSession) oldItem;
            GameSession newSession = (GameSession) newItem;
            // For example, sessions both stamped 1000 keep their row, while a move that stamps the
            // new one 1500 makes the row rebind.
            return oldSession.getLastModified() == newSession.getLastModified();
        }

        return false;
    }
}
