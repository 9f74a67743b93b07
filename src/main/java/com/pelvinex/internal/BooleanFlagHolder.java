package com.pelvinex.internal;

/**
 * Represents a flag for message bus
 */

public final class BooleanFlagHolder extends BaseMessage {
    private boolean flag;

    public final boolean isFlag() {
        return flag;
    }

    /**
     * The flag is assigned only here and cannot change afterwards.
     */
    public BooleanFlagHolder(boolean flag) {
        this.flag = flag;
    }
}
