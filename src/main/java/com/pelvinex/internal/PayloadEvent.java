/*
 * Carries one Address payload, fixed at construction, as a BaseMessage.
 */
package com.pelvinex.internal;

public class PayloadEvent extends BaseMessage {
    private Address payload;

    public PayloadEvent(Address address) {
        this.payload = address;
    }

    public final Address getPayload() {
        return this.payload;
    }
}
