// Stands in for io.realm.RealmList (realm-android-library): the list a stored object keeps its children in.
package io.realm;

import java.util.ArrayList;

/**
 * An ArrayList here, while Realm's RealmList is not one.
 */
public class RealmList<E> extends ArrayList<E> {
}
