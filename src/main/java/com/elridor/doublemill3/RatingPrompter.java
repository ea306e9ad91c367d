package com.elridor.doublemill3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.elridor.doublemill3.model.ShowRateDialogEvent;
import com.elridor.doublemill3.fragment.FinishFragment;
import com.elridor.doublemill3.fragment.StageFragment;
import com.elridor.doublemill3.game2.GameSessionRepository;

import org.greenrobot.eventbus.EventBus;

/**
 * Checks when the user should be asked for a rating. Various criteria must be met to trigger the rating prompt:
 * <ul>
 * <li>Shown every third finished game
 * <li>Once the rating request was handled, never ask again
 * <li>Don't ask twice for the same number of finished games
 * <li>Only ask when the finish screen follows a game stage
 * </ul>
 */
class RatingPrompter extends FragmentManager.FragmentLifecycleCallbacks {

    private final GameSessionRepository gameRepository;
    private final SettingsStore preferences;
    private final EventBus eventBus;
    private final Context context;

    RatingPrompter(Context context, GameSessionRepository gameRepository, SettingsStore preferences, EventBus eventBus) {
        this.context = context;
        this.gameRepository = gameRepository;
        this.preferences = preferences;
        this.eventBus = eventBus;
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        if (isFinishAfterStage(fm, f)) {
            // Only sessions modified since the first install are counted. If the package lookup
            // fails, the lower bound is 0 and every finished session counts.
            int numberOfFinishedGames = gameRepository.countFinishedSessionsModifiedBetween(getFirstInstallTime(), Long.MAX_VALUE);
            // Once the handled flag is set, the count is still computed but never acted on.
            if (preferences.getBoolean("rating_request_handled", false)) {
                return;
            }
            if (numberOfFinishedGames > 0 //Do not ask when no game was finished
                    && ((numberOfFinishedGames % 3) == 0) //Ask every third finished game
                    && preferences.getInt("rating_request_count", -1) != numberOfFinishedGames) { //Don't ask twice for the same count
                // The count is stored before the delayed post. A second call for the same count
                // within the 1.5 s delay then fails the check above and schedules nothing.
                // Example: counts 3, 6 and 9 each prompt once, but 3 seen twice prompts once.
                preferences.putInt("rating_request_count", numberOfFinishedGames);
                // The Handler uses the calling thread's looper, so the post runs on that thread
                // after 1500 ms.
                new Handler().postDelayed(() -> eventBus.post(new ShowRateDialogEvent()), 1500);
            }
        }
    }

    private boolean isFinishAfterStage(FragmentManager fm, Fragment f) {
        int backStackEntryCount = fm.getBackStackEntryCount();
        // The count > 0 check keeps the index backStackEntryCount - 1 from going negative on an
        // empty back stack.
        return f instanceof FinishFragment && backStackEntryCount > 0 && fm.getBackStackEntryAt(backStackEntryCount - 1).getName().equals(StageFragment.class.getName());
    }

    private long getFirstInstallTime() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
