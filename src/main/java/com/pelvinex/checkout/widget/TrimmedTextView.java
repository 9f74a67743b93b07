/*
 * TextView forced to a single line with end ellipsizing. EllipsizeRange names the one mode it
 * offers.
 */
package com.pelvinex.checkout.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line text view that ellipsizes text which does not fit at its end.
 */
public class TrimmedTextView extends TextView {

    /**
     * Span marking the text range that may be shortened
     */
    public enum EllipsizeRange {
        ELLIPSIS_AT_END
    }

    public TrimmedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called after super applies the layout attributes, so these values override any
        // singleLine or ellipsize set there.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
