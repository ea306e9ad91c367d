/*
 * Fills one row of the game list with a status line, a last-change time and an avatar, taken from
 * a GameSession and the Game replayed from it. bind() keeps the views, then writes the status, the
 * time and the avatar. The status text depends on whether the game is finished and on the
 * session's mode: against the computer, local two-player or remote. For some remote states a
 * generic text is shown first and later replaced through loadOpponentName(), which loads the match
 * and passes back the opponent's name. The injected fields must be set by
 * GameListItemBinderInjector before bind() runs.
 */
package com.elridor.doublemill3.fragment;

import android.content.Context;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;
import com.elridor.doublemill3.ComputerLevel;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.PlayerType;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayerProfile;
import com.elridor.doublemill3.avatar.AvatarLoader;
import com.elridor.doublemill3.view.AvatarView;

public class GameListItemBinder {

    /**
     * Filled by GameListItemBinderInjector. bind() passes picasso to AvatarLoader, and
     * playGamesController loads the match that supplies the opponent's name.
     */
    PlayerProfile playerProfile;

    PlayGamesController playGamesController;

    ImageManager imageManager;

    com.squareup.picasso.Picasso picasso;

    /**
     * Receives the opponent's name, which can be null when no name is available; both callbacks
     * here ignore null and keep the current text.
     */
    private interface NameCallback {
        void onNameLoaded(String name);
    }

    private final Context context;
    private final GameSession gameSession;
    private final Game game;
    /**
     * Null until bind() sets them. The update methods and name callbacks write to these views, so
     * they must not run before bind().
     */
    private TextView statusView;
    private TextView timeView;

    GameListItemBinder(Context context, GameSession gameSession, Game game) {
        this.context = context;
        this.gameSession = gameSession;
        this.game = game;
    }

    void bind(TextView statusView, AvatarView avatarView, TextView timeView) {
        // The views are stored before the updates because the updates, and the name callbacks that
        // may arrive later, write to them. The tag marks this binder as the status view's current
        // one, so a late name for a recycled row is dropped.
        this.statusView = statusView;
        this.timeView = timeView;
        statusView.setTag(this);

        updateStatus();
        updateTime();

        AvatarLoader.setAvatar(avatarView, game, gameSession, picasso, null);
    }

    private void updateStatus() {
        if (gameSession.getGameStateType().isFinished()) {
            statusView.setText(getStatusText());
        }
        else {
            statusView.setText(getRunningText());
        }

    }

    /**
     * Any end state not named in the switch falls through to the generic game-ended text.
     */
    private String getStatusText() {
        switch (gameSession.getGameStateType()) {
            case DRAW:
                return context.getString(R.string.game_list_item_state_draw);
            case DRAW_50_MOVES:
                return context.getString(R.string.game_list_item_state_draw_50_moves);
            case DRAW_3_REPEATING_POSITIONS:
                return context.getString(R.string.game_list_item_state_draw_3_repeating_positions);
            case GIVE_UP:
                return getGiveUpText();
            case FINISHED_NORMAL:
            case FINISHED_EXPIRED:
            case NO_MORE_MOVES:
                return getFinishedText();
            case INVITATION_DECLINED:
                return context.getString(R.string.game_list_item_state_declined);
            default:
                break;
        }
        return context.getString(R.string.game_list_item_state_game_ended);
    }

    /**
     * Picks the surrender text from the winning color, read as the side that did not give up. In a
     * remote game where the winning color is not the remote side's, a generic text is returned and
     * an asynchronous name lookup may replace it. A mode outside the three cases gives an empty
     * string.
     */
    private String getGiveUpText() {
        int winningColor = game.getWinningColor();
        String winningPlayerText;
        switch (gameSession.getModeType()) {
            case AI:
                if (gameSession.isColorPlayedBy(PlayerType.AI, game.getWinningColor())) {
                    winningPlayerText = context.getString(R.string.game_list_item_give_up_computer_won,
                        getAiPlayerName());
                }
                else {
                    winningPlayerText = context.getString(R.string.game_list_item_give_up_local_won);
                }
                return winningPlayerText;
            case MULTIPLAYER_LOCAL:
                // Color 0 maps to player 1; any other color, such as 1, maps to player 2.
                int id = winningColor == 0 ? R.string.game_list_item_give_up_player_1_won :
                    R.string.game_list_item_give_up_player_2_won;
                return context.getString(id);
            case MULTIPLAYER_REMOTE:
                if (gameSession.isColorPlayedBy(PlayerType.REMOTE, game.getWinningColor())) {
                    return context.getString(R.string.game_list_item_give_up_local_gave_up);
                }
                // The generic text returned below stays in place until this callback replaces it
                // with the opponent's name.
                loadOpponentName(name -> {
                    if (name != null) {
                        statusView.setText(context.getString(R.string.game_list_item_give_up_player_gave_up, name));
                    }
                });
                return context.getString(R.string.game_list_item_give_up_other_gave_up);
        }
        return "";
    }

    /**
     * Against the computer or a remote player the text depends on which side holds the winning
     * color; in local play, colors 0 and 1 name player 1 and player 2.
     */
    private String getFinishedText() {
        switch (gameSession.getModeType()) {
            case AI:
                if (gameSession.isColorPlayedBy(PlayerType.AI, game.getWinningColor())) {
                    return context.getString(R.string.game_list_item_finish_player_won, getAiPlayerName());
                }
                else {
                    return context.getString(R.string.game_list_item_finish_player_local_won);
                }
            case MULTIPLAYER_LOCAL:
                if (game.getWinningColor() == 0) {
                    return context.getString(R.string.game_list_item_finish_player_player_1_won);
                }
                else if (game.getWinningColor() == 1) {
                    return context.getString(R.string.game_list_item_finish_player_player_2_won);
                }
                // falls through for any other winning color
            case MULTIPLAYER_REMOTE:
                if (gameSession.isColorPlayedBy(PlayerType.REMOTE, game.getWinningColor())) {
                    // The remote-won string is used as a format pattern with the name as its
                    // argument. Once the name arrives, it replaces the plain text returned now.
                    showFormattedStatus(context.getString(R.string.game_list_item_finish_remote_won));
                    return context.getString(R.string.game_list_item_finish_player_other_won);
                }
                else {
                    return context.getString(R.string.game_list_item_finish_player_local_won);
                }
        }
        return "";
    }

    /**
     * Reports whose turn it is from the next turn color. For example, in local play color 0 gives
     * player 1's turn and any other color gives player 2's. An unmatched mode gives an empty
     * string.
     */
    private String getRunningText() {
        switch (gameSession.getModeType()) {
            case AI:
                if (gameSession.isColorPlayedBy(PlayerType.AI, game.getNextTurnColor())) {
                    return getAiPlayerName();
                }
                else {
                    return context.getString(R.string.game_list_item_running_local_turn);
                }
            case MULTIPLAYER_LOCAL:
                int id = game.getNextTurnColor() == 0
                    ? R.string.game_list_item_running_player_1_turn
                    : R.string.game_list_item_running_player_2_turn;
                return context.getString(id);
            case MULTIPLAYER_REMOTE:
                if (gameSession.isColorPlayedBy(PlayerType.REMOTE, game.getNextTurnColor())) {
                    showFormattedStatus(context.getString(R.string.game_list_item_running_remote_turn));
                    return context.getString(R.string.game_list_item_running_other_player_turn);
                }
                else {
                    return context.getString(R.string.game_list_item_running_local_turn);
                }
        }
        return "";
    }

    /**
     * Resolves the session's stored computer level through ComputerLevel to its title string, so
     * the computer is named by its level.
     */
    private String getAiPlayerName() {
        return context.getString(ComputerLevel.fromLevel(gameSession.getComputerLevel()).getTitleRes());
    }

    /**
     * The text must be a format pattern that takes the name as its one argument; it is applied
     * only when a non-null name arrives.
     */
    private void showFormattedStatus(String text) {
        loadOpponentName(name -> {
            if (name != null) {
                statusView.setText(String.format(text, name));
            }
        });
    }

    /**
     * Shows the just-now text unless the last change is more than two minutes old, and otherwise a
     * relative span with minute resolution. For example, a change 90 seconds ago shows just now,
     * one exactly two minutes ago still does because the test is strict, one five minutes ago gets
     * a span, and a future timestamp shows just now.
     */
    private void updateTime() {
        CharSequence text = context.getString(R.string.game_list_item_time_just_now);

        long gameLastModified = gameSession.getLastModified();
        long now = System.currentTimeMillis();
        if (2 * DateUtils.MINUTE_IN_MILLIS < now - gameLastModified) {
            text = DateUtils.getRelativeTimeSpanString(gameLastModified, now, DateUtils.MINUTE_IN_MILLIS);
        }

        timeView.setText(text);
    }

    private void loadOpponentName(NameCallback nameCallback) {
        // The name chain is the player's display name, then the player's name, then the
        // participant's display name. Without a description participant, or once the row shows
        // another game, the callback is never called.
        playGamesController.loadMatch(gameSession.getMatchId(), result -> {
            // A failed load leaves the generic text in place.
            if (result.getStatus().isSuccess() && statusView.getTag() == this) {
                Participant descriptionParticipant = result.getMatch().getDescriptionParticipant();
                if (descriptionParticipant != null) {
                    Player player = descriptionParticipant.getPlayer();
                    if (player != null) {
                        String displayName = player.getDisplayName();
                        // The player's name is the fallback; it may also be null, which the
                        // callbacks ignore.
                        if (displayName == null) {
                            displayName = player.getName();
                        }
                        nameCallback.onNameLoaded(displayName);
                    }
                    else {
                        nameCallback.onNameLoaded(descriptionParticipant.getDisplayName());
                    }
                }
            }
        });
    }
}
