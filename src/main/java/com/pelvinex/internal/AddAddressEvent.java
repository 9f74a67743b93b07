package com.pelvinex.internal;

/**
 * Posted when the add-address slot of the carousel is tapped from account settings. Adds nothing
 * to BaseMessage.
 */
public final class AddAddressEvent extends BaseMessage {

}
