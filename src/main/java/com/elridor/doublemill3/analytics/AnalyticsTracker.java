/*
 * Callbacks for reporting app activity: screen views, game creation by mode, turns, finished
 * games, login, achievements, leaderboard scores, draw offers, give-ups and last-turn views.
 * CompositeTracker forwards each call to several implementations, such as the Answers and Firebase
 * trackers.
 */
package com.elridor.doublemill3.analytics;

import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;

public interface AnalyticsTracker {

	void trackScreen(String screenName);

	void trackAiGame(int aiLevel, boolean campaignGame);

	void trackRemoteGame();

	void trackGameMode(GameMode gameMode);

	void trackGameFinished(GameSession game, GameState result);

	void trackTurn(GameSession game, int turnValue);

	void trackLogin();

	void trackUnlock(String achievementID);

	void trackIncrement(String achievementID);

	void trackScore(String leaderboardID, long score);

	void trackDrawOffer(GameSession game);

	void trackGiveUp(GameSession game);

	void trackLastTurn(GameSession game);
}
