package com.pelvinex.checkout.response.arm;

import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;

/**
 * Reply to enrolling a new user.
 */
public class EnrollUserResponse extends ApiResponse {
}
