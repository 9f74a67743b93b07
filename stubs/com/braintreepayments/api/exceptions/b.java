// Stand-in for the Braintree SDK's AuthenticationException, under the name the app checks for.
package com.braintreepayments.api.exceptions;

public class b extends Exception {
}
