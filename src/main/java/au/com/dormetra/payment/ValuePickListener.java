/*
 * Implemented by ValuePickForwarder, which PickerClickListener assigns as the dialog's listener.
 */
package au.com.dormetra.payment;

// Receives the values chosen in the value picker dialog.
public interface ValuePickListener{
    void onPicked(int paymentIdx,int cardIdx);
}
