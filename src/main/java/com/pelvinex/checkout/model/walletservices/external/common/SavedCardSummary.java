/*
 * Read-only summary of a saved card: its last four digits and its payment type.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public final class SavedCardSummary {
  private String lastFourDigits;
  private PaymentTypeInfo paymentType;

  public final String getLastFourDigits() {
    return this.lastFourDigits;
  }

  public final PaymentTypeInfo getPaymentType() {
    return this.paymentType;
  }
}
