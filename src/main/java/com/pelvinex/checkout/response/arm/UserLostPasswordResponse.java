package com.pelvinex.checkout.response.arm;

import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;

/**
 * Reply to a lost password request.
 */
public class UserLostPasswordResponse extends ApiResponse {
}
