/*
 * Message built from a text handed straight to BaseMessage's constructor.
 */
package com.pelvinex.internal;

public final class LabelItem extends BaseMessage {
    public LabelItem(String text) {
        super(text);
    }
}
