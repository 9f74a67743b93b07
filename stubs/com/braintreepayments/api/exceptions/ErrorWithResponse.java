// Stand-in for the Braintree SDK's ErrorWithResponse: the gateway refused a request (a declined card,
// invalid details); getMessage() is the text shown to the user.
package com.braintreepayments.api.exceptions;

public class ErrorWithResponse extends Exception {

    /**
     * This carries a message only, while the SDK's version also carries the status and field
     * errors.
     */
    public ErrorWithResponse(String message) {
        super(message);
    }
}
