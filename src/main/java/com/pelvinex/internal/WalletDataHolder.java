package com.pelvinex.internal;

import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;

/**
 * message holder class to be used in message bus for {@link PaymentCard}
 */
public class WalletDataHolder extends BaseMessage {
    private PaymentCard wallet;

    public final PaymentCard getWallet() {
        return wallet;
    }

    /**
     * Holds the given PaymentCard reference as is; it is assigned only here.
     */
    public WalletDataHolder(final PaymentCard wallet) {
        this.wallet = wallet;
    }
}
