/*
 * Severity of a message: informational, error or warning.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public enum MessageSeverity {
  INFO,
  ERROR,
  WARNING
}
