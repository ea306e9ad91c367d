package com.elridor.doublemill3.fragment;

import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.view.board.BlankCellStyle;
import com.elridor.doublemill3.view.board.BoardController;
import com.elridor.doublemill3.view.board.BoardView;
import com.elridor.doublemill3.view.board.Player2;

/**
 * Subclass of {@link BoardController} that
 * returns the same fixed player for every side.
 */
class ReplayBoardPresenter extends BoardController {
    /**
     * Passes 3 and the turn-hints flag straight through to BoardController.
     */
    ReplayBoardPresenter(BoardView board, boolean showTurnHints) {
        super(board, 3, showTurnHints);
    }

    @Override
    protected Player2 createLocalPlayer(GameSession gameSession, Game game,
            int color) {
        // All three factories return the same shared BlankCellStyle.INSTANCE, ignoring session,
        // game and color. Any state it holds is therefore shared by every side.
        return BlankCellStyle.INSTANCE;
    }

    @Override
    protected Player2 createAiPlayer(GameSession gameSession, Game game,
            int color) {
        return BlankCellStyle.INSTANCE;
    }

    @Override
    protected Player2 createRemotePlayer(GameSession gameSession, Game game,
            int color) {
        return BlankCellStyle.INSTANCE;
    }
}
