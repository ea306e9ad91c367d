/*
 * Forwards every tracking call to each registered tracker, in the order the trackers were added,
 * so several analytics back ends can sit behind one AnalyticsTracker. Each method follows the same
 * indexed loop over the shared list, with nothing filtered or changed.
 */
package com.elridor.doublemill3.analytics;

import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;

import java.util.ArrayList;
import java.util.List;

public class CompositeTracker implements AnalyticsTracker {
	/**
	 * List order is dispatch order. Duplicates are kept, so a tracker added twice gets every event
	 * twice. While the list is empty, every call does nothing.
	 */
	private final List<AnalyticsTracker> trackers = new ArrayList<>();

	/**
	 * No null check is made, so a null tracker is stored and the next tracking call throws
	 * NullPointerException when it reaches that tracker.
	 */
	public void add(AnalyticsTracker tracker) {
		trackers.add(tracker);
	}

	@Override
	public void trackScreen(String screenName) {
		// Exceptions are not caught, so a tracker that throws stops delivery to the trackers after
		// it. The same holds in every method below.
		for (int i = 0; i < trackers.size(); i++) {
			trackers.get(i).trackScreen(screenName);
		}
	}

	@Override
	public void trackAiGame(int aiLevel, boolean campaignGame) {
		for (int i = 0; i < trackers.size(); i++) {
			trackers.get(i).trackAiGame(aiLevel, campaignGame);
		}
	}

	@Override
	public void trackRemoteGame() {
		for (int i = 0; i < trackers.size(); i++) {
			trackers.get(i).trackRemoteGame();
		}
	}

	@Override
	public void trackGameMode(GameMode gameMode) {
		for (int i = 0; i < trackers.size(); i++) {
			trackers.get(i).trackGameMode(gameMode);
		}
	}

	@Override
	public void trackGameFinished(GameSession game, GameState result) {
		for (int i = 0; i < trackers.size(); i++) {
			trackers.get(i).trackGameFinished(game, result);
		}
	}

	@Override
	public void trackTurn(GameSession game, int turnValue) {
		for (int i = 0; i < trackers.size(); i++) {
			trackers.get(i).trackTurn(game, turnValue);
		}
	}

	@Override
	public void trackLogin() {
		for (int i = 0; i < trackers.size(); i++) {
			trackers.get(i).trackLogin();
		}
	}

	@Override
	public void trackUnlock(String achievementID) {
		for (int i = 0; i < trackers.size(); i++) {
			trackers.get(i).trackUnlock(achievementID);
		}
	}

	@Override
	public void trackIncrement(String achievementID) {
		for (int i = 0; i < trackers.size(); i++) {
			trackers.get(i).trackIncrement(achievementID);
		}
	}

	@Override
	public void trackScore(String leaderboardID, long score) {
		for (int i = 0; i < trackers.size(); i++) {
			trackers.get(i).trackScore(leaderboardID, score);
		}
	}

	@Override
	public void trackDrawOffer(GameSession game) {
		for (int i = 0; i < trackers.size(); i++) {
			trackers.get(i).trackDrawOffer(game);
		}
	}

	@Override
	public void trackGiveUp(GameSession game) {
		for (int i = 0; i < trackers.size(); i++) {
			trackers.get(i).trackGiveUp(game);
		}
	}

	@Override
	public void trackLastTurn(GameSession game) {
		for (int i = 0; i < trackers.size(); i++) {
			trackers.get(i).trackLastTurn(game);
		}
	}
}
