package com.elridor.doublemill3.fragment;

import com.google.android.gms.common.images.ImageManager;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayerProfile;

/**
 * Sets the four GameListItemBinder fields from the providers given at construction.
 */
public final class GameListItemBinderInjector implements dagger.MembersInjector<GameListItemBinder> {
    private final javax.inject.Provider<PlayerProfile> playGamesManagerProvider;
    private final javax.inject.Provider<PlayGamesController> turnBasedHelperProvider;
    private final javax.inject.Provider<ImageManager> imageManagerProvider;
    private final javax.inject.Provider<com.squareup.picasso.Picasso> picassoProvider;

    public GameListItemBinderInjector(
        javax.inject.Provider<PlayerProfile> playGamesManagerProvider,
        javax.inject.Provider<PlayGamesController> turnBasedHelperProvider,
        javax.inject.Provider<ImageManager> imageManagerProvider,
        javax.inject.Provider<com.squareup.picasso.Picasso> picassoProvider
    ) {
        // Assertions may be disabled at run time, so a null provider can otherwise pass here and
        // fail in injectMembers().
        assert playGamesManagerProvider != null;
        this.playGamesManagerProvider = playGamesManagerProvider;
        assert turnBasedHelperProvider != null;
        this.turnBasedHelperProvider = turnBasedHelperProvider;
        assert imageManagerProvider != null;
        this.imageManagerProvider = imageManagerProvider;
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
    }

    /**
     * The arguments must keep this order, since the constructor takes the providers positionally
     * and several share the same provider type.
     */
    public static dagger.MembersInjector<GameListItemBinder> create(
        javax.inject.Provider<PlayerProfile> playGamesManagerProvider,
        javax.inject.Provider<PlayGamesController> turnBasedHelperProvider,
        javax.inject.Provider<ImageManager> imageManagerProvider,
        javax.inject.Provider<com.squareup.picasso.Picasso> picassoProvider
    ) {
        return new GameListItemBinderInjector(playGamesManagerProvider, turnBasedHelperProvider, imageManagerProvider, picassoProvider);
    }

    @Override
    public void injectMembers(GameListItemBinder instance) {
        // Each call fetches a value from every provider, so each binder gets whatever its provider
        // returns at that time.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.playGamesManager = playGamesManagerProvider.get();
        instance.turnBasedHelper = turnBasedHelperProvider.get();
        instance.imageManager = imageManagerProvider.get();
        instance.picasso = picassoProvider.get();
    }
}
