package com.pelvinex.checkout.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.pelvinex.checkout.VisaActivity;

public final class TextViewAutoSizer {

    /**
     * Relies on getMeasuredWidth, so the view must already be measured. The text size only ever
     * shrinks here.
     */
    public static void autoSizeText(VisaActivity context, TextView textToSize) {
        CharSequence text = textToSize.getText();
        // Current TextView width
        float textViewWidth = textToSize.getMeasuredWidth();
        // Current text size in pixels
        float themeTextSize = textToSize.getTextSize();
        float scaleDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Current text size
        float currentTextSize = themeTextSize / scaleDensity;
        textToSize.setTextSize(currentTextSize);
        // Shrink until the text fits or the size drops below 11
        while (text != TextUtils.ellipsize(text, textToSize.getPaint(), textViewWidth,
                TextUtils.TruncateAt.END) && !(currentTextSize < 11.0F)) {
            textToSize.setTextSize(currentTextSize);
            --currentTextSize;
        }
    }

}
