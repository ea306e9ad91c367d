/*
 * Listens to game events and turns them into Play Games achievement unlocks and increments for the
 * local player. Mill and win events count only in AI and online sessions and only for the color
 * the session marks as local; draws unlock one achievement in those modes. Win handling also asks
 * the repository for per-opponent, per-player and rolling one-day session counts to unlock
 * threshold achievements. Moves and broken mills are ignored.
 */
package com.elridor.doublemill3.playgames;

import com.elridor.doublemill3.ComputerLevel;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.game.GameListener;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.game.Mill;
import com.elridor.doublemill3.game.TurnCodec;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;

public class AchievementTracker implements GameListener {

    /**
     * 86,400,000 ms, the width of the rolling window that ends at the current time.
     */
    private static final long DAY_IN_MILLIS = 24 * 60 * 60 * 1000L;

    private final Achievements achievements;
    private final GameSessionRepository repository;
    private final GameSession gameSession;

    public AchievementTracker(Achievements achievements, GameSessionRepository repository, GameSession gameSession) {
        this.achievements = achievements;
        this.repository = repository;
        this.gameSession = gameSession;
    }

    /**
     * Moves feed no achievement here.
     */
    @Override
    public void onMoveMade(int turn) {
    }

    @Override
    public void onMillClosed(int turn, Mill mill, boolean movedFromMill) {
        final GameMode mode = gameSession.getModeType();
        // Mill progress counts only when isLocalColor holds for the mill's color, and only in AI
        // or online games, so local two-player games never count.
        if (gameSession.isLocalColor(TurnCodec.getColor(turn))
                && (mode == GameMode.AI || mode == GameMode.MULTIPLAYER_REMOTE)) {
            achievements.unlockAchievement(R.string.achievement_id_first_mill);
            achievements.incrementAchievement(R.string.achievement_id_close_50_mills);
            achievements.incrementAchievement(R.string.achievement_id_close_100_mills);
            achievements.incrementAchievement(R.string.achievement_id_close_500_mills);
            // A mill closed by a stone moved out of another mill also unlocks the double mill
            // achievement.
            if (movedFromMill)
                achievements.unlockAchievement(R.string.achievement_id_doublemill);
        }
    }

    /**
     * Breaking a mill affects no achievement.
     */
    @Override
    public void onMillBroken(int turn, Mill mill) {
    }

    @Override
    public void onStateChanged(int winningColor, GameState gameState) {
        final GameMode mode = gameSession.getModeType();
        // The win achievements of the mode apply only when isLocalColor holds for the winning
        // color; local games are ignored.
        if (gameSession.isLocalColor(winningColor)) {
            switch (mode) {
                case AI:
                    unlockComputerAchievements(gameState);
                    break;
                case MULTIPLAYER_REMOTE:
                    unlockOnlineAchievements(gameState);
                    break;
                default:
                    break; /* ignore */
            }
        }
        // Color 2, outside 0 and 1, unlocks evenly_matched in AI and online games whatever
        // isLocalColor says.
        if (winningColor == 2 && (mode == GameMode.AI || mode == GameMode.MULTIPLAYER_REMOTE))
            achievements.unlockAchievement(R.string.achievement_id_evenly_matched);
    }

    /**
     * Each local online win unlocks the first-victory achievement and adds one to each of the four
     * online win counters.
     */
    private void unlockOnlineAchievements(GameState gameState) {
        achievements.unlockAchievement(R.string.achievement_id_first_victory_vs_online_player);
        achievements.incrementAchievement(R.string.achievement_id_win_10_online_games);
        achievements.incrementAchievement(R.string.achievement_id_win_25_online_games);
        achievements.incrementAchievement(R.string.achievement_id_win_50_online_games);
        achievements.incrementAchievement(R.string.achievement_id_win_100_online_games);
        // Counts stored sessions against this session's remote player id; ten or more unlocks the
        // same-opponent achievement.
        if (repository.countSessionsForRemotePlayer(gameSession.getRemotePlayerId()) >= 10)
            achievements.unlockAchievement(R.string.achievement_id_play_10_games_with_same_online_player);
        // Asks the repository for its remote player count; ten or more unlocks the ten-opponents
        // achievement.
        if (repository.countRemotePlayers() >= 10)
            achievements.unlockAchievement(R.string.achievement_id_compete_with_10_online_players);
        long now = System.currentTimeMillis();
        // Counts finished online sessions modified in the last day: with now at 100,000,000 the
        // window runs from 13,600,000 to 100,000,000, and three sessions in it unlock the one-day
        // achievement.
        if (repository.countFinishedModeSessionsModifiedBetween(GameMode.MULTIPLAYER_REMOTE, now - DAY_IN_MILLIS, now) >= 3)
            achievements.unlockAchievement(R.string.achievement_id_finish_3_online_games_in_one_day);
        // A win in state NO_MORE_MOVES also unlocks the squash achievement; the computer path does
        // the same.
        if (gameState == GameState.NO_MORE_MOVES) {
            achievements.unlockAchievement(R.string.achievement_id_squash_opponent);
        }
    }

    /**
     * Called only for a local win against the computer; it mirrors the online path with three win
     * counters and no per-opponent checks.
     */
    private void unlockComputerAchievements(GameState gameState) {
        achievements.unlockAchievement(R.string.achievement_id_first_victory_vs_computer);
        achievements.incrementAchievement(R.string.achievement_id_win_10_computer_games);
        achievements.incrementAchievement(R.string.achievement_id_win_25_computer_games);
        achievements.incrementAchievement(R.string.achievement_id_win_50_computer_games);
        // The campaign achievement needs both a campaign session and a computer level equal to
        // LEVEL_10's level; a free game at that level does not count.
        if (gameSession.isCampaignGame() && gameSession.getComputerLevel() == ComputerLevel.LEVEL_10.getLevel())
            achievements.unlockAchievement(R.string.achievement_id_beat_all_campaign_level);
        long now = System.currentTimeMillis();
        // The same rolling 24-hour window, counted over AI sessions with a threshold of 5.
        if (repository.countFinishedModeSessionsModifiedBetween(GameMode.AI, now - DAY_IN_MILLIS, now) >= 5)
            achievements.unlockAchievement(R.string.achievement_id_finish_5_computer_games_in_one_day);
        if (gameState == GameState.NO_MORE_MOVES) {
            achievements.unlockAchievement(R.string.achievement_id_squash_opponent);
        }
    }

}
