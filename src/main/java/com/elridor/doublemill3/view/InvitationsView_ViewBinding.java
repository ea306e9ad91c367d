/*
 * Connects InvitationsView to its layout: finds the required lobby_game_list_invitations view,
 * sends its clicks to onClick and fills cardCornerRadius. unbind removes the listener and drops
 * both references, and a second unbind throws.
 */
package com.elridor.doublemill3.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elridor.doublemill3.R;

public class InvitationsView_ViewBinding implements Unbinder {
    private InvitationsView target;

    private View invitationsClickView;

    public InvitationsView_ViewBinding(final InvitationsView target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing, naming the onClick method in the message.
        view = Utils.findRequiredView(source, R.id.lobby_game_list_invitations, "method 'onClick'");
        invitationsClickView = view;
        // ButterKnife's debouncing listener ignores clicks that come in quick succession, so rapid
        // taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.cardCornerRadius = source.getContext().getResources().getDimensionPixelSize(R.dimen.card_corner_radius);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        invitationsClickView.setOnClickListener(null);
        invitationsClickView = null;
    }
}
