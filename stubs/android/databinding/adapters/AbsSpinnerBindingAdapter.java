/*
 * Stand-in for the Android data-binding runtime library (not served by any registry): the spinner
 * entries adapter the generated bindings call.
 */
package android.databinding.adapters;

import android.widget.AbsSpinner;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import java.util.Arrays;

public final class AbsSpinnerBindingAdapter {
    private AbsSpinnerBindingAdapter() {
    }

    /** Shows the entries in a simple spinner list, keeping the adapter when the entries are the same. */
    public static <T extends CharSequence> void setEntries(AbsSpinner view, T[] entries) {
        if (entries == null) {
            view.setAdapter(null);
            return;
        }
        SpinnerAdapter oldAdapter = view.getAdapter();
        if (oldAdapter != null && oldAdapter.getCount() == entries.length) {
            boolean changed = false;
            for (int i = 0; i < entries.length; i++) {
                if (!entries[i].equals(oldAdapter.getItem(i))) {
                    changed = true;
                    break;
                }
            }
            if (!changed) {
                return;
            }
        }
        ArrayAdapter<T> adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item,
                Arrays.asList(entries));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        view.setAdapter(adapter);
    }
}
