/*
 * Message subtype with no members of its own beyond BaseMessage's.
 */
package com.pelvinex.internal;

public class PlaceholderMessage extends BaseMessage {
}
