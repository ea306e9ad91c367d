// Stands in for io.realm.Sort (realm-android-library): the order findAllSorted sorts in.
package io.realm;

/**
 * There is no ASCENDING constant; findAllSorted sorts ascending for any value but DESCENDING, null
 * included.
 */
public enum Sort {
    DESCENDING
}
