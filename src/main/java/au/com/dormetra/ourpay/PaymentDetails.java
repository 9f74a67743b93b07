/*
 * Holds one payment plan as PaymentDetailsMapper reads it from a checkout summary, item or payment
 * response: order amount, limits, billing period, planned instalments, display texts,
 * phone-verification settings and a state word. Values are filled through setters after the
 * no-argument constructor. The copy constructor duplicates every field, but it only assigns
 * references, so the copy shares the plannedTransactions list and the phoneVerification object
 * with its source and a change made through one instance shows in the other.
 */
package au.com.dormetra.ourpay;

import java.util.ArrayList;

/**
 * Payment plan summary, filled by PaymentDetailsMapper from the checkout, item and payment responses.
 */
public class PaymentDetails {

    public PaymentDetails() {

    }

    public PaymentDetails(final PaymentDetails details) {
        enabled = details.enabled;
        firstTransactionAmount = details.firstTransactionAmount;
        amount = details.amount;
        label = details.label;
        minThreshold = details.minThreshold;
        maxThreshold = details.maxThreshold;
        reasonCode = details.reasonCode;
        termsAndConditions = details.termsAndConditions;
        billingPeriod = details.billingPeriod;
        plannedTransactions = details.plannedTransactions;
        transactionCount = details.transactionCount;
        state = details.state;
        paymentText = details.paymentText;
        phoneVerification = details.phoneVerification;
        pending = details.pending;
        description = details.description;
        firstTransactionTotal = details.firstTransactionTotal;
        firstTransactionText = details.firstTransactionText;
        plannedTotal = details.plannedTotal;
        plannedTransactionsText = details.plannedTransactionsText;
    }

    private boolean enabled = false;
    /**
     * Both stay 0 when a mapping path never sets them. The payment path sets
     * firstTransactionAmount to a sum over planned instalments, while amount comes from the order
     * total or from the product price.
     */
    private double firstTransactionAmount = 0, amount = 0;
    private String label = "";

    /**
     * Neither has an initializer, so both start at 0.0. The checkout path also falls back to 0.0
     * when PaymentConditions is missing, and the item path passes both to
     * OurPayErrors.isAmountOutOfRange.
     */
    private double minThreshold, maxThreshold;
    /**
     * Null until set. The checkout path copies the server's ReasonCode, and the item path writes a
     * fixed code when the amount is out of range.
     */
    private String reasonCode;

    /**
     * The mapper stores the payment's TransactionCount here, whereas transactionCount below
     * receives the settings field named TermsAndConditions; keep this crossing in mind when
     * reading either getter.
     */
    private int termsAndConditions = 0;
    private int billingPeriod = 0;
    /**
     * Null when no plan was read, because every mapper path stores null when parsing fails; an
     * empty JSON array gives an empty list instead.
     */
    private ArrayList<PaymentItem> plannedTransactions;
    private int transactionCount = 0;

    // Bit flags set by PaymentDetailsMapper
    private int state = 0;
    private String paymentText = "";
    /**
     * Only the checkout summary path sets this, and only after every phone-verification field was
     * read, so it is null for other responses.
     */
    private OurPayConfig phoneVerification;
    private boolean pending;
    private String description = "";
    /**
     * Set only on the item-details path, and only when the JSON value is not null, so 0.00 here
     * can also mean the total was absent.
     */
    private double firstTransactionTotal = 0.00;
    private String firstTransactionText = "";
    private double plannedTotal = 0.00;
    private String plannedTransactionsText = "";


    public boolean isEnabled() {
        return enabled;
    }

    public double getFirstTransactionAmount() {
        return firstTransactionAmount;
    }

    public double getAmount() {
        return amount;
    }

    public String getLabel() {
        return label;
    }

    public double getMinThreshold() {
        return minThreshold;
    }

    public double getMaxThreshold() {
        return maxThreshold;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public int getTermsAndConditions() {
        return termsAndConditions;
    }

    public int getBillingPeriod() {
        return billingPeriod;
    }

    public ArrayList<PaymentItem> getPlannedTransactions() {
        return plannedTransactions;
    }

    public int getTransactionCount() {
        return transactionCount;
    }

    public int getState() {
        return state;
    }

    public String getPaymentText() {
        return paymentText;
    }

    public OurPayConfig getPhoneVerification() {
        return phoneVerification;
    }

    /**
     * True only when a config exists and reports itself valid; the checkout mapper sets that flag
     * from the server's IsRequired.
     */
    public boolean isPhoneVerificationRequired() {
        return (phoneVerification != null) && (phoneVerification.isValid());
    }

    public boolean isPending() {
        return pending;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The primitive field is boxed on return, so this never yields null.
     */
    public Double getFirstTransactionTotal() {
        return firstTransactionTotal;
    }

    public Double getPlannedTotal() {
        return plannedTotal;
    }

    public String getFirstTransactionText() {
        return firstTransactionText;
    }

    public String getPlannedTransactionsText() {
        return plannedTransactionsText;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFirstTransactionAmount(double firstTransactionAmount) {
        this.firstTransactionAmount = firstTransactionAmount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMinThreshold(double minThreshold) {
        this.minThreshold = minThreshold;
    }

    public void setMaxThreshold(double maxThreshold) {
        this.maxThreshold = maxThreshold;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setTermsAndConditions(int termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public void setBillingPeriod(int billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public void setPlannedTransactions(ArrayList<PaymentItem> plannedTransactions) {
        this.plannedTransactions = plannedTransactions;
    }

    public void setTransactionCount(int transactionCount) {
        this.transactionCount = transactionCount;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPaymentText(String paymentText) {
        this.paymentText = paymentText;
    }

    public void setPhoneVerification(OurPayConfig phoneVerification) {
        this.phoneVerification = phoneVerification;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The Double argument is unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public void setFirstTransactionTotal(Double firstTransactionTotal) {
        this.firstTransactionTotal = firstTransactionTotal;
    }

    public void setPlannedTotal(Double plannedTotal) {
        this.plannedTotal = plannedTotal;
    }

    public void setFirstTransactionText(String firstTransactionText) {
        this.firstTransactionText = firstTransactionText;
    }

    public void setPlannedTransactionsText(String plannedTransactionsText) {
        this.plannedTransactionsText = plannedTransactionsText;
    }
}
