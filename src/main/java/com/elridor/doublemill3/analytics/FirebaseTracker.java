/*
 * Sends tracking calls to Firebase Analytics as named events with Bundle parameters. All game
 * creations share the name "create_game" and differ by their mode key, and AI games also carry
 * level and campaign. Screen views go through setCurrentScreen on the stored activity. modeBundle
 * is the starting bundle that the other helpers add to.
 */
package com.elridor.doublemill3.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.game.TurnCodec;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;

public class FirebaseTracker implements AnalyticsTracker {
	private final Activity activity;
	private final FirebaseAnalytics firebase;

	public FirebaseTracker(Activity activity, FirebaseAnalytics firebase) {
		this.activity = activity;
		this.firebase = firebase;
	}

	@Override
	public void trackScreen(String screenName) {
		// A null screen class override leaves Firebase to use its default class name.
		firebase.setCurrentScreen(activity, screenName, null);
	}

	@Override
	public void trackAiGame(int aiLevel, boolean campaignGame) {
		firebase.logEvent("create_game", aiBundle(aiLevel, campaignGame));
	}

	@Override
	public void trackRemoteGame() {
		firebase.logEvent("create_game", modeBundle(GameMode.MULTIPLAYER_REMOTE));
	}

	@Override
	public void trackGameMode(GameMode gameMode) {
		firebase.logEvent("create_game", modeBundle(gameMode));
	}

	@Override
	public void trackGameFinished(GameSession game, GameState result) {
		Bundle bundle = gameBundle(game);
		// The finish event is the shared game bundle plus the result's label.
		bundle.putString("game_state", result.getLabel());
		firebase.logEvent("finish_game", bundle);
	}

	@Override
	public void trackTurn(GameSession game, int turnValue) {
		// The turn event has only the mode plus the turn fields. Turn count and play time are not
		// added here.
		Bundle bundle = modeBundle(game.getModeType());
		bundle.putString("type", TurnCodec.getTypeName(TurnCodec.getType(turnValue)));
		bundle.putInt("value", turnValue);
		bundle.putString("string", TurnCodec.describe(turnValue));
		firebase.logEvent("take_turn", bundle);
	}

	private Bundle modeBundle(GameMode gameMode) {
		Bundle bundle = new Bundle();
		bundle.putString("mode", gameMode.getKey());
		return bundle;
	}

	private Bundle aiBundle(int aiLevel, boolean campaignGame) {
		Bundle bundle = modeBundle(GameMode.AI);
		bundle.putInt("level", aiLevel);
		bundle.putBoolean("campaign", campaignGame);
		return bundle;
	}

	@Override
	public void trackLogin() {
		// The login event has no parameters.
		firebase.logEvent("login", null);
	}

	@Override
	public void trackUnlock(String achievementID) {
		Bundle bundle = new Bundle();
		bundle.putString("achievement_id", achievementID);
		firebase.logEvent("unlock_achievement", bundle);
	}

	@Override
	public void trackIncrement(String achievementID) {
		Bundle bundle = new Bundle();
		bundle.putString("achievement_id", achievementID);
		firebase.logEvent("increment_achievement", bundle);
	}

	@Override
	public void trackScore(String leaderboardID, long score) {
		Bundle bundle = new Bundle();
		bundle.putLong("score", score);
		bundle.putString("leaderboard_id", leaderboardID);
		// The score goes in as a long, so large leaderboard values are not cut short.
		firebase.logEvent("post_score", bundle);
	}

	@Override
	public void trackDrawOffer(GameSession game) {
		firebase.logEvent("offer_draw", gameBundle(game));
	}

	@Override
	public void trackGiveUp(GameSession game) {
		firebase.logEvent("give_up", gameBundle(game));
	}

	@Override
	public void trackLastTurn(GameSession game) {
		firebase.logEvent("show_last_turn", gameBundle(game));
	}

	private Bundle gameBundle(GameSession game) {
		Bundle bundle = modeBundle(game.getModeType());
		bundle.putInt("turn_count", game.getTurnValues().size());
		bundle.putLong("play_time", game.getPlayTime());
		// This check is on the level value, not the mode. Any session whose getComputerLevel
		// returns 0 gets no "level" key, whatever its mode.
		if (game.getComputerLevel() != 0) {
			bundle.putInt("level", game.getComputerLevel());
		}
		return bundle;
	}
}
