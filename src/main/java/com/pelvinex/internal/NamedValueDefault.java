package com.pelvinex.internal;

/**
 * Defaulting class of NamedFlag
 * @see com.pelvinex.internal.NamedFlag
 */
public class NamedValueDefault extends NamedFlag {
    /**
     * Passes only the text to the single-argument NamedFlag constructor.
     */
    public NamedValueDefault(String text) { super(text); }
}
