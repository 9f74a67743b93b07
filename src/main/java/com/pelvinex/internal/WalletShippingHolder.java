package com.pelvinex.internal;

import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;

/**
 * message holder class to be used in message bus for {@link PaymentCard}
 */
public class WalletShippingHolder extends BaseMessage {
    private PaymentCard shipping;

    public final PaymentCard getShipping() {
        return shipping;
    }

    /**
     * The shipping card is assigned only here and returned exactly as stored.
     */
    public WalletShippingHolder(final PaymentCard shipping) {
        this.shipping = shipping;
    }
}
