package com.pelvinex.internal;

import android.widget.Spinner;

/**
 * Utility class for carrying a spinner
 */
public class SpinnerHolder {

    public Spinner spinner;

    /**
     * Holds the given spinner; the public field can be reassigned later.
     */
    public SpinnerHolder(Spinner spinner) {
        this.spinner = spinner;
    }
}
