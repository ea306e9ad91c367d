/*
 * Builds the campaign lobby list. When the repository has a campaign session, a campaign header
 * and that one session go before the inherited sections. For active states the query asks for AI
 * sessions with the campaign flag argument false; every other state array is passed to the parent
 * query.
 */
package com.elridor.doublemill3.fragment;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.di.ActivityComponent;
import com.elridor.doublemill3.game.GameState;

import java.util.List;

public class CampaignListFragment extends GameListFragment {
    GameSessionRepository gameRepository2;

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void addSections(List<Object> items) {
        GameSession session = gameRepository2.getCampaignSession();
        if (session != null) {
            items.add(new GameListAdapter.StringHeader(getActivity().getString(R.string.lobby_game_list_header_campaign)));
            items.add(session);
        }
        super.addSections(items);
    }

    @Override
    protected List<GameSession> queryGames(GameState[] states) {
        // This compares references, so only the exact GameState.ACTIVE_STATES array takes this
        // branch. An equal copy of it falls through to super.
        if (states == GameState.ACTIVE_STATES) {
            return gameRepository2.findSessionsByCampaignFlag(new GameMode[]{GameMode.AI}, states, false);
        }
        return super.queryGames(states);
    }
}
