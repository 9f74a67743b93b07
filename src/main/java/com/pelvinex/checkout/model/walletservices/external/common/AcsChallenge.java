/*
 * Read-only holder for an ACS URL and a payload; the class exposes getters only.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public final class AcsChallenge {
  private static final long serialVersionUID = 66436L;
  private String acsURL;
  private String payload;

  public final String getAcsURL() {
    return this.acsURL;
  }

  public final String getPayload() {
    return this.payload;
  }
}
