/*
 * Lets a generic search drive the mill game. initialize copies the live BoardState into a
 * BitState, seeds a MoveCache from it and builds an evaluator. The search then pairs applyMove and
 * undoMove around each explored action and asks lookup and store about the cache at each node.
 * Move generation takes a random offset and sorts by ActionComparator.
 */
package com.elridor.doublemill3.ai;

import com.elridor.doublemill3.core.BitState;
import com.elridor.doublemill3.core.BoardEvaluator;
import com.elridor.doublemill3.core.BoundKind;
import com.elridor.doublemill3.core.EvalConfig;
import com.elridor.doublemill3.core.MoveCache;
import com.elridor.doublemill3.game.Board;
import com.elridor.doublemill3.action.Action;
import com.elridor.doublemill3.action.ActionComparator;
import com.elridor.doublemill3.action.CaptureAction;
import com.elridor.doublemill3.action.BoardState;
import com.elridor.doublemill3.action.MoveAction;
import com.elridor.doublemill3.action.PlaceAction;

import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Connects BitState, BoardEvaluator and MoveCache to SearchEngine. Scores are negated when the
 * side to move at initialize is the second player.
 */
public class BitStateSearchSpace implements SearchEngine<Action> {
	private BoardEvaluator evaluator;
	private BitState board;
	private MoveCache moveCache;
	/**
	 * Set to -1 in initialize when the second player is to move.
	 */
	private int direction = 1;
	/**
	 * Unseeded, so move lists may differ between runs with the same position.
	 */
	private Random random = new Random();
	ActionComparator comparator = new ActionComparator();
	private final BoardState boardState;
	/**
	 * Base depth that getSearchDepth hands to DepthCalculator.
	 */
	private int depth;

	public BitStateSearchSpace(BoardState boardState, int depth) {
		this.boardState = boardState;
		this.depth = depth;
	}

	/**
	 * Must run before any other call. It builds the board and reseeds the cache hash from the
	 * current position.
	 */
	@Override
	public void initialize(EvalConfig config) {
		if (Board.isSecondPlayer(boardState.getCurrentColor())) {
			direction = -1;
		}
		board = new BitState(boardState);
		moveCache = new MoveCache();
		moveCache.reset(board);
		evaluator = new BoardEvaluator(config);
	}

	@Override
	public boolean isGameOver() {
		return board.isTerminal();
	}

	/**
	 * Returns the search depth as adjusted by DepthCalculator.
	 */
	@Override
	public int getSearchDepth() {
		// A new calculator reads the live BoardState on every call.
		return new DepthCalculator(boardState).depthFor(depth);
	}

	@Override
	public Integer lookup(int depth, int alpha, int beta) {
		// This depth is the search's parameter and shadows the field.
		return moveCache.lookup(depth, alpha, beta);
	}

	@Override
	public void store(int depth, int score, BoundKind kind) {
		moveCache.store(depth, score, kind);
	}

	/**
	 * Board and hash are updated together, so the cache key keeps matching the board.
	 */
	@Override
	public void applyMove(Action action) {
		// Any other Action subtype changes neither the board nor the hash.
		if (action instanceof MoveAction) {
			board.applyMove(action);
			moveCache.recordMove(action);
		}
		else if (action instanceof PlaceAction) {
			board.applyMove(action);
			moveCache.recordMove(action);
		}
		else if (action instanceof CaptureAction) {
			board.applyMove(action);
			moveCache.recordMove(action);
		}
	}

	/**
	 * The board comes back from its saved state. Recording the same action again cancels its XOR
	 * on the hash.
	 */
	@Override
	public void undoMove(Action action) {
		// The board is restored for every action, even one whose type leaves the hash untouched.
		board.restoreState();
		if (action instanceof MoveAction) {
			moveCache.recordMove(action);
		}
		else if (action instanceof PlaceAction) {
			moveCache.recordMove(action);
		}
		else if (action instanceof CaptureAction) {
			moveCache.recordMove(action);
		}
	}

	@Override
	public int evaluate() {
		// direction turns player-0 scores into scores for the color that was to move at
		// initialize.
		return direction * evaluator.evaluate(board.copy());
	}

	@Override
	public List<Action> generateMoves() {
		return sortedMoves();
	}

	/**
	 * The comparator sets the order in which the search tries moves.
	 */
	public List<Action> sortedMoves() {
		List<Action> list = board.getMoves(randomSymmetryOffset());
		// Collections.sort is stable, so actions the comparator treats as equal keep the order
		// getMoves gave them.
		Collections.sort(list, comparator);
		return list;
	}

	protected int randomSymmetryOffset() {
		// Yields 0 to 12 inclusive.
		return random.nextInt(13);
	}
}
