/*
 * Describes one stored payment card: display details, default and expiry flags, billing address
 * links and card art images. Most fields have plain accessors. The three-D Secure and combo
 * process flags can only be raised through mark methods and are never cleared. The account number
 * and issuer id have no accessor at all. The nested CardArts builds its image list on first read,
 * so callers never see null.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

import com.google.gson.annotations.SerializedName;
import com.pelvinex.internal.AccountIndicator;

import java.util.ArrayList;
import java.util.List;

public class PaymentCard {
	
	private static final long serialVersionUID = 66436L;
	private String accountNumber;
	private String nickName;
	private String nameOnCard;
	private PaymentTypeInfo paymentType;
	private String avsResponseCode;
	/**
	 * Gson reads and writes this field under the JSON key default, which cannot be a Java field
	 * name because it is a keyword.
	 */
	@SerializedName("default")
	  private Boolean _default;
	private Boolean expired;
	private String binSixDigits;
	private String lastFourDigits;
	private String cvv;
	private String issuerBid;
	private ExpirationDate expirationDate;
	private CardArts cardArts;
	private boolean threeDSCheckFailed;
	private String billingAddressId;
	private String id;
	/**
	 * Starts true, so a card counts as accepted unless the field is written from outside the
	 * class; there is no setter.
	 */
	private Boolean accepted = true;
    private boolean errorMsgCollapsed;
	private boolean comboProcessMethodChanged;
	/**
	 * Starts at AccountIndicator.N and has no setter, so it stays N unless assigned from outside.
	 */
	private AccountIndicator combinationCard = AccountIndicator.N;
	private boolean comboCardSet;
	private VerifiedAddress billingAddress;
	private AddressVerificationStatus verificationStatus;
	
	
	public final boolean isErrorMsgCollapsed() {
		return errorMsgCollapsed;
	}

	public final void setErrorMsgCollapsed(boolean errorMsgCollapsed) {
		this.errorMsgCollapsed = errorMsgCollapsed;
	}

	public final String getNickName() {
		return nickName;
	}

	public final void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public final String getNameOnCard() {
		return nameOnCard;
	}

	public final void setNameOnCard(String nameOnCard) {
		this.nameOnCard = nameOnCard;
	}

	public final ExpirationDate getExpirationDate() {
		return expirationDate;
	}

	public final void setExpirationDate(ExpirationDate expirationDate) {
		this.expirationDate = expirationDate;
	}

	public final String getCvv() {
		return cvv;
	}

	public final void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public final Boolean getDefault() {
		return this._default;
	}

	public final void setDefault(Boolean _default) {
		this._default = _default;
	}

	public final boolean isComboProcessMethodChanged() {
		return this.comboProcessMethodChanged;
	}

	/**
	 * One-way switch: sets the flag to true, and no method here sets it back to false.
	 */
	public final void markComboProcessMethodChanged() {
		this.comboProcessMethodChanged = true;
	}

	public final String getId() {
		return this.id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final Boolean getAccepted() {
		return this.accepted;
	}

	public final String getLastFourDigits() {
		return this.lastFourDigits;
	}

	public final PaymentTypeInfo getPaymentType() {
		return this.paymentType;
	}

	public final void setPaymentType(PaymentTypeInfo paymentType) {
		this.paymentType = paymentType;
	}

	public final VerifiedAddress getBillingAddress() {
		return this.billingAddress;
	}

	public final void setBillingAddress(VerifiedAddress billingAddress) {
		this.billingAddress = billingAddress;
	}

	public final String getBillingAddressId() {
		return this.billingAddressId;
	}

	public final void setBillingAddressId(String billingAddressId) {
		this.billingAddressId = billingAddressId;
	}

	public final AddressVerificationStatus getVerificationStatus() {
		return this.verificationStatus;
	}

	public final Boolean getExpired() {
		return this.expired;
	}

	public final CardArts getCardArts() {
		return this.cardArts;
	}

	public final boolean isThreeDSCheckFailed() {
		return this.threeDSCheckFailed;
	}

	/**
	 * Like the combo flag, this only raises the failure marker; no method here lowers it again.
	 */
	public final void markThreeDSCheckFailed() {
		this.threeDSCheckFailed = true;
	}

	public final AccountIndicator getCombinationCard() {
		return  this.combinationCard;
	}

	/**
	 * Has no setter, so it reads false unless the field is written from outside the class.
	 */
	public final boolean isComboCardSet() {
		return this.comboCardSet;
	}

	public static final class CardArts {
		
		private static final long serialVersionUID = 66436L;
		private List<CardArtImage> cardArt;

		/**
		 * Creates an empty list on the first call when none is set and returns that same live list
		 * afterwards, so items the caller adds stay in this object.
		 */
		public final List<CardArtImage> getCardArt() {
			if (this.cardArt == null) {
				this.cardArt = new ArrayList<CardArtImage>();
			}
			return this.cardArt;
		}
	}

}
