/*
 * Holds billing regions; getRegion creates the list when first called and returns that same list,
 * so callers add regions through it.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

import java.util.ArrayList;
import java.util.List;

public final class BillingRegionList {
  private List<BillingRegion> region;

  public final List<BillingRegion> getRegion() {
    if (this.region == null) {
      this.region = new ArrayList<>();
    }
    return this.region;
  }
}
