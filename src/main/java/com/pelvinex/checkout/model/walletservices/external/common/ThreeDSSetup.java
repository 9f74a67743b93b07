package com.pelvinex.checkout.model.walletservices.external.common;

/**
 * 3-D Secure settings of a merchant intent.
 */
public class ThreeDSSetup {
}
