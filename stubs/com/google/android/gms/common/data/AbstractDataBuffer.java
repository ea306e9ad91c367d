// Stand-in for Google Play services' AbstractDataBuffer (com.google.android.gms.common.data.AbstractDataBuffer), over a list.
package com.google.android.gms.common.data;

import java.util.List;

public abstract class AbstractDataBuffer<T> {
    private final List<T> items;

    protected AbstractDataBuffer(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public T get(int position) {
        return items.get(position);
    }

    public void release() {
    }
}
