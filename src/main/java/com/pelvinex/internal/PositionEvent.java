/*
 * Carries one integer position, fixed at construction, as a BaseMessage.
 */
package com.pelvinex.internal;

public class PositionEvent extends BaseMessage {
    private int position;

    public PositionEvent(int i) {
        this.position = i;
    }

    public final int getPosition() {
        return this.position;
    }
}
