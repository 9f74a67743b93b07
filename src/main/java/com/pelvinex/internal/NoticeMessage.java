/*
 * Message subtype that declares nothing beyond the inherited text and context.
 */
package com.pelvinex.internal;

public class NoticeMessage extends BaseMessage {
}
