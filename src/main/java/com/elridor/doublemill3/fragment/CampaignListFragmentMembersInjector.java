/*
 * Dagger members injector for CampaignListFragment. The constructor stores a GameSessionRepository
 * provider and a Realm provider, and injectMembers assigns the fragment's repository and Realm
 * fields from them. It writes the fields directly, so it must sit in the fragment's package and
 * the fields must not be private.
 */
package com.elridor.doublemill3.fragment;

/**
 * Fills three CampaignListFragment fields. gameRepositoryProvider is called twice, for
 * gameRepository and for gameRepository2.
 */
public final class CampaignListFragmentMembersInjector implements dagger.MembersInjector<CampaignListFragment> {
    private final javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameRepositoryProvider;

    /**
     * Read once per injection. Whether the fragment gets a shared Realm or a new one depends on
     * this provider.
     */
    private final javax.inject.Provider<io.realm.Realm> realmProvider;

    public CampaignListFragmentMembersInjector(
            javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameRepositoryProvider,
            javax.inject.Provider<io.realm.Realm> realmProvider) {
        // Assertions are checked only when enabled. Otherwise a null provider fails later at
        // get().
        assert gameRepositoryProvider != null;
        this.gameRepositoryProvider = gameRepositoryProvider;
        assert realmProvider != null;
        this.realmProvider = realmProvider;
    }

    /**
     * Static counterpart of the constructor with the same argument order.
     */
    public static dagger.MembersInjector<CampaignListFragment> create(
            javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameRepositoryProvider,
            javax.inject.Provider<io.realm.Realm> realmProvider) {
        return new CampaignListFragmentMembersInjector(
                gameRepositoryProvider,
                realmProvider);
    }

    @Override
    public void injectMembers(CampaignListFragment instance) {
        // A null instance is rejected before either provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned one at a time. If a provider throws, the fields already set keep
        // their new values and the later ones are left unchanged.
        instance.gameRepository = this.gameRepositoryProvider.get();
        instance.realm = this.realmProvider.get();
        // A separate get() from the one above. Whether both fields share an object depends on the
        // provider's scope.
        instance.gameRepository2 = this.gameRepositoryProvider.get();
    }
}
