/*
 * Card expiry month and year, both kept as strings with no format or range check, so any text is
 * accepted.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public final class ExpirationDate {
	private static final long serialVersionUID = 66436L;
	private String month;
	private String year;

	public final String getMonth() {
		return this.month;
	}

	public final void setMonth(String value) {
		this.month = value;
	}

	public final String getYear() {
		return this.year;
	}

	public final void setYear(String value) {
		this.year = value;
	}
}
