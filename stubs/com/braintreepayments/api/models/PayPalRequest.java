// Stand-in for the Braintree SDK's PayPalRequest, under the names the app calls (PayPalRequest(amount),
// a(true) = offerCredit). The getters are read by the stand-in's PayPal module.
package com.braintreepayments.api.models;

public class PayPalRequest {

    private final String amount;
    private boolean offerCredit;

    public PayPalRequest() {
        this(null);
    }

    public PayPalRequest(String amount) {
        this.amount = amount;
    }

    public PayPalRequest a(boolean offerCredit) {
        this.offerCredit = offerCredit;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isCreditOffered() {
        return offerCredit;
    }
}
