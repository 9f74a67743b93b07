/*
 * Measures whole seconds since construction or the last reset() and reports them with
 * ShoppingCart's count and total, read at each call.
 */
package au.com.dormetra.checkout;

import au.com.dormetra.core.ShoppingCart;

/**
 * Follows one payment attempt in the cart, for the purchase analytics: what is being bought and
 * how long the attempt has run. reset() starts the next attempt.
 */
public class PurchaseTracker {

    private long startedAt = System.currentTimeMillis();

    public String getPurchaseInfo() {
        // Integer division drops the fraction: 2999 ms gives 2s.
        long seconds = (System.currentTimeMillis() - startedAt) / 1000;
        return ShoppingCart.getCartCount() + " items, total " + ShoppingCart.getCartTotal() + ", " + seconds + "s";
    }

    public void reset() {
        startedAt = System.currentTimeMillis();
    }
}
