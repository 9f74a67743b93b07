/*
 * Adds a status string, and on failure the error's location, to the token reply fields it
 * inherits.
 */
package com.pelvinex.internal;

/**
 * Reply to validating a one-time code: a token reply with a status and, on failure, the place of
 * the error.
 */
public class OtpValidationResponse extends OAuthTokenResponse {
    private String status;
    private String errorLocation;

    public final String getStatus() {
        return status;
    }

    public final String getErrorLocation() {
        return errorLocation;
    }
}
