/*
 * Profile kinds, each storing a string value that no method of the enum exposes.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public enum ProfileType {
  CONSUMER("Consumer"),
  LightboxTW("LightboxTW"),
  LIGHTBOX("Lightbox"),
  ISSUER("Issuer");
  
  private final String value;

  private ProfileType(String v) {
    this.value = v;
  }
}
