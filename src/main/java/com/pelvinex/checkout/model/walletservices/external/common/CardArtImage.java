/*
 * Describes a card art image by base file name, brand, size, URL and orientation; only the file
 * name and brand have getters.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public final class CardArtImage {
	private static final long serialVersionUID = 66436L;
	private String baseImageFileName;
	private String brand;
	private Integer height;

	private String imageUrl;
	private String orientation;
	private Integer width;

	public final String getBaseImageFileName() {
		return this.baseImageFileName;
	}

	public final String getBrand() {
		return this.brand;
	}
}
