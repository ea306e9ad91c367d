/*
 * Shows one game mode's sessions in a grid, with the mode read from the "mode" argument setting
 * both the theme of the inflated views and the repository query. refreshList builds an active
 * section and a finished section, each a count header followed by detached copies of the sessions.
 * It then hands the new list to the adapter and applies a diff against the old one. The span
 * lookup and the spacing decoration both ask the adapter for each position's item type, so
 * full-span items stretch across the grid while game cards fill single columns. When the view is
 * destroyed, boards of holders still present are released.
 */
package com.elridor.doublemill3.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.di.ActivityComponent;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class GameListFragment extends BaseFragment {

    private GameListAdapter adapter;

    @BindInt(R.integer.lobby_columns_count) int columnSpanCount;
    @BindDimen(R.dimen.spacing_normal) int gameGridSpacing;
    @BindView(R.id.game_list_recycler_view) RecyclerView gamesRecyclerView;
    @BindView(R.id.game_list_empty) View gameListEmpty;

    @BindView(R.id.game_list_swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;

    Realm realm;
    GameSessionRepository gameRepository;

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int themeResId = getGameMode().getThemeResId();
        Context themedContext = new ContextThemeWrapper(getActivity(), themeResId);
        // Cloning the inflater with the themed context makes this layout, and the cards inflated
        // from its list, resolve the mode's theme attributes.
        inflater = inflater.cloneInContext(themedContext);

        View view = inflater.inflate(R.layout.game_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pull to refresh is disabled for this list.
        this.swipeRefreshLayout.setEnabled(false);

        // The adapter has to exist before layout, since getSpanSize reads item types from it.
        adapter = new GameListAdapter(getActivity());
        gamesRecyclerView.setAdapter(adapter);
        gamesRecyclerView.setHasFixedSize(true);

        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnSpanCount);
        gamesRecyclerView.addItemDecoration(new GridSpacingDecoration(columnSpanCount, gameGridSpacing));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                // Example: with 2 columns a header takes 2 spans and each game card takes 1.
                return adapter.getItemType(position).isFullSpan() ? columnSpanCount : 1;
            }
        });
        gamesRecyclerView.setLayoutManager(layoutManager);

        refreshList();
    }

    private GameMode getGameMode() {
        // Throws a NullPointerException if the fragment was created without arguments.
        return GameMode.fromKey(getArguments().getString("mode"));
    }

    protected void refreshList() {
        // The old items are copied first, because setItems replaces the reference the diff
        // compares against.
        List<Object> oldItems = new ArrayList<>(adapter.getItems());
        List<Object> items = new ArrayList<>();

        addSections(items);

        // The list is swapped before dispatch, so the adapter already reports the new count when
        // the diff notifications arrive.
        adapter.setItems(items);
        DiffUtil.calculateDiff(new GameListDiffCallback(items, oldItems))
                .dispatchUpdatesTo(adapter);

        gamesRecyclerView.scrollToPosition(0);
    }

    protected void addSections(final List<Object> items) {
        addSection(items, R.string.lobby_game_list_header_active_games, GameState.ACTIVE_STATES);
        addSection(items, R.string.lobby_game_list_header_finished_games, GameState.REPORTED_STATES);

        // The empty view shows only when neither section found any games.
        gameListEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        gamesRecyclerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void addSection(final List<Object> items,
                            final int headerResId,
                            final GameState[] states) {
        List<GameSession> realmGames = queryGames(states);
        List<GameSession> games = new ArrayList<>(realmGames.size());

        for (int i = 0; i < realmGames.size(); i++) {
            // Each result is copied out of Realm, so the adapter holds plain objects that don't
            // change with the database.
            games.add(realm.copyFromRealm(realmGames.get(i)));
        }

        // An empty section adds nothing, not even its header; the header string gets the section's
        // game count as its format argument.
        if (games.size() > 0) {
            items.add(new GameListAdapter.StringHeader(getActivity().getString(headerResId, games.size())));
            items.addAll(games);
        }
    }

    protected List<GameSession> queryGames(final GameState[] states) {
        return gameRepository.queryByModesAndStates(
                new GameMode[]{getGameMode()},
                states);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        int itemCount = adapter.getItemCount();
        // findViewHolderForAdapterPosition returns null for positions with no laid-out holder, and
        // releaseBoard ignores those.
        for (int i = 0; i < itemCount; i++) {
            adapter.releaseBoard(gamesRecyclerView.findViewHolderForAdapterPosition(i));
        }
    }

    /**
     * Adds gaps around single-column game cards so the outer and inner gaps in a row come out
     * equal; full-span items get none.
     */
    private static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private final int spanCount;
        private final int spacing;

        GridSpacingDecoration(final int spanCount, final int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
            final int position = parent.getChildAdapterPosition(view);
            // A view with no adapter position, such as one being removed, gets no offsets.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            final GameListAdapter adapter = (GameListAdapter) parent.getAdapter();
            if (adapter.getItemType(position).isFullSpan()) {
                return;
            }

            final int spanIndex = getSpanIndex(parent, position);
            // Example with 2 columns and spacing 16: column 1 has inverted index 2, giving left 16
            // and right 8; column 2 has inverted index 1, giving left 8 and right 16, so every gap
            // in the row is 16.
            final int invertedSpanIndex = -(spanIndex - spanCount - 1);

            outRect.top = 0;
            outRect.bottom = spacing;
            outRect.left = Math.round((float) (spacing * invertedSpanIndex) / spanCount);
            outRect.right = Math.round((float) (spacing * spanIndex) / spanCount);
        }

        private int getSpanIndex(final RecyclerView parent, final int position) {
            // Gives the column counted from 1; a count divisible by spanCount falls in the last
            // column, so 0 maps to spanCount.
            int indexInSpan = countPrecedingGames(parent, position) % spanCount;

            return (indexInSpan == 0) ? spanCount : indexInSpan;
        }

        /**
         * Counts the run of consecutive GAME items ending at position, that item included; any
         * other type stops the count, so columns restart after each header or campaign card.
         */
        private int countPrecedingGames(final RecyclerView parent, int position) {
            int gameCount = 0;
            final GameListAdapter adapter = (GameListAdapter) parent.getAdapter();

            while (position >= 0 && adapter.getItemType(position) == GameListAdapter.ItemType.GAME) {
                gameCount++;
                position--;
            }

            return gameCount;
        }
    }
}
