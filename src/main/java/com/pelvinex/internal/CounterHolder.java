package com.pelvinex.internal;

/**
 * A pojo class to send an integer data through message bus
 */
public class CounterHolder extends BaseMessage {
    private int size;

    public final int getSize() {
        return size;
    }

    /**
     * The size is fixed at construction and has no range check.
     */
    public CounterHolder(int size) {
        this.size = size;
    }
}
