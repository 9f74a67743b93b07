package com.pelvinex.internal;

/**
 * Message to hold an integer data using the message bus
 */
public class IntHolder extends BaseMessage {
    private int count;

    public final int getCount() {
        return count;
    }

    /**
     * The count is set only here and cannot change afterwards.
     */
    public IntHolder(int count) {
        this.count = count;
    }
}
