/*
 * Holds one instalment as values set once in the constructor and read through getters; there are
 * no setters, so an item never changes after it is built.
 */
package au.com.dormetra.ourpay;

/**
 * One planned OurPay instalment: its number in the plan, the formatted amount, the day label and
 * its state (2 = paid).
 */
public class PaymentItem {

    private final int number;
    private final String amount;
    private final String date;
    private final int status;

    public PaymentItem(int number, String amount, String date, int status) {
        this.number = number;
        this.amount = amount;
        this.date = date;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }
}
