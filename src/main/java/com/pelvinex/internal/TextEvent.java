/*
 * Holds one final string value and, unlike the other events here, does not extend BaseMessage.
 */
package com.pelvinex.internal;

public class TextEvent {
    private final String value;

    public TextEvent(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
