/*
 * List of accepted payment types; getPaymentType creates the list when first called and returns
 * that same list, so entries are added through it.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

import java.util.ArrayList;
import java.util.List;

public final class PaymentTypeList {
  private static final long serialVersionUID = 66436L;
  private List<PaymentTypeInfo> paymentType;

  public final List<PaymentTypeInfo> getPaymentType() {
    if (this.paymentType == null) {
      this.paymentType = new ArrayList<>();
    }
    return this.paymentType;
  }
}
