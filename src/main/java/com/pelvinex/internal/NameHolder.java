package com.pelvinex.internal;

/**
 * Message Bus data exchanger class which holds a name
 */
public final class NameHolder extends BaseMessage {
    private String name;

    public final String getName() {
        return name;
    }

    /**
     * Stores the name as given, null included; there is no setter.
     */
    public NameHolder(String name) {
        this.name = name;
    }
}
