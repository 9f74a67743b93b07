/*
 * Extends the shared reply with the payment card the call returned; the getter hands back the held
 * card, null until set.
 */
package com.pelvinex.checkout.response.walletservice;

import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;

/**
 * Reply to adding or updating a payment instrument.
 */
public class PaymentInstrumentResponse extends ApiResponse {
    private PaymentCard paymentInstrument;

    public final PaymentCard getPaymentInstrument() {
        return paymentInstrument;
    }
}
