/*
 * Serializable base for service replies: a caller checks the error getter its service fills and
 * treats null as success. Both getters are final, so subclasses cannot change how errors are read.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

import com.pelvinex.checkout.response.ErrorResponse;

import java.io.Serializable;

/**
 * Base of every service reply. A reply that reports a failure carries its error block, as
 * responseStatus (wallet services) or errorResponse (account services); both stay null otherwise.
 */
public class ApiResponse implements Serializable {
	private ApiError responseStatus;

	private ErrorResponse errorResponse;

	public final ApiError getResponseStatus() {
		return this.responseStatus;
	}

	public final ErrorResponse getErrorResponse() {
		return this.errorResponse;
	}
}
