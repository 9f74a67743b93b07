/*
 * Message type carrying the sign-in error text, passed straight to BaseMessage.
 */
package com.pelvinex.internal;

/**
 * Sends the user back to sign-in from a challenge; the message is the error text to show there.
 */
public final class ChallengeSignInRedirect extends BaseMessage {

    public ChallengeSignInRedirect(String message) {
        super(message);
    }
}
