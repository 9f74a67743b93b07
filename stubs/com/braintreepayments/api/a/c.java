// Stand-in for the Braintree SDK's BraintreeErrorListener, under the name the app implements:
// a(error) receives every failure of the SDK's calls.
package com.braintreepayments.api.a;

public interface c {
    void a(Exception error);
}
