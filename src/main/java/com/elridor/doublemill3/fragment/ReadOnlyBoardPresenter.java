package com.elridor.doublemill3.fragment;

import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.view.board.NullPlayer;
import com.elridor.doublemill3.view.board.BoardController;
import com.elridor.doublemill3.view.board.BoardView;
import com.elridor.doublemill3.view.board.RemotePlayer;
import com.elridor.doublemill3.view.board.BoardPlayer;

/**
 * A board that only displays a game. Local and AI sides get the shared NullPlayer, and the remote
 * side submits no turns.
 */
class ReadOnlyBoardPresenter extends BoardController {

    ReadOnlyBoardPresenter(BoardView board) {
        super(board, 3, false);
    }

    @Override
    protected BoardPlayer createLocalPlayer(GameSession gameSession, Game game, int localColor) {
        // The same NullPlayer instance is shared by every local and AI side.
        return NullPlayer.INSTANCE;
    }

    @Override
    protected BoardPlayer createAiPlayer(GameSession gameSession, Game game, int aiColor) {
        return NullPlayer.INSTANCE;
    }

    @Override
    protected BoardPlayer createRemotePlayer(GameSession gameSession, Game game, int otherColor) {
        final BoardPlayer player = super.createRemotePlayer(gameSession, game, otherColor);
        // Only remote players are changed, and other kinds are returned as the base class
        // made them.
        if (player instanceof RemotePlayer) {
            ((RemotePlayer) player).setSubmitsTurns(false);
        }
        return player;
    }

    @Override
    protected void refreshBoard() {
        // Replaces the base refresh entirely, since the super implementation is not called here.
        getBoardView().setStonesEnabled(false);
    }
}
