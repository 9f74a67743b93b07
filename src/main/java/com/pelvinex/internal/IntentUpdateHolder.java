package com.pelvinex.internal;

import com.pelvinex.checkout.response.walletservice.IntentUpdateResponse;

/**
 * message holder class to be used in message bus for {@link IntentUpdateResponse}
 */
public final class IntentUpdateHolder extends BaseMessage {
    private IntentUpdateResponse response;

    /**
     * The response is assigned only here and kept as the given reference.
     */
    public IntentUpdateHolder(final IntentUpdateResponse response) {
        this.response = response;
    }
}
