/*
 * A single static slot: trackDialog overwrites it and getDialog reads it, and it is null until the
 * first alert.
 */
package com.pelvinex.checkout.utils;

import android.app.AlertDialog;

/**
 * Keeps the alert dialog shown last, so a logout can dismiss it.
 */
public final class DialogHolder {

    private static AlertDialog dialog;

    /**
     * Remembers the dialog and returns it
     */
    public static AlertDialog trackDialog(AlertDialog alertDialog) {
        // Earlier alerts are no longer held here.
        dialog = alertDialog;
        return alertDialog;
    }

    public static AlertDialog getDialog() {
        return dialog;
    }
}
