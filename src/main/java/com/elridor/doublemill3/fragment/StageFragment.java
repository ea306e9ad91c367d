/*
 * Hosts one game on screen. It loads the session named by the gameId argument, rebuilds a Game
 * from the stored turn values and hands both to the board presenter. GameListener callbacks then
 * keep the two player panels, the toolbar menu and the draw-offer dialogs in step. When the game
 * ends, it saves the result, submits to leaderboards, records play time and prepares the next
 * campaign game. It then runs a delayed timeline of badge, sound and either an interstitial ad or
 * the finish screen. Play time is measured from each onResume() and added to the session on pause
 * or at game end.
 */
package com.elridor.doublemill3.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.elridor.doublemill3.ComputerLevel;
import com.elridor.doublemill3.DoublemillApplication;
import com.elridor.doublemill3.InterstitialAdHelper;
import com.elridor.doublemill3.MainNavigator;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.SettingsStore;
import com.elridor.doublemill3.SoundPlayer;
import com.elridor.doublemill3.analytics.AnalyticsTracker;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.di.ActivityComponent;
import com.elridor.doublemill3.model.PlayGamesConnectedEvent;
import com.elridor.doublemill3.model.PlayGamesDisconnectedEvent;
import com.elridor.doublemill3.model.ShowFinishFromStageEvent;
import com.elridor.doublemill3.model.ShowLobbyEvent;
import com.elridor.doublemill3.fragment.stage.StageText;
import com.elridor.doublemill3.fragment.stage.StageTextBuilder;
import com.elridor.doublemill3.game.Board;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game.GameListener;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.game.Mill;
import com.elridor.doublemill3.game.TurnCodec;
import com.elridor.doublemill3.playgames.AchievementTracker;
import com.elridor.doublemill3.playgames.Achievements;
import com.elridor.doublemill3.playgames.LeaderboardsHelper;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayerProfile;
import com.elridor.doublemill3.avatar.AvatarLoader;
import com.elridor.doublemill3.avatar.PlayerColors;
import com.elridor.doublemill3.view.AvatarView;
import com.elridor.doublemill3.view.PlayerView;
import com.elridor.doublemill3.view.RoundedOutlineProvider;
import com.elridor.doublemill3.view.StageBadgeView;
import com.elridor.doublemill3.view.board.AiPlayer;
import com.elridor.doublemill3.view.board.BoardControllerModule;
import com.elridor.doublemill3.view.board.BoardView;
import com.elridor.doublemill3.view.board.BoardViewComponent;
import com.elridor.doublemill3.view.board.BoardPlayer;
import com.elridor.doublemill3.view.board.BoardController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class StageFragment extends BaseFragment implements GameListener {

    EventBus eventBus;
    GameSessionRepository gameRepository;
    SoundPlayer soundPlayer;
    LeaderboardsHelper leaderboardsHelper;
    Achievements achievements;
    MainNavigator navigator;
    com.squareup.picasso.Picasso picasso;
    SettingsStore preferences;
    PlayerProfile playerProfile;
    PlayGamesController playGamesController;
    InterstitialAdHelper interstitialAds;
    AnalyticsTracker analytics;

    @BindDimen(R.dimen.card_corner_radius)
    int cornerRadius;
    @BindView(R.id.stage_toolbar)
    Toolbar toolbar;
    @BindView(R.id.stage_board_view)
    BoardView boardView;
    @BindView(R.id.stage_player_1)
    PlayerView player1View;
    @BindView(R.id.stage_player_2)
    PlayerView player2View;
    @BindView(R.id.stage_badge)
    StageBadgeView badgeView;

    /**
     * Carries the badge, sound, finish-screen and last-turn replay callbacks. onDestroyView()
     * drops all of its pending messages.
     */
    private Handler uiHandler;
    /**
     * Replaced only by attachGame(), which first removes this fragment as a listener from the
     * previous Game.
     */
    private Game game;
    private Unbinder unbinder;
    /**
     * Rebuilt in attachGame() for each new Game, so names and statuses read from it always
     * describe the current game.
     */
    private StageText stageText;
    private StageMenuItemListener menuHandler;
    private GameSession gameSession;
    /**
     * Set by the ad callback. onResume() clears it and then opens the finish screen after 1000 ms.
     */
    private boolean finishPending;
    /**
     * Wall-clock start of the play interval being measured. It is reset on every onResume() and
     * after every recordPlayTime().
     */
    private long playTimeStart;
    private AchievementTracker achievementTracker;

    /**
     * The id is the only argument. onCreate() loads the session by it, and it also serves as the
     * board's transition name.
     */
    public static StageFragment newInstance(String gameId) {
        Bundle args = new Bundle();
        args.putString("gameId", gameId);
        StageFragment fragment = new StageFragment();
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
        // Created once per fragment and reused across view recreations.
        uiHandler = new Handler();
        // Later code dereferences gameSession directly, so the id must match a stored session.
        gameSession = gameRepository.getSessionById(getArguments().getString("gameId"));
        // Created once per fragment; the same tracker instance is added to each new Game.
        achievementTracker = new AchievementTracker(achievements, gameRepository, gameSession);
        preferences.putString("lobby_selected_tab", gameSession.getModeType().getKey());
        preferences.putBoolean("stage_opened", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating through a themed clone makes the layout use the mode's theme. Theme attributes
        // such as colorPrimaryDark then resolve per mode.
        Context context = new ContextThemeWrapper(getActivity(), gameSession.getModeType().getThemeResId());
        LayoutInflater themedInflater = inflater.cloneInContext(context);
        View root = themedInflater.inflate(R.layout.stage, container, false);
        // Binds the annotated views and cornerRadius; the returned Unbinder is released in
        // onDestroyView().
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Window window = getActivity().getWindow();
        // Resolved from the view's themed context, so the status bar colour follows the session
        // mode.
        window.setStatusBarColor(PlayerColors.resolveThemeAttr(view.getContext(), R.attr.colorPrimaryDark));

        // The board dependency graph is built only at run time, not when the view is rendered in
        // the layout editor.
        if (!getView().isInEditMode()) {
            boolean showTurnHints = preferences.getBoolean("show_turn_hints", true);

            // The module wraps a new BoardController configured with the turn-hint preference,
            // which defaults to true when unset.
            BoardViewComponent.builder()
                    .appComponent(DoublemillApplication.getComponent())
                    .boardControllerModule(new BoardControllerModule(boardView, new BoardController(boardView, showTurnHints)))
                    .build()
                    .injectBoardView(boardView);
        }

        // Clips the board to rounded corners using the bound card radius.
        boardView.setOutlineProvider(new RoundedOutlineProvider(cornerRadius));
        boardView.setClipToOutline(true);
        boardView.setPlayers(player1View, player2View);
        setupPlayerColors();

        // Replaying the saved turn list restores the game at its stored position.
        attachGame(new Game(gameSession.getTurnValues()));
        setupToolbar();
        updatePlayerNames();
        updatePlayerStatus();
        scheduleAiTurns();

        // The achievement tracker is added here and after a last-turn replay, never in
        // attachGame. A freshly attached game does not report to it until it is added again.
        game.addListener(achievementTracker);
        // Re-shows a pending draw offer or its answer: the last stored turn runs through the same
        // logic as a live move.
        if (!game.getTurns().isEmpty()) {
            showDrawDialog(game.getTurns().get(game.getTurns().size() - 1));
        }

        // Paired with eventBus.unregister(this) in onDestroyView().
        eventBus.register(this);
    }

    private void attachGame(Game resolvedGame) {
        if (game != null) {
            game.removeListener(this);
        }
        game = resolvedGame;
        stageText = new StageTextBuilder().create(getContext(), gameSession, game, playerProfile).getStageText();
        boardView.getPresenter().setGame(gameSession, game);
        // The transition name equals the game id. showFinishScreen() clears it, and
        // onDestroyView() checks it.
        boardView.setBoardTransitionName(getArguments().getString("gameId"));
        game.addListener(this);
    }

    /**
     * Each side is checked separately. Any side backed by an AiPlayer gets its turn scheduled.
     */
    private void scheduleAiTurns() {
        BoardPlayer secondPlayer = boardView.getPresenter().getSecondPlayer();
        if (secondPlayer instanceof AiPlayer) {
            ((AiPlayer) secondPlayer).scheduleAiTurn();
        }

        BoardPlayer firstPlayer = boardView.getPresenter().getFirstPlayer();
        if (firstPlayer instanceof AiPlayer) {
            ((AiPlayer) firstPlayer).scheduleAiTurn();
        }
    }

    /**
     * The bottom view takes gameSession.getLocalPlayerColor() as its colour. The top view always
     * gets the opposite colour.
     */
    private void setupPlayerColors() {
        int player1Color = gameSession.getLocalPlayerColor();
        player1View.setPosition(PlayerView.Position.BOTTOM);
        player1View.setPlayerColor(player1Color);
        player2View.setPosition(PlayerView.Position.TOP);
        player2View.setPlayerColor(Board.getOpponentColor(player1Color));
    }

    /**
     * This also runs on the sticky connection event, so it must be safe to repeat. Player 1's
     * avatar is loaded only when a local player id exists.
     */
    private void updatePlayerNames() {
        player1View.setName(stageText.getPlayer1Name());
        String localPlayerId = stageText.getLocalPlayerId();
        if (localPlayerId != null) {
            AvatarLoader.setAvatarPlayerId(player1View.getAvatarView(), picasso, localPlayerId);
        }
        player2View.setName(stageText.getPlayer2Name());
        // Player 2's avatar is resolved from the game and session rather than from a stored player
        // id.
        AvatarLoader.setAvatar(player2View.getAvatarView(), game, gameSession, picasso, null);
        player2View.setPlayerColor(Board.getOpponentColor(gameSession.getLocalPlayerColor()));
    }

    private void updatePlayerStatus() {
        int playerColor = gameSession.getLocalPlayerColor();
        // A panel is active when its colour equals the colour to move next. For example, if the
        // bottom panel holds the local colour and that colour moves next, only the bottom panel is
        // active.
        player1View.setActive(player1View.getPlayerColor() == game.getNextTurnColor());
        player1View.setStatus(stageText.getPlayer1Status());
        // The bottom panel shows the local colour's reserve and the top panel shows the
        // opponent's, matching setupPlayerColors().
        player1View.setNumberOfStonesToPlace(game.getBoard().reserveSize(playerColor));
        player2View.setActive(player2View.getPlayerColor() == game.getNextTurnColor());
        player2View.setStatus(stageText.getPlayer2Status());
        player2View.setNumberOfStonesToPlace(game.getBoard().reserveSize(Board.getOpponentColor(playerColor)));
    }

    /**
     * Sticky, so registering in onViewCreated() delivers a connection that already happened, and
     * the names refresh at once.
     */
    @Subscribe(sticky = true)
    public void onPlayGamesServicesConnected(PlayGamesConnectedEvent event) {
        updatePlayerNames();
    }

    @Subscribe
    public void onPlayGamesServicesDisconnected(PlayGamesDisconnectedEvent event) {
        // Losing the Play Games connection always leaves the stage for the lobby.
        navigator.showLobby(new ShowLobbyEvent());
    }

    private void setupToolbar() {
        toolbar.inflateMenu(R.menu.stage);
        // Item enable state is computed here and again after every move and every replay.
        menuHandler = new StageMenuItemListener(this, eventBus, analytics);
        menuHandler.updateMenuState();
        toolbar.setOnMenuItemClickListener(menuHandler);
    }

    @Override
    public void onMoveMade(int turnValue) {
        updatePlayerStatus();
        menuHandler.updateMenuState();
        showDrawDialog(turnValue);
    }

    /* default */ void showDrawDialog(int turnValue) {
        // The offer dialog appears only when isLocalColor is true for the colour to move next.
        // Cancelling sends the same turn as Decline, so every way out of the dialog answers the
        // offer.
        if (TurnCodec.isOfferDraw(turnValue)) {
            if (gameSession.isLocalColor(game.getNextTurnColor())) {
                String playerName = stageText.getLastMoverName();
                new AlertDialog.Builder(getContext())
                        .setTitle(getString(R.string.stage_draw_player_offer, playerName))
                        .setMessage(R.string.stage_draw_offer_message)
                        .setPositiveButton(R.string.stage_draw_accept, (dialog, id) -> {
                            // Both answers are sent as moves by the colour to move next, so the
                            // reply enters the turn list like any other turn.
                            game.makeMove(TurnCodec.encode(5, game.getNextTurnColor(), 0, 0));
                        })
                        .setNegativeButton(R.string.stage_draw_decline, (dialog, id) -> {
                            game.makeMove(TurnCodec.encode(6, game.getNextTurnColor(), 0, 0));
                        })
                        .setOnCancelListener(dialog -> {
                            game.makeMove(TurnCodec.encode(6, game.getNextTurnColor(), 0, 0));
                        })
                        .show();
            }
        } else if (!gameSession.isLocalColor(TurnCodec.getColor(turnValue))) {
            if (TurnCodec.isDeclineDraw(turnValue)) {
                showSnackbar(String.format(getString(R.string.stage_draw_snackbar_decline), stageText.getLastMoverName()));
            } else if (TurnCodec.isAcceptDraw(turnValue)) {
                showSnackbar(String.format(getString(R.string.stage_draw_snackbar_accept), stageText.getLastMoverName()));
            }
        }
    }

    private void showSnackbar(String message) {
        Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The state and winning colour saved are read from the game, not taken from the parameters.
     * The session is updated first because the later steps read the result back from the session.
     */
    @Override
    public void onStateChanged(int winningColor, GameState gameState) {
        // The session is updated from the game itself, not from this callback's arguments.
        gameRepository.updateGameState(gameSession, game.getState(), game.getWinningColor());
        leaderboardsHelper.submitToLeaderboards(gameSession);
        // This closes the current play interval. onPause() skips recording once the game is
        // finished, so this call is what counts the final stretch.
        recordPlayTime();
        createNextCampaignGame();
        scheduleEndOfGameBadge();
    }

    /**
     * Mill events need no handling on this screen.
     */
    @Override
    public void onMillBroken(int turnValue, Mill mill) {
    }

    @Override
    public void onMillClosed(int turnValue, Mill mill, boolean movedFromMill) {
    }

    /**
     * Campaign only. If isLocalColor holds for the winner, the next level starts. After the last
     * level, next is null and no game is created. Otherwise the same level is created again.
     */
    private void createNextCampaignGame() {
        if (gameSession.isCampaignGame()) {
            if (gameSession.isLocalColor(gameSession.getWinningColor())) {
                ComputerLevel currentLevel = ComputerLevel.fromLevel(gameSession.getComputerLevel());
                ComputerLevel next = ComputerLevel.next(currentLevel);
                if (next != null) {
                    gameRepository.createAiGame(next.getLevel(), true);
                }
            } else {
                gameRepository.createAiGame(gameSession.getComputerLevel(), true);
            }
        }
    }

    /**
     * End-of-game timeline: the badge appears after 1500 ms, the sound 250 ms later, and the
     * finish screen 2250 ms after the badge unless an ad takes over. Each step runs only if isAdded()
     * holds when it fires.
     */
    private void scheduleEndOfGameBadge() {
        uiHandler.postDelayed(() -> {
            if (isAdded()) {
                badgeView.bind(game, gameSession, picasso, stageText);
                animateBadgeIn();
                playResultSound();
                if (!showInterstitialIfReady()) {
                    showFinishScreen(2250);
                }
            }
        }, 1500);
    }

    /**
     * The ad sequence advances on every finished game. When an ad is due, the finish screen is
     * deferred: finishPending makes onResume() open it instead. This callback uses its own Handler, so
     * the cleanup in onDestroyView() does not cancel it.
     */
    private boolean showInterstitialIfReady() {
        interstitialAds.incrementAdSequence();
        boolean finishWithAd = interstitialAds.shouldShowAd();
        if (finishWithAd) {
            // The ad is shown 3000 ms after the badge, which is 4500 ms after the game ends.
            // finishPending is set just before, so the next onResume() opens the finish screen.
            new Handler().postDelayed(() -> {
                finishPending = true;
                interstitialAds.showAd();
            }, 3000);
        }
        return finishWithAd;
    }

    private void animateBadgeIn() {
        badgeView.setVisibility(View.VISIBLE);
        // Alpha is reset to 0 first, so the fade always starts from invisible.
        badgeView.setAlpha(0);

        // Both springs use a damping ratio of 1, which is critically damped, so neither the fade
        // nor the slide to translation 0 overshoots.
        SpringAnimation fadeIn = new SpringAnimation(badgeView, DynamicAnimation.ALPHA, 1);
        SpringForce fadeInSpring = fadeIn.getSpring();
        fadeInSpring.setStiffness(200.0F);
        fadeInSpring.setDampingRatio(1.0F);
        fadeIn.start();

        SpringAnimation slideIn = new SpringAnimation(badgeView, DynamicAnimation.TRANSLATION_Y, 0);
        SpringForce slideInSpring = slideIn.getSpring();
        slideInSpring.setStiffness(200.0F);
        slideInSpring.setDampingRatio(1.0F);
        slideIn.start();
    }

    /* default */ void showFinishScreen(int delayMillis) {
        // Posted on uiHandler, so leaving the view before it fires cancels the finish screen.
        uiHandler.postDelayed(() -> {
            if (isAdded()) {
                // Clearing the board's transition name hands the shared transition to the badge
                // avatar, which FinishFragment names after the game id. With the name cleared,
                // onDestroyView() no longer hides the board and badge.
                boardView.setBoardTransitionName(null);
                String gameId = getArguments().getString("gameId");
                AvatarView avatarView = badgeView.getAvatarView();
                FinishFragment.setAvatarTransitionName(avatarView,
                        gameId);

                // The event carries the avatar view for the transition and whether the local side
                // won.
                eventBus.post(new ShowFinishFromStageEvent(gameId, avatarView, badgeView.isLocalWin(gameSession)));
            }
        }, delayMillis);
    }

    private void playResultSound() {
        uiHandler.postDelayed(() -> {
            if (isAdded()) {
                // A draw always plays the draw sound, and a local multiplayer game always plays
                // the win sound. AI and remote games play the win sound only when the winner is a
                // local colour. Every other case plays the loss sound.
                if (gameSession.getGameStateType().isDraw()) {
                    soundPlayer.play(SoundPlayer.Sound.GAME_DRAW);
                } else if ((gameSession.getModeType() == GameMode.AI || gameSession.getModeType() == GameMode.MULTIPLAYER_REMOTE)
                        && gameSession.isLocalColor(gameSession.getWinningColor())
                        || gameSession.getModeType() == GameMode.MULTIPLAYER_LOCAL) {
                    soundPlayer.play(SoundPlayer.Sound.GAME_WIN);
                } else {
                    soundPlayer.play(SoundPlayer.Sound.GAME_LOSE);
                }
            }
        }, 250);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a new interval on every resume, so time spent paused is never counted.
        playTimeStart = System.currentTimeMillis();
        if (finishPending) {
            finishPending = false;
            showFinishScreen(1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A finished game already recorded its time in onStateChanged(), so pausing afterwards
        // adds nothing.
        if (!game.getState().isFinished()) {
            recordPlayTime();
        }
    }

    private void recordPlayTime() {
        // Adds the time elapsed since playTimeStart to the stored total, then restarts the
        // interval. For example, 90000 ms stored plus 30000 ms elapsed saves 120000 ms.
        long elapsed = System.currentTimeMillis() - playTimeStart;
        gameRepository.updatePlayTime(gameSession, gameSession.getPlayTime() + elapsed);
        playTimeStart = System.currentTimeMillis();
    }

    // Rebuilds the game without its last turn and replays that turn after a short delay.
    /* default */ void showLastTurn() {
        List<Integer> moves = game.getTurns();
        if (moves.size() > 0) {
            // The last turn is captured before the game is replaced, because the rebuilt game's
            // turn list lacks it.
            Integer lastMove = moves.get(moves.size() - 1);
            boardView.setPlayers(null, null);
            // The menu stays disabled until the replay finishes and updateMenuState() runs.
            menuHandler.setMenuEnabled(false);
            // subList drops the last turn: turns [a, b, c] rebuild a game from [a, b], and c is
            // replayed later.
            attachGame(new Game(moves.subList(0, moves.size() - 1)));
            boardView.getPresenter().setLockedColor(3);
            boardView.getPresenter().setPlayersListening(false);
            // A placement turn replays after 500 ms; any other turn replays after 1000 ms.
            uiHandler.postDelayed(() -> {
                try {
                    boardView.setPlayers(player1View, player2View);
                    game.makeMove(lastMove);
                    boardView.getPresenter().setPlayersListening(true);
                    boardView.getPresenter().setLockedColor(2);
                    scheduleAiTurns();
                    game.addListener(achievementTracker);
                    menuHandler.updateMenuState();
                } catch (Exception e) {
                    // A failed replay is logged with the turn, the game and the session instead of
                    // being thrown.
                    Crashlytics.logException(new RuntimeException("Could not replay turn " + lastMove + " on " + game + " in " + gameSession, e));
                }
            }, TurnCodec.isPlace(lastMove) ? 500 : 1000);
        }
    }

    /* default */ Game getGame() {
        return game;
    }

    /* default */ GameSession getGameSession() {
        return gameSession;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventBus.unregister(this);
        // The board and badge are hidden only while the board still has its transition name, which
        // means showFinishScreen() has not cleared it.
        if (boardView.getTransitionName() != null) {
            badgeView.setVisibility(View.INVISIBLE);
            boardView.setVisibility(View.INVISIBLE);
        }
        badgeView.getAvatarView().setVisibility(View.INVISIBLE);
        // The presenter drops the game before unbind() sets the bound view fields to null.
        boardView.getPresenter().detachGame();
        unbinder.unbind();
        // Removes every pending uiHandler callback, so the badge, sound, finish and replay steps
        // never run after the view is gone.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getFragmentName() {
        return "stage";
    }

    @Override
    public long getDrawerItemId() {
        return R.id.drawer_item_games;
    }
}
