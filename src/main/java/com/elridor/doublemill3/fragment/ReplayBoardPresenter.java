/*
 * A BoardController variant whose local, AI and remote player hooks all return
 * NullPlayer.INSTANCE, whatever the session, game or color. The board view and turn-hint flag go
 * to BoardController unchanged, along with a fixed 3.
 */
package com.elridor.doublemill3.fragment;

import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.view.board.NullPlayer;
import com.elridor.doublemill3.view.board.BoardController;
import com.elridor.doublemill3.view.board.BoardView;
import com.elridor.doublemill3.view.board.BoardPlayer;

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
    protected BoardPlayer createLocalPlayer(GameSession gameSession, Game game,
            int color) {
        // All three factories return the same shared NullPlayer.INSTANCE, ignoring session,
        // game and color. Any state it holds is therefore shared by every side.
        return NullPlayer.INSTANCE;
    }

    /**
     * AI colors get the same instance as local colors, so this class gives them no separate
     * behaviour.
     */
    @Override
    protected BoardPlayer createAiPlayer(GameSession gameSession, Game game,
            int color) {
        return NullPlayer.INSTANCE;
    }

    /**
     * Remote sides get the same instance too. The session and color are not read.
     */
    @Override
    protected BoardPlayer createRemotePlayer(GameSession gameSession, Game game,
            int color) {
        return NullPlayer.INSTANCE;
    }
}
