package au.com.dormetra.m.checkout;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an insertion only when every character in it is a digit.
 */
class AddressFormFragment$1 implements InputFilter
{
    AddressFormFragment$1(final AddressFormFragment this$0) {
        super();
    }
    
    // Rejects any input that contains a non-digit character.
    public CharSequence filter(final CharSequence charSequence, int n, final int n2, final Spanned spanned, final int n3, final int n4) {
        String s;
        int n5;
        for (n5 = n, s = null; n5 < n2 && Character.isDigit(charSequence.charAt(n5)); ++n5) {}
        // Returning null keeps the inserted text as typed, and an empty string drops the whole
        // insertion. For example, "12a" inserts nothing.
        if (n5 != n2) {
            s = "";
        }
        return (CharSequence)s;
    }
}
