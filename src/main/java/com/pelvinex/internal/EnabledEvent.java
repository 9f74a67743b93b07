/*
 * Carries one enabled flag, fixed at construction, as a BaseMessage.
 */
package com.pelvinex.internal;

public final class EnabledEvent extends BaseMessage {
    private boolean enabled;

    public EnabledEvent(boolean z) {
        this.enabled = z;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
