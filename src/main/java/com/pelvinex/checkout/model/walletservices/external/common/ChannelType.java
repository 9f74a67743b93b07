/*
 * Channel kinds, each storing a string value that the enum has no getter for.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public enum ChannelType {
  WEB("Web"),
  MOBILE_WEB("MobileWeb"),
  MobileSdk("MobileSdk"),
  MOBILE_QR_CODE("MobileQRCode"),
  MOBILE_NFC("MobileNFC");
  
  private final String value;

  private ChannelType(String v) {
    this.value = v;
  }
}
