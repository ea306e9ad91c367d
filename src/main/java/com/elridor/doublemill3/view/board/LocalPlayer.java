package com.elridor.doublemill3.view.board;

import static com.elridor.doublemill3.game.TurnCodec.getColor;

import android.view.MotionEvent;

import com.elridor.doublemill3.SoundPlayer;
import com.elridor.doublemill3.game.Board;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game.TurnCodec;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.game2.PlayerType;

/**
 * Player whose turns come from touch input on stone views. Its own turns are stored through
 * gameRepository.
 */
public class LocalPlayer extends BoardPlayer {
    SoundPlayer soundPlayer;

    private final GameSessionRepository gameRepository;
    private final GameSession gameSession;
    private final Game game;
    private final int color;
    private final BoardController boardController;

    LocalPlayer(GameSessionRepository gameRepository, GameSession gameSession, Game game,
                int color, BoardController boardController) {
        super(gameSession.getId(), game);
        this.gameRepository = gameRepository;
        this.gameSession = gameSession;
        this.game = game;
        this.color = color;
        this.boardController = boardController;
    }

    @Override
    public int getPlayerColor() {
        return color;
    }

    @Override
    public boolean isLocal() {
        // The answer comes from the LOCAL player type, not from this instance's configuration.
        return PlayerType.LOCAL.isLocal();
    }

    @Override
    boolean canSelect(int position) {
        if (boardController.getLockedColor() != 3 && isLocal()) {
            // Selecting a position tries a type-0 turn to that position and makes the turn at once
            // when it is legal.
            return tryMove(0, 0, position);
        }
        return false;
    }

    @Override
    void releaseStone(StoneView stone) {
        int turnType = game.getTurnType();
        // A locked stone of the opponent's colour is captured at its own position when turn type 2
        // (capture) is allowed. Otherwise the stone is dropped where it lies, unless getTurnType()
        // returns 2.
        if (stone.isLocked() && game.isAllowedTurnType(2) &&
            stone.getStoneColor() == Board.capturableColor(game.getNextTurnColor())) {
            tryMove(2, stone.getBoardLayoutParams().getPosition(), 0);
        } else if (turnType != 2) {
            dropStone(stone);
        }
    }

    private void dropStone(StoneView stone) {
        // Determine the midpoint of the stone in coordinates relative to the board view
        int destination = boardController.getBoardView().getPositionAt(
            stone.getX() + stone.getWidth() / 2,
            stone.getY() + stone.getHeight() / 2
        );

        // If available, move to nearest position... otherwise return to source.
        BoardView.BoardLayoutParams sourceParams = stone.getBoardLayoutParams();
        // -1 means no board position lies under the stone's midpoint. Dropping back on the source
        // also counts as no move.
        if (destination == -1 || destination == sourceParams.getPosition()) {
            stone.moveToPosition(sourceParams.getPosition());
        } else {
            boolean success = tryMove(game.getTurnType(), sourceParams.getPosition(),
                                      destination);
            if (!success) {
                stone.moveToPosition(sourceParams.getPosition());
            } else {
                stone.animateArrival(1100.0F, false);
            }
        }
    }

    @Override
    void dragStone(StoneView stone, MotionEvent motionEvent) {
        if (!stone.isLocked()) {
            stone.dragBy(motionEvent);
        }
    }

    @Override
    void pickUpStone(StoneView stoneView) {
        if (!stoneView.isLocked()) {
            // Raise the stone above the other stones
            stoneView.bringToFront();
            stoneView.animateLift();
        }
    }

    private boolean tryMove(int turnType, int from, int to) {
        // Refused when the type is not allowed, when the side to move is the locked colour, or when
        // it is 3. For example, with locked colour 0, colour 0 cannot move.
        if (game.isAllowedTurnType(turnType) && game.getNextTurnColor() != boardController.getLockedColor()
                && boardController.getLockedColor() != 3) {
            int move = TurnCodec.encode(turnType, game.getNextTurnColor(), from, to);
            // The turn is made only after tryMove accepts the encoded turn.
            if (game.tryMove(move)) {
                game.makeMove(move);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMoveMade(int move) {
        // onMoveMade fires for both sides, so only turns of this player's colour are stored.
        if (getColor(move) == color) { // Turn was made by this player
            gameRepository.addMove(gameSession, move);
        }
    }
}
