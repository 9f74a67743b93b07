/*
 * Whether an address is unverified, verified, or overridden by the consumer.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public enum AddressVerificationStatus {
  NOT_VERIFIED,
  VERIFIED,
  CONSUMER_OVERRIDE
}
