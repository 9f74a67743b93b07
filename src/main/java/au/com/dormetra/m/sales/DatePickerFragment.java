/*
 * Shows a date picker limited to today or earlier, optionally preset from a JSON date in the
 * arguments, and hands the picked date to listener as a JSON object with a 1-based month. Callers
 * set listener and may put a "set_date" string argument before showing it.
 */
package au.com.dormetra.m.sales;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.utils.DialogUtils;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
{
    public DateChosenListener listener;
    
    @Override
    public Dialog onCreateDialog(final Bundle bundle) {
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (0-based) and DAY_OF_MONTH; today is the
        // default when no date is preset.
        final Calendar instance = Calendar.getInstance();
        int year = instance.get(1);
        int month = instance.get(2);
        int day = instance.get(5);
        if (this.getArguments() != null) {
            try {
                // A "Month" of 3 becomes 2 for the picker. If a key is missing, the fields read
                // before it keep their JSON values and the rest stay at today.
                final JSONObject jsonObject = JSONObjectInstrumentation.init(this.getArguments().getString("set_date"));
                year = jsonObject.getInt("Year");
                month = jsonObject.getInt("Month") - 1;
                day = jsonObject.getInt("Day");
            }
            catch (JSONException ex) {
                ((Throwable)ex).printStackTrace();
            }
        }
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this.getActivity(), this, year, month, day);
        // The same instant caps the picker, so later days cannot be chosen in it.
        datePickerDialog.getDatePicker().setMaxDate(instance.getTimeInMillis());
        return (Dialog)datePickerDialog;
    }
    
    @Override
    public void onDateSet(final DatePicker datePicker, final int n, final int n2, final int n3) {
        final Calendar instance = Calendar.getInstance();
        final int value = instance.get(1);
        final int value2 = instance.get(2);
        final int value3 = instance.get(5);
        // Compares year first, then month, then day, so a future date is any later year, a later
        // month of this year, or a later day of this month.
        if (n > value || (n == value && n2 > value2) || (n == value && n2 == value2 && n3 > value3)) {
            DialogUtils.showMessage((BaseActivity)this.getActivity(), "Invalid date selected. Please try again", null);
        }
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Month", n2 + 1);
            jsonObject.put("Day", n3);
            jsonObject.put("Year", n);
        }
        catch (JSONException ex) {
            ((Throwable)ex).printStackTrace();
        }
        // listener must be set before the dialog is shown. It is not restored when the fragment
        // is recreated, so a pick made then is not passed on.
        if (this.listener != null) {
            this.listener.onDateChosen(jsonObject);
        }
    }
}
