/*
 * Callback for the payment method the server returns after createPaymentMethod succeeds.
 */
package au.com.dormetra.checkoutpayment;

import au.com.dormetra.objects.PaymentMethod;

public interface PaymentMethodListener {
    public void onPaymentMethodCreated(PaymentMethod item);
}
