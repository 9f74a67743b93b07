// Stand-in for the Braintree SDK's PayPal module, under the names the app calls (i.a = billing agreement,
// i.b = one-time payment). The PayPal site can't be reached: the request ends on the SDK's error path
// unless BraintreeStandIn approves, when a PayPal account nonce comes back.
package com.braintreepayments.api;

import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;

public class i {

    public static void a(b fragment, PayPalRequest request) {
        fragment.a("paypal.billing-agreement.selected");
        answer(fragment);
    }

    public static void b(b fragment, PayPalRequest request) {
        fragment.a(request.isCreditOffered() ? "paypal.credit.offered" : "paypal.single-payment.selected");
        if (request.getAmount() == null || request.getAmount().isEmpty()) {
            fragment.postError(new ErrorWithResponse("An amount must be specified for the Single Payment flow."));
            return;
        }
        answer(fragment);
    }

    /**
     * This answers at once, with no browser switch and no cancel, unlike the SDK, which hands off
     * to PayPal.
     */
    private static void answer(b fragment) {
        if (BraintreeStandIn.approving) {
            fragment.postNonce(new PayPalAccountNonce(BraintreeStandIn.newNonce()));
        } else {
            fragment.postError(new ErrorWithResponse("PayPal did not approve the payment."));
        }
    }
}
