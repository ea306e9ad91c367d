/*
 * Fills CampaignProgressView's levelSpacing and levelSize, used for level widths and row margins,
 * as pixel sizes from dimension resources. The View constructor only forwards that view's context.
 * No views are held, so unbind is empty.
 */
package com.elridor.doublemill3.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.elridor.doublemill3.R;

public class CampaignProgressView_ViewBinding implements Unbinder {
    /**
     * @deprecated Use {@link #CampaignProgressView_ViewBinding(CampaignProgressView, Context)}
     */
    @Deprecated
    public CampaignProgressView_ViewBinding(CampaignProgressView target, View source) {
        this(target, source.getContext());
    }

    public CampaignProgressView_ViewBinding(CampaignProgressView target, Context context) {
        Resources res = context.getResources();
        // getDimensionPixelSize rounds to whole pixels and turns any nonzero size into at least
        // one pixel.
        target.levelSpacing = res.getDimensionPixelSize(R.dimen.spacing_small);
        target.levelSize = res.getDimensionPixelSize(R.dimen.campaign_progress_level_size);
    }

    @Override
    public void unbind() {
    }
}
