/*
 * Turns tracking calls into Answers events. Game starts become level-start events tagged with the
 * mode key, a finished game becomes a level-end event, and other game actions become named custom
 * events. gameReport builds the attributes for those custom events from the GameSession. Screen
 * tracking sends nothing.
 */
package com.elridor.doublemill3.analytics;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.game.TurnCodec;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;

public class CrashlyticsTracker implements AnalyticsTracker {
	/**
	 * Every event in this class goes to this one Answers instance.
	 */
	private Answers answers;

	public CrashlyticsTracker(Answers answers) {
		this.answers = answers;
	}

	/**
	 * Screen views are not reported to Answers, so FragmentScreenListener's calls end here with no
	 * effect for this tracker.
	 */
	@Override
	public void trackScreen(String screenName) {
	}

	@Override
	public void trackAiGame(int aiLevel, boolean campaignGame) {
		// The level name is the AI level as text.
		answers.logLevelStart(new LevelStartEvent().putLevelName(String.valueOf(aiLevel)).putCustomAttribute("mode", GameMode.AI.getKey()).putCustomAttribute("campaign", String.valueOf(campaignGame)));
	}

	@Override
	public void trackRemoteGame() {
		// A remote game start carries only the mode, with no level name.
		answers.logLevelStart(new LevelStartEvent().putCustomAttribute("mode", GameMode.MULTIPLAYER_REMOTE.getKey()));
	}

	@Override
	public void trackGameMode(GameMode gameMode) {
		// Any mode produces the same event shape as a remote start, but with that mode's key.
		answers.logLevelStart(new LevelStartEvent().putCustomAttribute("mode", gameMode.getKey()));
	}

	@Override
	public void trackGameFinished(GameSession game, GameState result) {
		answers.logLevelEnd(gameFinishedReport(game, result));
	}

	/**
	 * Success is set only for AI and remote games, as isLocalColor reports it for the winning
	 * color. Only AI games carry a level name.
	 */
	private LevelEndEvent gameFinishedReport(GameSession game, GameState result) {
		LevelEndEvent event = new LevelEndEvent();
		event.putCustomAttribute("mode", game.getModeType().getKey());
		// The turn count is the size of the session's turn-value list.
		event.putCustomAttribute("turn_count", Integer.valueOf(game.getTurnValues().size()));
		event.putCustomAttribute("play_time", Long.valueOf(game.getPlayTime()));
		// The state label comes from the result argument. gameReport instead reads it from the
		// session's own getGameStateType.
		event.putCustomAttribute("game_state", result.getLabel());
		if (game.getModeType() == GameMode.AI || game.getModeType() == GameMode.MULTIPLAYER_REMOTE) {
			event.putSuccess(game.isLocalColor(game.getWinningColor()));
		}
		if (game.getModeType() == GameMode.AI) {
			event.putLevelName(String.valueOf(game.getComputerLevel()));
		}
		return event;
	}

	@Override
	public void trackTurn(GameSession game, int turnValue) {
		// The type name, the raw int and the TurnCodec text are all decoded from the same
		// turnValue. They are added on top of the shared session attributes.
		CustomEvent event = gameReport(game, "take_turn");
		event.putCustomAttribute("type", TurnCodec.getTypeName(TurnCodec.getType(turnValue)));
		event.putCustomAttribute("value", Integer.valueOf(turnValue));
		event.putCustomAttribute("string", TurnCodec.describe(turnValue));
		answers.logCustom(event);
	}

	private CustomEvent gameReport(GameSession game, String eventName) {
		CustomEvent event = new CustomEvent(eventName);
		event.putCustomAttribute("mode", game.getModeType().getKey());
		event.putCustomAttribute("turn_count", Integer.valueOf(game.getTurnValues().size()));
		// The whole turn history is sent as one string in the list's toString form.
		event.putCustomAttribute("turns", game.getTurnValues().toString());
		event.putCustomAttribute("play_time", Long.valueOf(game.getPlayTime()));
		event.putCustomAttribute("game_state", game.getGameStateType().getLabel());
		if (game.getModeType() == GameMode.AI) {
			// Here the AI level is a custom attribute. The level-end report puts it in the level
			// name instead.
			event.putCustomAttribute("level", String.valueOf(game.getComputerLevel()));
		}
		return event;
	}

	@Override
	public void trackLogin() {
		// Login is always reported as successful.
		answers.logLogin(new LoginEvent().putSuccess(true));
	}

	@Override
	public void trackUnlock(String achievementID) {
		answers.logCustom(new CustomEvent("unlock_achievement").putCustomAttribute("achievement_id", achievementID));
	}

	@Override
	public void trackIncrement(String achievementID) {
		answers.logCustom(new CustomEvent("increment_achievement").putCustomAttribute("achievement_id", achievementID));
	}

	@Override
	public void trackScore(String leaderboardID, long score) {
		answers.logCustom(new CustomEvent("post_score").putCustomAttribute("leaderboard_id", leaderboardID).putCustomAttribute("score", Long.valueOf(score)));
	}

	@Override
	public void trackDrawOffer(GameSession game) {
		// The offer-draw, give-up and last-turn events share gameReport and differ only in event
		// name.
		answers.logCustom(gameReport(game, "offer_draw"));
	}

	@Override
	public void trackGiveUp(GameSession game) {
		answers.logCustom(gameReport(game, "give_up"));
	}

	@Override
	public void trackLastTurn(GameSession game) {
		answers.logCustom(gameReport(game, "show_last_turn"));
	}
}
