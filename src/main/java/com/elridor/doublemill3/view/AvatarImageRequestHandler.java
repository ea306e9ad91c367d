package com.elridor.doublemill3.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.google.android.gms.common.images.ImageManager;
import com.elridor.doublemill3.playgames.PlayerIconLoader;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Request Handler to load Picasso images via Google Play Game Services.
 * Expects a valid picasso URL in the format `avatar-*://*...`.
 */
public class AvatarImageRequestHandler extends RequestHandler {

    private final PlayerIconLoader playerIconLoader;
    private final ImageManager imageManager;
    private final ConcurrentHashMap<Uri, BitmapCallback> pendingRequests;
    private final Handler handler;

    public AvatarImageRequestHandler(PlayerIconLoader playerIconLoader, ImageManager imageManager, Handler handler) {
        this.handler = handler;
        this.playerIconLoader = playerIconLoader;
        this.imageManager = imageManager;
        pendingRequests = new ConcurrentHashMap<>();
    }

    @Override
    public boolean canHandleRequest(Request data) {
        String scheme = data.uri.getScheme();
        // Only the two avatar schemes are claimed here. Every other request is left to Picasso's
        // other handlers.
        return scheme.equals("avatar-player-id") || scheme.equals("avatar-image-uri");
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        // Returns null when no image URI could be resolved or when no bitmap came back.
        final Uri imageUri = resolveAvatarUri(request.uri);

        if (imageUri != null) {
            Bitmap bitmap = loadBitmapBlocking(imageUri);
            if (bitmap != null) {
                // The result is reported as a network load.
                return new Result(bitmap, Picasso.LoadedFrom.NETWORK);
            }
        }

        return null;
    }

    private Uri resolveAvatarUri(Uri data) {
        // If we were provided with a Player ID, first must get the Players' Google Avatar Uri
        if (data.getScheme().equals("avatar-player-id")) {
            // The host part carries the player ID. A null URI here makes load return null.
            return playerIconLoader.loadIconUri(data.getHost());
        }
        // If we were provided with a Base64-encoded Avatar Uri, we load the image from there
        else if (data.getScheme().equals("avatar-image-uri")) {
            // The host is the Base64 form of the image URI, decoded with the platform's default
            // charset.
            String uriString = new String(Base64.decode(data.getHost(), Base64.DEFAULT));
            return Uri.parse(uriString);
        }
        return null;
    }

    /**
     * This blocks the calling thread until this request's callback has run. Only the load itself
     * runs on the handler's thread.
     */
    private Bitmap loadBitmapBlocking(Uri uri) {
        final BitmapCallback bitmapCallback = new BitmapCallback();

        // the request runs on the handler's thread, while this thread waits for the result
        pendingRequests.put(uri, bitmapCallback);
        try {
            handler.post(() -> imageManager.loadImage(bitmapCallback, uri));
            // Each request waits on its own callback, which may already have run.
            synchronized (bitmapCallback) {
                while (!bitmapCallback.loaded) {
                    bitmapCallback.wait();
                }
            }
            pendingRequests.remove(uri);
        } catch (InterruptedException x) {
            // An interrupt while waiting is rethrown unchecked.
            throw new RuntimeException(x);
        }
        // This is null if the callback delivered no bitmap.
        return bitmapCallback.bitmap;
    }


    /**
     * The bitmap is kept only for the requested drawable when it is a BitmapDrawable. Notify runs
     * in every case, so the waiter wakes even when loading fails.
     */
    private class BitmapCallback implements ImageManager.OnImageLoadedListener {

        private Bitmap bitmap;
        private boolean loaded;

        @Override
        public void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable) {
            if (isRequestedDrawable && drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
            synchronized (this) {
                loaded = true;
                notify();
            }
        }
    }
}
