/*
 * Result of a payment transaction: total, currency, auth code, transaction id, reason, AVS code,
 * and event type and status.
 */
package com.pelvinex.internal;

/**
 * Transaction Result for the transaction.
 */
public final class TransactionResult {

    private static final long serialVersionUID = 66436L;

    private String total;

    private String authCode;

    private String payTransId;

    private String currencyCode;

    private String reason;

    private String avsResponseCode;

    private String eventType;

    private String eventStatus;
}
