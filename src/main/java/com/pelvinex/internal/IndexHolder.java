package com.pelvinex.internal;

/**
 * A pojo class to send an integer data through message bus
 */
public class IndexHolder extends BaseMessage {
    private int level;

    public final int getLevel() {
        return level;
    }

    /**
     * The level is fixed at construction and has no range check.
     */
    public IndexHolder(int level) {
        this.level = level;
    }
}
