/*
 * Single-method callback that is handed the loaded Bitmap.
 */
package com.pelvinex.internal;

import android.graphics.Bitmap;

/**
 * Receives the bitmap an {@link ImageRequest} loaded.
 */
public interface BitmapCallback {

    void onBitmapLoaded(Bitmap bitmap);
}
