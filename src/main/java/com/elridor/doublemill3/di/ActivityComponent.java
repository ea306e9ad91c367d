/*
 * Declares the per-activity injection entry points: each overload takes one object of the listed
 * types and fills that object's injected members from the component's bindings.
 * DaggerAppComponent's inner child component implements it, and every object injected through one
 * such instance receives the same activity-level objects. Overload choice follows the argument's
 * static type, so a type with no overload here cannot be injected through this interface.
 */
package com.elridor.doublemill3.di;

import com.elridor.doublemill3.DoublemillActivity;
import com.elridor.doublemill3.NavigationDrawerController;
import com.elridor.doublemill3.fragment.CampaignListFragment;
import com.elridor.doublemill3.fragment.ComputerLevelDialog;
import com.elridor.doublemill3.fragment.FinishFragment;
import com.elridor.doublemill3.fragment.GameListAdapter;
import com.elridor.doublemill3.fragment.GameListFragment;
import com.elridor.doublemill3.fragment.GameListItemBinder;
import com.elridor.doublemill3.fragment.GiveUpDialogFragment;
import com.elridor.doublemill3.fragment.LobbyFragment;
import com.elridor.doublemill3.fragment.MultiplayerListFragment;
import com.elridor.doublemill3.fragment.PlayGamesRequiredDialogFragment;
import com.elridor.doublemill3.fragment.RateDialog;
import com.elridor.doublemill3.fragment.StageFragment;
import com.elridor.doublemill3.view.InvitationsView;
import com.elridor.doublemill3.view.board.AiPlayer;
import com.elridor.doublemill3.view.board.BoardController;
import com.elridor.doublemill3.view.board.RemotePlayer;
import com.elridor.doublemill3.view.board.LocalPlayer;

/**
 * All nineteen overloads return nothing; injection changes the passed object in place, so the
 * caller must keep using that object.
 */
public interface ActivityComponent {
    void inject(DoublemillActivity doublemillActivity);

    void inject(ComputerLevelDialog computerLevelDialog);

    void inject(FinishFragment finishFragment);

    void inject(GameListAdapter gameListAdapter);

    void inject(GameListFragment gameListFragment);

    void inject(LobbyFragment lobbyFragment);

    void inject(RateDialog rateDialog);

    void inject(StageFragment stageFragment);

    void inject(CampaignListFragment campaignListFragment);

    void inject(MultiplayerListFragment multiplayerListFragment);

    void inject(GameListItemBinder gameListItemBinder);

    void inject(GiveUpDialogFragment giveUpDialogFragment);

    void inject(PlayGamesRequiredDialogFragment playGamesRequiredDialogFragment);

    void inject(NavigationDrawerController navigationDrawerController);

    void inject(InvitationsView invitationsView);

    void inject(AiPlayer aiPlayer);

    void inject(BoardController boardController);

    void inject(LocalPlayer localPlayer);

    void inject(RemotePlayer remotePlayer);
}
