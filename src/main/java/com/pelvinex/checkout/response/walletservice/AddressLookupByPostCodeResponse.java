package com.pelvinex.checkout.response.walletservice;

import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;
import com.pelvinex.internal.Address;

import java.util.List;

/**
 * AddressLookupByPostCode response pojo
 */

public class AddressLookupByPostCodeResponse extends ApiResponse {

	
	/**
	 * List of Addresses.
	 */
	private List<Address> addresses;

	/**
	 * @return address list
	 */
	public List<Address> getAddresses() {
		// There is no setter and no empty default, so this returns null until the field is filled
		// some other way.
		return addresses;
	}

	
}
