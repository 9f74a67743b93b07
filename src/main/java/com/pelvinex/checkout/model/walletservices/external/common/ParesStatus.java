/*
 * Status codes Y, N and A, held by ThreeDsAuthResult in its paresStatus field.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public enum ParesStatus {
  Y,
  N,
  A
}
