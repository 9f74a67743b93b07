// Stand-in for the Braintree SDK's DownForMaintenanceException, under the name the app checks for.
package com.braintreepayments.api.exceptions;

public class g extends Exception {
}
