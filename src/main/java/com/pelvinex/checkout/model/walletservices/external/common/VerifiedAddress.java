/*
 * A ContactAddress with verification and acceptance state added. accepted starts true and
 * billingAccepted false, and neither has a setter here. errorMsgCollapsed and id can be both read
 * and written, while verificationStatus can only be read.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public class VerifiedAddress extends ContactAddress {
  private static final long serialVersionUID = 66436L;
  /**
   * Boxed and set to true, so getAccepted returns true for a new instance and never null unless
   * the field is replaced.
   */
  private Boolean accepted = Boolean.valueOf(true);
  private boolean billingAccepted = false;
  private boolean errorMsgCollapsed;
  private String id;
  private AddressVerificationStatus verificationStatus;

  public final boolean isErrorMsgCollapsed() {
    return this.errorMsgCollapsed;
  }

  public final void setErrorMsgCollapsed(boolean value) {
    this.errorMsgCollapsed = value;
  }

  public final String getId() {
    return this.id;
  }

  public final void setId(String value) {
    this.id = value;
  }

  public final Boolean getAccepted() {
    return this.accepted;
  }

  public final boolean isBillingAccepted() {
    return this.billingAccepted;
  }

  public final AddressVerificationStatus getVerificationStatus() {
    return verificationStatus;
  }
}
