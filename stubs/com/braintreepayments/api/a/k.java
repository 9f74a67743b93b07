// Stand-in for the Braintree SDK's PaymentMethodNonceCreatedListener, under the name the app
// implements: a(nonce) receives the nonce of a tokenized card, PayPal account or 3-D Secure check.
package com.braintreepayments.api.a;

import com.braintreepayments.api.models.PaymentMethodNonce;

public interface k {
    void a(PaymentMethodNonce paymentMethodNonce);
}
