/*
 * Message subtype adding no members beyond BaseMessage's text and context.
 */
package com.pelvinex.internal;

public final class EmptyMessage extends BaseMessage {

}
