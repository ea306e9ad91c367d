package com.elridor.doublemill3.fragment;

import com.elridor.doublemill3.game2.GameSession;

import java.util.List;

/**
 * Each comparison takes the new-list position first and the old-list position second, so swapping
 * the arguments would read the wrong list.
 */
class GameListDiffCallback extends android.support.v7.util.DiffUtil.Callback {
    private final List<Object> oldItems;
    private final List<Object> newItems;

    public GameListDiffCallback(List<Object> oldItems, List<Object> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return newItems.size();
    }

    @Override
    public int getNewListSize() {
        return oldItems.size();
    }

    @Override
    public boolean areItemsTheSame(int newItemPosition, int oldItemPosition) {
        Object newItem = newItems.get(newItemPosition);
        Object oldItem = oldItems.get(oldItemPosition);

        return newItem.equals(oldItem);
    }

    @Override
    public boolean areContentsTheSame(int newItemPosition, int oldItemPosition) {
        Object newItem = newItems.get(newItemPosition);
        Object oldItem = oldItems.get(oldItemPosition);

        if (newItem instanceof GameListAdapter.StringHeader && oldItem instanceof GameListAdapter.StringHeader) {
            return true;
        }
        else if (newItem instanceof GameSession && oldItem instanceof GameSession) {
            GameSession newItem1 = (GameSession) newItem;
            GameSession oldItem1 = (GameSession) oldItem;
            boolean b = newItem1.getLastModified() == oldItem1.getLastModified();
            return b;
        }

        return false;
    }
}
