/*
 * One accepted billing country, matched ignoring case by BillingConstraints.containsRegion.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public final class BillingRegion {
  private String countryCode;

  public final String getCountryCode() {
    return this.countryCode;
  }

  public final void setCountryCode(String value) {
    this.countryCode = value;
  }
}
