package com.pelvinex.checkout.request.walletservice;

/**
 * The payment request an encrypted payment data reply carries.
 */
public class PaymentRequest {
}
