/*
 * Final message subtype that adds nothing and cannot be extended.
 */
package com.pelvinex.internal;

public final class ResultMessage extends BaseMessage {

}
