/*
 * Carries a final key and value string pair as a BaseMessage, each read through its own getter.
 */
package com.pelvinex.internal;

public class KeyValueEvent extends BaseMessage {
    private final String key;
    private final String value;

    public KeyValueEvent(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }
}
