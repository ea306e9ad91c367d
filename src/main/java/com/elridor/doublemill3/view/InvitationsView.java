/*
 * A linear layout with rounded corners that opens the Play Games invitation inbox when its child
 * lobby_game_list_invitations is clicked. playGamesController is set from outside by a members
 * injector, so injection must happen before any click arrives.
 */
package com.elridor.doublemill3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindDimen;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.avatar.ActivityFinder;
import com.elridor.doublemill3.playgames.PlayGamesController;

public class InvitationsView extends LinearLayout {

    @BindDimen(R.dimen.card_corner_radius)
    int cardCornerRadius;

    PlayGamesController playGamesController;

    public InvitationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        setClipToOutline(true);
        // The radius comes from cardCornerRadius, which is filled only by the bind call above, so
        // this must follow it.
        setOutlineProvider(new RoundedOutlineProvider(cardCornerRadius));
    }

    @OnClick(R.id.lobby_game_list_invitations)
    public void onClick() {
        playGamesController.showInvitationInbox(ActivityFinder.from(getContext()));
    }
}
