/*
 * One accepted shipping country, matched ignoring case by ShippingConstraints.containsRegion; its
 * code is null until set.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public final class ShippingRegion {
  private static final long serialVersionUID = 66436L;
  private String countryCode;

  public final String getCountryCode() {
    return this.countryCode;
  }

  public final void setCountryCode(String value) {
    this.countryCode = value;
  }
}
