/*
 * Carries a VerifiedAddress with a Context; the context goes into a field inherited from
 * BaseMessage, since this class declares none.
 */
package com.pelvinex.internal;

import android.content.Context;

import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;

public class CardContextEvent extends BaseMessage {
    private final VerifiedAddress card;

    public CardContextEvent(VerifiedAddress verifiedAddress, Context context) {
        this.card = verifiedAddress;
        this.context = context;
    }

    public final VerifiedAddress getCard() {
        return this.card;
    }
}
