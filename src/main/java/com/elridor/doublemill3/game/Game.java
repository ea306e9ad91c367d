/*
 * Runs one game. makeMove checks each turn against the state, the colour to move, the allowed turn
 * types and the precomputed nextMoves. It then applies the turn to the board or to the draw-offer
 * tracker, recomputes nextMoves, records the turn, updates the outcome and notifies listeners.
 * nextMoves must be refreshed before updateState, which reads it for the no-moves case. The draw
 * detector reads the same turns list that makeMove appends to.
 */
package com.elridor.doublemill3.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Game {
    /**
     * Every accepted turn in order; drawDetector reads this list in place.
     */
    private final List<Integer> turns = new ArrayList<>();
    private final com.elridor.doublemill3.action.BoardState board = new com.elridor.doublemill3.action.BoardState();
    private final MoveGenerator moveGenerator = new MoveGenerator(board);
    private final DrawOfferTracker drawOfferTracker = new DrawOfferTracker();
    /**
     * Not final because replayHistory may replace it with a detector that needs 100 repetitions.
     */
    private DrawDetector drawDetector;
    private final List<GameListener> listeners;
    private GameState state = GameState.RUNNING;
    private int winningColor = 2; // 2: no color
    /**
     * Legal stone turns for the side to move, or the draw answers while an offer is pending; empty
     * after an accepted draw, too few stones or a give-up.
     */
    private List<Integer> nextMoves;


    public Game() {
        this(new ArrayList<>());
    }

    public Game(List<Integer> history) {
        // Created before replayHistory, which may replace it.
        drawDetector = new DrawDetector(turns, 50, 3);
        if (!history.isEmpty()) {
            replayHistory(history);
        }
        // Must exist before the replay loop below, because makeMove ends by notifying listeners;
        // none are registered yet, so restored turns reach nobody.
        listeners = new ArrayList<>();
        // Type 0 yields placement turns for colour 0, the colour white placements use; it must be
        // set before the loop, because validateMove checks stone turns against it.
        nextMoves = moveGenerator.generateMoves(0, 0);
        // Each stored turn goes through full validation, so an illegal entry throws GameException
        // out of the constructor.
        for (int i = 0; i < history.size(); i++) {
            makeMove(history.get(i));
        }
    }

    private void replayHistory(List<Integer> history) {
        // the history goes on after a threefold repetition, so that repetition must not end the restored game
        Game replay = new Game();
        for (int i = 0; i < history.size(); i++) {
            replay.makeMove(history.get(i));
            // A repetition draw before the last stored turn means play went on past it, so this
            // game's detector needs 100 cycles (400 turns); a repetition on the last turn keeps
            // the usual limit of 3.
            if (replay.getState() == GameState.DRAW_3_REPEATING_POSITIONS && i < history.size() - 1) {
                drawDetector = new DrawDetector(turns, 50, 100);
                break;
            }
        }
    }

    /**
     * @return true if move is possible, else false
     */
    public boolean tryMove(int turn) {
        // Nothing changes here; any exception from validation, not only GameException, is reported
        // as false.
        try {
            validateMove(turn);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void makeMove(int turn) {
        // Validation comes before any change, so a rejected turn leaves the board, turns and
        // listeners untouched.
        validateMove(turn);
        if (TurnCodec.isDrawTurn(turn)) {
            // draw turns undergo special handling
            drawOfferTracker.applyTurn(turn);
        } else {
            if (drawOfferTracker.isDrawOfferPending()) {
                throw new GameException(GameError.WRONG_TYPE);
            }
            // make the move on the board
            if (TurnCodec.isMove(turn) || TurnCodec.isJump(turn)) {
                board.moveStone(TurnCodec.getSource(turn), TurnCodec.getDestination(turn));
            }
            if (TurnCodec.isPlace(turn)) {
                if (TurnCodec.isWhite(turn)) {
                    board.placeStone(TurnCodec.getDestination(turn), 0);
                } else {
                    board.placeStone(TurnCodec.getDestination(turn), 1);
                }
            }
            if (TurnCodec.isCapture(turn)) {
                board.removeStone(TurnCodec.getSource(turn));
            }
        }
        if (drawOfferTracker.isDrawOfferPending()) {
            // a draw offer is pending, the opponent has to answer it
            nextMoves = drawOfferTracker.getDrawAnswers();
        } else if (drawOfferTracker.isDrawAccepted() || board.hasTooFewStones() || TurnCodec.isGiveUp(turn)) {
            // accepted draw, a side with too few stones or give up move: game is over
            nextMoves = Collections.emptyList();
        } else {
            // otherwise calculate normal next moves
            nextMoves = moveGenerator.generateMoves(board.getTurnType(), board.getCurrentColor());
        }
        // Recorded before updateState so the draw detector, which reads this list, sees the new
        // turn.
        turns.add(turn);
        // The state is set before notifying, so onStateChanged reports the final outcome.
        updateState(turn);
        notifyListeners(turn);
    }

    /**
     * The first match wins: accepted draw, too few stones (the mover wins), give up (the opponent
     * wins), 50 moves, repetition, no next moves (the opponent of board.getCurrentColor() wins).
     * With no match the state stays as it was.
     */
    private void updateState(int turn) {
        if (drawOfferTracker.isDrawAccepted()) {
            winningColor = 2;
            state = GameState.DRAW;
        } else if (board.hasTooFewStones()) {
            // The side that just played left the other with too few stones, so it wins.
            winningColor = TurnCodec.getColor(turn);
            state = GameState.FINISHED_NORMAL;
        } else if (TurnCodec.isGiveUp(turn)) {
            winningColor = Board.opponent(TurnCodec.getColor(turn));
            state = GameState.GIVE_UP;
        } else if (drawDetector.isFiftyMoveRule()) {
            winningColor = 2;
            state = GameState.DRAW_50_MOVES;
        } else if (drawDetector.isThreefoldRepetition()) {
            winningColor = 2;
            state = GameState.DRAW_3_REPEATING_POSITIONS;
        } else if (nextMoves.isEmpty()) {
            winningColor = Board.opponent(board.getCurrentColor());
            state = GameState.NO_MORE_MOVES;
        }
    }

    private void validateMove(int turn) {
        // Checks run in this order and the first failure picks the GameError; a move from an empty
        // point reports SOURCE_EMPTY before nextMoves is consulted.
        if (state.isFinished()) {
            throw new GameException(GameError.GAME_FINISHED);
        }
        if (!TurnCodec.isValidMove(turn)) {
            throw new GameException(GameError.ILLEGAL_TURN);
        }
        if (TurnCodec.getColor(turn) != getNextTurnColor()) {
            throw new GameException(GameError.WRONG_COLOR);
        }
        if (!isAllowedTurnType(TurnCodec.getType(turn))) {
            throw new GameException(GameError.WRONG_TYPE);
        }
        // A capture must target a stone of the other colour; colour 2 stands for an empty point.
        if (TurnCodec.isCapture(turn)) {
            if (board.colorAt(TurnCodec.getSource(turn)) == 2) {
                throw new GameException(GameError.SOURCE_EMPTY);
            } else if (board.colorAt(TurnCodec.getSource(turn)) == TurnCodec.getColor(turn)) {
                throw new GameException(GameError.SOURCE_WRONG_COLOR);
            }
        }
        if (TurnCodec.isMove(turn)) {
            if (board.colorAt(TurnCodec.getSource(turn)) == 2) {
                throw new GameException(GameError.SOURCE_EMPTY);
            } else if (board.colorAt(TurnCodec.getSource(turn)) != TurnCodec.getColor(turn)) {
                throw new GameException(GameError.SOURCE_WRONG_COLOR);
            }
        }
        // Captures skip this check because their destination field is unused and encoded as 0.
        if (!TurnCodec.isCapture(turn) && !Board.isEmpty(board.colorAt(TurnCodec.getDestination(turn))) && TurnCodec.isStoneTurn(turn)) {
            throw new GameException(GameError.DESTINATION_OCCUPIED);
        }
        // Turns that isStoneTurn rejects skip the list check and rely on the type and colour
        // checks above.
        if (!nextMoves.contains(turn) && TurnCodec.isStoneTurn(turn)) {
            throw new GameException(GameError.ILLEGAL_TURN);
        }
    }

    private void notifyListeners(int turn) {
        // Each listener gets onMoveMade, then one onMillClosed per formed mill, one onMillBroken
        // per broken mill, and onStateChanged only once the game has finished.
        for (int i = 0; i < listeners.size(); i++) {
            GameListener listener = listeners.get(i);
            listener.onMoveMade(turn);
            if (board.isMillFormed()) {
                for (int j = 0; j < board.getFormedMills().size(); j++) {
                    listener.onMillClosed(turn, board.getFormedMills().get(j), board.getMillTracker().isSourceInMill());
                }
            }
            if (board.hasBrokenMill()) {
                for (int j = 0; j < board.getMillTracker().getBrokenMills().size(); j++) {
                    listener.onMillBroken(turn, board.getMillTracker().getBrokenMills().get(j));
                }
            }
            if (state.isFinished()) {
                listener.onStateChanged(winningColor, state);
            }
        }
    }

    /**
     * The argument is compared with the turn types from getAllowedTurnTypes.
     */
    public boolean isAllowedTurnType(int turnType) {
        int[] allowedTurnTypes = getAllowedTurnTypes();
        for (int i = 0; i < allowedTurnTypes.length; i++) {
            if (allowedTurnTypes[i] == turnType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns {8} when finished, {5, 6} while an offer is pending, and otherwise the board's type
     * plus 4 and 7.
     */
    public int[] getAllowedTurnTypes() {
        // allowed turn types for the next turn
        if (state.isFinished()) {
            return new int[]{8};
        } else if (drawOfferTracker.isDrawOfferPending()) {
            return new int[]{5, 6};
        } else {
            return new int[]{board.getTurnType(), 4, 7};
        }
    }

    public int getTurnType() {
        return board.getTurnType();
    }

    /**
     * While an offer is pending, the opponent of the offering colour must answer; 2 means nobody
     * once finished.
     */
    public int getNextTurnColor() {
        if (state.isFinished()) {
            return 2;
        } else if (drawOfferTracker.isDrawOfferPending()) {
            return Board.opponent(drawOfferTracker.getPendingColor());
        } else {
            return board.getCurrentColor();
        }
    }

    public List<Integer> getNextMoves() {
        return nextMoves;
    }

    public void addListener(GameListener listener) {
        listeners.add(listener);
    }

    public void removeListener(GameListener listener) {
        listeners.remove(listener);
    }

    public GameState getState() {
        return state;
    }

    public int getWinningColor() {
        return winningColor;
    }

    /**
     * Returns the live list, so changes made by callers also reach the draw detector.
     */
    public List<Integer> getTurns() {
        return turns;
    }

    public int getPieceAt(int position) {
        if(position < 0 || position > 23){
            throw new GameException(GameError.ILLEGAL_POSITION);
        }
        return board.colorAt(position);
    }

    public com.elridor.doublemill3.action.BoardState getBoard(){
        return board;
    }

    @Override
    public String toString() {
        return "Game{" +
                "turns=" + formatTurns() +
                ", gameState=" + state +
                ", winningColor=" + winningColor +
                ", nextTurnColor=" + getNextTurnColor() +
                '}';
    }

    private String formatTurns() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < turns.size(); i++) {
            builder.append(turns.get(i));
            builder.append(", ");
        }
        return builder.toString();
    }
}
