/*
 * Authentication result fields with no accessors; veresEnrolled starts false, and the boxed
 * timestamps stay null until set.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public final class ThreeDsAuthResult {
  private static final long serialVersionUID = 66436L;
  private String eciDescription;
  private byte[] eciRaw;
  private ParesStatus paresStatus;
  private Long paresTimestamp;
  private Long veresTimestamp;
  private boolean veresEnrolled = false;
  private String xid;
}
