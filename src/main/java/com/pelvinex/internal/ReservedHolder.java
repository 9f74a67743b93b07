/*
 * An empty BaseMessage subtype, told apart from others only by class.
 */
package com.pelvinex.internal;

public class ReservedHolder extends BaseMessage {

}
