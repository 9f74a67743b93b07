package com.pelvinex.internal;

/**
 * A pojo class to send an integer data through message bus
 */
public class LevelHolder extends BaseMessage {
    private int index;

    public final int getIndex() {
        return index;
    }

    /**
     * The index is fixed at construction and has no range check.
     */
    public LevelHolder(int index) {
        this.index = index;
    }
}
