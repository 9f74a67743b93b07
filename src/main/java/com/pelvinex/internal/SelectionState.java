/*
 * Message subtype with a public selected flag that starts false.
 */
package com.pelvinex.internal;

public class SelectionState extends BaseMessage {

    public boolean selected = false;

    private boolean dirty = false;
}
