/*
 * Holds what an intent update sends: the chosen payment instrument id and shipping address id,
 * plus the threeDSVerificationResponse flag and the paResPayload string, each set by its own
 * setter.
 */
package com.pelvinex.checkout.request.walletservice;

/**
 * Body of an intent update request.
 */
public class IntentUpdateRequest {
    private String paymentInstrumentId;
    private String shippingAddressId;
    /**
     * A primitive, so it is false unless set, while the string fields are null.
     */
    private boolean threeDSVerificationResponse;
    private String paResPayload;

    public final void setPaymentInstrumentId(String paymentInstrumentId) {
        this.paymentInstrumentId = paymentInstrumentId;
    }

    public final void setShippingAddressId(String shippingAddressId) {
        this.shippingAddressId = shippingAddressId;
    }

    public final void setThreeDSVerificationResponse(boolean threeDSVerificationResponse) {
        this.threeDSVerificationResponse = threeDSVerificationResponse;
    }

    public final void setPaResPayload(String paResPayload) {
        this.paResPayload = paResPayload;
    }
}
