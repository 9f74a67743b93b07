package com.pelvinex.internal;

/**
 * Final, so cannot be subclassed. The value is fixed at construction and cannot be changed
 * afterwards.
 */
public final class ValueHolder extends BaseMessage {

    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
