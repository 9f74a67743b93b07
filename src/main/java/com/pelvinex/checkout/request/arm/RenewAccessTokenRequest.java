/*
 * Carries a grant type and device info; it has setters only, so its own methods never read them
 * back.
 */
package com.pelvinex.checkout.request.arm;

import com.pelvinex.internal.GrantType;

public class RenewAccessTokenRequest {
	private GrantType grant_type;
	private String deviceInfo;

	public void setGrantType(GrantType grant_type) {
		this.grant_type = grant_type;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

}
