// Stands in for io.realm.RealmQuery (realm-android-library): filters stored objects by field name.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RealmQuery<E> {

    private interface Condition {
        boolean matches(Object object);
    }

    private final List<E> objects;

    /**
     * Open groups, innermost first. A group is a list of alternatives joined by or(); an
     * alternative is a list of conditions that must all match.
     */
    private final Deque<List<List<Condition>>> groups = new ArrayDeque<>();

    /**
     * The list is fixed when the query is made, so objects stored after where() are never found by
     * it. Realm instead queries the stored data when findAll runs.
     */
    RealmQuery(List<E> objects) {
        this.objects = objects;
        groups.push(newGroup());
    }

    private static List<List<Condition>> newGroup() {
        List<List<Condition>> group = new ArrayList<>();
        group.add(new ArrayList<Condition>());
        return group;
    }

    private static boolean matches(List<List<Condition>> group, Object object) {
        for (List<Condition> alternative : group) {
            boolean all = true;
            for (Condition condition : alternative) {
                all = all && condition.matches(object);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /**
     * Conditions only run when a find or count method does. An unknown field name therefore throws
     * only there, and never while nothing is stored, whereas Realm's query methods check the name
     * when they are called.
     */
    private RealmQuery<E> add(Condition condition) {
        List<List<Condition>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        final List<List<Condition>> group = groups.pop();
        return add(object -> matches(group, object));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(object -> equal(Realm.readField(object, fieldName), value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(object -> equal(Realm.readField(object, fieldName), value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return add(object -> Arrays.asList(values).contains(Realm.readField(object, fieldName)));
    }

    /** Both ends included. */
    public RealmQuery<E> between(String fieldName, long from, long to) {
        return add(object -> {
            long value = ((Number) Realm.readField(object, fieldName)).longValue();
            return value >= from && value <= to;
        });
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public long count() {
        return findAll().size();
    }

    public RealmResults<E> findAll() {
        List<List<Condition>> group = groups.peekLast();
        List<E> found = new ArrayList<>();
        for (E object : objects) {
            if (matches(group, object)) {
                found.add(object);
            }
        }
        return new RealmResults<>(found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAllSorted(final String fieldName, Sort sortOrder) {
        List<E> found = new ArrayList<>(findAll());
        Comparator<E> comparator = (a, b) -> {
            Comparable<Object> x = (Comparable<Object>) Realm.readField(a, fieldName);
            Object y = Realm.readField(b, fieldName);
            // null sorts before any value
            return x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
        };
        Collections.sort(found, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(comparator) : comparator);
        return new RealmResults<>(found);
    }

    /** The first object found for each value of the field (null is one of the values). */
    public RealmResults<E> distinct(String fieldName) {
        Set<Object> values = new HashSet<>();
        List<E> found = new ArrayList<>();
        for (E object : findAll()) {
            if (values.add(Realm.readField(object, fieldName))) {
                found.add(object);
            }
        }
        return new RealmResults<>(found);
    }
}
