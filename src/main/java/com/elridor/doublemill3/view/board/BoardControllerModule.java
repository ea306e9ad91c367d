/*
 * Wraps one `BoardController` built ahead of time. Each `provideBoardController` call reinjects
 * that same instance through the activity component found from the board view, then returns it.
 */
package com.elridor.doublemill3.view.board;

import com.elridor.doublemill3.avatar.ActivityFinder;

public class BoardControllerModule {
    private final BoardView boardView;
    private final BoardController boardController;

    public BoardControllerModule(BoardView boardView, BoardController boardController) {
        this.boardView = boardView;
        this.boardController = boardController;
    }

    BoardController provideBoardController() {
        ActivityFinder.from(boardView).getActivityComponent().inject(boardController);
        return boardController;
    }
}
