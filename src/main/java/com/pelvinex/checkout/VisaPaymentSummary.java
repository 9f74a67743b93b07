/*
 * Immutable parcelable holder of three strings, set once by the public constructor. writeToParcel
 * and the private Parcel constructor write and read them in the same order, and CREATOR lets
 * Android rebuild the object when it crosses an intent.
 */
package com.pelvinex.checkout;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result of a completed checkout, handed back in the "payment_summary" extra: the call id
 * and the encrypted key and payment data for the merchant's server.
 */
public final class VisaPaymentSummary implements Parcelable {

    private final String callId;
    private final String encKey;
    private final String encPaymentData;

    public VisaPaymentSummary(String callId, String encKey, String encPaymentData) {
        this.callId = callId;
        this.encKey = encKey;
        this.encPaymentData = encPaymentData;
    }

    private VisaPaymentSummary(Parcel in) {
        // Reads callId, encKey and encPaymentData in the order writeToParcel writes them; changing
        // only one of the two orders would swap the values.
        this(in.readString(), in.readString(), in.readString());
    }

    public String getCallId() {
        return callId;
    }

    public String getEncKey() {
        return encKey;
    }

    public String getEncPaymentData() {
        return encPaymentData;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeString(encKey);
        dest.writeString(encPaymentData);
    }

    /**
     * Parcelable needs this public static CREATOR field to unparcel the class.
     */
    public static final Creator<VisaPaymentSummary> CREATOR = new Creator<VisaPaymentSummary>() {
        @Override
        public VisaPaymentSummary createFromParcel(Parcel in) {
            return new VisaPaymentSummary(in);
        }

        @Override
        public VisaPaymentSummary[] newArray(int size) {
            return new VisaPaymentSummary[size];
        }
    };
}
