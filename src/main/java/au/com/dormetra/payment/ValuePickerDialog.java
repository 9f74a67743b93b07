/*
 * Builds an AlertDialog with a month picker and a year picker side by side. Only OK reports the
 * values, through the listener; Cancel closes the dialog without a call.
 */
package au.com.dormetra.payment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Picks a card's expiry: the month (handed on as its index, 0 for January) and the year.
 */
public class ValuePickerDialog extends DialogFragment {

    /**
     * Must be set by the caller before OK is pressed; when it is null, the pick is dropped.
     */
    public ValuePickListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NumberPicker monthPicker = new NumberPicker(getActivity());
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        final NumberPicker yearPicker = new NumberPicker(getActivity());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker.setMinValue(year);
        // Offers the current year and the fifteen after it, sixteen choices in all.
        yearPicker.setMaxValue(year + 15);

        LinearLayout pickers = new LinearLayout(getActivity());
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.addView(monthPicker);
        pickers.addView(yearPicker);

        return new AlertDialog.Builder(getActivity())
                .setTitle("Expiry date")
                .setView(pickers)
                .setPositiveButton("OK", (dialog, which) -> {
                    if (listener != null) {
                        // The month picker runs 1 to 12, so subtracting 1 gives the index: 12
                        // becomes 11.
                        listener.onPicked(monthPicker.getValue() - 1, yearPicker.getValue());
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
