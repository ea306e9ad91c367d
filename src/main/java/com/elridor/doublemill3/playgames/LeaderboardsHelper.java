/*
 * Posts finished-game results to Play Games leaderboards. submitToLeaderboards picks the board and
 * the points from the session. A campaign win submits the computer level directly. Online games
 * add points to the player's stored total by first loading the current score and then submitting
 * the sum. Both submit paths do nothing unless the shared PlayGamesHelper is signed in, and every
 * submitted score is also sent to the analytics tracker.
 */
package com.elridor.doublemill3.playgames;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.analytics.AnalyticsTracker;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;

public class LeaderboardsHelper {

    private final Activity activity;
    private final PlayGamesHelper playGames;
    private final AnalyticsTracker tracker;

    public LeaderboardsHelper(@NonNull Activity activity,
                              @NonNull PlayGamesHelper playGames,
                              @NonNull AnalyticsTracker tracker) {
        this.activity = activity;
        this.playGames = playGames;
        this.tracker = tracker;
    }

    /**
     * The campaign check comes first, so a won campaign game never also counts as online, and a
     * lost campaign game posts nothing. For MULTIPLAYER_REMOTE, a win adds 3 points, a draw adds 1
     * and a loss adds nothing.
     */
    public void submitToLeaderboards(@NonNull GameSession game) {
        if (game.isCampaignGame() && game.isLocalColor(game.getWinningColor())) {
            // The score is the computer level that was beaten, submitted as is rather than added
            // to a total.
            submitScore(R.string.leaderboard_id_campaign, game.getComputerLevel());
        } else if (game.getModeType() == GameMode.MULTIPLAYER_REMOTE) {
            if (game.isLocalColor(game.getWinningColor())) {
                addScoreToLeaderboard(R.string.leaderboard_id_online, 3);
            } else if (game.getGameStateType().isDraw()) {
                addScoreToLeaderboard(R.string.leaderboard_id_online, 1);
            }
        }
    }

    /**
     * Read-then-write: the new total depends on the asynchronously loaded score, so the sum is
     * submitted only inside the callback. A failed load submits nothing at all.
     */
    private void addScoreToLeaderboard(int leaderboardId, long additionalPoints) {
        if (playGames.isSignedIn()) {
            String id = activity.getString(leaderboardId);
            // all-time span, public collection
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(playGames.getApiClient(),
                    id,
                    2,
                    0)
                    .setResultCallback(result -> {
                        if (result.getStatus().isSuccess()) {
                            LeaderboardScore score = result.getScore();
                            // A null score means the player has no entry yet, so the new points
                            // alone become the score. For example, a first online win submits 3,
                            // and a later draw on a stored 3 submits 4.
                            if (score == null) {
                                submitScore(leaderboardId, additionalPoints);
                            } else {
                                submitScore(leaderboardId, score.getRawScore() + additionalPoints);
                            }
                        }
                    });
        }
    }

    private void submitScore(int leaderboardId, long score) {
        if (playGames.isSignedIn()) {
            String id = activity.getString(leaderboardId);
            Games.Leaderboards.submitScore(playGames.getApiClient(), id, score);
            tracker.trackScore(id, score);
        }
    }

    /**
     * Same pattern as the achievements screen, with request code 10004 and a toast when no
     * activity can open the intent.
     */
    public void showLeaderboards() {
        if (playGames.isSignedIn()) {
            tracker.trackScreen("leaderboards");
            Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(playGames.getApiClient());
            try {
                activity.startActivityForResult(intent, 10004);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(activity, R.string.play_games_app_could_not_open, Toast.LENGTH_LONG).show();
            }
        }
    }
}
