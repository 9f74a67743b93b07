/*
 * Two constants: CREDIT at ordinal 0 and DEBIT at ordinal 1.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

/**
 * How a combination card is processed. The order matters: spinner positions index values().
 */
public enum FundingType {
  CREDIT,
  DEBIT
}
