/*
 * Owns the GoogleApiClient for Play Games sign-in and reports its state on the EventBus. A sticky
 * PlayGamesConnectedEvent stays posted while signed in, and a PlayGamesDisconnectedEvent is posted
 * when a session ends. The settings flag "play_games_account_available" gates every automatic
 * connection attempt; sign-in outcomes clear it, and enableAutoSignIn sets it again. A connect
 * that lacks the Games API starts the sign-in activity with request code 10001, and its result
 * comes back through handleActivityResult. Achievements and LeaderboardsHelper call isSignedIn
 * before each Games request.
 */
package com.elridor.doublemill3.playgames;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.SettingsStore;
import com.elridor.doublemill3.analytics.AnalyticsTracker;
import com.elridor.doublemill3.model.ActionEntry;
import com.elridor.doublemill3.model.PlayGamesConnectedEvent;
import com.elridor.doublemill3.model.PlayGamesDisconnectedEvent;

import org.greenrobot.eventbus.EventBus;

public class PlayGamesHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private final AppCompatActivity activity;
    private final EventBus eventBus;
    private final SettingsStore settings;
    private final AnalyticsTracker tracker;
    private final PlayGamesLauncher launcher;
    /**
     * Stays null until building is allowed: it is built in the constructor when the flag is set,
     * otherwise on demand in connectIfEnabled.
     */
    private GoogleApiClient apiClient;

    public PlayGamesHelper(@NonNull AppCompatActivity activity,
                           @NonNull EventBus eventBus,
                           @NonNull SettingsStore settings,
                           @NonNull AnalyticsTracker tracker,
                           @NonNull PlayGamesLauncher launcher) {
        this.activity = activity;
        this.eventBus = eventBus;
        this.settings = settings;
        this.tracker = tracker;
        this.launcher = launcher;
        // The flag defaults to true, so a fresh install builds the client right away.
        if (settings.getBoolean("play_games_account_available", true)) {
            this.apiClient = buildApiClient();
        }
    }

    @NonNull
    private GoogleApiClient buildApiClient() {
        // enableAutoManage ties connecting and disconnecting to the activity lifecycle and routes
        // connection failures to onConnectionFailed. Popups are shown over the view found by
        // findContentView.
        return new GoogleApiClient.Builder(activity)
                .addApi(Games.API)
                .addApi(Auth.GOOGLE_SIGN_IN_API, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build())
                .enableAutoManage(activity, this)
                .addConnectionCallbacks(this)
                .setViewForPopups(findContentView())
                .build();
    }

    @NonNull
    private View findContentView() {
        // Prefers the app's main_content view and falls back to the window's standard content
        // view.
        View contentView = activity.findViewById(R.id.main_content);
        if (contentView != null) {
            return contentView;
        }
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public void signIn() {
        // When already signed in, a fresh empty PlayGamesConnectedEvent goes to eventBus instead of
        // reconnecting.
        if (isSignedIn()) {
            eventBus.postSticky(new PlayGamesConnectedEvent());
        } else {
            connectIfEnabled();
        }
    }

    public void signOut() {
        // The sticky event is removed even when not signed in, so later subscribers never see a
        // stale connection. The disconnected event is posted only when a live session actually
        // ended.
        eventBus.removeStickyEvent(PlayGamesConnectedEvent.class);
        if (isSignedIn()) {
            apiClient.disconnect();
            eventBus.post(new PlayGamesDisconnectedEvent());
        }
    }

    @Override
    public void onConnected(@Nullable Bundle connectionHint) {
        // With Games connected, a silent sign-in runs and the sticky event carries the connection
        // hint whatever the silent result is. Without Games, and only while the flag allows it,
        // the interactive sign-in intent starts with request code 10001.
        if (apiClient.hasConnectedApi(Games.API)) {
            Auth.GoogleSignInApi.silentSignIn(apiClient).setResultCallback(result -> eventBus.postSticky(new PlayGamesConnectedEvent(connectionHint)));
        } else if (settings.getBoolean("play_games_account_available", true)) {
            activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(apiClient), 10001);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Error code 13 turns off further automatic attempts instead of showing anything. Any
        // other failure shows the Play services error dialog, or a sign-in-failed message when no
        // dialog is available.
        if (connectionResult.getErrorCode() == 13) {
            settings.putBoolean("play_games_account_available", false);
        } else {
            showErrorDialog(10001, R.string.gamehelper_sign_in_failed);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Drops the sticky event, retries the connection if still allowed, and then shows a toast
        // chosen by cause.
        eventBus.removeStickyEvent(PlayGamesConnectedEvent.class);
        connectIfEnabled();
        Toast.makeText(activity, getDisconnectMessage(cause), Toast.LENGTH_LONG).show();
    }

    public void handleActivityResult(int requestCode, int responseCode, Intent intent) {
        // Only request code 10001 is handled here. RESULT_OK with Games connected posts the sticky
        // event and logs the login, a cancel inspects the returned status, and any other response
        // goes to handleSignInError.
        if (requestCode == 10001) {
            if (responseCode == Activity.RESULT_OK && apiClient.hasConnectedApi(Games.API)) {
                eventBus.postSticky(new PlayGamesConnectedEvent(intent.getExtras()));
                tracker.trackLogin();
            } else if (responseCode == Activity.RESULT_CANCELED) {
                handleSignInIntent(intent);
            } else {
                handleSignInError(requestCode, responseCode);
            }
        }
        // Checked for any request code: a response of 10001 signs out fully and turns off
        // automatic sign-in.
        if (responseCode == 10001) {
            clearSignIn();
            settings.putBoolean("play_games_account_available", false);
        }
    }

    private void handleSignInIntent(Intent intent) {
        if (intent != null) {
            // Status codes 4 and 12501 both turn off automatic sign-in. Code 4 also posts an
            // ActionEntry whose action opens the Play Games app, or its store page when the app is
            // not installed. Other codes, a null intent or a missing status change nothing.
            Status status = intent.getParcelableExtra("googleSignInStatus");
            if (status != null) {
                if (status.getStatusCode() == 4) {
                    settings.putBoolean("play_games_account_available", false);
                    eventBus.post(new ActionEntry(activity.getString(R.string.play_games_account_required_message),
                            activity.getString(R.string.play_games_account_required_action_create),
                            () -> {
                                if (launcher.isInstalled()) {
                                    launcher.launchPlayGames();
                                } else {
                                    launcher.openPlayStore();
                                }
                            }));
                } else if (status.getStatusCode() == 12501) {
                    settings.putBoolean("play_games_account_available", false);
                }
            }
        }
    }

    private void handleSignInError(int requestCode, int responseCode) {
        // Responses 10002 to 10004 each get a fixed message; any other response tries the Play
        // services error dialog first.
        switch (responseCode) {
            case 10002:
                showMessage(R.string.gamehelper_sign_in_failed);
                break;
            case 10003:
                showMessage(R.string.gamehelper_license_failed);
                break;
            case 10004:
                showMessage(R.string.gamehelper_app_misconfigured);
                break;
            default:
                showErrorDialog(requestCode, R.string.gamehelper_unknown_error);
                break;
        }

    }

    private void showErrorDialog(int requestCode, int messageId) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int errorCode = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        Dialog prompt = googleApiAvailability.getErrorDialog(activity, errorCode, requestCode, null);
        // When no error dialog is available for the current availability code, the plain message
        // is shown instead.
        if (prompt != null) {
            prompt.show();
        } else {
            showMessage(messageId);
        }
    }

    private void showMessage(int messageId) {
        new AlertDialog.Builder(activity)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }


    /**
     * May return null when the client was never built; the classes shown here call isSignedIn
     * first.
     */
    @Nullable
    GoogleApiClient getApiClient() {
        return apiClient;
    }

    public boolean isSignedIn() {
        // All three checks are needed: a client exists, it is connected, and the Games API in
        // particular is connected.
        return apiClient != null && apiClient.isConnected() && apiClient.hasConnectedApi(Games.API);
    }

    /**
     * Requires Play services to report SUCCESS and the Play Games app to be installed.
     */
    private boolean canSignIn() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS
                && launcher.isInstalled();
    }

    public void enableAutoSignIn() {
        // Any session is reset before the flag is set, so the new connect starts from a signed-out
        // client.
        clearSignIn();
        settings.putBoolean("play_games_account_available", true);
        connectIfEnabled();
    }

    /**
     * Two stages. A Games sign-out runs when Games is connected, with any SecurityException
     * swallowed. Then the sign-in sign-out and disconnect run when the client is connected at all,
     * and that stage posts PlayGamesDisconnectedEvent.
     */
    private void clearSignIn() {
        if (apiClient != null) {
            if (apiClient.hasConnectedApi(Games.API)) {
                eventBus.removeStickyEvent(PlayGamesConnectedEvent.class);
                try {
                    Games.signOut(apiClient);
                } catch (SecurityException ex) {
                    // ignored
                }
            }
            if (apiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(apiClient);
                apiClient.disconnect();
                eventBus.post(new PlayGamesDisconnectedEvent());
            }
        }
    }

    private void connectIfEnabled() {
        // Both canSignIn and the flag must allow the attempt; the client is built here if the
        // constructor skipped it.
        if (canSignIn() && settings.getBoolean("play_games_account_available", true)) {
            if (apiClient == null) {
                apiClient = buildApiClient();
            }
            apiClient.connect();
        }
    }

    private String getDisconnectMessage(int cause) {
        // Cause 2 gets the network-lost text; every other cause gets the generic reconnect text.
        if (cause == 2) {
            return "Network connection to Google Play Service lost. Retrying...";
        } else {
            return "Google play service disconnected. Reconnecting...";
        }
    }
}
