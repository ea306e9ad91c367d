package com.elridor.doublemill3.core;

import com.elridor.doublemill3.action.Action;
import com.elridor.doublemill3.action.ActionComparator;
import com.elridor.doublemill3.action.BoardTables;
import com.elridor.doublemill3.action.CaptureAction;
import com.elridor.doublemill3.action.BoardState;
import com.elridor.doublemill3.action.JumpAction;
import com.elridor.doublemill3.action.JumpCaptureAction;
import com.elridor.doublemill3.action.MoveAction;
import com.elridor.doublemill3.action.MoveAndCaptureAction;
import com.elridor.doublemill3.action.PlaceAction;
import com.elridor.doublemill3.action.PlaceAndCaptureAction;
import com.elridor.doublemill3.game.Board;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A state representation used internally by the engine.
 * A BitState is made up of (white,black) board mask over the 24 points plus a small integer holding the state of the state machine that is used to progress the game.
 * 
 * Depending on the symmetry of the current board position some placements are not considered.
 */
public class BitState {

	/**
	 * stones[0] (white), stones[1] (black) are bitmasks over the 24 points
	 */
	private int[] stones;
	
	/**
	 * packs the next turn type, the next color and the number of stones to place for each color
	 */
	private int packedState;
	
	/**
	 * Snapshots of (white, black, packedState) pushed before each applied move and popped by
	 * restoreState; copy() starts with an empty history.
	 */
	private final StateStack history = new StateStack();
	

	
	/**
	 * packedState is taken as is and must follow the nibble layout described at pack().
	 */
	public BitState(int white, int black, int packedState) {
        stones = new int[] { white, black };
        this.packedState = packedState;
	}
	
	public BitState(BoardState boardState) {
        stones = new int[] {
                boardState.colorMask(0), boardState.colorMask(1)
        };
		
		pack(boardState.getTurnType(),boardState.getCurrentColor(),boardState.reserveSize(0),boardState.reserveSize(1));
	}
	
	/**
	 * takes next turn type and next color, along with place numbers for both colors and packs them into the packedState variable
	 * the packed state variable is made up like so: [stonesToPlaceBlack(12-15)] [stonesToPlaceWhite(8-11)] [nextColor(4-7)] [nextTurnType(0-3)]
	 * 
	 * @param nextTurnType
	 * @param nextColor
	 * @param stonesToPlaceWhite
	 * @param stonesToPlaceBlack
	 */
	private void pack(int nextTurnType, int nextColor, int stonesToPlaceWhite, int stonesToPlaceBlack) {
		// Each field gets four bits, so every value must lie in 0..15 or it spills into the next
		// field. Example: type 0, color 1, white 9, black 9 gives 0x9910.
		packedState = nextTurnType | (nextColor << 4) | (stonesToPlaceWhite << 8) | (stonesToPlaceBlack << 12);
	}

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BitState bitState = (BitState) o;

        // Same stones with a different side or phase to move count as different positions, and
        // hashCode mixes in packedState to stay consistent with this.
        if (packedState != bitState.packedState)
            return false;
        return Arrays.equals(stones, bitState.stones);
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(stones);
        result = 31 * result + packedState;
        return result;
    }

	/**
	 * returns bitmask for stones of given color 
	 * @param color 0 for white, 1 for black
	 */
	public int getStone(int color) {
		return stones[color];
	}
	
	/**
	 * returns number of stones on the board for given color
	 * @param col color to count stones for
	 */
	public int countStones( int col) {
		if(Board.isWhite(col)) {
		    return Integer.bitCount(stones[0]);
		}
		else {
		    return Integer.bitCount(stones[1]);
		}
	}

    /**
	 * check if given point has stone in 'color' 
	 * @param point the point [0,23] to check for stones
	 * @param color 0 for white, 1 for black
	 * @return true if a stone of 'color' is on the point
	 */
	public boolean hasStone(int point,int color) {
		return ((stones[color] & BoardTables.BITS[point]) > 0);
	}

	/**
	 * get mask of positions [0,23] that are not excluded by symmetry considerations
	 * @param symmetryOffset
	 */
	public int getLegalMask(int symmetryOffset) {
	    // Shift-two symmetry is tested first because it allows the smallest mask (2 rows), then
	    // shift-four (4 rows), then an axis (5 rows).
	    if (isShiftTwoSymmetric()) {
	        int mask = orMasks(symmetryOffset, 2);
	        if (isRingSwapSymmetric()) {
	            // Ring-swap symmetry further keeps ring 1 plus ring 0 when symmetryOffset is even,
	            // or ring 2 when it is odd.
	            return mask & (BoardTables.RING_MASKS[1] | BoardTables.RING_MASKS[(symmetryOffset % 2) * 2]);
	        }
	        else {
	            return mask;
	        }
	    }
	    else if (isShiftFourSymmetric()) {
	        return orMasks(symmetryOffset, 4);
	    }
	    else {
	        for (int axis = 0; axis < 4; axis++) {
				if (isSymmetricAxis(axis)) {
					// The start row depends on the offset's parity, e.g. an odd offset with axis 2
					// covers rows 6, 7, 0, 1, 2.
					int mask = orMasks((symmetryOffset % 2) * 4 + axis, 5);
					if (isRingSwapSymmetric()) {
					    return mask & (BoardTables.RING_MASKS[1] | BoardTables.RING_MASKS[(symmetryOffset % 2) * 2]);
					}
					else {
					    return mask;
					}
	            }
	        }
	        // no known symmetries
	        if (isRingSwapSymmetric()) {
	            return BoardTables.RING_MASKS[1] | BoardTables.RING_MASKS[(symmetryOffset % 2) * 2];
	        }
	        else {
	            // all 24 points
	            return 0xFFFFFF;
	        }
	    }
	}

	/**
	 * Union of 'range' row masks from 'start', wrapping modulo 8, e.g. start 7 with range 2 gives
	 * rows 7 and 0.
	 */
	private int orMasks(int start, int range) {
        int mask = 0;
	    for (int i = 0; i < range; i++) {
	        mask |= BoardTables.ROW_MASKS[(i + start) % 8];
	    }
        return mask;
	}
	
	private boolean isSymmetricAxis(int axis) {
	    // Both colors must map onto themselves; one matching color is not enough.
	    return mirrorBoard(axis, 0) == stones[0] && mirrorBoard(axis, 1) == stones[1];  
	}

	/**
	 * Each axis pairs rows by its shift amounts: axis 0 keeps rows 0 and 4 and swaps 1 with 7, 2
	 * with 6, 3 with 5; axis 1 keeps 1 and 5, axis 2 keeps 2 and 6, axis 3 keeps 3 and 7. Applying
	 * one twice gives the input back.
	 */
	private int mirrorBoard(int axis, int color) {
		switch (axis) {
		case 0:
			return 
				  ((stones[color] & BoardTables.ROW_MASKS[0])     )
				| ((stones[color] & BoardTables.ROW_MASKS[1]) << 6)
			    | ((stones[color] & BoardTables.ROW_MASKS[2]) << 4)
				| ((stones[color] & BoardTables.ROW_MASKS[3]) << 2)
				| ((stones[color] & BoardTables.ROW_MASKS[4])     )
				| ((stones[color] & BoardTables.ROW_MASKS[5]) >> 2)
				| ((stones[color] & BoardTables.ROW_MASKS[6]) >> 4)
				| ((stones[color] & BoardTables.ROW_MASKS[7]) >> 6);
		case 1:
			return 
					((stones[color] & BoardTables.ROW_MASKS[0]) << 2)
					| ((stones[color] & BoardTables.ROW_MASKS[1]))
				    | ((stones[color] & BoardTables.ROW_MASKS[2]) >> 2)
					| ((stones[color] & BoardTables.ROW_MASKS[3]) << 4)
					| ((stones[color] & BoardTables.ROW_MASKS[4]) << 2)
					| ((stones[color] & BoardTables.ROW_MASKS[5]))
					| ((stones[color] & BoardTables.ROW_MASKS[6]) >> 2)
					| ((stones[color] & BoardTables.ROW_MASKS[7]) >> 4);
		case 2:
			return 
				((stones[color] & BoardTables.ROW_MASKS[0]) << 4)
				| ((stones[color] & BoardTables.ROW_MASKS[1]) << 2)
			    | ((stones[color] & BoardTables.ROW_MASKS[2]))
				| ((stones[color] & BoardTables.ROW_MASKS[3]) >> 2)
				| ((stones[color] & BoardTables.ROW_MASKS[4]) >> 4)
				| ((stones[color] & BoardTables.ROW_MASKS[5]) << 2)
				| ((stones[color] & BoardTables.ROW_MASKS[6]))
				| ((stones[color] & BoardTables.ROW_MASKS[7]) >> 2);
		case 3:
			return 
				((stones[color] & BoardTables.ROW_MASKS[0]) << 6)
				| ((stones[color] & BoardTables.ROW_MASKS[1]) << 4)
			    | ((stones[color] & BoardTables.ROW_MASKS[2]) << 2)
				| ((stones[color] & BoardTables.ROW_MASKS[3]))
				| ((stones[color] & BoardTables.ROW_MASKS[4]) >> 2)
				| ((stones[color] & BoardTables.ROW_MASKS[5]) >> 4)
				| ((stones[color] & BoardTables.ROW_MASKS[6]) >> 6)
				| ((stones[color] & BoardTables.ROW_MASKS[7]));
		default: throw new IllegalArgumentException("Please choose an axis between 0 and 3.");
		}
	}
	
	private boolean isShiftTwoSymmetric() {
	    return shiftTwo(0) == stones[0] && shiftTwo(1) == stones[1];
	}
	
	/**
	 * Moves every row two rows on; rows 6 and 7 wrap to rows 0 and 1.
	 */
	private int shiftTwo(int color) {
	    return 
	        ((stones[color] & BoardTables.ROW_MASKS[0]) << 2)
	        | ((stones[color] & BoardTables.ROW_MASKS[1]) << 2)
	        | ((stones[color] & BoardTables.ROW_MASKS[2]) << 2)
	        | ((stones[color] & BoardTables.ROW_MASKS[3]) << 2)
	        | ((stones[color] & BoardTables.ROW_MASKS[4]) << 2)
	        | ((stones[color] & BoardTables.ROW_MASKS[5]) << 2)
	        | ((stones[color] & BoardTables.ROW_MASKS[6]) >> 6)
	        | ((stones[color] & BoardTables.ROW_MASKS[7]) >> 6);
	}

	private boolean isShiftFourSymmetric() {
        return shiftFour(0) == stones[0] && shiftFour(1) == stones[1];
    }
    
	/**
	 * Moves rows 0-3 four rows up and rows 4-7 four rows down.
	 */
	private int shiftFour(int color) {
        return 
            ((stones[color] & BoardTables.ROW_MASKS[0]) << 4)
            | ((stones[color] & BoardTables.ROW_MASKS[1]) << 4)
            | ((stones[color] & BoardTables.ROW_MASKS[2]) << 4)
            | ((stones[color] & BoardTables.ROW_MASKS[3]) << 4)
            | ((stones[color] & BoardTables.ROW_MASKS[4]) >> 4)
            | ((stones[color] & BoardTables.ROW_MASKS[5]) >> 4)
            | ((stones[color] & BoardTables.ROW_MASKS[6]) >> 4)
            | ((stones[color] & BoardTables.ROW_MASKS[7]) >> 4);
    }
	
	/**
	 * True when exchanging ring 0 and ring 2 (bits moved by 16) leaves both colors' masks
	 * unchanged; ring 1 stays in place.
	 */
	public boolean isRingSwapSymmetric() {
	    return swapOuterAndInnerRings(0) == stones[0] && swapOuterAndInnerRings(1) == stones[1]; 
	}

	private int swapOuterAndInnerRings(int color) {
	    return 
	        ((stones[color] & BoardTables.RING_MASKS[0]) << 16)
	        | (stones[color] & BoardTables.RING_MASKS[1])
	        | ((stones[color] & BoardTables.RING_MASKS[2]) >> 16);
	}
	
	/**
	 * The side to move comes from packedState; the symmetryOffset argument only selects the
	 * symmetry mask during placing. A turn type outside 0..3 throws IllegalArgumentException.
	 */
	public List<Action> getMoves( int symmetryOffset ) {

		List<Action> moves = null;

		// turn types: 0 place, 1 slide, 2 capture, 3 jump
		if( getNextTurnType() == 0 ) {
			moves = collectPlacementMoves( getNextColor(), symmetryOffset );
		}
		if( 1 == getNextTurnType() ) {
			moves = getSlideMoves( getNextColor() );
		}

		if( 2 == getNextTurnType() ) {
			moves = getCaptureMoves( getNextColor() );
		}

		if(3 ==  getNextTurnType() ) {
            moves = generateJumpMoves(getNextColor());

        }

		if(moves == null) {
		    throw new IllegalArgumentException("unknown type: "+getNextTurnType());
		}

		Collections.sort(moves,new ActionComparator());
		
		return moves;
	}

	private List<Action> collectPlacementMoves( int col, int symmetryOffset ) {
	    
	    List<Action> moves = new ArrayList<Action>();
		
		int legalMask = getLegalMask(symmetryOffset);	
		
		// iterate over all free positions on board that are allowed by symmetry
		for(int i=0;i<24;i++) {
		    // A point qualifies only if symmetry allows it and it is empty.
		    if( (BoardTables.BITS[i] & legalMask) > 0 && ( BoardTables.BITS[i] & getOccupied() ) == 0 ) {
                // A placement that closes a mill is offered only with a capture, never as a plain
                // PlaceAction.
                if( closesMill(i, col) ) {
                   addMillVariants(col, moves, i);
                }
                else {
                    moves.add(new PlaceAction(i,col));
                }
            }
        }

		return moves;
	}
	
	/**
	 * Opponent stones outside mills are preferred; if none were added, every opponent stone may be
	 * taken. If the opponent has no stones, no action is added for this point.
	 */
	private void addMillVariants(int col, List<Action> moves, int point) {
		int size = moves.size();
		// opponent stones that are not part of a mill
		for(int i=0;i<24;i++) {
		    if( isOpponentStone(i, col) & !isInOpponentMill(i, col) ) {
			    moves.add(new PlaceAndCaptureAction(point, col,i) );
			}
		}
		if( size == moves.size() ) {
			// add everything again 
		    for(int i=0;i<24;i++) {
		        if( isOpponentStone(i, col) ) {
		            moves.add(new PlaceAndCaptureAction(point, col, i));
		        }
		    }
        }
	}

    /**
     * Checks the opponent of col, not col itself.
     */
    private boolean isOpponentStone(int point, int col) {
        return ( ( stones[Board.opponent(col)] & BoardTables.BITS[point]) > 0 );
	}

    /**
     * true if the opponent's stone on this point is part of a mill
     */
	private boolean isInOpponentMill(int point, int col) {
	    // Because & binds tighter than ^, (mill & stones) ^ mill is zero exactly when all three
	    // points of that mill belong to the opponent, the point itself included (callers also
	    // test isOpponentStone first).
	    return ( ( BoardTables.MILLS_THROUGH_POINT[point][0] & stones[Board.opponent(col)] ^ BoardTables.MILLS_THROUGH_POINT[point][0] ) == 0 
    	            || ( BoardTables.MILLS_THROUGH_POINT[point][1] & stones[Board.opponent(col)] ^ BoardTables.MILLS_THROUGH_POINT[point][1] ) == 0 );
    }

    /**
     * check if this point would close a mill
     * @param point
     * @param col
     */
    private boolean closesMill(int point, int col) {
        // Counts the point itself as already occupied by col, so a mill is found before the stone
        // is actually placed.
        return ( ( BoardTables.MILLS_THROUGH_POINT[point][0] & ( stones[col] | BoardTables.BITS[point] ) ^ BoardTables.MILLS_THROUGH_POINT[point][0] ) == 0 
    	            || ( BoardTables.MILLS_THROUGH_POINT[point][1] & ( stones[col] | BoardTables.BITS[point] ) ^ BoardTables.MILLS_THROUGH_POINT[point][1] ) == 0 );
	}
	
    /**
     * check if moving the stone from source to target would close a mill
     * @param source
     * @param target
     * @param col
     */
	private boolean closesMillAfterMove(int source, int target, int col) {
		// The source bit is cleared before testing, so a stone leaving the line cannot count
		// towards the mill it would close.
		return ( ( BoardTables.MILLS_THROUGH_POINT[target][0] & ( stones[col] ^ BoardTables.BITS[source] | BoardTables.BITS[target] ) ^ BoardTables.MILLS_THROUGH_POINT[target][0] ) == 0
				|| ( BoardTables.MILLS_THROUGH_POINT[target][1] & ( stones[col] ^ BoardTables.BITS[source] | BoardTables.BITS[target] ) ^ BoardTables.MILLS_THROUGH_POINT[target][1] ) == 0 );
	}
	
	private int getOccupied() {
		return stones[0] | stones[1];
	}
	
	private List<Action> generateJumpMoves(int col) {
        List<Action> jumps = new ArrayList<Action>();
        for(int start=0;start<24;start++) {

            // continue if we have no stone on point 'start'
            if( (BoardTables.BITS[start] & stones[col]) == 0 ) continue;
            for(int target=0;target<24;target++) {

				// Jumps may land on any empty point, not just neighbours.
				if( (BoardTables.BITS[target] & getOccupied()) > 0) {
				    continue;
				}

                // instead of using the neighbor graph we simply look for all points on board not occupied
                if(closesMillAfterMove(start,target, col) ) {
                    addJumpVariants(col, jumps, start, target);
                }
                else {
                    jumps.add(new JumpAction(start, target, col));
                }
            }
        }
		return jumps;
    }
	
	private void addJumpVariants(final int col, List<Action> jumps, int start, int target) {
		int size = jumps.size();

		for(int i=0;i<24;i++) {
		    if( isOpponentStone(i, col) & !isInOpponentMill(i, col) ) {
		        jumps.add(new JumpCaptureAction(start, target, col, i));
		    }
		}
		
		if( size == jumps.size() ) {
		    for(int i=0;i<24;i++) {
		        if( isOpponentStone(i, col) ) {
		            jumps.add(new JumpCaptureAction(start, target, col, i));
		        }
		    }
	    }
		
	}
	
	/**
	 * Targets come only from the neighbour tables, limited by NEIGHBOR_COUNTS[start].
	 */
	public List<Action> getSlideMoves( int col ) {
        List<Action> moves = new ArrayList<Action>();
        for(int start=0;start<24;start++) {
            // we have no stone on the start, so we need not consider it
            if( (BoardTables.BITS[start] & stones[col]) == 0) continue;
            for(int i=0;i<BoardTables.NEIGHBOR_COUNTS[start];i++) {
                if( (BoardTables.NEIGHBOR_BITS[start][i] & getOccupied()) == 0 ) {
                    if(closesMillAfterMove(start, BoardTables.NEIGHBOR_INDEXES[start][i], col)) {
                        addSlideVariants(col, moves, start, BoardTables.NEIGHBOR_INDEXES[start][i]);
                    }
                    else {
                        moves.add(new MoveAction(start, BoardTables.NEIGHBOR_INDEXES[start][i], col));
                    }                    
                }
            }
        }
		return moves;
	}
	
    private void addSlideVariants(final int col, List<Action> moves, int start, int target) {
        int size = moves.size();

        // opponent stones that are not part of a mill
        for(int i=0;i<24;i++) {
            if( isOpponentStone(i, col) & !isInOpponentMill(i, col) ) {
                moves.add(new MoveAndCaptureAction(start, target, col, i));
            }
        }
        
        if( size == moves.size() ) {
            for(int i=0;i<24;i++) {
                if( isOpponentStone(i, col) ) {
                    moves.add(new MoveAndCaptureAction(start, target, col, i));
                }
            }
        }
        
    }
	
	
	/**
	 * Builds CaptureActions with the same fallback; the list stays empty if the opponent has no
	 * stones.
	 */
	public List<Action> getCaptureMoves( int col ) {
	    List<Action> moves = new ArrayList<Action>();
	    for(int i=0;i<24;i++) {
	        if( isOpponentStone(i, col) & !isInOpponentMill(i, col) ) {
	            moves.add(new CaptureAction(i, col));
			}
	    }
		if( moves.isEmpty() ) {
	        for(int i=0;i<24;i++) {
	            if( isOpponentStone(i, col) ) {
	                moves.add(new CaptureAction(i, col));
				}
	        }
	    }
		
		return moves;

	}
	
	/**
	 * OR makes adding twice harmless.
	 */
	private void addStone( int point, int col ) {
		stones[col] |= BoardTables.BITS[point];
	}
	
	/**
	 * XOR toggles the bit, so callers must know the stone is present or this places one instead.
	 */
	private void removeStone( int point, int col ) {
		stones[col] ^= BoardTables.BITS[point];
	}
    /**
     * The snapshot is pushed before any change so restoreState can undo it. The capture is removed
     * before placing.
     */
    private void applyPlaceMove(PlaceAction action) {
        // store mutated fields in history
        history.push(new int[] { stones[0], stones[1], packedState });

        removeCaptured(action);
        // add stone on new position
        addStone(action.getDestination(), action.getColor());

        // update variant fields
        int nextType = getNextTurnType();
        // Reads the reserves before they are decremented: after the last stone of the placing
        // phase the next turn type becomes 1 (slide), or 3 (jump) for a side down to three stones.
        if (getStonesToPlace(0) + getStonesToPlace(1) == 1) {
            nextType = chooseNextTurnType();
        }

        // The reserve is decremented for the action's color, while the next color flips from the
        // stored next color.
        if( action.getColor() == 0 )
            pack(nextType,Board.opponent(getNextColor()),getStonesToPlace(0)-1,getStonesToPlace(1));
        else
            pack(nextType,Board.opponent(getNextColor()),getStonesToPlace(0),getStonesToPlace(1)-1);
    }
    
    /**
     * An action of none of the three types leaves the state unchanged and pushes no history.
     */
    public void applyMove(Action action) {
        if(action instanceof MoveAction) {
        	applySlideMove((MoveAction)action);
        }
        else if(action instanceof PlaceAction) {
        	applyPlaceMove((PlaceAction)action);
        }
        else if(action instanceof CaptureAction) {
        	applyRemovalMove((CaptureAction)action);
        }
    }
    
    /**
     * Reserves are packed as zero, as this runs only after placing is over.
     */
    private void applySlideMove(MoveAction mv) {

        // store mutated fields in history
        history.push(new int[] { stones[0], stones[1], packedState });

        // Must run before chooseNextTurnType so that the stone count already reflects the capture.
        removeCaptured(mv);
        // set the target point, then clear the source point
        stones[mv.getColor()] = (stones[mv.getColor()] | BoardTables.BITS[mv.getDestination()]) ^ BoardTables.BITS[mv.getOrigin()];

        // update variant fields
        pack(chooseNextTurnType(), Board.opponent(getNextColor()), 0, 0);
    }
    
    private void applyRemovalMove(CaptureAction action) {

        // store mutated fields in history
        history.push(new int[] { stones[0], stones[1], packedState });

        removeCaptured(action);

        // update variant fields
        pack(getStonesToPlace(0) + getStonesToPlace(1) > 0 ? 0 : chooseNextTurnType(), Board.opponent(getNextColor()), getStonesToPlace(0), getStonesToPlace(1));
	}
    
    /**
     * Removes the stone from the mover's opponent.
     */
    private void removeCaptured(Action move) {
        if( move.isCapture() ) {
            removeStone( move.getSource(), Board.opponent(move.getColor()) );            
        }
	}

    // slide while the opponent has more than 3 stones, else jump
    private int chooseNextTurnType() {
		// Counts the side about to move, as getNextColor() still holds the mover at this point.
		if(countStones(Board.opponent(getNextColor())) > 3) {
			return 1;
		}
		return 3;
	}	


	/**
	 * restore a state we have pushed earlier onto stack 
	 */
	public void restoreState() {
	    // restore stones and packed state from stack
        final int[] data = history.pop();		
        stones = new int[]{data[0],data[1]};
        packedState = data[2];
	}
	
	/**
	 * decode what next turn type will be
	 */
	public int getNextTurnType() {
        return decodeNibble(packedState);
	}

	/**
	 * decode what color next move should be for
	 */
	public int getNextColor() {
        return decodeNibble(packedState >> 4);
	}

	/**
	 * decode how many stones we have to place for a given color
	 */
	public int getStonesToPlace(int color) {

		if(Board.isWhite(color)) {
			return decodeNibble(packedState >> 8);
		}
        return decodeNibble(packedState >> 12);
	}

	/**
	 * decode the lowest nibble of a packed state
	 */
	private int decodeNibble(int value) {
		// The OR leaves the low four bits untouched, so the result is value & 0xF, always 0..15.
		// Example: 0x9910 >> 8 = 0x99, decoded to 9.
		return (0xFFFFFFF0 | value) & 0xF;
	}	
	
	@Override
	public String toString() {
		return "BitState{" +
				    "stonesPlayerWhite=" + stones[0] +
				    " stonesPlayerBlack=" + stones[1] +
				    " nextTurnType="+ getNextTurnType() + 
				    " nextColor="+ getNextColor() +
				    " stonesToPlaceWhite="+ getStonesToPlace(0) +
				    " stonesToPlaceBlack="+ getStonesToPlace(1) +
				    " }";

	}

    /**
     * History is not carried over, so restoreState on the copy fails until it has applied a move.
     */
    public BitState copy() {
        return new BitState(stones[0], stones[1], packedState);
    }

    /**
     * Stays false while black still has stones to place, even if white is below three.
     */
    public boolean isTerminal() {
        // terminal if all stones are placed and any player has less than 3 stones
        
        if(getStonesToPlace(1) > 0) {
            return false;
        }
        if(countStones(0) < 3 || countStones(1) < 3) {
            return true;
        }
        return false;
    }

}
