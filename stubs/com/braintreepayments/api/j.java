// Stand-in for the Braintree SDK's ThreeDSecure module, under the name the app calls (j.a =
// performVerification, from a nonce or from card details). The issuer's check can't be had: the
// verification fails on the SDK's error path unless BraintreeStandIn approves.
package com.braintreepayments.api;

import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;

public class j {

    public static void a(b fragment, String nonce, String amount) {
        fragment.a("three-d-secure.initialized");
        verify(fragment, nonce == null || nonce.isEmpty() ? "A nonce is required." : null, amount, "Card");
    }

    public static void a(b fragment, CardBuilder card, String amount) {
        fragment.a("three-d-secure.initialized");
        verify(fragment, card.problem(), amount, card.typeLabel());
    }

    /**
     * This answers at once, without the issuer's challenge page that the SDK opens.
     */
    private static void verify(b fragment, String problem, String amount, String typeLabel) {
        if (problem == null && (amount == null || !amount.matches("\\d+(\\.\\d+)?"))) {
            problem = "The amount is not valid.";
        }
        if (problem != null) {
            fragment.postError(new ErrorWithResponse(problem));
        } else if (!BraintreeStandIn.approving) {
            fragment.postError(new ErrorWithResponse("3-D Secure authentication failed."));
        } else {
            fragment.postNonce(new PaymentMethodNonce(BraintreeStandIn.newNonce(), typeLabel));
        }
    }
}
