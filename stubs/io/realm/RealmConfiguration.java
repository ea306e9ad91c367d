// Stands in for io.realm.RealmConfiguration (realm-android-library); every configuration opens the one in-memory store.
package io.realm;

public class RealmConfiguration {

    private RealmConfiguration() {
    }

    /**
     * Needs no earlier Realm.init call, unlike Realm's builder, which throws without one.
     */
    public static class Builder {

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
