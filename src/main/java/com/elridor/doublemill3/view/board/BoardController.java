/*
 * Keeps a `BoardView` in step with a `Game`. `setGame` registers the controller and one
 * `BoardPlayer` per side as game listeners, rebuilds stone views for the 24 positions, then
 * refreshes hints and locks. Each `onMoveMade` applies the turn to the views, reruns
 * `refreshBoard` and drops mill lines whose mill is gone. Touch callbacks from the view are
 * forwarded to the player owning the next turn colour. The injected `gameRepository` and
 * `soundPlayer` must be set before `setGame` and before any hinted move.
 */
package com.elridor.doublemill3.view.board;

import static com.elridor.doublemill3.game.TurnCodec.getColor;
import static com.elridor.doublemill3.game.TurnCodec.getDestination;
import static com.elridor.doublemill3.game.TurnCodec.getSource;
import static com.elridor.doublemill3.game.TurnCodec.getType;
import static com.elridor.doublemill3.game.TurnCodec.isCapture;
import static com.elridor.doublemill3.game.TurnCodec.isJump;
import static com.elridor.doublemill3.game.TurnCodec.isMove;
import static com.elridor.doublemill3.game.TurnCodec.isPlace;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.elridor.doublemill3.SoundPlayer;
import com.elridor.doublemill3.avatar.ActivityFinder;
import com.elridor.doublemill3.game.Board;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game.GameListener;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.game.Mill;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.game2.PlayerType;
import com.elridor.doublemill3.view.ViewWalker;

import java.util.List;

/**
 * Binds a Game to a BoardView. It mirrors moves as stone views, marks movable and capturable
 * stones, and decides through the locked colour and the active player which stones can be dragged.
 */
public class BoardController implements GameListener {

    /**
     * Field-injected rather than constructor-set, so it stays null until
     * `BoardControllerMembersInjector` runs; AI and local players receive it when they are
     * created.
     */
    GameSessionRepository gameRepository;
    SoundPlayer soundPlayer;

    private final BoardView boardView;
    /**
     * `LocalPlayer.tryMove` refuses turns for the side whose colour equals this value, and refuses
     * all turns when it is 3.
     */
    private int lockedColor;
    private final boolean showTurnHints;
    private Game game;
    private BoardPlayer firstPlayer;
    private BoardPlayer secondPlayer;
    /**
     * Stays 0 (`Color.TRANSPARENT`) until `setBoardColor` runs; `refreshBoard` treats that value
     * as "leave the stone border alone".
     */
    private int stoneBorderColor;

    public BoardController(BoardView boardView, boolean showTurnHints) {
        // The two-argument form starts with locked colour 2 (none).
        this(boardView, 2, showTurnHints);
    }

    public BoardController(BoardView boardView, int lockedColor, boolean showTurnHints) {
        this.boardView = boardView;
        this.lockedColor = lockedColor;
        this.showTurnHints = showTurnHints;
    }

    public void setGame(GameSession gameSession, Game game) {
        // Unhooks the previous game and unregisters its players first, so repeated `setGame` calls
        // do not leave old listeners behind.
        detachGame();

        this.game = game;
        game.addListener(this);

        firstPlayer = attachPlayer(gameSession.getWhitePlayerType(), gameSession, game, 0);
        secondPlayer = attachPlayer(gameSession.getBlackPlayerType(), gameSession, game, 1);

        // Clears every child view, old mill lines included, before stones for the new position are
        // added.
        boardView.removeAllViews();
        addStones();
        refreshBoard();
    }

    /**
     * An unknown player type yields null. That side gets no listener, and getActivePlayer falls
     * back to NullPlayer.INSTANCE.
     */
    private BoardPlayer attachPlayer(PlayerType type, GameSession gameSession, Game game, int color) {
        BoardPlayer player = createPlayer(type, gameSession, game, color);
        if (player != null) {
            game.addListener(player);
            player.register();
        }
        return player;
    }

    private BoardPlayer createPlayer(
            PlayerType playerType, GameSession gameSession, Game game, int color) {

        BoardPlayer result;
        // Switching on a null `PlayerType` throws `NullPointerException`, so both player types in
        // the session must be set.
        switch (playerType) {
            case AI:
                result = createAiPlayer(gameSession, game, color);
                break;
            case LOCAL:
                result = createLocalPlayer(gameSession, game, color);
                break;
            case REMOTE:
                result = createRemotePlayer(gameSession, game, color);
                break;
            default:
                result = null;
        }

        return result;
    }

    protected BoardPlayer createAiPlayer(GameSession gameSession, Game game, int color) {
        AiPlayer aiPlayer = new AiPlayer(gameRepository, gameSession, game, color);
        // The player is injected before it is returned, so the `register()` call in `attachPlayer`
        // works on an injected instance.
        ActivityFinder.from(boardView).getActivityComponent().inject(aiPlayer);
        return aiPlayer;
    }

    protected BoardPlayer createLocalPlayer(
        GameSession gameSession, Game game, int color) {
        // The local player receives this controller so it can read the locked colour and map drop
        // points through the board view.
        LocalPlayer localPlayer = new LocalPlayer(gameRepository, gameSession, game, color, this);
        ActivityFinder.from(boardView).getActivityComponent().inject(localPlayer);
        return localPlayer;
    }

    protected BoardPlayer createRemotePlayer(GameSession gameSession, Game game, int color) {
        RemotePlayer remotePlayer = new RemotePlayer(gameSession, game, color);
        ActivityFinder.from(boardView).getActivityComponent().inject(remotePlayer);
        return remotePlayer;
    }

    private void addStones() {
        // Position indexes run 0 to 23; empty positions get no stone view.
        for (int i = 0; i < 24; i++) {
            int stone = game.getPieceAt(i);
            if (!Board.isEmpty(stone)) {
                boardView.addStone(i, stone);
            }
        }
        if (showTurnHints) {
            // With hints on, lines for all mills already on the board are drawn at setup.
            boardView.addMillLines(game.getBoard().getMills());
        }
    }

    @Override
    public void onMoveMade(int turn) {
        // The order matters. The view must change before `refreshBoard` reads marks from it, and
        // stale lines are removed only after the move has reached the board.
        applyMove(turn);
        refreshBoard();
        removeStaleMillLines();
    }

    private void removeStaleMillLines() {
        ViewWalker.walkChildren(
            boardView,
            new ViewWalker.TypedViewVisitor(BoardLineView.class) {
                @Override
                public void visitMatching(View view) {
                    removeIfStale((BoardLineView) view);
                }

                public void removeIfStale(BoardLineView view) {
                    // A line survives only if at least one mill currently reported by the board
                    // has all its positions inside the line's positions; any other line view is
                    // removed.
                    List<Mill> mills = game.getBoard().getMills();
                    boolean contains = false;
                    for (int i = 0; i < mills.size(); i++) {
                        if (view.containsPositions(mills.get(i).getPositions())) {
                            contains = true;
                            break;
                        }
                    }
                    if (!contains) {
                        boardView.removeView(view);
                    }
                }
            });
    }

    @Override
    public void onStateChanged(int winningColor, GameState state) { }

    @Override
    public void onMillClosed(int turn, Mill mill, boolean movedFromMill) {
        // The mill line is added immediately for moves and captures, but for placements only
        // inside the delayed block.
        if (showTurnHints && !isPlace(turn)) {
            boardView.addMillLine(mill, getColor(turn), getDestination(turn));
        }
        // After 600 ms each stone of the mill runs its settle animation whether or not hints are
        // shown; the sound waits for the same delay.
        boardView.postOnAnimationDelayed(
            () -> {
                if (showTurnHints) {
                    soundPlayer.play(SoundPlayer.Sound.MILL_CLOSED);
                    if (isPlace(turn)) {
                        boardView.addMillLine(mill, getColor(turn), getDestination(turn));
                    }
                }

                int[] positions = mill.getPositions();
                for (int i = 0; i < positions.length; i++) {
                    // The stone may have left this position during the delay, so a null result is
                    // skipped.
                    StoneView stoneView = boardView.findStoneAt(positions[i]);
                    if (stoneView != null) {
                        stoneView.animateSettle();
                    }
                }
            },
            600L);
    }


    @Override
    public void onMillBroken(int turn, Mill mill) { }

    private void applyMove(int turn) {
        // Turn types: 0 places a stone, 1 and 3 move one, 2 removes one
        switch (getType(turn)) {
            case 0:
                boardView.addStone(getDestination(turn), getColor(turn));
                if (showTurnHints) {
                    soundPlayer.play(SoundPlayer.Sound.PLACE_STONE);
                }
                break;
            case 1:
            case 3:
                // Moves and jumps (types 1 and 3) are shown the same way, by sliding the stone
                // from source to destination.
                boardView.moveStone(getSource(turn), getDestination(turn));
                break;
            case 2:
                boardView.removeStone(getSource(turn));
                if (showTurnHints) {
                    soundPlayer.play(SoundPlayer.Sound.REMOVE_STONE);
                }
                break;
            // Any other turn type leaves the views unchanged.
            default:
                break;
        }
    }

    protected void refreshBoard() {
        updateStoneStates();
        updateStoneLocks();
        // The border colour is reapplied on every refresh once `setBoardColor` has run.
        if (stoneBorderColor != Color.TRANSPARENT) {
            boardView.setStoneBorderColor(stoneBorderColor);
        }
    }

    private void updateStoneStates() {
        if (showTurnHints) {
            boardView.setMovableVisible(false);
            boardView.setCapturableVisible(false);
            // Marks are cleared and rebuilt from the legal next moves on every refresh. Both
            // movable and capturable stones are marked at the turn's source. All of this happens
            // only when showTurnHints is set.
            for (Integer nextTurn : game.getNextMoves()) {
                if (isMove(nextTurn) || isJump(nextTurn)) {
                    boardView.markMovable(getSource(nextTurn));
                }
                if (isCapture(nextTurn)) {
                    boardView.markCapturable(getSource(nextTurn));
                }
            }
        }
    }

    private void updateStoneLocks() {
        // The locked colour is applied first. Locked colour 3 keeps that lock and skips the checks
        // below.
        boardView.lockStones(lockedColor);
        if (lockedColor == 3) return;
        // Outside a running game, or when neither turn type 1 nor 3 is allowed, the board gets
        // lock value 3, the same value as locked colour 3.
        if (game.getState() != GameState.RUNNING ||
            (!game.isAllowedTurnType(1) && !game.isAllowedTurnType(3))) {
            boardView.lockStones(3);
            return;
        }
        // Reached only while running with a move or jump allowed. A local active player locks the
        // colour that `Board.capturableColor` returns for its own colour; a player whose `isLocal`
        // is false locks with 3.
        BoardPlayer player = getActivePlayer();
        if (player.isLocal()) {
            boardView.lockStones(Board.capturableColor(player.getPlayerColor()));
        } else {
            boardView.lockStones(3);
        }
    }

    /**
     * Takes effect at once through `updateStoneLocks`. Any value other than 3 needs an attached
     * game, because the lock check then reads the game state.
     */
    public void setLockedColor(int lockedColor) {
        this.lockedColor = lockedColor;
        updateStoneLocks();
    }

    public void setBoardColor(int boardColor) {
        // Storing the colour makes every later `refreshBoard` apply it again to the stones.
        stoneBorderColor = boardColor;
        boardView.setStoneBorderColor(stoneBorderColor);
        boardView.setBoardBackgroundColor(boardColor);
    }

    int getLockedColor() {
        return lockedColor;
    }

    protected BoardView getBoardView() {
        return this.boardView;
    }

    public void detachGame() {
        // With no game attached this step is skipped, so a fresh controller can call `detachGame`
        // without effect.
        if (game != null) {
            game.removeListener(this);
            game.removeListener(firstPlayer);
            game.removeListener(secondPlayer);
        }
        if (firstPlayer != null) {
            firstPlayer.unregister();
            // Nulling the player makes `getActivePlayer` fall back to `NullPlayer.INSTANCE`, and a
            // second `detachGame` skips the `unregister` call.
            firstPlayer = null;
        }
        if (secondPlayer != null) {
            secondPlayer.unregister();
            secondPlayer = null;
        }
    }

    public void setPlayersListening(boolean listening) {
        // Only the two players are added or removed; the controller keeps listening, so the board
        // still mirrors moves.
        if (listening) {
            game.addListener(firstPlayer);
            game.addListener(secondPlayer);
        } else {
            game.removeListener(firstPlayer);
            game.removeListener(secondPlayer);
        }
    }

    public BoardPlayer getFirstPlayer() {
        return firstPlayer;
    }

    public BoardPlayer getSecondPlayer() {
        return secondPlayer;
    }

    boolean canSelect(int position) {
        return getActivePlayer().canSelect(position);
    }

    void pickUpStone(StoneView stoneView) {
        getActivePlayer().pickUpStone(stoneView);

        // Paired with `releaseStone`: mill lines through the held stone's position are hidden
        // while it is picked up and shown again on release.
        boardView.hideMillLinesAt(stoneView.getBoardLayoutParams().getPosition());
    }

    void releaseStone(StoneView stoneView) {
        getActivePlayer().releaseStone(stoneView);

        boardView.showMillLinesAt(stoneView.getBoardLayoutParams().getPosition());
    }

    void dragStone(StoneView stoneView, MotionEvent motionEvent) {
        getActivePlayer().dragStone(stoneView, motionEvent);
    }

    /**
     * Colour 0 maps to the first player and colour 1 to the second. Any other colour, or a missing
     * player, falls back to NullPlayer.INSTANCE instead of null.
     */
    private BoardPlayer getActivePlayer() {
        int nextTurnColor = game.getNextTurnColor();
        final BoardPlayer player;
        if (firstPlayer != null && nextTurnColor == 0) {
            player = firstPlayer;
        } else if (secondPlayer != null && nextTurnColor == 1) {
            player = secondPlayer;
        } else {
            player = NullPlayer.INSTANCE;
        }
        return player;
    }

    SoundPlayer getSoundPlayer() {
        return soundPlayer;
    }
}
