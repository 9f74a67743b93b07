// Stand-in for the Braintree SDK's VenmoAccountNonce, which the app only tells apart from other
// nonces; Venmo is not offered here, so none is ever created.
package com.braintreepayments.api.models;

public class VenmoAccountNonce extends PaymentMethodNonce {

    private VenmoAccountNonce(String nonce) {
        super(nonce, "Venmo");
    }
}
