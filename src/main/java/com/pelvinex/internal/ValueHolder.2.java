package com.pelvinex.internal;

/**
 * The value is fixed at construction and cannot be changed afterwards.
 */
public class ValueHolder extends BaseMessage {

    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
