/*
 * Message that carries one public integer code, set at construction.
 */
package com.pelvinex.internal;

public class CodeMessage extends BaseMessage {

    public int code;

    public CodeMessage(int code) {
        this.code = code;
    }
}
