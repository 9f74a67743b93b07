// Stand-in for the Braintree SDK's PaymentMethodNonce: the one-time nonce the gateway gives for a
// tokenized payment method, under the names the app calls (c() = getNonce, a() = getTypeLabel).
// Parcelable, as the app passes it between screens in arguments.
package com.braintreepayments.api.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentMethodNonce implements Parcelable {

    private final String nonce;
    private final String typeLabel;

    public PaymentMethodNonce(String nonce, String typeLabel) {
        this.nonce = nonce;
        this.typeLabel = typeLabel;
    }

    public String c() {
        return nonce;
    }

    public String a() {
        return typeLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nonce);
        dest.writeString(typeLabel);
    }

    /**
     * Unlike the SDK, where each nonce type has its own creator, any nonce read back here is a
     * plain PaymentMethodNonce.
     */
    public static final Parcelable.Creator<PaymentMethodNonce> CREATOR = new Parcelable.Creator<PaymentMethodNonce>() {
        @Override
        public PaymentMethodNonce createFromParcel(Parcel in) {
            return new PaymentMethodNonce(in.readString(), in.readString());
        }

        @Override
        public PaymentMethodNonce[] newArray(int size) {
            return new PaymentMethodNonce[size];
        }
    };
}
