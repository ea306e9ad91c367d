/*
 * Binds the stage layout to a StageFragment. The constructor looks up the five required views by
 * id, failing with the given field description if a view is missing or of the wrong type. It also
 * reads the card corner radius as a pixel size. unbind() sets the five view fields to null and may
 * run only once per binding.
 */
package com.elridor.doublemill3.fragment;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elridor.doublemill3.R;
import com.elridor.doublemill3.view.PlayerView;
import com.elridor.doublemill3.view.StageBadgeView;
import com.elridor.doublemill3.view.board.BoardView;

public class StageFragment_ViewBinding implements Unbinder {
    private StageFragment target;

    public StageFragment_ViewBinding(StageFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.stage_toolbar, "field 'toolbar'", Toolbar.class);
        target.boardView = Utils.findRequiredViewAsType(source, R.id.stage_board_view, "field 'boardView'", BoardView.class);
        target.player1View = Utils.findRequiredViewAsType(source, R.id.stage_player_1, "field 'player1View'", PlayerView.class);
        target.player2View = Utils.findRequiredViewAsType(source, R.id.stage_player_2, "field 'player2View'", PlayerView.class);
        target.badgeView = Utils.findRequiredViewAsType(source, R.id.stage_badge, "field 'badgeView'", StageBadgeView.class);

        // The resources come from the bound view's context. cornerRadius is left unchanged by
        // unbind().
        Resources res = source.getContext().getResources();
        target.cornerRadius = res.getDimensionPixelSize(R.dimen.card_corner_radius);
    }

    @Override
    public void unbind() {
        StageFragment target = this.target;
        // A second unbind() throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.boardView = null;
        target.player1View = null;
        target.player2View = null;
        target.badgeView = null;
    }
}
