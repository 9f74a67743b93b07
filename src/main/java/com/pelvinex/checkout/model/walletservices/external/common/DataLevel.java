/*
 * Levels of data detail; parseLevel is valueOf, so names must match exactly, case included.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public enum DataLevel {
	SUMMARY,
	FULL,
	NONE;

	public static DataLevel parseLevel(String name) {
		return valueOf(name);
	}
}
