package com.pelvinex.checkout.request.walletservice;

import com.pelvinex.checkout.model.walletservices.external.common.ContactAddress;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCardBase;

/**
 * Same shape as the create request, except the card is a PaymentCardBase rather than an
 * AccountCard. Code that copies between the two request types must convert the card.
 */
public class PaymentInstrumentUpdateRequest {

	private static final long serialVersionUID = 66436L;

	/**
	 * Identifier of intent
	 */
	private String intentId;
	
	/**
	 * Payment instrument details to be validated
	 */
	private PaymentCardBase paymentInstrument;
	
	/**
	 * Identifier of an existing billing address 
	 */
	private String billingAddressId;
	
	/**
	 * New billing address details
	 */
	private ContactAddress newBillingAddress;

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
	 * @return the paymentInstrument
	 */
	public PaymentCardBase getPaymentInstrument() {
		return paymentInstrument;
	}

	/**
	 * @param paymentInstrument the paymentInstrument to set
	 */
	public void setPaymentInstrument(PaymentCardBase paymentInstrument) {
		this.paymentInstrument = paymentInstrument;
	}

	/**
	 * @return the billingAddressId
	 */
	public String getBillingAddressId() {
		return billingAddressId;
	}

	/**
	 * @param billingAddressId the billingAddressId to set
	 */
	public void setBillingAddressId(String billingAddressId) {
		// This field is independent of newBillingAddress, and this class does not stop both from
		// being set.
		this.billingAddressId = billingAddressId;
	}

	/**
	 * @return the newBillingAddress
	 */
	public ContactAddress getNewBillingAddress() {
		return newBillingAddress;
	}

	/**
	 * @param newBillingAddress the newBillingAddress to set
	 */
	public void setNewBillingAddress(ContactAddress newBillingAddress) {
		this.newBillingAddress = newBillingAddress;
	}
	
}
