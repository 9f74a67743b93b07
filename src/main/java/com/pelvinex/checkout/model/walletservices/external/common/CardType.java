/*
 * Card types, each paired with the display string that getValue returns, which can differ from the
 * constant name, as DEBIT_CREDIT gives "DEBIT/CREDIT".
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public enum CardType {
  CREDIT("CREDIT"),
  DEBIT("DEBIT"),
  CHARGE("CHARGE"),
  DEBIT_CREDIT("DEBIT/CREDIT"),
  PREPAID_VTM_ATM_ONLY("Prepaid VTM, ATM only"),
  NONE("NONE"),
  PREPAID("PREPAID"),
  DEFERRED_DEBIT("DEFERRED DEBIT");
  
  private final String value;

  private CardType(String v) {
    this.value = v;
  }

  public final String getValue() {
    return this.value;
  }
}
