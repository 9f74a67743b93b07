package com.pelvinex.checkout.request.walletservice;

import com.pelvinex.checkout.model.walletservices.external.common.ContactAddress;

/**
 * Request body for adding an address to an intent. Every field is null until set except validate,
 * which starts as true.
 */
public class AddressCreateRequest {
	
	private static final long serialVersionUID = 66436L;

	/**
	 * identifier of intent
	 */
	private String intentId;
	
	/**
	 * Address details to be validated
	 */
	private ContactAddress address;
	
	/**
	 * Flag to skip or apply address validation
	 */
	private Boolean validate = true;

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
	 * @return the address
	 */
	public ContactAddress getAddress() {
		return address;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(ContactAddress address) {
		this.address = address;
	}

	/**
	 * @return the validate
	 */
	public Boolean isValidate() {
		return validate;
	}

	/**
	 * @param validate the validate to set
	 */
	public void setValidate(Boolean validate) {
		// The field is a boxed Boolean, so passing null stores null. It does not restore the
		// default of true.
		this.validate = validate;
	}
	
	
}
