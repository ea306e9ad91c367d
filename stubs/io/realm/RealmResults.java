// Stands in for io.realm.RealmResults (realm-android-library): the objects a query found, in their order.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A fixed list that never follows store changes, unlike Realm's live results.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * A further query over these results; what it finds keeps their order.
     */
    public RealmQuery<E> where() {
        return new RealmQuery<>(new ArrayList<>(objects));
    }
}
