package com.pelvinex.checkout.model.walletservices.external.common;

/**
 * Custom name/value data sent with an intent.
 */
public class NvPairs {
}
