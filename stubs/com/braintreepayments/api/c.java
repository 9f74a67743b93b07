// Stand-in for the Braintree SDK's Card tokenizer, under the name the app calls (c.a = tokenize).
// The gateway can't be reached: a card is declined (ErrorWithResponse) unless BraintreeStandIn approves.
package com.braintreepayments.api;

import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;

public class c {

    public static void a(b fragment, CardBuilder card) {
        fragment.a("card.tokenize");
        // The card is checked here on the device, while the SDK leaves checking the card details
        // to the gateway.
        String problem = card.problem();
        if (problem != null) {
            fragment.postError(new ErrorWithResponse(problem));
        } else if (!BraintreeStandIn.approving) {
            fragment.postError(new ErrorWithResponse("The card was declined."));
        } else {
            fragment.postNonce(new PaymentMethodNonce(BraintreeStandIn.newNonce(), card.typeLabel()));
        }
    }
}
