// Stand-in for the Braintree SDK's UnexpectedException, under the name the app checks for.
package com.braintreepayments.api.exceptions;

public class l extends Exception {
}
