/*
 * Limits on payment: the accepted card brands, a currency and a Canadian Visa debit flag.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public final class PaymentConstraints {
    private static final long serialVersionUID = 66436;
    private Boolean acceptCanadianVISADebit;
    private String paymentCurrency;
    private PaymentTypeList paymentTypes;

    public final PaymentTypeList getPaymentTypes() {
        return this.paymentTypes;
    }

    public final void setPaymentTypes(PaymentTypeList value) {
        this.paymentTypes = value;
    }

    public final void setPaymentCurrency(String value) {
        this.paymentCurrency = value;
    }

    public final void setAcceptCanadianVISADebit(Boolean value) {
        this.acceptCanadianVISADebit = value;
    }

    /**
     * Compares each entry's brand with type, ignoring case, and returns on the first match, so
     * "visa" matches "VISA". An empty list gives false, and paymentTypes must be set first because
     * it is not created on demand.
     */
    public final boolean acceptsPaymentType(String type) {
        for (PaymentTypeInfo paymentTypeInfo : this.paymentTypes.getPaymentType()) {
            if (paymentTypeInfo.getCardBrand().equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }
}
