/*
 * Message carrying one boolean, fixed at construction because the class has no setter.
 */
package com.pelvinex.internal;

public final class BooleanHolder extends BaseMessage {
    private boolean enabled;
    public final boolean isEnabled() {
        return enabled;
    }

    public BooleanHolder(final boolean enabled) {
        this.enabled = enabled;
    }
}
