/*
 * Sets `BoardView.presenter` from the controller provider. In `BoardViewComponent` that provider
 * is a `BoardControllerFactory`, so each injection returns the module's controller after
 * reinjecting its fields.
 */
package com.elridor.doublemill3.view.board;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BoardViewMembersInjector implements MembersInjector<BoardView> {
  private final Provider<BoardController> boardControllerProvider;

  public BoardViewMembersInjector(
      Provider<BoardController> boardControllerProvider) {
    assert boardControllerProvider != null;
    this.boardControllerProvider = boardControllerProvider;
  }

  @Override
  public void injectMembers(BoardView instance) {
    // The target is checked before the provider is called, so a null view never triggers
    // controller injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = boardControllerProvider.get();
  }

  public static MembersInjector<BoardView> create(
      Provider<BoardController> boardControllerProvider) {
    return new BoardViewMembersInjector(
        boardControllerProvider);
  }
}
