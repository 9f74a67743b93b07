/*
 * Lists the checkout flow kinds that SessionManager stores as the current flow.
 */
package com.pelvinex.internal;

public enum CheckoutFlow
{
    VXO,
    CUSTOM_VIEW,
    EXO;
}
