package com.elridor.doublemill3.fragment;

import com.google.android.gms.common.images.ImageManager;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayerProfile;

/**
 * Sets the four GameListItemBinder fields from the providers given at construction.
 */
public final class GameListItemBinderInjector implements a.a_2<GameListItemBinder> {
    private final javax.a.a_2<PlayerProfile> playGamesManagerProvider;
    private final javax.a.a_2<PlayGamesController> turnBasedHelperProvider;
    private final javax.a.a_2<ImageManager> imageManagerProvider;
    private final javax.a.a_2<com.c.a.t> picassoProvider;

    public GameListItemBinderInjector(
        javax.a.a_2<PlayerProfile> playGamesManagerProvider,
        javax.a.a_2<PlayGamesController> turnBasedHelperProvider,
        javax.a.a_2<ImageManager> imageManagerProvider,
        javax.a.a_2<com.c.a.t> picassoProvider
    ) {
        // Assertions may be disabled at run time, so a null provider can otherwise pass here and
        // fail in a().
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
    public static a.a_2<GameListItemBinder> create(
        javax.a.a_2<PlayerProfile> playGamesManagerProvider,
        javax.a.a_2<PlayGamesController> turnBasedHelperProvider,
        javax.a.a_2<ImageManager> imageManagerProvider,
        javax.a.a_2<com.c.a.t> picassoProvider
    ) {
        return new GameListItemBinderInjector(playGamesManagerProvider, turnBasedHelperProvider, imageManagerProvider, picassoProvider);
    }

    @Override
    public void a(GameListItemBinder instance) {
        // Each call fetches a value from every provider, so each binder gets whatever its provider
        // returns at that time.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.playGamesManager = playGamesManagerProvider.b();
        instance.turnBasedHelper = turnBasedHelperProvider.b();
        instance.imageManager = imageManagerProvider.b();
        instance.picasso = picassoProvider.b();
    }
}
