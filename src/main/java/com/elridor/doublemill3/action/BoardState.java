/*
 * Models the position of a mill game on 24 points with nine stones per side: the board slots, the
 * two reserves, the on-board counts, whose turn it is and what kind of turn. Every place, move and
 * remove updates MillTracker around the board change. advanceTurnType then decides whether the
 * mover keeps the turn for a capture or the color switches. Callers read the turn type, the mills
 * and the end condition from the same object, and BitStateSearchSpace builds its search board from
 * it.
 */
package com.elridor.doublemill3.action;

import com.elridor.doublemill3.game.Board;
import com.elridor.doublemill3.game.GameError;
import com.elridor.doublemill3.game.GameException;
import com.elridor.doublemill3.game.Mill;
import com.elridor.doublemill3.game.Piece;

import java.util.ArrayList;
import java.util.List;

public class BoardState {

    /**
     * Stones waiting to be placed, nine per side at the start; placing removes from the front.
     */
    private List<Piece> whiteReserve;
    private List<Piece> blackReserve;
    /**
     * Indexed by point, 0 to 23; null marks an empty point.
     */
    private Piece[] board;
    private int whiteOnBoard = 0;
    private int blackOnBoard = 0;


    /**
     * Starts at place, with color 0, white, to move.
     */
    private int turnType = 0;

    private int currentColor = 0;

    /**
     * Given this state at construction, before the reserves exist.
     */
    private MillTracker millTracker;

    public BoardState() {
        this.board = new Piece[24];
        this.millTracker = new MillTracker(this);
        initReserves();
    }

    /**
     * Draws from the reserve and advances the turn.
     */
    public void placeStone(int position, int color) {
        doPlace(position, color, false);
    }

    /**
     * The mill check runs before the board changes, so it still sees the position as empty.
     * Placing takes the first reserve piece, and an empty reserve makes ArrayList.remove(0) throw
     * IndexOutOfBoundsException. With requireCapture the piece is created instead of drawn from
     * the reserve, and the turn is not advanced.
     */
    private void doPlace(int position, int color, boolean requireCapture) {
        requireEmpty(board[position]);
        // A source of -1 marks a placement, where no point is vacated.
        millTracker.updateMills(-1, position, color);
        if (!requireCapture) {
            if (Board.isWhite(color)) {
                board[position] = whiteReserve.remove(0);
            } else {
                board[position] = blackReserve.remove(0);
            }
            advanceTurnType();
        } else {
            if (Board.isWhite(color)) {
                board[position] = new Piece(0);
            } else {
                board[position] = new Piece(1);
            }
        }
        // Both branches add one to the color's on-board count.
        adjustCount(color, 1);
    }

    public void moveStone(int source, int destination) {
        doMove(source, destination, false);
    }

    /**
     * The destination is checked before the source, so an occupied destination is reported even
     * when the source is empty. Mills through the vacated source stop counting only after the
     * piece has moved.
     */
    private void doMove(int source, int destination, boolean requireCapture) {
        requireEmpty(board[destination]);
        requireOccupied(board[source]);
        // The color comes from the moving piece, not from currentColor.
        int color = board[source].getColor();
        millTracker.updateMills(source, destination, color);
        board[destination] = board[source];
        board[source] = null;
        millTracker.removeMillsWith(source);
        if (!requireCapture) {
            advanceTurnType();
        }
    }


    public Piece removeStone(int position) {
        return doRemove(position, false);
    }

    /**
     * New mills are cleared first so that advanceTurnType sees no mill and hands the turn to the
     * opponent after a removal.
     */
    private Piece doRemove(int position, boolean requireCapture) {
        requireOccupied(board[position]);
        millTracker.clearNewMills();
        Piece removed = board[position];
        board[position] = null;
        millTracker.removeMillsWith(position);
        // The removed piece's own color loses one from its count.
        adjustCount(removed.getColor(), -1);
        if (!requireCapture) {
            advanceTurnType();
        }
        return removed;
    }

    public void switchColor() {
        currentColor = Board.getOpponentColor(currentColor);
    }



    /**
     * Used before every placement and as the destination check of a move.
     */
    private void requireEmpty(final Piece piece) {
        if (piece != null) {
            throw new GameException(GameError.DESTINATION_OCCUPIED);
        }
    }

    /**
     * Guards the source of a move and the target of a removal.
     */
    private void requireOccupied(final Piece piece) {
        if (piece == null) {
            throw new GameException(GameError.SOURCE_EMPTY);
        }
    }


    /**
     * The piece color is 0 for white and 1 for black, as built in initReserves.
     */
    public int colorAt(int position) {
        if (board[position] == null) {
            // 2 matches neither color, so comparisons against 0 or 1 fail for empty points.
            return 2; // no stone
        } else {
            return board[position].getColor();
        }
    }

    // private helpers ---------------------------------------------------------

    private void initReserves() {
        blackReserve = new ArrayList<>();
        whiteReserve = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            blackReserve.add(new Piece(1));
            whiteReserve.add(new Piece(0));
        }
    }

    private void adjustCount(int color, int delta) {
        if (Board.isWhite(color)) {
            whiteOnBoard += delta;
        } else {
            blackOnBoard += delta;
        }
    }

    public boolean isMillFormed() {
        return millTracker.hasNewMills();
    }

    /**
     * This is true when the last removeMillsWith call dropped at least one mill.
     */
    public boolean hasBrokenMill() {
        return !millTracker.getBrokenMills().isEmpty();
    }

    public int countStones(int color) {
        if (Board.isWhite(color)) {
            return whiteOnBoard;
        } else {
            return blackOnBoard;
        }
    }

    public int getTurnType() {
        return turnType;
    }

    public int reserveSize(int color) {
        // Any color other than black reports the white reserve.
        if (Board.isBlack(color)) {
            return blackReserve.size();
        } else {
            return whiteReserve.size();
        }
    }

    public boolean isInMill(int position) {
        return millTracker.hasMillWith(position);
    }

    private boolean hasReserve() {
        // True while either side still has a stone to place, so placing continues until both
        // reserves are empty.
        return !whiteReserve.isEmpty() || !blackReserve.isEmpty();
    }

    // turn types: 0 = place, 1 = move, 2 = capture, 3 = jump
    private void updateTurnType() {
        // Example: black closes a mill with its last reserve stone. The color stays black and
        // turnType becomes 2. doRemove then clears the new mills, so advanceTurnType switches to
        // white. With both reserves empty, white gets 3 on exactly three stones and 1 otherwise.
        if (isMillFormed()) {
            turnType = 2;
        } else if (hasReserve()) {
            turnType = 0;
        } else if ((currentColor == 0 && countStones(0) == 3) || (currentColor == 1 && countStones(1) == 3)) {
            turnType = 3;
        } else {
            turnType = 1;
        }
    }

    /**
     * The color stays the same when a mill was just formed, so the same player gets the capture
     * turn.
     */
    private void advanceTurnType() {
        if (!isMillFormed()) {
            switchColor();
        }
        updateTurnType();
    }

    public int getCurrentColor() {
        return currentColor;
    }


    public List<Mill> getFormedMills() {
        return millTracker.getNewMills();
    }

    /**
     * This returns every mill still standing, not the tracker's brokenMills list.
     */
    public List<Mill> getMills() {
        return millTracker.getAllMills();
    }

    /**
     * This is only checked once both reserves are empty. After a fresh mill the side to move is
     * still the one that formed it. An opponent on exactly three stones is therefore reported as
     * having too few stones before the capture brings it to two.
     */
    public boolean hasTooFewStones() {
        if (!hasReserve()) {
            // Either side below three stones ends it, whoever is to move.
            if (countStones(0) < 3) {
                return true;
            } else if (countStones(1) < 3) {
                return true;
            }
            if (isMillFormed()) {
                if (countStones(0) == 3 && Board.isBlack(getCurrentColor())) {
                    return true;
                } else if (countStones(1) == 3 && Board.isWhite(getCurrentColor())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean canFormMill(int source, int destination, int color) {
        return millTracker.canFormMill(source, destination, color);
    }

    public MillTracker getMillTracker() {
        return millTracker;
    }

    /**
     * Bit i is set for each position holding a piece of the given color; pieces on 0 and 9 give
     * 0x201.
     */
    public int colorMask(int color) {
        int result = 0;
        for (int i = 0; i < 24; ++i) {
            if (board[i] != null && color == board[i].getColor()) {
                result |= BoardTables.BITS[i];
            }
        }
        return result;
    }
}
