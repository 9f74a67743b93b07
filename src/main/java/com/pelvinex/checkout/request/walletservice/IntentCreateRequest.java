package com.pelvinex.checkout.request.walletservice;

import com.pelvinex.checkout.model.walletservices.external.common.MerchantIntentConfig;
import com.pelvinex.checkout.model.walletservices.external.common.NvPairs;
import com.pelvinex.checkout.model.walletservices.external.common.ChannelType;
import com.pelvinex.checkout.model.walletservices.external.common.ProfileType;

/**
 * Request body that opens a checkout intent. It carries the channel, merchant settings, order
 * amounts and identifiers. Nothing here checks a field or gives it a default, so any of them may
 * be null when sent.
 */
public class IntentCreateRequest {

	private static final long serialVersionUID = 66436L;
	
	/**
	 * The signature is held as raw bytes in exactly the array handed in.
	 */
	private byte[] signature;
	
	/**
	 * The channel and eventSource use different enums, ChannelType and ProfileType, so they cannot
	 * be swapped for one another.
	 */
	private ChannelType channel;
	
	private String externalClientId;
	
	private NvPairs customData;
	
	private MerchantIntentConfig merchantConfig;
	
	/**
	 * The currency code is a plain string, and no format or length is checked here.
	 */
	private String currencyCode;
	
	/**
	 * Every amount, from subtotal down to total, is kept as a string. This class does not parse or
	 * round them, and it does not check that subtotal, shipping, tax, discount, gift wrap and misc
	 * add up to total.
	 */
	private String subtotal;
	
	private String shippingHandling;
	
	private String tax;
	
	private String discount;
	
	private String giftWrap;
	
	private String misc;
	
	private String total;
	
	private String description;
	
	private String orderId;
	
	private String promoCode;

	private ProfileType eventSource;
	
	/**
	 * The accessors spell this as ReferenceCallId with a lowercase d. By JavaBeans naming the
	 * property is therefore referenceCallId, not the field name, so rename both together.
	 */
	private String referenceCallID;
	
	/**
	 * The structured id created for every intent
	 */
	private String merchantRequestId;
	
	/**
	 * Button Label
	 */
	private String buttonAction;
	
	/**
	 * Identifier that represents the sub-channel specific to the channel
	 */
	private String sourceId;
	
	/**
	 * 
	 * @return the referenceCallID
	 */
	public String getReferenceCallId() {
		return referenceCallID;
	}

	/**
	 * 
	 * @param referenceCallID the referenceCallID to set
	 */
	public void setReferenceCallId(String referenceCallID) {
		this.referenceCallID = referenceCallID;
	}
	/**
	 * 
	 * @return signature
	 */
	public byte[] getSignature() {
		// Returns the stored array itself rather than a copy, so changes made by the caller show
		// up in this request.
		return signature;
	}
	
	/**
	 * @param signature the signature to set
	 */
	
	public void setSignature(byte[] signature) {
		// Keeps a reference to the caller's array without copying it. Passing null clears the
		// signature.
		this.signature = signature;
	}

	/**
	 * @return the externalClientId
	 */
	public String getExternalClientId() {
		return externalClientId;
	}

	/**
	 * @param externalClientId the externalClientId to set
	 */
	public void setExternalClientId(String externalClientId) {
		this.externalClientId = externalClientId;
	}

	/**
	 * @return the customData
	 */
	public NvPairs getCustomData() {
		return customData;
	}

	/**
	 * @param customData the customData to set
	 */
	public void setCustomData(NvPairs customData) {
		this.customData = customData;
	}

	/**
	 * @return the merchantConfig
	 */
	public MerchantIntentConfig getMerchantConfig() {
		return merchantConfig;
	}

	/**
	 * @param merchantConfig the merchantConfig to set
	 */
	public void setMerchantConfig(MerchantIntentConfig merchantConfig) {
		this.merchantConfig = merchantConfig;
	}

	/**
	 * @return the merchantRequestId
	 */
	public String getMerchantRequestId() {
		return merchantRequestId;
	}

	/**
	 * @param merchantRequestId the merchantRequestId to set
	 */
	public void setMerchantRequestId(String merchantRequestId) {
		this.merchantRequestId = merchantRequestId;
	}

	/**
	 * @return the currencyCode
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * @param currencyCode the currencyCode to set
	 */
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * @return the subtotal
	 */
	public String getSubtotal() {
		return subtotal;
	}

	/**
	 * @param subtotal the subtotal to set
	 */
	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	/**
	 * @return the shippingHandling
	 */
	public String getShippingHandling() {
		return shippingHandling;
	}

	/**
	 * @param shippingHandling the shippingHandling to set
	 */
	public void setShippingHandling(String shippingHandling) {
		this.shippingHandling = shippingHandling;
	}

	/**
	 * @return the tax
	 */
	public String getTax() {
		return tax;
	}

	/**
	 * @param tax the tax to set
	 */
	public void setTax(String tax) {
		this.tax = tax;
	}

	/**
	 * @return the discount
	 */
	public String getDiscount() {
		return discount;
	}

	/**
	 * @param discount the discount to set
	 */
	public void setDiscount(String discount) {
		this.discount = discount;
	}

	/**
	 * @return the giftWrap
	 */
	public String getGiftWrap() {
		return giftWrap;
	}

	/**
	 * @param giftWrap the giftWrap to set
	 */
	public void setGiftWrap(String giftWrap) {
		this.giftWrap = giftWrap;
	}

	/**
	 * @return the misc
	 */
	public String getMisc() {
		return misc;
	}

	/**
	 * @param misc the misc to set
	 */
	public void setMisc(String misc) {
		this.misc = misc;
	}

	/**
	 * @return the total
	 */
	public String getTotal() {
		return total;
	}

	/**
	 * @param total the total to set
	 */
	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the orderId
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * @return the promoCode
	 */
	public String getPromoCode() {
		return promoCode;
	}

	/**
	 * @param promoCode the promoCode to set
	 */
	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}

	/**
	 * @return the eventSource
	 */
	public ProfileType getEventSource() {
		return eventSource;
	}

	/**
	 * @param eventSource the eventSource to set
	 */
	public void setEventSource(ProfileType eventSource) {
		this.eventSource = eventSource;
	}

	/**
	 * @return the channel
	 */
	public ChannelType getChannel() {
		return channel;
	}

	/**
	 * @param channel the channel to set
	 */
	public void setChannel(ChannelType channel) {
		this.channel = channel;
	}

	/**
	 * @return the buttonAction
	 */
	public String getButtonAction() {
		return buttonAction;
	}

	/**
	 * @param buttonAction the buttonAction to set
	 */
	public void setButtonAction(String buttonAction) {
		this.buttonAction = buttonAction;
	}

	/**
	 * @return the sourceId
	 */
	public String getSourceId() {
		return sourceId;
	}

	/**
	 * @param sourceId the sourceId to set
	 */
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	
}
