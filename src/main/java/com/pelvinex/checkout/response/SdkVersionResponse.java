/*
 * Carries a single ItemLists value for Android through a plain getter and setter.
 */
package com.pelvinex.checkout.response;

import com.pelvinex.internal.ItemLists;

public class SdkVersionResponse {
	
	public ItemLists getAndroid() {
		return android;
	}
	
	public void setAndroid(ItemLists android) {
		this.android = android;
	}
	private ItemLists android;
}
