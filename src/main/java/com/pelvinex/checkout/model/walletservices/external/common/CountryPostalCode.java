/*
 * Read-only pair of a country code and a postal code; the class exposes getters and no setters.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public final class CountryPostalCode {
  private static final long serialVersionUID = 66436L;
  private String countryCode;
  private String postalCode;

  public final String getCountryCode() {
    return this.countryCode;
  }

  public final String getPostalCode() {
    return this.postalCode;
  }
}
