/*
 * Maps a player color index to a theme color attribute and resolves it against the context's
 * theme.
 */
package com.elridor.doublemill3.avatar;

import android.content.Context;
import android.util.TypedValue;

import com.elridor.doublemill3.R;

public class PlayerColors {

    public static int resolvePlayerColor(Context context, int color) {
        return resolveThemeAttr(context, getPlayerColorAttr(color));
    }

    public static int resolveThemeAttr(Context context, int attrRes) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrRes, typedValue, true);
        return typedValue.data;
    }

    /**
     * Index 0 maps to the white attribute, 1 to black, and any other value, such as the draw index
     * 2, to neutral.
     */
    private static int getPlayerColorAttr(int color) {
        switch (color) {
            case 0:
                return R.attr.colorPlayerWhite;
            case 1:
                return R.attr.colorPlayerBlack;
        }

        return R.attr.colorPlayerNeutral;
    }


}
