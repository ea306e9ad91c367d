/*
 * Shows the result of a finished game and replays its stone turns on a board. onCreate loads the
 * session, works on a detached copy with non-stone turns removed, and builds a Game, a
 * ReplayController over its turns, and StageText for the player names. onViewCreated fills the
 * toolbar, details, seek bar and board, then jumps the replay to the last turn. The fragment
 * listens to the replay: index changes and auto-advance update the board, seek bar and turn text,
 * while the seek bar and the play image drive the controller. The restart button's label and
 * action depend on the game mode.
 */
package com.elridor.doublemill3.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.images.ImageManager;
import com.elridor.doublemill3.BackPressHandler;
import com.elridor.doublemill3.ComputerLevel;
import com.elridor.doublemill3.DoublemillApplication;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.SettingsStore;
import com.elridor.doublemill3.di.ActivityComponent;
import com.elridor.doublemill3.model.ShowStageEvent;
import com.elridor.doublemill3.model.ClearBackStackEvent;
import com.elridor.doublemill3.fragment.stage.StageText;
import com.elridor.doublemill3.fragment.stage.StageTextBuilder;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.avatar.PlayerColors;
import com.elridor.doublemill3.game.TurnCodec;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.game2.PlayerType;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayerProfile;
import com.elridor.doublemill3.avatar.AvatarLoader;
import com.elridor.doublemill3.game.Board;
import com.elridor.doublemill3.view.AvatarView;
import com.elridor.doublemill3.view.RoundedOutlineProvider;
import com.elridor.doublemill3.view.board.BoardControllerModule;
import com.elridor.doublemill3.view.board.BoardView;
import com.elridor.doublemill3.view.board.BoardViewComponent;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class FinishFragment extends BaseFragment
        implements BackPressHandler, ReplayController.ReplayListener {

    @BindView(R.id.finish_toolbar) Toolbar toolbar;
    @BindView(R.id.finish_player_avatar) AvatarView avatarView;
    @BindView(R.id.finish_result_details) TextView detailsTextView;
    @BindView(R.id.finish_turns_text) TextView turnsTextView;
    @BindView(R.id.finish_turns_playback_image) ImageView turnPlaybackImage;
    @BindView(R.id.finish_turns_seek_bar) SeekBar turnSeekBar;
    @BindView(R.id.finish_board_view) BoardView boardView;
    @BindView(R.id.finish_board_view_container) View boardViewContainer;
    @BindView(R.id.finish_restart_button) Button restartButton;
    @BindDimen(R.dimen.card_corner_radius) float cardCornerRadius;
    @Inject PlayerProfile playerProfile;
    @Inject EventBus eventBus;
    @Inject GameSessionRepository gameRepository;
    @Inject Realm realm;
    @Inject com.squareup.picasso.Picasso picasso;
    @Inject SettingsStore preferences;
    @Inject ImageManager imageManager;
    @Inject PlayGamesController playGamesController;
    /**
     * The session as loaded from the repository, with its full turn list. It supplies the theme
     * and the avatar's game.
     */
    private GameSession savedGame;
    /**
     * A detached copy of savedGame with only stone turns. Everything else in this fragment reads
     * from it.
     */
    private GameSession gameSession;
    private ReplayController turnPlayback;
    /**
     * A Game built from the filtered turns. Every turn count and replay index in this fragment
     * counts stone turns only.
     */
    private Game moveHistory;
    /**
     * Holds the player names and the local player id, derived from the filtered session.
     */
    private StageText stageText;

    public static FinishFragment newInstance(String gameId) {
        // By default the local player's avatar is not requested.
        return newInstance(gameId, false);
    }

    public static FinishFragment newInstance(String gameId, boolean showLocalAvatar) {
        Bundle args = new Bundle();
        // These keys are read back in onCreate() and setupAvatar, so the names must match.
        args.putString("gameId", gameId);
        args.putBoolean("showLocalAvatar", showLocalAvatar);
        FinishFragment fragment = new FinishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id comes from the arguments that newInstance sets.
        savedGame = gameRepository.getSessionById(getArguments().getString("gameId"));
        // From here on, gameSession holds only stone turns. savedGame still has the full turn list,
        // which setupAvatar uses.
        gameSession = filterMoves(realm.copyFromRealm(savedGame));
        // Because the turns are already filtered, a game of 40 turns of which 36 are stone turns
        // gives a replay of 36 moves.
        moveHistory = new Game(gameSession.getTurnValues());
        // The Handler is created without a looper argument, so it takes the looper of the thread
        // running onCreate, which is the main thread.
        turnPlayback = new ReplayController(moveHistory.getTurns(), new Handler());
        // The listener is removed again in onDestroyView.
        turnPlayback.setListener(this);
        stageText = new StageTextBuilder()
                .create(getContext(), gameSession, moveHistory, playerProfile)
                .getStageText();
    }

    // removes all turns that are not stone turns from the history
    private GameSession filterMoves(GameSession input) {
        List<Integer> turns = input.getTurnValues();
        // Walking from the end means a removal never shifts an element that is still to be
        // visited.
        for (int index = turns.size() -1; index >= 0; index--) {
            Integer turn = turns.get(index);
            if (!TurnCodec.isStoneTurn(turn)) {
                // turn is an Integer, so remove(Object) drops the first equal element rather than
                // the one at index. Any equal value is also a non-stone turn, so the stone turns
                // keep their order. For example, [A, X, B, X] becomes [A, B] after two removals of
                // X.
                turns.remove(turn);
            }
        }
        // Writing back touches only the copy made by copyFromRealm, never the Realm-managed
        // savedGame.
        input.setTurnValues(turns);
        return input;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate with the theme of the game's mode
        LayoutInflater themeInflater = inflater.cloneInContext(new ContextThemeWrapper(
                getActivity(), savedGame.getModeType().getThemeResId()));

        View view = themeInflater.inflate(R.layout.finish, container, false);
        // Fields are bound here so that they are set before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // view.getContext() is the themed context from onCreateView, so colorPrimaryDark resolves
        // from the mode's theme.
        getActivity().getWindow().setStatusBarColor(PlayerColors.resolveThemeAttr(
                view.getContext(), R.attr.colorPrimaryDark));
        // stageText and the filtered session already exist from onCreate. The seek bar's max is
        // set before the final goTo moves its progress.
        setupAvatar();
        updateToolbarTitle();
        updateDetails();
        setupSeekBar();
        setupBoard();
        updateTurnText();
        // Indexes start at zero, so 36 moves go to index 35 and show the final board. With no
        // moves this becomes goTo(-1).
        turnPlayback.goTo(moveHistory.getTurns().size() - 1);
        restartButton.setText(getRestartButtonText());
    }

    private void setupAvatar() {
        // The name is "avatar-" plus the game id. Another view given the same name through this
        // static method can pair with this one in a shared-element transition.
        setAvatarTransitionName(avatarView, getArguments().getString("gameId"));
        // The avatar gets the unfiltered turns. The local player id is passed only when
        // showLocalAvatar is set.
        AvatarLoader.setAvatar(avatarView, new Game(savedGame.getTurnValues()), gameSession, picasso,
                getArguments().getBoolean("showLocalAvatar", false) ? stageText.getLocalPlayerId() : null);
    }

    private void setupBoard() {
        // In the layout editor's preview, dependency injection and the presenter are skipped, but
        // the rounded outline below is still applied.
        if (!getView().isInEditMode()) {
            // Turn hints are shown unless the setting is stored as false.
            boolean showTurnHints = preferences.getBoolean("show_turn_hints", true);
            BoardViewComponent.builder()
                    .appComponent(DoublemillApplication.getComponent())
                    .boardControllerModule(new BoardControllerModule(boardView,
                            new ReplayBoardPresenter(boardView, showTurnHints)))
                    .build().injectBoardView(boardView);
            // The presenter gets the replay's own game, so the board shows whatever position the
            // replay is at.
            boardView.getPresenter().setGame(gameSession, turnPlayback.getGame());
        }
        // The container is looked up as optional, so a layout without it gets the rounding on the
        // board view itself.
        if (boardViewContainer != null) {
            boardViewContainer.setClipToOutline(true);
            boardViewContainer.setOutlineProvider(
                    new RoundedOutlineProvider(cardCornerRadius));
        } else {
            boardView.setClipToOutline(true);
            boardView.setOutlineProvider(new RoundedOutlineProvider(cardCornerRadius));
        }
    }

    private void updateToolbarTitle() {
        // The title follows a fixed order of winner, then draw, then declined invitation. Any
        // other state leaves the toolbar title unchanged.
        String winningPlayer = getWinnerName(gameSession);
        if (winningPlayer != null) {
            toolbar.setTitle(getString(R.string.finish_toolbar_title_win, winningPlayer));
        } else if (gameSession.getGameStateType().isDraw()) {
            toolbar.setTitle(R.string.finish_toolbar_title_draw);
        } else if (gameSession.getGameStateType() == GameState.INVITATION_DECLINED) {
            toolbar.setTitle(R.string.finish_toolbar_title_invitation_declined);
        }
    }

    private void updateDetails() {
        // Play time is stored in milliseconds. For example, 125000 becomes 125 seconds, which
        // formatElapsedTime shows as minutes and seconds.
        CharSequence playTime = DateUtils.formatElapsedTime(gameSession.getPlayTime() / 1000);
        int turnCount = moveHistory.getTurns().size();
        String resultDetails = getResources().getQuantityString(
                R.plurals.finish_result_details, turnCount, turnCount, playTime);
        // The plural string carries HTML markup, which is rendered as styled text.
        detailsTextView.setText(Html.fromHtml(resultDetails));
    }

    private void setupSeekBar() {
        // Progress is always the replay index plus one. Progress 0 means the empty board before
        // the first turn (index -1), and max means the last turn.
        turnSeekBar.setMax(turnPlayback.getMoveCount());
        turnSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(
                    SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps the setProgress calls in onIndexChanged and
                // onAutoAdvance from feeding back into goTo.
                if (fromUser) {
                    turnPlayback.goTo(progress - 1);
                    // This refreshes the play image, since dragging may land on or leave the last
                    // move.
                    onStateChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Auto-play is paused while the thumb is dragged, so it does not fight the user's
                // position.
                turnPlayback.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // nop
            }

        });
    }

    /**
     * Returns player 1's name when getLocalPlayerColor equals the winning color, and player 2's
     * when its opponent won. Otherwise it returns null.
     */
    private String getWinnerName(GameSession gameSession) {
        // If the winning color is neither the local color nor its opponent, as in a draw, no name
        // is returned.
        int player1Color = gameSession.getLocalPlayerColor();
        if (player1Color == gameSession.getWinningColor()) {
            return stageText.getPlayer1Name();
        } else if (Board.opponentOf(player1Color) == gameSession.getWinningColor()) {
            return stageText.getPlayer2Name();
        } else {
            return null;
        }
    }

    private void updateTurnText() {
        // The shown turn is one-based. At index -1 the text shows 0 of the move count.
        turnsTextView.setText(String.format(
                getString(R.string.finish_fragment_turn_text),
                turnPlayback.getIndex() + 1,
                turnPlayback.getMoveCount()));
    }

    private int getRestartButtonText() {
        switch (gameSession.getModeType()) {
            case AI:
                // This follows the same condition as createNextAiGame. When isLocalColor holds for
                // the winner, a campaign game with a further level offers the next level, and
                // otherwise it falls through to play again. Any other AI result offers try again.
                // The two methods must stay in step.
                if (gameSession.isLocalColor(gameSession.getWinningColor())) {
                    if (gameSession.isCampaignGame()
                            && ComputerLevel.next(ComputerLevel.fromLevel(gameSession.getComputerLevel())) != null) {
                        return R.string.finish_next_level;
                    }
                    break;
                }
                return R.string.finish_try_again;
            case MULTIPLAYER_REMOTE:
                return R.string.finish_request_match;
        }
        return R.string.finish_play_again;
    }

    /**
     * Static so that other screens can give their avatar the same transition name for a game.
     */
    public static void setAvatarTransitionName(View avatar, String gameId) {
        avatar.setTransitionName("avatar-" + gameId);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // apply last shown board state
        turnPlayback.goTo(turnSeekBar.getProgress() - 1);
    }

    @Override
    public String getFragmentName() {
        return "finish";
    }

    @Override
    public long getDrawerItemId() {
        return R.id.drawer_item_games;
    }

    @Override
    public void onIndexChanged(int index) {
        // The board is pointed at the replay's game again after a jump, then the seek bar (index
        // plus one) and the text follow.
        boardView.getPresenter().setGame(gameSession, turnPlayback.getGame());
        turnSeekBar.setProgress(index + 1);
        updateTurnText();
    }

    @Override
    public void onAutoAdvance(int index) {
        // During auto-play only the single move at this index is applied to the replay's game,
        // rather than going through goTo.
        int move = moveHistory.getTurns().get(index);
        turnPlayback.getGame().makeMove(move);
        turnSeekBar.setProgress(index + 1);
        updateTurnText();
    }

    @Override
    public void onStateChanged() {
        // At the last move the image shows rewind, because a click there restarts the replay, as
        // handled in onPlayBackClicked.
        if (turnPlayback.getIndex() == turnPlayback.getMoveCount() - 1) {
            turnPlaybackImage.setImageResource(R.drawable.ic_fast_rewind_black_24dp);
        } else if (turnPlayback.isPlaying()) {
            turnPlaybackImage.setImageResource(R.drawable.ic_pause_black_24dp);
        } else {
            turnPlaybackImage.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        }
    }

    @OnClick(R.id.finish_turns_playback_image)
    public void onPlayBackClicked() {
        if (turnPlayback.isAtLastMove()) {
            // The replay is reset and the board is given the replay's game before play starts from
            // the beginning.
            turnPlayback.reset();
            boardView.getPresenter().setGame(gameSession, turnPlayback.getGame());
            turnPlayback.play();
        } else {
            turnPlayback.togglePlayback();
        }
    }

    @OnClick(R.id.finish_restart_button)
    public void onRestartClicked() {
        // Only these three modes do anything. Any other mode type leaves the click without effect.
        switch (gameSession.getModeType()) {
            case AI: {
                // Unlike the level dialog, this event carries only the new session id.
                eventBus.post(new ShowStageEvent(createNextAiGame().getId()));
                break;
            }
            case MULTIPLAYER_LOCAL: {
                eventBus.post(new ShowStageEvent(createLocalMultiplayerGame().getId()));
                break;
            }
            case MULTIPLAYER_REMOTE: {
                requestRematch();
                break;
            }
        }
    }

    private GameSession createNextAiGame() {
        if (gameSession.isCampaignGame()) {
            ComputerLevel oldLevel = ComputerLevel.fromLevel(gameSession.getComputerLevel());
            ComputerLevel next = ComputerLevel.next(oldLevel);
            // The level goes up only when isLocalColor holds for the winner and a next level
            // exists. Otherwise the same level is replayed, still as a campaign game.
            ComputerLevel level = gameSession.isLocalColor(gameSession.getWinningColor()) && next != null
                    ? next
                    : oldLevel;
            // true keeps the new game a campaign game, whether it is the next level or a replay of
            // the same one.
            return gameRepository.createAiGame(level.getLevel(), true);
        } else {
            // A game outside the campaign replays at the same computer level.
            int level = gameSession.getComputerLevel();
            return gameRepository.createAiGame(level, false);
        }
    }

    private GameSession createLocalMultiplayerGame() {
        // Both players are local, as in the game that just ended.
        return gameRepository.createGame(
                GameMode.MULTIPLAYER_LOCAL,
                PlayerType.LOCAL,
                PlayerType.LOCAL);
    }

    private void requestRematch() {
        playGamesController.requestRematch(gameSession);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The board is detached from the game, and the listener is cleared so that later replay
        // callbacks no longer reach this fragment's views.
        boardView.getPresenter().detachGame();
        turnPlayback.setListener(null);
    }

    @Override
    public boolean handleBackPress() {
        // Returning true consumes the press. Instead of default back handling, a
        // ClearBackStackEvent is posted.
        eventBus.post(new ClearBackStackEvent());
        return true;
    }

}
