/*
 * Feeds the lobby's game grid from a mixed list of game sessions, section headers and invitation
 * text, mapping each item to an ItemType that picks its layout, view holder and column span. Board
 * cards get their board component when the holder is created. On bind they receive a Game rebuilt
 * from the session, and they detach it when recycled or taken off screen. Taps post show-stage or
 * show-finish events on the event bus, carrying the game id and a view for the transition. The
 * caller swaps the items list and dispatches the change notifications itself.
 */
package com.elridor.doublemill3.fragment;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elridor.doublemill3.ComputerLevel;
import com.elridor.doublemill3.DoublemillApplication;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.SettingsStore;
import com.elridor.doublemill3.avatar.ActivityFinder;
import com.elridor.doublemill3.avatar.PlayerColors;
import com.elridor.doublemill3.model.ShowStageEvent;
import com.elridor.doublemill3.model.ShowFinishEvent;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.game2.PlayerType;
import com.elridor.doublemill3.view.AvatarView;
import com.elridor.doublemill3.view.CampaignProgressView;
import com.elridor.doublemill3.view.InvitationsView;
import com.elridor.doublemill3.view.RoundedOutlineProvider;
import com.elridor.doublemill3.view.board.BoardControllerModule;
import com.elridor.doublemill3.view.board.BoardView;
import com.elridor.doublemill3.view.board.BoardViewComponent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Default card color, filled by the resource binding in the constructor; cards where a local
     * player is to move replace it with an accent color.
     */
    @BindColor(R.color.board_background) int boardBackgroundColor;

    /**
     * Filled by the activity component injection in the constructor; holders later use the
     * repository on click, the preferences at creation and the event bus on click.
     */
    GameSessionRepository gameRepository;
    SettingsStore preferences;
    EventBus eventBus;
    TransitionInflater transitionInflater;

    private final Activity activity;
    private List<Object> items;

    GameListAdapter(final Activity activity) {
        this.activity = activity;

        // Injection must come before any holder is created, since holders read the repository,
        // preferences and event bus through this adapter.
        ActivityFinder.from(activity).getActivityComponent().inject(this);
        // Binds resources only; here it fills boardBackgroundColor from the color resource.
        ButterKnife.bind(this, activity);
        items = new ArrayList<>();
    }

    /**
     * Replaces the list reference without notifying observers, so callers must dispatch the
     * updates themselves, as the fragment does with a diff.
     */
    void setItems(final List<Object> items) {
        this.items = items;
    }

    List<Object> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // The enum ordinal serves as the view type, and onCreateViewHolder turns it back into an
        // ItemType through ItemType.values().
        return getItemType(position).ordinal();
    }

    ItemType getItemType(final int position) {
        Object item = items.get(position);

        if (item instanceof GameSession) {
            GameSession session = (GameSession) item;

            // Only unfinished campaign games get the campaign card; once finished, a campaign
            // session shows as an ordinary game card.
            if (session.isCampaignGame() && !session.getGameStateType().isFinished()) {
                return ItemType.CAMPAIGN;
            } else {
                return ItemType.GAME;
            }
        } else if (item instanceof StringHeader) {
            return ItemType.HEADER;
        } else if (item instanceof InvitationsText) {
            return ItemType.INVITATIONS;
        } else {
            // Any other object becomes UNKNOWN, for which onCreateViewHolder returns no holder, so
            // the list should carry only these three classes.
            return ItemType.UNKNOWN;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (ItemType.values()[viewType]) {
            case GAME:
                return new GameItemViewHolder(inflateView(parent, R.layout.lobby_game_list_game));
            case HEADER:
                return new HeaderItemViewHolder(inflateView(parent, R.layout.lobby_game_list_header));
            case INVITATIONS:
                // The invitations layout's root must be an InvitationsView for this cast to
                // succeed.
                return new InvitationsItemViewHolder((InvitationsView) inflateView(parent, R.layout.lobby_game_list_invitations));
            case CAMPAIGN:
                return new CampaignItemViewHolder(inflateView(parent, R.layout.lobby_game_list_campaign));
            default:
                return null;
        }
    }

    private View inflateView(final ViewGroup parent, final int layoutId) {
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Dispatch goes by holder class, which matches the type getItemType chose for the same
        // position when the holder was created.
        if (viewHolder instanceof CampaignItemViewHolder) {
            bindCampaignItem((CampaignItemViewHolder) viewHolder, position);
        } else if (viewHolder instanceof GameItemViewHolder) {
            bindGameItem((GameItemViewHolder) viewHolder, position);
        } else if (viewHolder instanceof HeaderItemViewHolder) {
            bindHeaderItem((HeaderItemViewHolder) viewHolder, position);
        } else if (viewHolder instanceof InvitationsItemViewHolder) {
            bindInvitationsItem((InvitationsItemViewHolder) viewHolder, position);
        }
    }

    private void bindCampaignItem(final CampaignItemViewHolder itemHolder,
                                  final int position) {
        final GameSession gameSession = (GameSession) items.get(position);
        ComputerLevel level = ComputerLevel.fromLevel(gameSession.getComputerLevel());

        itemHolder.gameId = gameSession.getId();
        itemHolder.progressView.setCurrentLevel(gameSession.getComputerLevel());
        // For level 3 the label reads "Level 3  ‣  " followed by that level's title string from
        // resources, formatted with the device locale.
        itemHolder.levelTextView.setText(String.format(Locale.getDefault(), "Level %d  ‣  %s",
                gameSession.getComputerLevel(),
                itemHolder.levelTextView.getContext().getString(level.getTitleRes())));

        // The Game is rebuilt from the stored turn values on every bind, so the board shows the
        // session's current position.
        itemHolder.boardView.getPresenter().setGame(gameSession, new Game(gameSession.getTurnValues()));

        // The board's transition name is derived from the game id, so the card can be matched to
        // the screen opened for that game.
        itemHolder.boardView.setBoardTransitionName(itemHolder.gameId);
    }

    private void bindGameItem(final GameItemViewHolder itemHolder,
                              final int position) {
        final GameSession gameSession = (GameSession) items.get(position);

        itemHolder.gameId = gameSession.getId();

        // One Game instance is shared by the background check, the board and the item binder, so
        // the turns are replayed once per bind.
        final Game game = new Game(gameSession.getTurnValues());

        // Must run on every bind, because a recycled holder still carries the previous game's
        // tint.
        updateBoardBackground(itemHolder, gameSession, game);

        itemHolder.boardView.getPresenter().setGame(gameSession, game);

        itemHolder.boardView.setBoardTransitionName(itemHolder.gameId);

        FinishFragment.setAvatarTransitionName(itemHolder.avatarView, itemHolder.gameId);

        // A new binder is made for each bind and injected from the activity component before it
        // fills the opponent name, avatar and date.
        final GameListItemBinder gameListItemBinder = new GameListItemBinder(activity, gameSession, game);
        ActivityFinder.from(activity).getActivityComponent().inject(gameListItemBinder);

        gameListItemBinder.bind(itemHolder.opponentTextView, itemHolder.avatarView, itemHolder.dateTextView);
    }

    private void updateBoardBackground(final GameItemViewHolder itemHolder, GameSession gameSession, Game game) {
        int backgroundColor = boardBackgroundColor;
        // Highlighting applies only to unfinished games against the computer or a remote player
        // where a local player moves next; local two-player games and finished games keep the
        // default color.
        if (!gameSession.getGameStateType().isFinished()) {
            if (gameSession.getModeType() == GameMode.AI || gameSession.getModeType() == GameMode.MULTIPLAYER_REMOTE) {
                if (isLocalTurn(gameSession, game)) {
                    // Example: in a remote game with a LOCAL white player and next turn color 0,
                    // the card takes colorAccentLight from the current theme.
                    backgroundColor = PlayerColors.resolveThemeAttr(itemHolder.itemView.getContext(),
                            R.attr.colorAccentLight);
                }
            }
        }

        itemHolder.boardView.getPresenter().setBoardColor(backgroundColor);
        // The card tint and the board color are set from the same value so they match.
        itemHolder.itemView.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
    }

    private boolean isLocalTurn(GameSession gameSession, Game game) {
        // Turn color 0 is treated as white and 1 as black; any other value gives false.
        return (gameSession.getWhitePlayerType() == PlayerType.LOCAL && game.getNextTurnColor() == 0)
                || (gameSession.getBlackPlayerType() == PlayerType.LOCAL && game.getNextTurnColor() == 1);
    }

    private void bindHeaderItem(final HeaderItemViewHolder itemHolder, final int position) {
        final StringHeader header = (StringHeader) items.get(position);
        itemHolder.headerTextView.setText(header.getTitle());
    }

    private void bindInvitationsItem(final InvitationsItemViewHolder itemHolder, final int position) {
        final InvitationsText header = (InvitationsText) items.get(position);
        itemHolder.headerTextView.setText(header.getText());
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder viewHolder) {
        // Recycling and detaching both release the board, and only game cards are released here.
        releaseBoard(viewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder viewHolder) {
        releaseBoard(viewHolder);
    }

    private static void setupBoard(final BoardView boardView) {
        // Skipped when the view runs in edit mode, such as in a layout preview.
        if (!boardView.isInEditMode()) {
            // Each list board gets its own component, wired with a ReadOnlyBoardPresenter for that
            // board.
            BoardViewComponent.builder()
                    .appComponent(DoublemillApplication.getComponent())
                    .boardControllerModule(new BoardControllerModule(boardView, new ReadOnlyBoardPresenter(boardView)))
                    .build()
                    .injectBoardView(boardView);
        }
    }

    void releaseBoard(final RecyclerView.ViewHolder viewHolder) {
        // A null holder, which the fragment passes for positions with no laid-out view, fails this
        // instanceof check and is ignored.
        if (viewHolder instanceof GameItemViewHolder) {
            BoardView boardView = ((GameItemViewHolder) viewHolder).boardView;
            boardView.getPresenter().detachGame();
        }
    }

    class GameItemViewHolder extends RecyclerView.ViewHolder {
        @BindDimen(R.dimen.card_corner_radius) float cardCornerRadius;
        @BindView(R.id.lobby_game_list_item_board_view) BoardView boardView;
        @BindView(R.id.lobby_game_list_item_opponent) TextView opponentTextView;
        @BindView(R.id.lobby_game_list_item_date) TextView dateTextView;
        @BindView(R.id.lobby_game_list_item_avatar_icon) AvatarView avatarView;
        String gameId;

        GameItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must follow ButterKnife.bind, which is what sets boardView and cardCornerRadius.
            setupBoard(boardView);

            // Clipping to the rounded outline gives the card corners of the bound radius.
            itemView.setOutlineProvider(new RoundedOutlineProvider(cardCornerRadius));
            itemView.setClipToOutline(true);
        }

        /**
         * The session is looked up by id at click time, so the choice between the live game and
         * its finish screen follows the current state rather than the state at bind time.
         */
        @OnClick(R.id.lobby_game_list_item)
        void onItemClick() {
            // Game still in progress
            if (!gameRepository.getSessionById(gameId).getGameStateType().isFinished()) {
                // The board travels with the event as the view to share with the opened stage; the
                // finish event carries the avatar instead.
                eventBus.post(new ShowStageEvent(gameId, boardView));
            } else {
                eventBus.post(new ShowFinishEvent(gameId, avatarView));
            }
        }
    }

    class CampaignItemViewHolder extends RecyclerView.ViewHolder {
        @BindDimen(R.dimen.card_corner_radius) float cardCornerRadius;
        @BindView(R.id.lobby_game_list_campaign) ViewGroup itemCard;
        @BindView(R.id.lobby_game_list_campaign_progress_view) CampaignProgressView progressView;
        @BindView(R.id.lobby_game_list_campaign_level_text_view) TextView levelTextView;
        @BindView(R.id.lobby_game_list_campaign_board_view) BoardView boardView;
        @BindView(R.id.lobby_game_list_campaign_indicator) View indicatorView;
        public String gameId;

        CampaignItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setupBoard(boardView);

            itemCard.setClipToOutline(true);
            itemCard.setOutlineProvider(new RoundedOutlineProvider(cardCornerRadius));

            // Read once when the holder is created, so a recycled holder keeps its indicator state
            // until a new holder is made.
            boolean opened = preferences.getBoolean("stage_opened", false);
            indicatorView.setVisibility(opened ? View.GONE : View.VISIBLE);
        }

        @OnClick(R.id.lobby_game_list_campaign)
        void onItemClick() {
            // Always opens the stage, because only unfinished campaign games get this card.
            eventBus.post(new ShowStageEvent(gameId, boardView));
        }
    }

    static class InvitationsItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lobby_game_list_invitations_text) TextView headerTextView;

        InvitationsItemViewHolder(final InvitationsView itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            if (!itemView.isInEditMode()) {
                // Injects the invitations view itself, except in edit mode.
                ActivityFinder.from(itemView).getActivityComponent().inject(itemView);
            }
        }
    }

    static class HeaderItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lobby_game_list_header) TextView headerTextView;

        HeaderItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class InvitationsText {

        private final CharSequence text;

        InvitationsText(final CharSequence text) {
            this.text = text;
        }

        CharSequence getText() {
            return text;
        }

        /**
         * Equality and hash follow the text's own, and two null texts count as equal.
         */
        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (!(o instanceof InvitationsText)) return false;

            InvitationsText that = (InvitationsText) o;

            return text != null ? text.equals(that.text) : that.text == null;
        }

        @Override
        public int hashCode() {
            return text != null ? text.hashCode() : 0;
        }
    }

    static class StringHeader {

        private final String title;

        StringHeader(final String title) {
            this.title = title;
        }

        String getTitle() {
            return title;
        }

        /**
         * Equal by title, with two null titles counting as equal; hashCode agrees.
         */
        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (!(o instanceof StringHeader)) return false;

            StringHeader that = (StringHeader) o;

            return title != null ? title.equals(that.title) : that.title == null;
        }

        @Override
        public int hashCode() {
            return title != null ? title.hashCode() : 0;
        }
    }

    /**
     * The declaration order sets the ordinals that serve as view types.
     */
    enum ItemType {
        UNKNOWN(false),
        GAME(false),
        HEADER(true),
        INVITATIONS(true),
        CAMPAIGN(true);

        /**
         * Types marked true take every grid column: the fragment's span lookup gives them the full
         * column count, and its spacing decoration adds no offsets to them.
         */
        private final boolean fullSpan;

        ItemType(final boolean fullSpan) {
            this.fullSpan = fullSpan;
        }

        public boolean isFullSpan() {
            return fullSpan;
        }
    }
}
