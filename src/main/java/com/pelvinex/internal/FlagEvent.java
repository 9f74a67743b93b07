/*
 * Carries one final boolean flag as a BaseMessage.
 */
package com.pelvinex.internal;

public final class FlagEvent extends BaseMessage {
    private final boolean flag;

    public FlagEvent(boolean z) {
        this.flag = z;
    }

    public final boolean isFlag() {
        return this.flag;
    }
}
