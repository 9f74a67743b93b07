/*
 * Holds risk fields such as advice, response codes and a numeric score, with no accessors.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public final class RiskAssessment {
  private static final long serialVersionUID = 66436L;
  private String advice;
  private String avsResponseCode;
  private String code;
  private String cvvResponseCode;
  private long score;
}
