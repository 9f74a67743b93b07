/*
 * A card brand string paired with a CardType. The brand is what
 * PaymentConstraints.acceptsPaymentType compares, ignoring case, and both fields are null until
 * set.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public final class PaymentTypeInfo {
    private static final long serialVersionUID = 66436;
    private String cardBrand;
    private CardType cardType;

    public final String getCardBrand() {
        return this.cardBrand;
    }

    public final void setCardBrand(String value) {
        this.cardBrand = value;
    }

    public final CardType getCardType() {
        return this.cardType;
    }

    public final void setCardType(CardType value) {
        this.cardType = value;
    }
}
