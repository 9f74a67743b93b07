// Stand-in for the Braintree SDK's BraintreeResponseListener, under the name the app implements:
// a(result) receives the answer of a call (device data, a Visa Checkout profile).
package com.braintreepayments.api.a;

public interface e<T> {
    void a(T result);
}
