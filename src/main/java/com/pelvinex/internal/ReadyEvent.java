/*
 * Signals ready as a BaseMessage subtype with no data.
 */
package com.pelvinex.internal;

public class ReadyEvent extends BaseMessage {
}
