/*
 * Tells the user that Play Games is needed and offers sign-in, account creation or cancel. When
 * Play Games is installed, the sign-in button turns on automatic sign-in and then signs in, and
 * the neutral button opens Play Games. Otherwise both buttons open the Play Store, and cancel only
 * closes the dialog.
 */
package com.elridor.doublemill3.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.SettingsStore;
import com.elridor.doublemill3.di.ActivityComponent;
import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.elridor.doublemill3.playgames.PlayGamesLauncher;

public class PlayGamesRequiredDialogFragment extends BaseDialogFragment {

    /**
     * Filled by activityComponent.inject(this) in inject(); the buttons read playGamesLauncher and
     * playGamesHelper.
     */
    PlayGamesLauncher playGamesLauncher;
    PlayGamesHelper playGamesHelper;
    SettingsStore appSettings;

    public static PlayGamesRequiredDialogFragment newInstance() {
        return new PlayGamesRequiredDialogFragment();
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public void onAttach(Context context) {
        // Nothing is added to the base attach step.
        super.onAttach(context);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.play_games_required_dialog_title)
                .setMessage(R.string.play_games_required_dialog_message)
                .setPositiveButton(R.string.play_games_required_dialog_button_sign_in,
                        (dialog, which) -> {
                            // Both actions first check availability, and when it is missing they
                            // fall back to openPlayStore.
                            if (playGamesLauncher.isInstalled()) {
                                // Auto sign-in is switched on before signIn() is called, so it is
                                // already on when sign-in starts.
                                playGamesHelper.enableAutoSignIn();
                                playGamesHelper.signIn();
                            }
                            else {
                                playGamesLauncher.openPlayStore();
                            }
                        }
                )
                .setNeutralButton(R.string.play_games_required_dialog_button_create_account,
                        (dialog, which) -> {
                            if (playGamesLauncher.isInstalled()) {
                                playGamesLauncher.launchPlayGames();
                            }
                            else {
                                playGamesLauncher.openPlayStore();
                            }
                        })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public String getFragmentName() {
        return "play_games_required_dialog";
    }
}
