/*
 * An empty BaseMessage subtype whose class alone tells it apart.
 */
package com.pelvinex.internal;

public class SpareHolder extends BaseMessage {

}
