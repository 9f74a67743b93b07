// Stand-in for the Braintree SDK's VisaCheckoutNonce, under the names the app calls (b() = user data
// with a()/b()/c() = first name, last name, e-mail; d() = Visa call id). The stand-in gateway knows no
// Visa Checkout user, so the user data is empty.
package com.braintreepayments.api.models;

public class VisaCheckoutNonce extends PaymentMethodNonce {

    private final String callId;
    private final UserData userData = new UserData();

    public VisaCheckoutNonce(String nonce, String callId) {
        super(nonce, "Visa Checkout");
        this.callId = callId;
    }

    public UserData b() {
        return userData;
    }

    public String d() {
        return callId;
    }

    public static class UserData {
        public String a() {
            return "";
        }

        public String b() {
            return "";
        }

        public String c() {
            return "";
        }
    }
}
