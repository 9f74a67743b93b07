/*
 * Signals a close as a BaseMessage subtype with no data.
 */
package com.pelvinex.internal;

public final class CloseEvent extends BaseMessage {
}
