/*
 * Sets AvatarView's activeColor from the active_avatar color resource; the View constructor only
 * forwards that view's context. No view references are kept, so unbind has nothing to clear.
 */
package com.elridor.doublemill3.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.elridor.doublemill3.R;

public class AvatarView_ViewBinding implements Unbinder {
    /**
     * @deprecated Use {@link #AvatarView_ViewBinding(AvatarView, Context)}
     */
    @Deprecated
    public AvatarView_ViewBinding(AvatarView target, View source) {
        this(target, source.getContext());
    }

    public AvatarView_ViewBinding(AvatarView target, Context context) {
        target.activeColor = ContextCompat.getColor(context, R.color.active_avatar);
    }

    @Override
    public void unbind() {
    }
}
