/*
 * Wraps Play Games achievement calls for the activity. Each public method first checks that the
 * shared PlayGamesHelper is signed in. It then turns a string resource into the achievement id,
 * calls the Games API and records the action with the analytics tracker. When not signed in, every
 * call does nothing, so callers need no sign-in check of their own.
 */
package com.elridor.doublemill3.playgames;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.analytics.AnalyticsTracker;

public class Achievements {

    private final Activity activity;
    private final PlayGamesHelper playGames;
    private final AnalyticsTracker tracker;

    public Achievements(@NonNull Activity activity,
                        @NonNull PlayGamesHelper playGames,
                        @NonNull AnalyticsTracker tracker) {
        this.activity = activity;
        this.playGames = playGames;
        this.tracker = tracker;
    }

    /**
     * achievementId is a string resource id, not the achievement id itself; getString resolves it
     * to the id the Games API expects.
     */
    public void unlockAchievement(int achievementId) {
        if (playGames.isSignedIn()) {
            String achievement = activity.getString(achievementId);
            Games.Achievements.unlock(playGames.getApiClient(), achievement);
            tracker.trackUnlock(achievement);
        }
    }

    public void incrementAchievement(int achievementId) {
        if (playGames.isSignedIn()) {
            String achievement = activity.getString(achievementId);
            // Each call advances the incremental achievement by exactly one step.
            Games.Achievements.increment(playGames.getApiClient(), achievement, 1);
            tracker.trackIncrement(achievement);
        }
    }

    /**
     * Opens the achievements screen with request code 10005. If no activity can handle the intent,
     * a long toast is shown instead of letting the exception escape.
     */
    public void showAchievements() {
        if (playGames.isSignedIn()) {
            tracker.trackScreen("achievements");
            Intent intent = Games.Achievements.getAchievementsIntent(playGames.getApiClient());
            try {
                activity.startActivityForResult(intent, 10005);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(activity, R.string.play_games_app_could_not_open, Toast.LENGTH_LONG).show();
            }
        }
    }

}
