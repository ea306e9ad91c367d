/*
 * Dagger members injector for `LocalPlayer`. It rejects a null target, then assigns the inherited
 * `eventBus` field and `soundPlayer`, each from its own provider.
 */
package com.elridor.doublemill3.view.board;

import com.elridor.doublemill3.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills LocalPlayer's eventBus and soundPlayer. It must run before BoardPlayer.register(), which
 * uses eventBus, so createLocalPlayer injects right after construction.
 */
public final class LocalPlayerMembersInjector implements MembersInjector<LocalPlayer> {
  private final Provider<SoundPlayer> soundPlayerProvider;

  private final Provider<EventBus> eventBusProvider;

  public LocalPlayerMembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<SoundPlayer> soundPlayerProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider surfaces as
    // a failure at `get()` in `injectMembers`.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert soundPlayerProvider != null;
    this.soundPlayerProvider = soundPlayerProvider;
  }

  @Override
  public void injectMembers(LocalPlayer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both providers are queried on every call, so reinjecting a player overwrites both fields
    // with whatever the providers return at that time.
    instance.eventBus = eventBusProvider.get();
    instance.soundPlayer = soundPlayerProvider.get();
  }

  public static MembersInjector<LocalPlayer> create(
      Provider<EventBus> eventBusProvider,
      Provider<SoundPlayer> soundPlayerProvider) {
    return new LocalPlayerMembersInjector(
        eventBusProvider, soundPlayerProvider);
  }
}
