/*
 * Dagger factory whose `get()` asks `BoardControllerModule` for its controller.
 * `Preconditions.checkNotNull` turns a null result into a `NullPointerException` with the message
 * shown.
 */
package com.elridor.doublemill3.view.board;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BoardControllerFactory implements Factory<BoardController> {
  private final BoardControllerModule boardControllerModule;

  public BoardControllerFactory(BoardControllerModule boardControllerModule) {
    assert boardControllerModule != null;
    this.boardControllerModule = boardControllerModule;
  }

  @Override
  public BoardController get() {
    return Preconditions.checkNotNull(
        boardControllerModule.provideBoardController(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BoardController> create(BoardControllerModule boardControllerModule) {
    return new BoardControllerFactory(boardControllerModule);
  }
}
