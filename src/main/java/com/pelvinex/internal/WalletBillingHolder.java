package com.pelvinex.internal;

import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;

/**
 * message holder class to be used in message bus for {@link PaymentCard}
 */

public class WalletBillingHolder extends BaseMessage {
    private PaymentCard billing;

    public final PaymentCard getBilling() {
        return billing;
    }

    /**
     * The billing card is assigned only here and returned exactly as stored.
     */
    public WalletBillingHolder(final PaymentCard billing) {
        this.billing = billing;
    }
}
