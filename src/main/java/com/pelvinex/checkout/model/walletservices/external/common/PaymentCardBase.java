/*
 * Card fields shared by subclasses such as AccountCard. The CVV, the default flag and the combo
 * flag are write-only here. The payment type links the card to a brand and CardType through
 * PaymentTypeInfo.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

import com.google.gson.annotations.SerializedName;

public class PaymentCardBase {
    private static final long serialVersionUID = 66436;
    /**
     * A primitive boolean, so it reads as false until set.
     */
    private boolean comboProcessMethodChanged;
    private String cvv;

    /**
     * Mapped to the JSON key "default" because that word is reserved in Java. Unlike the primitive
     * in ContactAddress, this is a boxed Boolean, so it stays null when unset and setDefault
     * accepts null.
     */
    @SerializedName("default")
    private Boolean _default;
    private ExpirationDate expirationDate;
    private String nameOnCard;
    private String nickName;
    private PaymentTypeInfo paymentType;

    public final String getNickName() {
        return this.nickName;
    }

    public final void setNickName(String value) {
        this.nickName = value;
    }

    public final String getNameOnCard() {
        return this.nameOnCard;
    }

    public final void setNameOnCard(String value) {
        this.nameOnCard = value;
    }

    public final ExpirationDate getExpirationDate() {
        return this.expirationDate;
    }

    public final void setExpirationDate(ExpirationDate value) {
        this.expirationDate = value;
    }

    public final void setCvv(String value) {
        this.cvv = value;
    }

    public final void setDefault(Boolean value) {
        this._default = value;
    }

    public final void setComboProcessMethodChanged(boolean value) {
        this.comboProcessMethodChanged = value;
    }

    public final void setPaymentType(PaymentTypeInfo value) {
        this.paymentType = value;
    }

    /**
     * Returns null until setPaymentType is called, so callers must check before reading the brand
     * or type.
     */
    public final PaymentTypeInfo getPaymentType() {
        return this.paymentType;
    }
}
