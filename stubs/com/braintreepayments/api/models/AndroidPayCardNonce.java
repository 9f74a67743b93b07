// Stand-in for the Braintree SDK's AndroidPayCardNonce, which the app only tells apart from other
// nonces; Android Pay is not offered here, so none is ever created.
package com.braintreepayments.api.models;

public class AndroidPayCardNonce extends PaymentMethodNonce {

    private AndroidPayCardNonce(String nonce) {
        super(nonce, "Android Pay");
    }
}
