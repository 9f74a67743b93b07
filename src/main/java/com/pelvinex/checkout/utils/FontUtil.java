/*
 * Sets a TextView's typeface from an asset file under fonts/, caching each Typeface by name in a
 * static map.
 */
package com.pelvinex.checkout.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Applies the fonts shipped in the assets folder "fonts/" by file name. Each font is loaded once.
 */
public final class FontUtil {

    private static final HashMap<String, Typeface> fonts = new HashMap<>();

    public static void setFont(TextView view, String fontName) {
        Typeface typeface = fonts.get(fontName);
        // On a miss the font is read from the view's assets once and reused by every later call
        // with the same name.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/" + fontName);
            fonts.put(fontName, typeface);
        }
        view.setTypeface(typeface);
    }
}
