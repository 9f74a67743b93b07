// Stand-in for the Braintree SDK's UpgradeRequiredException, under the name the app checks for.
package com.braintreepayments.api.exceptions;

public class n extends Exception {
}
