/*
 * Wraps the accepted billing regions and answers whether a country code is among them.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public final class BillingConstraints {
  private BillingRegionList acceptedRegions;

  public final BillingRegionList getAcceptedRegions() {
    if (this.acceptedRegions == null) {
      this.acceptedRegions = new BillingRegionList();
    }
    return this.acceptedRegions;
  }

  public final void setAcceptedRegions(BillingRegionList value) {
    this.acceptedRegions = value;
  }

  /**
   * Creates an empty list when none is set, so an unset constraint matches no country and does not
   * throw; the match ignores case, so "th" matches "TH".
   */
  public final boolean containsRegion(String countryCode) {
    if (this.acceptedRegions == null) {
      this.acceptedRegions = new BillingRegionList();
    }
    for (BillingRegion billingRegion : this.acceptedRegions.getRegion()) {
      if (billingRegion.getCountryCode().equalsIgnoreCase(countryCode)) {
        return true;
      }
    }
    return false;
  }
}
