/*
 * Message subtype whose only constructor leaves the inherited text null.
 */
package com.pelvinex.internal;

public class ErrorMessage  extends BaseMessage{

    public ErrorMessage() {
        super();
    }

}
