/*
 * Holds an error code and message as public fields, alongside what BaseMessage holds.
 */
package com.pelvinex.internal;

public class ErrorInfo2 extends BaseMessage {

    public String code;
    public String message;
}
