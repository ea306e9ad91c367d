/*
 * Plays whole games through the stage screen under Robolectric. Touches are fed onto the board at
 * the coordinates BoardGeometry computes, and results are read back from the stage's Game, its
 * GameSession and the views. Positions are built off screen by history, which plays seeded random
 * games with the Game engine until a predicate holds. saved then writes those turns into a stored
 * session, so a later start can open it from its lobby card. Computer turns come from another
 * thread, so awaitTurns mixes real sleeps with main-looper idling; every other wait is a span of
 * the looper's virtual clock, which the delays of the badge, the finish screen and the replay
 * depend on.
 */
package com.elridor.doublemill3.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elridor.doublemill3.DoublemillActivity;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.game.TurnCodec;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.game2.PlayerType;
import com.elridor.doublemill3.view.PlayerView;
import com.elridor.doublemill3.view.board.BoardGeometry;
import com.elridor.doublemill3.view.board.BoardView;
import com.elridor.doublemill3.view.board.StoneView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Playing a game, from the app's start: the stage, the computer, the menu, the end, saved games, the campaign. */
@RunWith(RobolectricTestRunner.class)
public class StageTest {

    @Before
    public void clearStore() {
        // Every test starts from an empty session store.
        new LobbyTest().clearStore();
    }

    static void idle(long millis) {
        // Moves the main looper's virtual clock and runs every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T> T screen(DoublemillActivity activity, Class<T> type) {
        // Casts whatever holds the main container: null passes through, and any other type throws.
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.main_content));
    }

    /**
     * Tab 0 opens the computer level dialog rather than a stage, so null is returned there and the
     * caller finds the dialog itself.
     */
    static StageFragment newGameFromButton(DoublemillActivity activity, int tab) {
        LobbyFragment lobby = LobbyTest.lobby(activity);
        lobby.viewPager.setCurrentItem(tab);
        idle(100);
        lobby.fab.performClick();
        idle(1000);
        return tab == 0 ? null : screen(activity, StageFragment.class);
    }

    /** Clicks the lobby card of a session on the given tab. */
    static void openCard(DoublemillActivity activity, int tab, String gameId) {
        LobbyFragment lobby = LobbyTest.lobby(activity);
        lobby.viewPager.setCurrentItem(tab);
        idle(100);
        // Tab 0 is read as the campaign list and any other tab as the local list, so this helper
        // opens only cards from those two lists.
        Class<? extends GameListFragment> type = tab == 0 ? CampaignListFragment.class : LocalGameListFragment.class;
        RecyclerView list = LobbyTest.list(lobby, type).gamesRecyclerView;
        List<Object> items = ((GameListAdapter) list.getAdapter()).getItems();
        // Headers are skipped; sessions are matched by id and the search stops at the first match.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof GameSession && gameId.equals(((GameSession) items.get(i)).getId())) {
                // Scrolling first makes sure the card is laid out and has a view holder.
                list.scrollToPosition(i);
                idle(100);
                RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(i);
                boolean campaign = card instanceof GameListAdapter.CampaignItemViewHolder;
                // Campaign cards take the click on a different view than ordinary game cards.
                card.itemView.findViewById(campaign ? R.id.lobby_game_list_campaign : R.id.lobby_game_list_item).performClick();
                break;
            }
        }
        // If no card matches, nothing is clicked and only the wait takes place.
        idle(1000);
    }

    static PointF point(BoardView board, int position) {
        BoardGeometry geometry = new BoardGeometry();
        // The third argument is the board width times 0.09, rounded: a 480 px board gives 43.
        // Touches land on the intended point only while this geometry matches the board's own.
        geometry.update(board.getWidth(), board.getHeight(), Math.round(board.getWidth() * 0.09f));
        return geometry.getPoint(position);
    }

    /** A finger put down on one point, moved to another and lifted. */
    static void touch(BoardView board, int from, int to) {
        PointF a = point(board, from);
        PointF b = point(board, to);
        // All three events carry the same timestamp; when from equals to, the finger does not
        // move.
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.x, a.y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, b.x, b.y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, b.x, b.y, 0));
        // 1200 ms of idle lets the board's reaction and any posted follow-up finish before the
        // caller checks.
        idle(1200);
    }

    public static void tap(BoardView board, int position) {
        // A tap is a touch that starts and ends on the same point.
        touch(board, position, position);
    }

    static String status(PlayerView player) {
        return ((TextView) player.findViewById(R.id.stage_player_status)).getText().toString();
    }

    static int stonesInHand(PlayerView player) {
        // Counts the stone views left in the player's hand container.
        return ((ViewGroup) player.findViewById(R.id.stage_player_stone_container)).getChildCount();
    }

    /**
     * capturable chooses which mark is tested on each StoneView; other children of the board are
     * ignored.
     */
    static boolean anyMarked(BoardView board, boolean capturable) {
        for (int i = 0; i < board.getChildCount(); i++) {
            View child = board.getChildAt(i);
            if (child instanceof StoneView && (capturable ? ((StoneView) child).isCapturableMarked() : ((StoneView) child).isMovableMarked())) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the computer's thread and the main thread until the game has the given number of turns. */
    static void awaitTurns(StageFragment stage, int turns) throws InterruptedException {
        // Runs at most 300 rounds of a 20 ms real sleep plus 100 ms of looper time, which is about
        // 6 s real and 30 s virtual.
        for (int i = 0; i < 300 && stage.getGame().getTurns().size() < turns; i++) {
            Thread.sleep(20);
            idle(100);
        }
        // The count must be exact, so an overshoot fails as well; the message prints the turn
        // list.
        assertEquals(stage.getGame().getTurns().toString(), turns, stage.getGame().getTurns().size());
    }

    static boolean winsOrCloses(Game game, int move) {
        // Replays the turns into a copy, so the game passed in is never changed.
        Game next = new Game(new ArrayList<>(game.getTurns()));
        next.makeMove(move);
        // Since && binds tighter than ||, this is true when the mover keeps the turn with type 2
        // allowed, or when the move leaves the mover as the winner.
        return next.isAllowedTurnType(2) && next.getNextTurnColor() == game.getNextTurnColor() || next.getWinningColor() == game.getNextTurnColor();
    }

    /** Turns from the start until done holds: the attacker closes a mill when it can, the other side plays seeded random moves. */
    static List<Integer> history(int attacker, Predicate<Game> done) {
        // Seeds count up from 0, so the result is the same on every run; there is no bound on the
        // seeds, and the search runs until some seed reaches done.
        for (int seed = 0; ; seed++) {
            Random random = new Random(seed);
            Game game = new Game();
            // A game is dropped once it finishes or reaches 150 turns, and the next seed is tried.
            while (!game.getState().isFinished() && game.getTurns().size() < 150) {
                // done is tested before each move, starting with the empty game.
                if (done.test(game)) {
                    return new ArrayList<>(game.getTurns());
                }
                List<Integer> moves = new ArrayList<>(game.getNextMoves());
                // Turn types 4 and above are never chosen.
                moves.removeIf(move -> TurnCodec.getType(move) >= 4);
                // A random move is always drawn first, so each turn uses up the seeded stream the
                // same way. For the attacker it is then replaced by the last candidate for which
                // winsOrCloses holds.
                int move = moves.get(random.nextInt(moves.size()));
                for (int candidate : moves) {
                    if (game.getNextTurnColor() == attacker && winsOrCloses(game, candidate)) {
                        move = candidate;
                    }
                }
                game.makeMove(move);
            }
        }
    }

    static GameSession saved(GameSessionRepository repository, GameSession session, List<Integer> turns) {
        for (int turn : turns) {
            // The turns are added in order, so the stored session replays to the same position as
            // new Game(turns).
            repository.addMove(session, turn);
        }
        return session;
    }

    @Test
    public void twoPlayersPlaceCaptureAndAreRefusedIllegalMovesOnOneDevice() {
        StageFragment stage = newGameFromButton(LobbyTest.start(), 2);
        assertEquals(GameMode.MULTIPLAYER_LOCAL, stage.getGameSession().getModeType());
        BoardView board = stage.boardView;
        assertEquals("Place a stone", status(stage.player1View));
        assertEquals("Waiting for Player 1", status(stage.player2View));
        // Each player starts with nine stones in hand.
        assertEquals(9, stonesInHand(stage.player1View));

        // Taps alternate players: 0, 1 and 2 are player 1's and 8 and 9 are player 2's. The status
        // then shows that a capture is due.
        for (int position : new int[]{0, 8, 1, 9, 2}) {
            tap(board, position);
        }
        assertEquals(5, stage.getGame().getTurns().size());
        assertEquals("Capture a stone", status(stage.player1View));
        // The player to act is fully opaque and the waiting one is faded to 0.3.
        assertEquals(1.0f, stage.player1View.getAlpha(), 0.01f);
        assertEquals(0.3f, stage.player2View.getAlpha(), 0.01f);
        // Hands drop by one per placement: 9 - 3 = 6 and 9 - 2 = 7.
        assertEquals(6, stonesInHand(stage.player1View));
        assertEquals(7, stonesInHand(stage.player2View));

        tap(board, 3); // an empty point while a capture is due: refused
        tap(board, 1); // an own stone: refused
        // Both refused taps leave the turn count at 5.
        assertEquals(5, stage.getGame().getTurns().size());

        // Capturing at 8 changes that point's value to 2 and becomes the sixth turn, which is also
        // stored in the session.
        tap(board, 8);
        assertEquals(2, stage.getGame().getPieceAt(8));
        assertEquals(6, stage.getGame().getTurns().size());
        assertEquals("Place a stone", status(stage.player2View));
        assertEquals("Waiting for Player 2", status(stage.player1View));
        assertEquals(6, stage.getGameSession().getTurnValues().size());

        // A tap on the occupied point adds no turn and leaves its value.
        tap(board, 0); // occupied
        assertEquals(6, stage.getGame().getTurns().size());
        assertEquals(0, stage.getGame().getPieceAt(0));
    }

    @Test
    public void savedGameComesBackAsLeftAndStonesMoveByDraggingAndJumpWithThree() {
        GameSessionRepository repository = LobbyTest.lobby(LobbyTest.start()).gameRepository;
        // First position: player 2's reserve is empty, colour 0 is to move, and turn type 1 is
        // allowed.
        List<Integer> moving = history(0, game -> game.getBoard().reserveSize(1) == 0 && game.getNextTurnColor() == 0 && game.isAllowedTurnType(1));
        // Second position: colour 1 is to move with turn type 3 allowed, which the status later
        // shows as a jump.
        List<Integer> jumping = history(0, game -> game.getNextTurnColor() == 1 && game.isAllowedTurnType(3));
        GameSession movingGame = saved(repository, repository.createGame(GameMode.MULTIPLAYER_LOCAL, PlayerType.LOCAL, PlayerType.LOCAL), moving);
        GameSession jumpingGame = saved(repository, repository.createGame(GameMode.MULTIPLAYER_LOCAL, PlayerType.LOCAL, PlayerType.LOCAL), jumping);

        // A second start reads both saved sessions back from the store.
        DoublemillActivity activity = LobbyTest.start();
        openCard(activity, 2, movingGame.getId());
        StageFragment stage = screen(activity, StageFragment.class);
        Game expected = new Game(moving);
        // All 24 points must match a Game replayed from the same turns.
        for (int i = 0; i < 24; i++) {
            assertEquals(expected.getPieceAt(i), stage.getGame().getPieceAt(i));
        }
        assertEquals("Move a stone", status(stage.player1View));
        // With nothing left to place, the wrapper of the hand container is hidden.
        assertEquals(View.GONE, stage.player1View.findViewById(R.id.stage_player_stone_container_wrapper).getVisibility());

        int move = -1;
        int far = -1;
        // move ends up as the last move that neither closes nor wins, so the drag below changes
        // only one stone's place.
        for (int candidate : expected.getNextMoves()) {
            if (TurnCodec.isMove(candidate) && !winsOrCloses(expected, candidate)) {
                move = candidate;
            }
        }
        // far is the last point with value 2 for which the encoded type-1 move from move's source
        // is not a next move. It stays -1 if there is no such point.
        for (int i = 0; i < 24; i++) {
            if (expected.getPieceAt(i) == 2 && !expected.getNextMoves().contains(TurnCodec.encode(1, 0, TurnCodec.getSource(move), i))) {
                far = i;
            }
        }
        touch(stage.boardView, TurnCodec.getSource(move), far); // not a neighbour: the stone goes back
        assertEquals(moving.size(), stage.getGame().getTurns().size());
        // A drag to the real destination is accepted and appended as exactly that move code.
        touch(stage.boardView, TurnCodec.getSource(move), TurnCodec.getDestination(move));
        assertEquals(move, (int) stage.getGame().getTurns().get(moving.size()));
        assertEquals(0, stage.getGame().getPieceAt(TurnCodec.getDestination(move)));

        // Leaving and reopening reloads the game from the store, which must hold the new turn.
        activity.onBackPressed();
        idle(1000);
        assertNotNull(LobbyTest.lobby(activity).getView());
        openCard(activity, 2, movingGame.getId());
        stage = screen(activity, StageFragment.class);
        assertEquals(moving.size() + 1, stage.getGame().getTurns().size());
        assertEquals(0, stage.getGame().getPieceAt(TurnCodec.getDestination(move)));

        activity.onBackPressed();
        idle(1000);
        openCard(activity, 2, jumpingGame.getId());
        stage = screen(activity, StageFragment.class);
        Game jump = new Game(jumping);
        int jumpMove = jump.getNextMoves().get(0);
        for (int candidate : jump.getNextMoves()) {
            int from = TurnCodec.getSource(candidate);
            int to = TurnCodec.getDestination(candidate);
            // Neighbours share from / 8 and differ by 1 or 7, or the source is odd and they differ
            // by 8. Thus 0 and 7, and 1 and 9, are neighbours, but 0 and 8 are not.
            boolean neighbours = from / 8 == to / 8 && (Math.abs(from - to) == 1 || Math.abs(from - to) == 7) || from % 2 == 1 && Math.abs(from - to) == 8;
            // A jump to a point that is not a neighbour is preferred, so the result could not be
            // taken for an ordinary move; otherwise the first next move is kept.
            if (TurnCodec.isJump(candidate) && !winsOrCloses(jump, candidate) && !neighbours) {
                jumpMove = candidate;
            }
        }
        // The fallback need not be a jump, so this assert guards the choice.
        assertTrue(TurnCodec.isJump(jumpMove));
        assertEquals("Jump with a stone", status(stage.player2View));
        touch(stage.boardView, TurnCodec.getSource(jumpMove), TurnCodec.getDestination(jumpMove));
        // After the jump the destination point reads 1.
        assertEquals(1, stage.getGame().getPieceAt(TurnCodec.getDestination(jumpMove)));
        assertEquals(jumpMove, (int) stage.getGame().getTurns().get(jumping.size()));
    }

    @Test
    public void computerLevelFromButtonOpensStageAndComputerAnswersEachMove() throws InterruptedException {
        DoublemillActivity activity = LobbyTest.start();
        newGameFromButton(activity, 0);
        // The level dialog is found by its class-name tag, since the helper returns null for tab
        // 0.
        ComputerLevelDialog dialog = (ComputerLevelDialog) activity.getSupportFragmentManager().findFragmentByTag(ComputerLevelDialog.class.getName());
        dialog.getDialog().findViewById(R.id.computer_level_2).performClick();
        idle(1000);
        StageFragment stage = screen(activity, StageFragment.class);
        GameSession game = stage.getGameSession();
        assertEquals(GameMode.AI, game.getModeType());
        assertEquals(2, game.getComputerLevel());
        assertEquals("Level 2", ((TextView) stage.player2View.findViewById(R.id.stage_player_name)).getText().toString());

        // Colours are set per game, so the human's colour is read from the session: 0 when white
        // is local.
        int human = game.getWhitePlayerType() == PlayerType.LOCAL ? 0 : 1;
        // When the computer plays white it moves first, and its turn is awaited before the human
        // taps.
        awaitTurns(stage, human == 0 ? 0 : 1);
        for (int round = 0; round < 3; round++) {
            Game position = stage.getGame();
            int place = -1;
            // The last placement that neither closes nor wins is chosen, so each round starts with
            // exactly one human turn.
            for (int move : position.getNextMoves()) {
                if (!winsOrCloses(position, move)) {
                    place = TurnCodec.getDestination(move);
                }
            }
            int before = position.getTurns().size();
            tap(stage.boardView, place);
            awaitTurns(stage, before + 2); // the answer, and its capture after a mill
            // If the computer still has the move, one more turn is awaited at a time, at most 100
            // times.
            for (int i = 0; i < 100 && position.getNextTurnColor() != human; i++) {
                awaitTurns(stage, position.getTurns().size() + 1);
            }
            // Every turn after the human's in this round must carry the computer's colour.
            for (int answer : position.getTurns().subList(before + 1, position.getTurns().size())) {
                assertEquals(1 - human, TurnCodec.getColor(answer));
            }
        }
        int turns = stage.getGame().getTurns().size();
        // The stored session must match the game on screen turn for turn.
        assertEquals(stage.getGame().getTurns(), stage.gameRepository.getSessionById(game.getId()).getTurnValues());

        assertTrue(stage.toolbar.getMenu().performIdentifierAction(R.id.menu_stage_offer_draw, 0)); // the computer answers
        awaitTurns(stage, turns + 2);
        // Index turns is the offer and index turns + 1 is the computer's answer.
        int answer = stage.getGame().getTurns().get(turns + 1);
        assertEquals(1 - human, TurnCodec.getColor(answer));
        assertTrue(TurnCodec.isAcceptDraw(answer) || TurnCodec.isDeclineDraw(answer));
        idle(100);
        // The snackbar's text view id comes from the design library.
        String snackbar = ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
        assertEquals(TurnCodec.isAcceptDraw(answer) ? "Level 2 accepted the draw" : "Level 2 declined the draw", snackbar);
    }

    @Test
    public void menuOffersDrawShowsLastTurnAndGivesUpAfterItsDialog() {
        DoublemillActivity activity = LobbyTest.start();
        StageFragment stage = newGameFromButton(activity, 2);
        tap(stage.boardView, 0);
        tap(stage.boardView, 8);

        // Show last turn first takes the last turn off the game, so the count drops from 2 to 1.
        stage.toolbar.getMenu().performIdentifierAction(R.id.menu_stage_show_last_turn, 0);
        assertEquals(1, stage.getGame().getTurns().size());
        // After 1000 ms the turn is back, and point 8 reads 1 again.
        idle(1000);
        assertEquals(2, stage.getGame().getTurns().size());
        assertEquals(1, stage.getGame().getPieceAt(8));
        // The action must reach both trackers' logs.
        for (String tracker : new String[]{"FirebaseAnalytics", "Answers"}) {
            assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag(tracker).stream().anyMatch(log -> log.msg.contains("show_last_turn")));
        }

        stage.toolbar.getMenu().performIdentifierAction(R.id.menu_stage_offer_draw, 0);
        idle(100);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // Declining adds the offer and the decline as turns 2 and 3, so index 3 is the decline and
        // the game goes on.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(TurnCodec.isDeclineDraw(stage.getGame().getTurns().get(3)));
        assertFalse(stage.getGame().getState().isFinished());

        stage.toolbar.getMenu().performIdentifierAction(R.id.menu_stage_give_up, 0);
        idle(100);
        // The give-up dialog is a framework AlertDialog, unlike the support-library offer dialog
        // above, so it is cast separately.
        android.app.AlertDialog giveUp = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        giveUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // Both the live game and the stored session must end in GIVE_UP.
        assertEquals(GameState.GIVE_UP, stage.getGame().getState());
        assertEquals(GameState.GIVE_UP, stage.getGameSession().getGameStateType());
    }

    @Test
    public void endOfGameShowsBadgeThenFinishScreenWithReplayAndItsButton() {
        DoublemillActivity activity = LobbyTest.start();
        StageFragment stage = newGameFromButton(activity, 2);
        for (int position : new int[]{0, 8, 1}) {
            tap(stage.boardView, position);
        }
        stage.toolbar.getMenu().performIdentifierAction(R.id.menu_stage_give_up, 0);
        idle(100);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 1600 ms is past the 1.5 s before the badge shows.
        idle(1600);
        assertEquals(View.VISIBLE, stage.badgeView.getVisibility());
        assertEquals("Player 1 wins", ((TextView) stage.badgeView.findViewById(R.id.stage_badge_message)).getText().toString());
        // Another 2.5 s is past the 2.25 s before the finish screen replaces the stage.
        idle(2500);

        FinishFragment finish = screen(activity, FinishFragment.class);
        assertEquals("Player 1 won", finish.toolbar.getTitle().toString());
        // Only the prefix is pinned, because the elapsed time varies.
        assertTrue(finish.detailsTextView.getText().toString().startsWith("3 turns in 00:0"));

        assertEquals("Turn 3 of 3", finish.turnsTextView.getText().toString());
        assertEquals("Play again", finish.restartButton.getText().toString());

        finish.turnPlaybackImage.performClick(); // at the end: rewind and play
        assertEquals("Turn 0 of 3", finish.turnsTextView.getText().toString());
        assertEquals(R.drawable.ic_pause_black_24dp, shadowOf(finish.turnPlaybackImage.getDrawable()).getCreatedFromResId());
        // Rewound to turn 0, the replay board shows no stones.
        assertTrue(finish.boardView.getChildCount() == 0);
        idle(1600);
        assertEquals("Turn 1 of 3", finish.turnsTextView.getText().toString());
        finish.turnPlaybackImage.performClick(); // pause
        // While paused, 3 s pass without a step.
        idle(3000);
        assertEquals("Turn 1 of 3", finish.turnsTextView.getText().toString());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, shadowOf(finish.turnPlaybackImage.getDrawable()).getCreatedFromResId());
        // Seeking calls the seek bar's listener with fromUser true; position 3 shows all three
        // stones.
        shadowOf(finish.turnSeekBar).getOnSeekBarChangeListener().onProgressChanged(finish.turnSeekBar, 3, true);
        assertEquals("Turn 3 of 3", finish.turnsTextView.getText().toString());
        assertEquals(3, finish.boardView.getChildCount());

        // At the last turn the button shows rewind.
        assertEquals(R.drawable.ic_fast_rewind_black_24dp, shadowOf(finish.turnPlaybackImage.getDrawable()).getCreatedFromResId());
        ReplayController noTurns = new ReplayController(new ArrayList<>(), new Handler(Looper.getMainLooper()));
        // A controller over an empty list never starts: after play it is not playing, and its
        // index stays -1.
        noTurns.play();
        idle(3000);
        assertFalse(noTurns.isPlaying());
        assertEquals(-1, noTurns.getIndex());

        // Play again opens a fresh stage with no turns.
        finish.restartButton.performClick();
        idle(1000);
        StageFragment next = screen(activity, StageFragment.class);
        assertEquals(0, next.getGame().getTurns().size());

        activity.onBackPressed();
        idle(1000);
        assertNotNull(LobbyTest.lobby(activity).getView());
        openCard(activity, 2, stage.getGameSession().getId()); // the finished game's card opens its finish screen
        assertEquals(stage.getGameSession().getId(), screen(activity, FinishFragment.class).getArguments().getString("gameId"));
        activity.onBackPressed();
        idle(1000);
        // The second back leaves the finish screen and returns to the lobby.
        assertTrue(screen(activity, Object.class) instanceof LobbyFragment);
    }

    @Test
    public void campaignCardOpensItsLevelAndAWinMakesTheNextLevel() {
        GameSessionRepository repository = LobbyTest.lobby(LobbyTest.start()).gameRepository;
        GameSession campaign = repository.getCampaignSession(); // the first start made the first level
        int human = campaign.getWhitePlayerType() == PlayerType.LOCAL ? 0 : 1;
        // The campaign session is given a position in which the human's colour can win with one
        // move.
        saved(repository, campaign, winningNext(human));

        DoublemillActivity activity = LobbyTest.start();
        openCard(activity, 0, campaign.getId());
        StageFragment stage = screen(activity, StageFragment.class);
        assertEquals(campaign.getId(), stage.getGameSession().getId());
        assertEquals("Level 1", ((TextView) stage.player2View.findViewById(R.id.stage_player_name)).getText().toString());
        Game position = new Game(stage.getGameSession().getTurnValues());
        // The first winning move is dragged from its source to its destination.
        int win = position.getNextMoves().stream().filter(move -> winsAt(position, move)).findFirst().get();
        touch(stage.boardView, TurnCodec.getSource(win), TurnCodec.getDestination(win));
        assertEquals(human, stage.getGameSession().getWinningColor());

        // The win creates the level 2 campaign session at once, before the finish screen appears.
        GameSession next = repository.getCampaignSession();
        assertEquals(2, next.getComputerLevel());
        assertTrue(next.isCampaignGame());
        // 5000 ms covers both the badge delay and the finish delay.
        idle(5000);
        assertEquals("You won", screen(activity, FinishFragment.class).toolbar.getTitle().toString());
        assertEquals("Next level", screen(activity, FinishFragment.class).restartButton.getText().toString());
        activity.onBackPressed();
        idle(1000);
        LobbyTest.lobby(activity).viewPager.setCurrentItem(0);
        idle(100);
        RecyclerView list = LobbyTest.list(LobbyTest.lobby(activity), CampaignListFragment.class).gamesRecyclerView;
        // Position 0 is the campaign header and position 1 the card for the current level.
        GameListAdapter.CampaignItemViewHolder card = (GameListAdapter.CampaignItemViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(next.getId(), card.gameId);
        assertTrue(card.levelTextView.getText().toString().startsWith("Level 2"));
        // The first cell of the progress strip shows as finished and the second as current.
        assertEquals(R.drawable.campaign_progress_background_finished,
                org.robolectric.Shadows.shadowOf(card.progressView.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.campaign_progress_background_current,
                org.robolectric.Shadows.shadowOf(card.progressView.getChildAt(1).getBackground()).getCreatedFromResId());
    }

    /** A position after placing in which the given colour is to move and can win with its next move. */
    static List<Integer> winningNext(int color) {
        // Both reserves being empty means placing is over. history plays color as the attacker, so
        // it closes mills where it can.
        return history(color, game -> game.getNextTurnColor() == color && game.getBoard().reserveSize(0) + game.getBoard().reserveSize(1) == 0
                && game.getNextMoves().stream().anyMatch(move -> winsAt(game, move)));
    }

    static boolean winsAt(Game game, int move) {
        // This is stricter than winsOrCloses: the move has to finish the game with the mover as
        // winner.
        Game next = new Game(new ArrayList<>(game.getTurns()));
        next.makeMove(move);
        return next.getState().isFinished() && next.getWinningColor() == game.getNextTurnColor();
    }

    @Test
    public void acceptedDrawEndsTheLocalGameAsDraw() {
        DoublemillActivity activity = LobbyTest.start();
        StageFragment stage = newGameFromButton(activity, 2);
        tap(stage.boardView, 0);
        // One stone is placed so that the game has begun before the offer.
        stage.toolbar.getMenu().performIdentifierAction(R.id.menu_stage_offer_draw, 0);
        idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1600);
        // The stored session must end as DRAW, and the badge must read Draw.
        assertEquals(GameState.DRAW, stage.getGameSession().getGameStateType());
        assertEquals("Draw", ((TextView) stage.badgeView.findViewById(R.id.stage_badge_message)).getText().toString());
        idle(2500);
        FinishFragment finish = screen(activity, FinishFragment.class);
        assertEquals("Draw", finish.toolbar.getTitle().toString());
        assertEquals("Play again", finish.restartButton.getText().toString());
    }

    @Test
    public void computerWinEndsTheGameWithTryAgain() throws InterruptedException {
        GameSessionRepository repository = LobbyTest.lobby(LobbyTest.start()).gameRepository;
        // A level 2 computer game is created directly in the repository.
        GameSession game = repository.createAiGame(2, false);
        int computer = game.getWhitePlayerType() == PlayerType.AI ? 0 : 1;
        // The game is stored with the computer to move and a winning move available, so opening it
        // lets the computer end it.
        saved(repository, game, winningNext(computer));

        DoublemillActivity activity = LobbyTest.start();
        // This computer game's card sits in tab 0's list.
        openCard(activity, 0, game.getId());
        StageFragment stage = screen(activity, StageFragment.class);
        // Polls like awaitTurns, but for the finished state, for up to 300 rounds.
        for (int i = 0; i < 300 && !stage.getGame().getState().isFinished(); i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertEquals(computer, stage.getGameSession().getWinningColor());
        idle(1600);
        assertEquals("Level 2 wins", ((TextView) stage.badgeView.findViewById(R.id.stage_badge_message)).getText().toString());
        idle(2500);
        FinishFragment finish = screen(activity, FinishFragment.class);
        assertEquals("Level 2 won", finish.toolbar.getTitle().toString());
        // A computer win offers "Try again" rather than "Play again".
        assertEquals("Try again", finish.restartButton.getText().toString());
    }

    @Test
    public void turnHintsSettingSwitchesTheMarks() {
        GameSessionRepository repository = LobbyTest.lobby(LobbyTest.start()).gameRepository;
        // Uses the same moving position as the saved-game test, in which stones can be moved.
        GameSession game = saved(repository, repository.createGame(GameMode.MULTIPLAYER_LOCAL, PlayerType.LOCAL, PlayerType.LOCAL),
                history(0, position -> position.getBoard().reserveSize(1) == 0 && position.getNextTurnColor() == 0 && position.isAllowedTurnType(1)));

        DoublemillActivity activity = LobbyTest.start();
        openCard(activity, 2, game.getId());
        // false selects the movable mark; with hints on, at least one stone must carry it.
        assertTrue(anyMarked(screen(activity, StageFragment.class).boardView, false));

        // A new activity is started after the write, so the next stage reads the changed setting.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("show_turn_hints", false).commit();
        activity = LobbyTest.start();
        openCard(activity, 2, game.getId());
        // With hints off, no stone may carry the movable mark.
        assertFalse(anyMarked(screen(activity, StageFragment.class).boardView, false));
    }
}
