/*
 * Wraps one intent-create response and exposes its payment instruments, shipping addresses and
 * card art by passing each getter through to it. IntentData keeps no copy or cache of its own, so
 * callers see whatever the response returns. If it was built with a null response, every getter
 * except getIntentCreateResponse throws NullPointerException.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.model.walletservices.external.common.CardArtImage;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;
import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;
import com.pelvinex.checkout.response.walletservice.IntentCreateResponse;

import java.util.List;

/**
 * This is a POJO class which use to hold the intent create response.
 */
public final class IntentData {

    private final IntentCreateResponse intentCreateResponse;



    public IntentData(IntentCreateResponse intentCreateResponse) {
        this.intentCreateResponse = intentCreateResponse;

    }

    public final List<PaymentCard> getPaymentInstruments() {
        return intentCreateResponse.getPaymentInstruments();
    }

    public final List<VerifiedAddress> getShippingAddresses() {
        return intentCreateResponse.getShippingAddresses();
    }

    public final IntentCreateResponse getIntentCreateResponse(){
        return intentCreateResponse;
    }

    public final CardArtImage getCardArt(){
        return intentCreateResponse.getCardArt();
    }

}
