/*
 * Extends the shared reply with one list of terms entries, which getTC returns as held, null until
 * set.
 */
package com.pelvinex.checkout.response;

import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;
import com.pelvinex.internal.TermsEntry;

import java.util.List;

/**
 * Reply carrying the terms and conditions of a country and language.
 */
public class GetTermsAndConditionsResponse extends ApiResponse {
    private List<TermsEntry> TC;

    public final List<TermsEntry> getTC() {
        return TC;
    }
}
