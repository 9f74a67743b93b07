// Stand-in for the Braintree SDK's Visa Checkout module, under the names the app calls (m.a with a
// listener = createProfileBuilder, m.a with a purchase = authorize). The gateway's configuration can't be
// had, so no Visa Checkout profile is offered (ConfigurationException); authorizing ends on the error path
// unless BraintreeStandIn approves, when a Visa Checkout nonce comes back.
package com.braintreepayments.api;

import com.braintreepayments.api.a.e;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.models.VisaCheckoutNonce;

public class m {

    public static <T> void a(b fragment, e<T> profileListener) {
        // The listener is never called, while the SDK hands it a profile builder when Visa
        // Checkout is enabled.
        fragment.postError(new com.braintreepayments.api.exceptions.f("Visa Checkout is not enabled."));
    }

    /**
     * @param purchaseInfoBuilder the Visa Checkout SDK's PurchaseInfoBuilder; typed loosely so the
     *                            stand-in builds without the SDK
     */
    public static void a(b fragment, Object purchaseInfoBuilder) {
        fragment.a("visacheckout.tokenize.started");
        if (BraintreeStandIn.approving) {
            fragment.postNonce(new VisaCheckoutNonce(BraintreeStandIn.newNonce(), BraintreeStandIn.newNonce()));
        } else {
            fragment.postError(new ErrorWithResponse("Visa Checkout did not approve the payment."));
        }
    }
}
