/*
 * Holds an error code, an attempt count, a maximum attempt count and a dialog type, all final and
 * set once in the constructor; of these, only the attempt count and the dialog type can be read
 * back.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.response.ErrorResponse;
import com.pelvinex.checkout.utils.DialogType;

/**
 * object carrying error information with attempt counter
 */
public class ErrorInfo {
    private final int errorCode;
    private final ErrorResponse failure;
    private final int attempts;
    private final int maxAttempts;
    private final DialogType details;

    /**
     * attempts and maxAttempts are stored as given, with no check that one stays within the other.
     */
    public ErrorInfo(final int errorCode,
                     final int attempts,
                     final int maxAttempts,
                     final DialogType details) {
        this.errorCode = errorCode;
        this.failure = null;
        this.attempts = attempts;
        this.maxAttempts = maxAttempts;
        this.details = details;
    }

    public final int getAttempts() {
        return attempts;
    }

    public final DialogType getDetails() {
        return details;
    }
}
