/*
 * Message holding two public strings, both null until assigned directly.
 */
package com.pelvinex.internal;

public class StringPair extends BaseMessage {

    public String firstValue;
    public String secondValue;
}
