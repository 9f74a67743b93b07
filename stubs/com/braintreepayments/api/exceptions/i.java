// Stand-in for the Braintree SDK's InvalidArgumentException (a client token or argument the SDK refuses), under the name the app checks for.
package com.braintreepayments.api.exceptions;

public class i extends Exception {

    public i(String message) {
        super(message);
    }
}
