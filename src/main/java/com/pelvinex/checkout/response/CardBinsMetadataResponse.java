/*
 * Adds the card bin list to the shared reply; the getter returns the held list itself, which is
 * null until set.
 */
package com.pelvinex.checkout.response;

import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;
import com.pelvinex.internal.EloBinList;

import java.util.List;

/**
 * Reply of the card bins metadata service.
 */
public class CardBinsMetadataResponse extends ApiResponse {
    private List<EloBinList> cardBins;

    public final List<EloBinList> getCardBins() {
        return cardBins;
    }
}
