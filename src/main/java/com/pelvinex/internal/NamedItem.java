/*
 * Message built from a text passed unchanged to the BaseMessage constructor.
 */
package com.pelvinex.internal;

public final class NamedItem extends BaseMessage {
    public NamedItem(String text) {
        super(text);
    }
}
