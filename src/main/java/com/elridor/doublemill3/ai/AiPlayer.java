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
public class AiPlayer implements SearchEngine<Action> {
	private BoardEvaluator evaluator;
	private BitState board;
	private MoveCache moveCache;
	private int direction = 1;
	private Random random = new Random();
	ActionComparator comparator = new ActionComparator();
	private final BoardState settings;
	private int depth;

	public AiPlayer(BoardState settings, int n) {
		this.settings = settings;
		this.depth = n;
	}

	/**
	 * Must run before any other call. It builds the board and reseeds the cache hash from the
	 * current position.
	 */
	@Override
	public void initialize(EvalConfig config) {
		if (Board.isSecondPlayer(settings.getCurrentColor())) {
			direction = -1;
		}
		board = new BitState(settings);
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
		return new DepthCalculator(settings).depthFor(depth);
	}

	@Override
	public Integer lookup(int depth, int alpha, int beta) {
		return moveCache.lookup(depth, alpha, beta);
	}

	@Override
	public void store(int depth, int score, BoundKind state) {
		moveCache.store(depth, score, state);
	}

	/**
	 * Board and hash are updated together, so the cache key keeps matching the board.
	 */
	@Override
	public void applyMove(Action a) {
		if (a instanceof MoveAction) {
			board.applyMove(a);
			moveCache.recordMove(a);
		}
		else if (a instanceof PlaceAction) {
			board.applyMove(a);
			moveCache.recordMove(a);
		}
		else if (a instanceof CaptureAction) {
			board.applyMove(a);
			moveCache.recordMove(a);
		}
	}

	/**
	 * The board comes back from its saved state. Recording the same action again cancels its XOR
	 * on the hash.
	 */
	@Override
	public void undoMove(Action a) {
		board.restoreState();
		if (a instanceof MoveAction) {
			moveCache.recordMove(a);
		}
		else if (a instanceof PlaceAction) {
			moveCache.recordMove(a);
		}
		else if (a instanceof CaptureAction) {
			moveCache.recordMove(a);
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
		List<Action> list = board.getMoves(randomDepth());
		Collections.sort(list, comparator);
		return list;
	}

	protected int randomDepth() {
		// Yields 0 to 12 inclusive.
		return random.nextInt(13);
	}
}
