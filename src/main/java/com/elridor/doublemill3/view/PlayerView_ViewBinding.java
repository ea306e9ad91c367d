/*
 * Binds PlayerView's five child views by id from the given source, plus its window background
 * color and stone size. Each lookup throws if the id is missing or has the wrong type, naming the
 * field in the message. unbind nulls only the view fields and leaves the color and size, and a
 * second call throws because target is cleared first.
 */
package com.elridor.doublemill3.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elridor.doublemill3.R;

public class PlayerView_ViewBinding implements Unbinder {
    private PlayerView target;

    public PlayerView_ViewBinding(PlayerView target, View source) {
        this.target = target;

        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.stage_player_name, "field 'nameTextView'", TextView.class);
        target.statusTextView = Utils.findRequiredViewAsType(source, R.id.stage_player_status, "field 'statusTextView'", TextView.class);
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.stage_player_avatar, "field 'avatarView'", AvatarView.class);
        target.stoneContainer = Utils.findRequiredViewAsType(source, R.id.stage_player_stone_container, "field 'stoneContainer'", ViewGroup.class);
        target.stoneContainerWrapper = Utils.findRequiredViewAsType(source, R.id.stage_player_stone_container_wrapper, "field 'stoneContainerWrapper'", ViewGroup.class);
        // ContextCompat resolves the color through the context's theme where the platform supports
        // it.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.stageBackgroundColor = ContextCompat.getColor(context, R.color.window_background);
        target.stoneSize = res.getDimensionPixelSize(R.dimen.stage_player_stone_size);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the target's fields are nulled.
        PlayerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTextView = null;
        target.statusTextView = null;
        target.avatarView = null;
        target.stoneContainer = null;
        target.stoneContainerWrapper = null;
    }
}
