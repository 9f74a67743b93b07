/*
 * Carries one integer error code, fixed at construction, as a BaseMessage.
 */
package com.pelvinex.internal;

public class ErrorCodeEvent extends BaseMessage {
    private int errorCode;

    public ErrorCodeEvent(int i) {
        this.errorCode = i;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }
}
