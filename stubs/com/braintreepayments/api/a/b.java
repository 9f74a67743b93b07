// Stand-in for the Braintree SDK's BraintreeCancelListener, under the name the app implements:
// a(requestCode) is called when the user leaves a browser-switch flow without finishing it.
package com.braintreepayments.api.a;

public interface b {
    void a(int requestCode);
}
