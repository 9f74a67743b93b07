/*
 * Callback with two outcomes: cancelled, or completed with an OptionsEvent.
 */
package com.pelvinex.internal;

/**
 * Receives the outcome of the fingerprint sign-in screen.
 */
public interface ActionListener {

    void onCancelled();

    void onCompleted(OptionsEvent event);
}
