package com.pelvinex.internal;

/**
 * {@link NamedFlag} built from a text and a flag
 */
public class TextFlagDefault extends NamedFlag {
    /**
     * Passes text and flag straight to the NamedFlag constructor without changes.
     */
    public TextFlagDefault(String text, boolean flag) { super(text, flag); }
}
