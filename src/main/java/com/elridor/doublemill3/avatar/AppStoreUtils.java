/*
 * Starts a view intent for a package's store details page from the given context.
 */
package com.elridor.doublemill3.avatar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of a package: the market link, or its web address where no app handles
 * the market link.
 */
public final class AppStoreUtils {

    private AppStoreUtils() {
    }

    public static void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Null means no installed app handles the market scheme.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        // If nothing handles the web link either, this throws ActivityNotFoundException.
        context.startActivity(intent);
    }
}
