// Stand-in for the Braintree SDK's ConfigurationException, under the name the app checks for.
package com.braintreepayments.api.exceptions;

public class f extends Exception {

    public f(String message) {
        super(message);
    }
}
