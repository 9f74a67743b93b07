// Stand-in for the Braintree SDK's PayPalAccountNonce: the nonce of an approved PayPal account.
package com.braintreepayments.api.models;

public class PayPalAccountNonce extends PaymentMethodNonce {

    public PayPalAccountNonce(String nonce) {
        super(nonce, "PayPal");
    }
}
