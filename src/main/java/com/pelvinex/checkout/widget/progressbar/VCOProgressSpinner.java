package com.pelvinex.checkout.widget.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate spinner shown while a sign-in or payment is processed.
 */
public class VCOProgressSpinner extends ProgressBar {

    /**
     * An indeterminate ProgressBar. startAnimation and stopAnimation only switch it between
     * VISIBLE and GONE, and GONE also removes it from layout.
     */
    public VCOProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public final void startAnimation() {
        setVisibility(VISIBLE);
    }

    public final void stopAnimation() {
        setVisibility(GONE);
    }
}
