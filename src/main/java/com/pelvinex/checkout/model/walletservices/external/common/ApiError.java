/*
 * Holds the status, code and message of a failed call; nothing in the class assigns its fields, so
 * they keep Java defaults unless filled from outside.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

import java.util.List;

public class ApiError {
	private static final long serialVersionUID = 66436L;
	private int status;

	private String code;

	private String message;

	private List<Object> details;

	private String info;
	private MessageSeverity severity;

	public final int getStatus() {
		return this.status;
	}

	public final String getCode() {
		return this.code;
	}

	public final String getMessage() {
		return this.message;
	}

}
