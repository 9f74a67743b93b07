package com.pelvinex.internal;

/**
 * Wrapper class for a String data for sending through Message bus
 */
public class StringWrapper extends BaseMessage {
    private final String text;

    public final String getText() {
        return text;
    }

    /**
     * The text is final, so it is fixed once constructed.
     */
    public StringWrapper(final String text) {
        this.text = text;
    }
}
