/*
 * Wraps one VerifiedAddress as a BaseMessage, set at construction and read through getCard.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;

public final class CardEvent extends BaseMessage {
    private VerifiedAddress card;

    public final VerifiedAddress getCard() {
        return this.card;
    }

    public CardEvent(VerifiedAddress verifiedAddress) {
        this.card = verifiedAddress;
    }
}
