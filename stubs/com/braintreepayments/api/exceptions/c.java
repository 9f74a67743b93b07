// Stand-in for the Braintree SDK's AuthorizationException, under the name the app checks for.
package com.braintreepayments.api.exceptions;

public class c extends Exception {
}
