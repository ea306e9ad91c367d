// Stands in for io.realm.RealmObject (realm-android-library): the base class of stored model classes.
package io.realm;

public abstract class RealmObject {

    /**
     * Removes this stored object from the store; needs a write transaction.
     */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
