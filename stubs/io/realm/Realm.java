// Stands in for io.realm.Realm (realm-android-library): an in-memory object store shared by every instance in the process.
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Realm {

    /** The stored objects of each class, in the order they were added. */
    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();

    /** Like Realm's write lock: one write transaction at a time, whichever instance opened it. */
    private static boolean inTransaction;

    /** The application the store belongs to: a new one (each Robolectric test has one) starts an empty store. */
    private static Context application;

    private Realm() {
    }

    public static void init(Context context) {
        synchronized (STORE) {
            Context app = context == null ? null : context.getApplicationContext();
            // Realm's init keeps the stored data, which lives on disk; this one empties the store
            // and ends any open transaction when the application changes.
            if (app != application) {
                application = app;
                STORE.clear();
                inTransaction = false;
            }
        }
    }

    /**
     * The configuration is ignored and every instance shares the one static store, where Realm
     * opens the file that the configuration names.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm();
    }

    public void beginTransaction() {
        synchronized (STORE) {
            // Throws for a transaction open on any instance, even one on another thread, where
            // Realm makes the second thread wait for the write lock.
            if (inTransaction) {
                throw new IllegalStateException("The Realm is already in a write transaction");
            }
            inTransaction = true;
        }
    }

    public void commitTransaction() {
        synchronized (STORE) {
            if (!inTransaction) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
            inTransaction = false;
        }
    }

    /**
     * Stores a copy of the object; the stored copy is returned, and later changes to it are what
     * the store holds.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (STORE) {
            checkInTransaction();
            @SuppressWarnings("unchecked")
            E stored = (E) copy(object);
            List<Object> objects = STORE.get(object.getClass());
            if (objects == null) {
                objects = new ArrayList<>();
                STORE.put(object.getClass(), objects);
            }
            // Added with no primary-key check, so duplicates are stored where Realm would throw.
            // Fields of the returned copy can also be set outside a transaction, where Realm
            // throws.
            objects.add(stored);
            return stored;
        }
    }

    /**
     * A deep copy, not kept in the store: changing it, its lists included, leaves the stored
     * object as it was.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        synchronized (STORE) {
            return (E) copy(object);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (STORE) {
            List<E> objects = new ArrayList<>();
            List<Object> stored = STORE.get(clazz);
            if (stored != null) {
                for (Object object : stored) {
                    objects.add(clazz.cast(object));
                }
            }
            return new RealmQuery<>(objects);
        }
    }

    static void delete(RealmObject object) {
        synchronized (STORE) {
            List<Object> objects = STORE.get(object.getClass());
            // by identity: model classes may define equals on their own fields
            Iterator<Object> it = objects == null ? null : objects.iterator();
            while (it != null && it.hasNext()) {
                if (it.next() == object) {
                    checkInTransaction();
                    it.remove();
                    return;
                }
            }
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
    }

    private static void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** The value of a field of the object's class (or a superclass), by the field's name. */
    static Object readField(Object object, String fieldName) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
    }

    private static Object copy(Object value) {
        if (value == null || value instanceof String || value instanceof Number
                || value instanceof Boolean || value instanceof Character || value instanceof Enum) {
            return value;
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copy(element));
            }
            return list;
        }
        try {
            Constructor<?> constructor = value.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            for (Class<?> type = value.getClass(); type != RealmObject.class && type != Object.class;
                    type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, copy(field.get(value)));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + value.getClass(), e);
        }
    }
}
