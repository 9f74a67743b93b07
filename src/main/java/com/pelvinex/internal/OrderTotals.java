/*
 * Order amounts kept as strings, along with currency, promo code, reason, event type and order id.
 * No accessors are defined here.
 */
package com.pelvinex.internal;

public final class OrderTotals {

    private static final long serialVersionUID = 66436L;

    private String total;

    private String tax;

    private String currencyCode;

    private String subtotal;

    private String giftWrap;

    private String misc;

    private String shippingHandling;

    private String discount;

    private String promoCode;

    private String reason;

    private String eventType;

    private String orderId;
}
