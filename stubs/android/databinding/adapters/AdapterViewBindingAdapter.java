/*
 * Stand-in for the Android data-binding runtime library (not served by any registry): the
 * selection adapters the generated bindings call on spinners.
 */
package android.databinding.adapters;

import android.databinding.InverseBindingListener;
import android.view.View;
import android.widget.AdapterView;

public final class AdapterViewBindingAdapter {
    private AdapterViewBindingAdapter() {
    }

    public static void setSelectedItemPosition(AdapterView<?> view, int position) {
        if (view.getSelectedItemPosition() != position) {
            view.setSelection(position);
        }
    }

    public static void setOnItemSelectedListener(AdapterView<?> view, OnItemSelected selected,
            OnNothingSelected nothingSelected, InverseBindingListener attrChanged) {
        if (selected == null && nothingSelected == null && attrChanged == null) {
            view.setOnItemSelectedListener(null);
        } else {
            view.setOnItemSelectedListener(new OnItemSelectedComponentListener(selected, nothingSelected, attrChanged));
        }
    }

    public interface OnItemSelected {
        void onItemSelected(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnNothingSelected {
        void onNothingSelected(AdapterView<?> parent);
    }

    private static final class OnItemSelectedComponentListener implements AdapterView.OnItemSelectedListener {
        private final OnItemSelected selected;
        private final OnNothingSelected nothingSelected;
        private final InverseBindingListener attrChanged;

        OnItemSelectedComponentListener(OnItemSelected selected, OnNothingSelected nothingSelected,
                InverseBindingListener attrChanged) {
            this.selected = selected;
            this.nothingSelected = nothingSelected;
            this.attrChanged = attrChanged;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (selected != null) {
                selected.onItemSelected(parent, view, position, id);
            }
            if (attrChanged != null) {
                attrChanged.onChange();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            if (nothingSelected != null) {
                nothingSelected.onNothingSelected(parent);
            }
            if (attrChanged != null) {
                attrChanged.onChange();
            }
        }
    }
}
