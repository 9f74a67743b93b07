package com.pelvinex.checkout.response.walletservice;

import com.pelvinex.checkout.model.walletservices.external.common.CountryPostalCode;
import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;

/**
 * To get encrypted Payment Data
 *
 */
public class EncPaymentDataResponse extends ApiResponse {

	private static final long serialVersionUID = 66436L;

	/**
	 * Holds partial shipping Address
	 */
	private CountryPostalCode partialShippingAddress;

	/**
	 * encPaymentData holds the value of encrypted payment data
	 */
	private String encPaymentData;

	/**
	 * encKey holds the value of encryption key
	 */
	private String encKey;

	/**
	 * 
	 * @return partialShippingAddress
	 */
	public CountryPostalCode getPartialShippingAddress() {
		// This is also the base of GetPaymentDataResponse and IntentUpdateResponse. A field added
		// here appears in both of them.
		return partialShippingAddress;
	}

	/**
	 * 
	 * @param partialShippingAddress
	 */
	public void setPartialShippingAddress(CountryPostalCode partialShippingAddress) {
		this.partialShippingAddress = partialShippingAddress;
	}

	/**
	 * 
	 * @return the encPaymentData
	 */

	public String getEncPaymentData() {
		// The encrypted payload and its key are kept as plain strings. This class neither decrypts
		// nor checks them, and each is set separately.
		return encPaymentData;
	}

	/**
	 * 
	 * @param encPaymentData
	 *            the encPaymentData to set
	 */

	public void setEncPaymentData(String encPaymentData) {
		this.encPaymentData = encPaymentData;
	}

	/**
	 * 
	 * @return the encKey
	 */
	public String getEncKey() {
		return encKey;
	}

	/**
	 * 
	 * @param encKey
	 *            the encKey to set
	 */
	public void setEncKey(String encKey) {
		this.encKey = encKey;
	}

}
