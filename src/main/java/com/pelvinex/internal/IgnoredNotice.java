/*
 * A message type that adds no members to BaseMessage.
 */
package com.pelvinex.internal;

public final class IgnoredNotice extends BaseMessage {

}
