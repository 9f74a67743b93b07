package com.pelvinex.internal;

/**
 * Message bus message for an active flag
 */
public final class ActiveFlagHolder extends BaseMessage {
    private boolean active;

    public final boolean isActive() {
        return active;
    }

    /**
     * The active value is assigned only here and cannot change later.
     */
    public ActiveFlagHolder(boolean active) {
        this.active = active;
    }
}
