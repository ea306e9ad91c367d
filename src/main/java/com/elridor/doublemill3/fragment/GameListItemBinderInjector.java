/*
 * Sets the four package-visible fields of a GameListItemBinder from providers. create() only wraps
 * the constructor. injectMembers() asks each provider once per call, in field order, so whether
 * binders share an instance depends on the provider. It must run on a binder before bind(), since
 * bind() hands picasso to AvatarLoader and the opponent-name lookup calls playGamesController.
 */
package com.elridor.doublemill3.fragment;

import com.google.android.gms.common.images.ImageManager;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayerProfile;

public final class GameListItemBinderInjector implements dagger.MembersInjector<GameListItemBinder> {
    private final javax.inject.Provider<PlayerProfile> playerProfileProvider;
    private final javax.inject.Provider<PlayGamesController> playGamesControllerProvider;
    private final javax.inject.Provider<ImageManager> imageManagerProvider;
    private final javax.inject.Provider<com.squareup.picasso.Picasso> picassoProvider;

    public GameListItemBinderInjector(
        javax.inject.Provider<PlayerProfile> playerProfileProvider,
        javax.inject.Provider<PlayGamesController> playGamesControllerProvider,
        javax.inject.Provider<ImageManager> imageManagerProvider,
        javax.inject.Provider<com.squareup.picasso.Picasso> picassoProvider
    ) {
        // Assertions may be disabled at run time, so a null provider can otherwise pass here and
        // fail in injectMembers().
        assert playerProfileProvider != null;
        this.playerProfileProvider = playerProfileProvider;
        assert playGamesControllerProvider != null;
        this.playGamesControllerProvider = playGamesControllerProvider;
        assert imageManagerProvider != null;
        this.imageManagerProvider = imageManagerProvider;
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
    }

    public static dagger.MembersInjector<GameListItemBinder> create(
        javax.inject.Provider<PlayerProfile> playerProfileProvider,
        javax.inject.Provider<PlayGamesController> playGamesControllerProvider,
        javax.inject.Provider<ImageManager> imageManagerProvider,
        javax.inject.Provider<com.squareup.picasso.Picasso> picassoProvider
    ) {
        // The arguments keep the constructor's order. Because each provider has a distinct type
        // argument, a swapped pair fails to compile.
        return new GameListItemBinderInjector(playerProfileProvider, playGamesControllerProvider, imageManagerProvider, picassoProvider);
    }

    @Override
    public void injectMembers(GameListItemBinder instance) {
        // A null binder is rejected before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // If a provider throws, fields set by earlier lines stay set and later ones stay unset.
        instance.playerProfile = playerProfileProvider.get();
        instance.playGamesController = playGamesControllerProvider.get();
        instance.imageManager = imageManagerProvider.get();
        instance.picasso = picassoProvider.get();
    }
}
