// Stand-in for the Braintree SDK's ServerException, under the name the app checks for.
package com.braintreepayments.api.exceptions;

public class k extends Exception {
}
