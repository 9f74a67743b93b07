package com.pelvinex.checkout.request.walletservice;

import com.pelvinex.checkout.model.walletservices.external.common.AccountCard;
import com.pelvinex.checkout.model.walletservices.external.common.ContactAddress;

/**
 * Request body for adding a card to an intent. The billing address can come as the id of a stored
 * address or as a new address.
 */
public class PaymentInstrumentCreateRequest {

	private static final long serialVersionUID = 66436L;

	/**
	 * Identifier of intent
	 */
	private String intentId;
	
	/**
	 * Payment instrument details to be validated
	 */
	private AccountCard paymentInstrument;
	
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
	public AccountCard getPaymentInstrument() {
		return paymentInstrument;
	}

	/**
	 * @param paymentInstrument the paymentInstrument to set
	 */
	public void setPaymentInstrument(AccountCard paymentInstrument) {
		this.paymentInstrument = paymentInstrument;
	}

	/**
	 * @return the billingAddressId
	 */
	public String getBillingAddressId() {
		// Nothing here ties billingAddressId to newBillingAddress. Both may be set at once or both
		// left null.
		return billingAddressId;
	}

	/**
	 * @param billingAddressId the billingAddressId to set
	 */
	public void setBillingAddressId(String billingAddressId) {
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
