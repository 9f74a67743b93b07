/*
 * Fetches a bitmap over HttpURLConnection and delivers it to the UI. The Builder fills one
 * ImageRequest with a url, request headers and two drawable resource ids. Each into() variant
 * submits load() to the shared pool and posts the result through the main-looper handler, so view
 * updates and callbacks run on the main thread. Any failure while loading becomes a null bitmap,
 * and a resource id of 0 means none.
 */
package com.pelvinex.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from a url on a background thread and hands it to an ImageView or a
 * {@link BitmapCallback} on the main thread.
 */
public final class ImageRequest {

    /**
     * Every request shares this pool and it is never shut down here; a cached pool starts a new
     * thread whenever none is idle.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String url;
    private final Map<String, String> headers = new HashMap<>();
    private int errorResId;
    private int placeholderResId;

    private Bitmap load() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Each header given to the builder is sent; since headers is a map, a later withHeader
            // with the same name replaces the earlier value.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try {
                // For an http error status getInputStream throws, so a 404 reply also ends in the
                // catch and gives null.
                InputStream in = connection.getInputStream();
                // decodeStream gives null when the bytes are not a decodable image, and callers
                // treat that like a failed load.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                return bitmap;
            } finally {
                // This runs whether decoding succeeded or threw, before the outer catch turns any
                // exception into null.
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds and runs an {@link ImageRequest}
     */
    public static final class Builder {
        private final ImageRequest request = new ImageRequest();

        public final Builder withUrl(String url) {
            request.url = url;
            return this;
        }

        public final Builder withHeader(String name, String value) {
            request.headers.put(name, value);
            return this;
        }

        public final Builder withErrorResId(int errorResId) {
            request.errorResId = errorResId;
            return this;
        }

        public final Builder withPlaceholderResId(int placeholderResId) {
            request.placeholderResId = placeholderResId;
            return this;
        }

        /**
         * Shows the placeholder, then the loaded image, or the error image when loading fails
         */
        public final void into(final ImageView view) {
            // The placeholder is set on the calling thread before the load is queued, so it shows
            // while the image downloads.
            if (request.placeholderResId != 0) {
                view.setImageResource(request.placeholderResId);
            }
            executor.submit(() -> {
                final Bitmap bitmap = request.load();
                mainHandler.post(() -> {
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                    } else if (request.errorResId != 0) {
                        view.setImageResource(request.errorResId);
                    }
                });
            });
        }

        /**
         * Hands the loaded image to the callback; nothing is called when loading fails
         */
        public final void into(final BitmapCallback callback) {
            executor.submit(() -> {
                final Bitmap bitmap = request.load();
                // Unlike the ImageView variant, a failed load posts nothing here, so the callback
                // never hears of it.
                if (bitmap != null) {
                    mainHandler.post(() -> callback.onBitmapLoaded(bitmap));
                }
            });
        }
    }
}
