/*
 * A message that carries the error text to show on sign-in.
 */
package com.pelvinex.internal;

/**
 * Sends the user back to sign-in; the message is the error text to show there.
 */
public final class SignInRedirect extends BaseMessage {

    public SignInRedirect(String message) {
        super(message);
    }
}
