/*
 * Gathers what a merchant accepts and how it appears: shipping, billing and payment constraint
 * objects, a display name and logo, and setup objects for other flows. Only the three constraint
 * objects and the display name can be read back; the other fields are write-only here. The
 * constraint getters return whatever was set, so they are null until set. Calling containsRegion
 * or acceptsPaymentType on them needs a setter call first.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

import com.pelvinex.internal.TokenizationConfig;

public class MerchantIntentConfig {
  private static final long serialVersionUID = 66436L;
  private BillingConstraints billingConstraints;
  private DataLevel datalevel;
  private String displayName;
  private String externalProfileId;
  /**
   * A primitive int, so it is 0 until set, and Android treats 0 as no resource.
   */
  private int logoResourceId;
  private PaymentConstraints paymentConstraints;
  private ShippingConstraints shippingConstraints;
  private ThreeDSSetup threeDSSetup;
  private TokenizationConfig tokenizationSetup;

  public final ShippingConstraints getShippingConstraints() {
    return this.shippingConstraints;
  }

  public final void setShippingConstraints(ShippingConstraints value) {
    this.shippingConstraints = value;
  }

  public final BillingConstraints getBillingConstraints() {
    return this.billingConstraints;
  }

  public final void setBillingConstraints(BillingConstraints value) {
    this.billingConstraints = value;
  }

  public final PaymentConstraints getPaymentConstraints() {
    return this.paymentConstraints;
  }

  public final void setPaymentConstraints(PaymentConstraints value) {
    this.paymentConstraints = value;
  }

  public final void setDataLevel(DataLevel value) {
    this.datalevel = value;
  }

  public final void setExternalProfileId(String value) {
    this.externalProfileId = value;
  }

  public final String getDisplayName() {
    return this.displayName;
  }

  public final void setDisplayName(String value) {
    this.displayName = value;
  }

  public final void setLogoResourceId(int value) {
    this.logoResourceId = value;
  }

  public final void setTokenizationSetup(TokenizationConfig setup) {
    this.tokenizationSetup = setup;
  }

  public final void setThreeDSSetup(ThreeDSSetup threeDSSetup) {
    this.threeDSSetup = threeDSSetup;
  }
}
