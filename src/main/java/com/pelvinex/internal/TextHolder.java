package com.pelvinex.internal;

/**
 * Simple message holder for String data to be used in message bus
 */

public final class TextHolder extends BaseMessage {
    /**
     * Starts null until setValue is called and may be replaced later.
     */
    private String value;

    public final String getValue() {
        return value;
    }
    public final void setValue(String value) {
        this.value = value;
    }
}
