/*
 * Dagger members injector for RemotePlayer: it holds one Provider per injected field and, on each
 * injectMembers call, asks every provider for a value and writes it into the matching
 * package-private field. Whether a call yields a shared or a new instance depends on each
 * provider's binding. create is a static factory that takes the same four providers as the
 * constructor.
 */
package com.elridor.doublemill3.view.board;

import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayGamesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills RemotePlayer's eventBus and its online helpers. It runs before BoardPlayer.register(),
 * which uses eventBus.
 */
public final class RemotePlayerMembersInjector implements MembersInjector<RemotePlayer> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<GameSessionRepository> gameRepositoryProvider;

  private final Provider<PlayGamesController> playGamesControllerProvider;

  private final Provider<PlayGamesHelper> playGamesHelperProvider;

  public RemotePlayerMembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<GameSessionRepository> gameRepositoryProvider,
      Provider<PlayGamesController> playGamesControllerProvider,
      Provider<PlayGamesHelper> playGamesHelperProvider) {
    this.eventBusProvider = eventBusProvider;
    this.gameRepositoryProvider = gameRepositoryProvider;
    this.playGamesControllerProvider = playGamesControllerProvider;
    this.playGamesHelperProvider = playGamesHelperProvider;
  }

  @Override
  public void injectMembers(RemotePlayer instance) {
    // A null target fails fast with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets a fresh get call per injection, so injecting the same player twice replaces
    // all four values.
    instance.eventBus = eventBusProvider.get();
    instance.gameRepository = gameRepositoryProvider.get();
    instance.playGamesController = playGamesControllerProvider.get();
    instance.playGamesHelper = playGamesHelperProvider.get();
  }

  public static MembersInjector<RemotePlayer> create(
      Provider<EventBus> eventBusProvider,
      Provider<GameSessionRepository> gameRepositoryProvider,
      Provider<PlayGamesController> playGamesControllerProvider,
      Provider<PlayGamesHelper> playGamesHelperProvider) {
    return new RemotePlayerMembersInjector(
        eventBusProvider, gameRepositoryProvider, playGamesControllerProvider, playGamesHelperProvider);
  }
}
