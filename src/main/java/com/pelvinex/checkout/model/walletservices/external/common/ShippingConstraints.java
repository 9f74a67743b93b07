/*
 * Accepted shipping regions and a flag for collecting shipping, with a lookup by country code.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public final class ShippingConstraints {
  private static final long serialVersionUID = 66436L;
  private ShippingRegionList acceptedRegions;
  private Boolean collectShipping;

  public final void setCollectShipping(Boolean value) {
    this.collectShipping = value;
  }

  public final ShippingRegionList getAcceptedRegions() {
    return this.acceptedRegions;
  }

  public final void setAcceptedRegions(ShippingRegionList value) {
    this.acceptedRegions = value;
  }

  /**
   * Matches each region's country code, ignoring case. Unlike BillingConstraints it does not
   * create the list, so acceptedRegions must be set before this call.
   */
  public final boolean containsRegion(String countryCode) {
    for (ShippingRegion shippingRegion : this.acceptedRegions.getRegion()) {
      if (shippingRegion.getCountryCode().equalsIgnoreCase(countryCode)) {
        return true;
      }
    }
    return false;
  }
}
