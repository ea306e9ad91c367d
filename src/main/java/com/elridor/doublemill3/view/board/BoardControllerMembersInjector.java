/*
 * Dagger members injector for `BoardController`. It rejects a null target, then takes one value
 * from each provider and writes them into the controller's package-visible fields. A later call
 * overwrites both fields with whatever the providers return then.
 */
package com.elridor.doublemill3.view.board;

import com.elridor.doublemill3.SoundPlayer;
import com.elridor.doublemill3.game2.GameSessionRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills BoardController's gameRepository and soundPlayer. This must happen before setGame, because
 * the AI and local players receive gameRepository when they are created.
 */
public final class BoardControllerMembersInjector implements MembersInjector<BoardController> {
  private final Provider<GameSessionRepository> gameRepositoryProvider;

  private final Provider<SoundPlayer> soundPlayerProvider;

  public BoardControllerMembersInjector(
      Provider<GameSessionRepository> gameRepositoryProvider,
      Provider<SoundPlayer> soundPlayerProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider fails at
    // `get()` during injection.
    assert gameRepositoryProvider != null;
    this.gameRepositoryProvider = gameRepositoryProvider;
    assert soundPlayerProvider != null;
    this.soundPlayerProvider = soundPlayerProvider;
  }

  @Override
  public void injectMembers(BoardController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // `BoardControllerModule.provideBoardController` injects on every call, so these fields are
    // rewritten each time the controller is provided.
    instance.gameRepository = gameRepositoryProvider.get();
    instance.soundPlayer = soundPlayerProvider.get();
  }

  public static MembersInjector<BoardController> create(
      Provider<GameSessionRepository> gameRepositoryProvider,
      Provider<SoundPlayer> soundPlayerProvider) {
    return new BoardControllerMembersInjector(
        gameRepositoryProvider, soundPlayerProvider);
  }
}
