/*
 * Finds StageBadgeView's panel, avatar and message views by id, each one required and
 * type-checked, and reads the card corner radius in pixels. unbind clears the three view fields
 * but leaves cornerRadius as it is.
 */
package com.elridor.doublemill3.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elridor.doublemill3.R;

public class StageBadgeView_ViewBinding implements Unbinder {
    private StageBadgeView target;

    public StageBadgeView_ViewBinding(StageBadgeView target, View source) {
        this.target = target;

        target.panel = Utils.findRequiredViewAsType(source, R.id.stage_badge_panel, "field 'panel'", ViewGroup.class);
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.stage_badge_avatar, "field 'avatarView'", AvatarView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.stage_badge_message, "field 'message'", TextView.class);
        target.cornerRadius = source.getContext().getResources().getDimensionPixelSize(R.dimen.card_corner_radius);
    }

    @Override
    public void unbind() {
        StageBadgeView target = this.target;
        // Because target is cleared first, a repeated unbind throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.panel = null;
        target.avatarView = null;
        target.message = null;
    }
}
