/*
 * Sets a PaymentDetails object's state bits and display label from whether payment is enabled, its
 * reason code and its amount thresholds. handlePaymentError chooses the case and always finishes
 * by setting the terms text key. isAmountOutOfRange is a fallback range check used inside it.
 * handleInvalidMethod separately sets the same 0x10 bit when the chosen method is not a card.
 */
package au.com.dormetra.ourpay;

import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.objects.PaymentMethod;

public class OurPayErrors {



        public static void handlePaymentError(PaymentDetails obj) {

            // When the gift-card flag is off, state is overwritten with 1, dropping any bits
            // already set, and no label is chosen.
            if (!CommonUtils.hasGiftCards) {
                obj.setState(1);

            } else if (!obj.isEnabled()) {

                // Payment not enabled
                obj.setState(0x10 | obj.getState());

                // Reason codes are compared case-insensitively, and getReasonCode() must be
                // non-null on this path.
                if (obj.getReasonCode().equalsIgnoreCase("mypay_customer_exceeded_debt_limit")) {
                    obj.setLabel("_checkoutMyPayPayExceedLimit");
                } else if (obj.getReasonCode().equalsIgnoreCase("mypay_invalid_payment_method")) {
                    obj.setLabel("_checkoutMyPayPayInvalidPaymentMethod");
                } else if (obj.getReasonCode().equalsIgnoreCase("mypay_payment_amount_out_of_range") || OurPayErrors.isAmountOutOfRange(obj)) {
                    // A zero minimum means only an upper limit applies, so the "up to" label is
                    // used.
                    if (obj.getMinThreshold() == 0) {
                        obj.setLabel("_checkoutMyPayPayOutUpToMobileApp");
                    } else {
                        obj.setLabel("_checkoutMyPayPayOutOfRangeMobileApp");
                    }
                }
                // Any other reason code
                else {
                    obj.setState(1);
                }
                // Enabled
            } else {
                // Tests only bit 3 (value 8). For example, state 0x19 has it set and state 0x11
                // does not.
                if (0b1000 == (obj.getState() & 0b1000)) { // 8 - Schedule
                    obj.setLabel("_PaymentSchedule");
                }
                else {
                    obj.setLabel("myPayDetailsMobileApp");
                }
            }

            obj.setPaymentText("_OurPayTC_text");
        }

        public static boolean isAmountOutOfRange(PaymentDetails obj) {
            // Both bounds are inclusive. With min 50 and max 1000, amounts 50 and 1000 are in
            // range and 49 is out.
            return !(obj.getAmount() >= obj.getMinThreshold() && obj.getAmount() <= obj.getMaxThreshold());
        }

        /**
         * Flags the section and labels it when the payment method is not a card.
         */
        public static void handleInvalidMethod(PaymentDetails obj, PaymentMethod pmObj) {
            if (!pmObj.isCard()) {
                // ORs in 0x10 only, so other bits, such as the schedule bit 8, are kept.
                obj.setState(0x10 | obj.getState());
                obj.setLabel("_checkoutMyPayPayInvalidPaymentMethod");
            }
        }
    }
