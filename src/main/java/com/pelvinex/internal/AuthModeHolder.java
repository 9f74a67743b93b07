/*
 * Message carrying one FlowAction; the NONE default is always replaced by the constructor
 * argument.
 */
package com.pelvinex.internal;

public final class AuthModeHolder extends BaseMessage {

    private FlowAction mode = FlowAction.NONE;

    public AuthModeHolder(FlowAction mode) {
        this.mode = mode;
    }

    public final FlowAction getMode() {
        return mode;
    }
}
