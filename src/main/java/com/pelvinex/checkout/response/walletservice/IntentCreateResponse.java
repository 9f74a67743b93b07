package com.pelvinex.checkout.response.walletservice;

import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;
import com.pelvinex.checkout.model.walletservices.external.common.CardArtImage;
import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;
import com.pelvinex.internal.MerchantConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Response to creating an intent. It carries the intent id, lists of shipping addresses and
 * payment cards, the merchant config and the card art.
 */
public class IntentCreateResponse extends ApiResponse {

	private static final long serialVersionUID = 66436L;

	/**
	 * Identifier of intent
	 */
	private String intentId;
	
	/**
	 * Shipping addresses
	 */
	private List<VerifiedAddress> shippingAddress;
	
	/**
	 * List of payment instruments
	 */
	private List<PaymentCard> paymentInstrument;

	/**
	 * Holds the MerchantConfig
	 */
	private MerchantConfig merchantConfig;
	
	private CardArtImage cardArt;

	/**
	 * Call context of the intent: the payment request id and the intent guid
	 */
	private String id;

	private String guid;
	
	/**
	 * @return the intentId
	 */
	public String getIntentId() {
		return intentId;
	}

	/**
	 * @param intentId the intentId to set
	 */
	public void setIntentId(String intentId) {
		this.intentId = intentId;
	}

	/**
	 * @return the paymentInstruments
	 */
	public List<PaymentCard> getPaymentInstruments() {
		// Never returns null. A missing list is replaced by a stored empty one, so adds through
		// the result persist. The getter is plural and the setter singular, so by JavaBeans naming
		// they describe different property names.
		if (this.paymentInstrument == null)
			this.paymentInstrument = new ArrayList<PaymentCard>();
		return paymentInstrument;
	}

	public void setPaymentInstrument(List<PaymentCard> paymentInstrument) {
		this.paymentInstrument = paymentInstrument;
	}

	/**
	 * @return the shippingAddresses
	 */
	public List<VerifiedAddress> getShippingAddresses() {
		// There is no setter, so filling the lazily created list returned here is the only way to
		// supply shipping addresses.
		if (this.shippingAddress == null)
			this.shippingAddress = new ArrayList<VerifiedAddress>();
		return shippingAddress;
	}

	/**
	 * @return the merchantConfig
	 */
	public MerchantConfig getMerchantConfig() {
		return merchantConfig;
	}

	/**
	 * @param merchantConfig
	 *            the merchantConfig to set
	 */
	public void setMerchantConfig(MerchantConfig merchantConfig) {
		this.merchantConfig = merchantConfig;
	}

	/**
	 * @return the cardArt
	 */
	public CardArtImage getCardArt() {
		return cardArt;
	}

	/**
	 * @param cardArt the cardArt to set
	 */
	public void setCardArt(CardArtImage cardArt) {
		this.cardArt = cardArt;
	}

	public String getId() {
		return id;
	}

	public String getGuid() {
		return guid;
	}
}
