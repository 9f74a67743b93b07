package com.pelvinex.internal;

/**
 * Wrapping class for an integer value
 */
public class IntWrapper {
    private int value;

    /**
     * Returns the integer given to the constructor; it never changes afterwards.
     */
    public final int getMessage() {
        return value;
    }

    public IntWrapper(int value) {
        this.value = value;
    }
}
