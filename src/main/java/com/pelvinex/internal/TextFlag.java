/*
 * Message carrying a text and a flag, both final and fixed at construction.
 */
package com.pelvinex.internal;

/**
 * Message bus message for combined text+flag information
 */
public class TextFlag extends BaseMessage {
    private final String text;
    private final boolean flag;

    /**
     * The name argument is stored as the text that getText returns.
     */
    public TextFlag(final String name, final boolean flag) {
        this.text = name;
        this.flag = flag;
    }

    public final String getText() {
        return text;
    }

    public final boolean isFlag() {
        return flag;
    }
}
