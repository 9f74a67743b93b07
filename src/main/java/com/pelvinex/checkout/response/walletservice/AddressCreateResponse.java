/*
 * Extends ApiResponse with a verified address and a Suggestions holder, each set and read through
 * plain accessors. The nested Suggestions class has only a getter for its ChangedAddress list, so
 * entries are added to the list that getter returns.
 */
package com.pelvinex.checkout.response.walletservice;

import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;
import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;
import com.pelvinex.internal.ChangedAddress;

import java.util.ArrayList;
import java.util.List;

public class AddressCreateResponse extends ApiResponse {

	private static final long serialVersionUID = 66436L;
	
	private Suggestions suggestions;
	
	private VerifiedAddress address;
	

	/**
	 * @return the suggestions
	 */
	public Suggestions getSuggestions() {
		return suggestions;
	}

	/**
	 * @param suggestions the suggestions to set
	 */
	public void setSuggestions(Suggestions suggestions) {
		this.suggestions = suggestions;
	}

	/**
	 * @return the address
	 */
	public VerifiedAddress getAddress() {
		return address;
	}

	public void setAddress(VerifiedAddress address) {
		this.address = address;
	}
	
	
	/**
	 * 
	 * Inner class for returning list of suggested address
	 *
	 */
	public static class Suggestions {
		
		private static final long serialVersionUID = 66436L;
		private List<ChangedAddress> address;

		/**
		 * @return the address
		 */
		public List<ChangedAddress> getAddresses() {
			// A null field is replaced with a new ArrayList and stored, so repeated calls return
			// the same list.
			if(this.address == null)
				this.address = new ArrayList<ChangedAddress>();
			return address;
		}

	}
	
}
