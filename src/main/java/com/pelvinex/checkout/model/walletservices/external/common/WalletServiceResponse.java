package com.pelvinex.checkout.model.walletservices.external.common;

/**
 * Reply of a wallet service call that returns no data.
 */
public class WalletServiceResponse extends ApiResponse {
}
