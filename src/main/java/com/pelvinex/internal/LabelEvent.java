/*
 * Carries one final label string as a BaseMessage.
 */
package com.pelvinex.internal;

public class LabelEvent extends BaseMessage {
    private final String label;

    public LabelEvent(String str) {
        this.label = str;
    }

    public final String getLabel() {
        return this.label;
    }
}
