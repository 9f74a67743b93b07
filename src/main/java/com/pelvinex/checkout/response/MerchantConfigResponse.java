package com.pelvinex.checkout.response;

import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;
import com.pelvinex.internal.MerchantConfig;
import com.pelvinex.internal.AccountStatus;

/**
 * Merchant Config response POJO
 *
 */
public class MerchantConfigResponse extends ApiResponse {

	private static final long serialVersionUID = 66436L;
	/**
	 * This field holds the Merchant configuration.
	 */
	private MerchantConfig merchantConfig;
	/**
	 * This parameter holds the status of the merchant account.
	 */
	private AccountStatus merchantStatus;

	/**
	 * @return the merchantConfig
	 */
	public MerchantConfig getMerchantConfig() {
		// The common response fields come from ApiResponse. The config and status are set
		// separately, so either may be null in a response.
		return merchantConfig;
	}

	/**
	 * @param merchantConfig the merchantConfig to set
	 */
	public void setMerchantConfig(MerchantConfig merchantConfig) {
		this.merchantConfig = merchantConfig;
	}

	/**
	 * @return the merchantStatus
	 */
	public AccountStatus getMerchantStatus() {
		// The account status is held apart from the configuration, so a status can be reported
		// without a config.
		return merchantStatus;
	}

	/**
	 * @param merchantStatus
	 *            the merchantStatus to set
	 */
	public void setMerchantStatus(AccountStatus merchantStatus) {
		this.merchantStatus = merchantStatus;
	}

}
