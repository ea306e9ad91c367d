/*
 * Checks for the Play Games app by its package name, opens it, or falls back to its store page. If
 * launching fails, an ActionEntry on the EventBus offers to open the store page through
 * AppStoreUtils instead.
 */
package com.elridor.doublemill3.playgames;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.avatar.AppStoreUtils;
import com.elridor.doublemill3.model.ActionEntry;

import org.greenrobot.eventbus.EventBus;

public class PlayGamesLauncher {

    private final Activity activity;
    private final EventBus eventBus;

    public PlayGamesLauncher(@NonNull Activity activity,
                             @NonNull EventBus eventBus) {
        this.activity = activity;
        this.eventBus = eventBus;
    }

    public boolean isInstalled() {
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, and that
            // is what produces the false result.
            activity.getPackageManager().getApplicationInfo("com.google.android.play.games", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void launchPlayGames() {
        try {
            // getLaunchIntentForPackage can return null. Any exception, including a failed start,
            // ends in the fallback ActionEntry that offers openPlayStore.
            activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage("com.google.android.play.games"));
        } catch (Exception ex) {
            String message = activity.getString(R.string.play_games_app_could_not_open);
            String label = activity.getString(R.string.play_games_app_could_not_open_action);
            eventBus.post(new ActionEntry(message, label, this::openPlayStore));
        }
    }

    public void openPlayStore() {
        AppStoreUtils.openStorePage(activity, "com.google.android.play.games");
    }


}
