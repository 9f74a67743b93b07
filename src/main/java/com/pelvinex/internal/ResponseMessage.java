/*
 * Message subtype adding no fields or methods to BaseMessage.
 */
package com.pelvinex.internal;

public class ResponseMessage extends BaseMessage {
}
