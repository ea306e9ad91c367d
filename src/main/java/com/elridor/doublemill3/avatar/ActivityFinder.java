/*
 * Resolves the hosting DoublemillActivity from a context or view by unwrapping ContextWrapper
 * layers, and gives access to the activity's root content view.
 */
package com.elridor.doublemill3.avatar;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.elridor.doublemill3.DoublemillActivity;

/**
 * Finds the DoublemillActivity behind a context; list items sit in ContextThemeWrappers.
 */
public final class ActivityFinder {
    private ActivityFinder() {
    }

    public static DoublemillActivity from(Context context) {
        while (!(context instanceof DoublemillActivity)) {
            // A context in the chain that is not a ContextWrapper makes this cast throw
            // ClassCastException.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (DoublemillActivity) context;
    }

    public static DoublemillActivity from(View view) {
        return from(view.getContext());
    }

    public static ViewGroup getRootView(Context context) {
        // android.R.id.content is the framework container that holds the activity's layout.
        return from(context).findViewById(android.R.id.content);
    }
}
