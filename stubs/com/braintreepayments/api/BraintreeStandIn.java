// Stand-in for the Braintree payment gateway, which can't be reached here: the one switch that decides
// whether tokenizing, 3-D Secure, PayPal and Visa Checkout succeed. Off by default, so every payment
// through the stand-in ends on the SDK's error path (unpaid); a test's own call turns it on.
package com.braintreepayments.api;

import java.util.UUID;

public final class BraintreeStandIn {

    /** Set by a test to let the gateway approve; otherwise every request is declined. */
    public static volatile boolean approving = false;

    private BraintreeStandIn() {
    }

    /** A fresh one-time nonce, as the gateway hands out for an approved request. */
    static String newNonce() {
        // This is a random UUID, while real nonces are issued by the gateway.
        return UUID.randomUUID().toString();
    }
}
