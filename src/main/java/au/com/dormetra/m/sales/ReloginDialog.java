/*
 * Shows the signed-in user's profile in a form and saves changes through three ApiRequest calls.
 * onActivityCreated wires the listeners and requests the profile, whose reply onDetails copies
 * into the fields and the receive-sales switch. Each switch change sends saveReceiveSales at once,
 * while the save button validates, disables itself and sends setUserDetails. Both replies go to
 * onSaved, and only a successful details save logs in again. selectedDate is shared by the picker
 * listeners, the birthday label and submit.
 */
package au.com.dormetra.m.sales;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import au.com.dormetra.MainActivity;
import au.com.dormetra.account2.ReplyCallback;
import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.SessionManager;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.BaseResponse;
import au.com.dormetra.response.UserProfileResponse;
import au.com.dormetra.utils.ToastUtils;
import au.com.dormetra.utils.ToggleSwitch.CustomToggleSwitch;
import au.com.dormetra.utils.ToggleSwitch.ToggleSwitchBase;

import java.util.HashMap;

import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * "My Details": first and last name, date of birth and whether sales come by e-mail (saved as
 * soon as it is toggled). Saving the details takes the password, and logs in again with it,
 * which closes this screen.
 */
public class ReloginDialog extends BaseFragment {

    /**
     * Points at the last fragment whose activity was created; onDestroy clears it only while it
     * still points at this one, so an older fragment destroyed later leaves a newer one's
     * reference alone.
     */
    public static ReloginDialog instance;

    /**
     * Birth date as JSON with Day, Month and Year keys; it counts as set only when Year is
     * present, so the empty starting object sends no dateOfBirth.
     */
    JSONObject selectedDate = new JSONObject();

    private String username;
    private TextView emailView;
    private TextView birthdayView;
    private EditText forenameField;
    private EditText surnameField;
    private EditText passwordField;
    private CustomToggleSwitch receiveSalesToggle;
    private Button saveButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        instance = this;
        View view = inflateLayout(R.layout.fragment_my_details);
        emailView = (TextView) view.findViewById(R.id.my_details_email);
        forenameField = (EditText) view.findViewById(R.id.my_details_forename);
        surnameField = (EditText) view.findViewById(R.id.my_details_surname);
        birthdayView = (TextView) view.findViewById(R.id.my_details_birthday);
        receiveSalesToggle = (CustomToggleSwitch) view.findViewById(R.id.my_details_receive_sales);
        passwordField = (EditText) view.findViewById(R.id.my_details_password);
        saveButton = (Button) view.findViewById(R.id.my_details_save);

        birthdayView.setOnClickListener(new BirthdayClickListener(this));
        receiveSalesToggle.setOnToggleSwitchChangeListener(new ReceiveSalesToggleListener(this));
        saveButton.setOnClickListener(new SaveDetailsClickListener(this));

        UserProfileResponse response = new UserProfileResponse();
        new ApiRequest(this, ApiRequest.getUserDetails, countryAndLanguage(), response,
                new ReplyCallback<>(response, this::onDetails, null)).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    public void close() {
        AppUtil.popBackStackIfMultiple(getBaseActivity());
    }

    /**
     * The date is stored even without Year, so the picker reopens on it. With Year the label shows
     * day/month/year unpadded, e.g. Day 5, Month 3, Year 1990 shows 5/3/1990; without Year it
     * shows the choose-birthday prompt.
     */
    void onDateSelected(JSONObject date) {
        selectedDate = date;
        if (date.has("Year")) {
            birthdayView.setText(date.optInt("Day") + "/" + date.optInt("Month") + "/" + date.optInt("Year"));
        } else {
            birthdayView.setText(R.string.my_details_choose_birthday);
        }
    }

    /**
     * Sends the switch's new value with country and language at once; onSaved gets false, so
     * success does nothing and an error shows a toast and enables save.
     */
    void setSaveSales(boolean saveSales) {
        HashMap<String, Object> params = countryAndLanguage();
        params.put("receiveSales", saveSales);
        BaseResponse response = new BaseResponse();
        new ApiRequest(this, ApiRequest.saveReceiveSales, params, response,
                new ReplyCallback<>(response, reply -> onSaved(reply, false), null)).execute();
    }

    /**
     * Names are trimmed before the empty check, so spaces alone fail, but the password is not
     * trimmed, so a single space passes; the birth date is optional.
     */
    boolean validateFields() {
        return !forenameField.getText().toString().trim().isEmpty()
                && !surnameField.getText().toString().trim().isEmpty()
                && !passwordField.getText().toString().isEmpty();
    }

    /**
     * Sends the trimmed names and, only when it has Year, the selectedDate object itself as
     * dateOfBirth. The password is not sent; onSaved uses it after success. Only this callback is
     * also given an action that enables save again.
     */
    void submit() {
        HashMap<String, Object> params = countryAndLanguage();
        params.put("forename", forenameField.getText().toString().trim());
        params.put("surname", surnameField.getText().toString().trim());
        if (selectedDate.has("Year")) {
            params.put("dateOfBirth", selectedDate);
        }
        BaseResponse response = new BaseResponse();
        new ApiRequest(this, ApiRequest.setUserDetails, params, response,
                new ReplyCallback<>(response, reply -> onSaved(reply, true), () -> saveButton.setEnabled(true))).execute();
    }

    /**
     * Builds a new map per request holding the keys AppUtil adds; callers put their own keys on
     * top.
     */
    private static HashMap<String, Object> countryAndLanguage() {
        HashMap<String, Object> params = new HashMap<>();
        AppUtil.putCountryAndLanguage(params);
        return params;
    }

    /**
     * An error reply only shows the message and leaves username and the fields as they were. The
     * switch gets index 0 when the user receives invitations and 1 otherwise, the index 0 that
     * ReceiveSalesToggleListener reads as on.
     */
    private void onDetails(UserProfileResponse response) {
        if (response.getError() != null) {
            ToastUtils.showToast(getBaseActivity(), response.getError().getMessage());
            return;
        }
        username = response.getUsername();
        emailView.setText(response.getEmail());
        forenameField.setText(response.getForename());
        surnameField.setText(response.getSurname());
        onDateSelected((JSONObject) response.getDateOfBirth());
        receiveSalesToggle.selectToggle(response.isReceiveInvitations() ? 0 : 1, false);
    }

    /**
     * Saved details log in again with the password typed in; the server's complaint is shown.
     */
    private void onSaved(BaseResponse response, boolean details) {
        // An error from either request enables save, whether or not it was disabled, and a
        // successful sales save does nothing further.
        if (response.getError() != null) {
            ToastUtils.showToast(getBaseActivity(), response.getError().getMessage());
            saveButton.setEnabled(true);
        } else if (details) {
            // The password is read from the field when the reply arrives, not when save was
            // tapped; username is the one onDetails stored.
            SessionManager.reloginWithCredentials(getBaseActivity(), username, passwordField.getText().toString());
        }
    }

    static class BirthdayClickListener implements View.OnClickListener
    {
        final ReloginDialog dialog;
    
        BirthdayClickListener(final ReloginDialog dialog) {
            super();
            this.dialog = dialog;
        }
    
        public void onClick(final View view) {
            final DatePickerFragment listener = new DatePickerFragment();
            final Bundle arguments = new Bundle();
            // The picker parses this text as JSON and reads Year, a 1-based Month and Day from it to
            // set its start date.
            arguments.putString("set_date", this.dialog.selectedDate.toString());
            listener.setArguments(arguments);
            listener.listener = (DateChosenListener)new BirthdayChosenListener(this);
            listener.show(this.dialog.getActivity().getSupportFragmentManager(), "dateDialog");
        }
    }

    static class BirthdayChosenListener implements DateChosenListener
    {
        final BirthdayClickListener payloads;
    
        BirthdayChosenListener(final BirthdayClickListener payloads) {
            super();
            this.payloads = payloads;
        }
    
        /**
         * Forwards the date chosen in the picker to the dialog's onDateSelected.
         */
        @Override
        public void onDateChosen(final JSONObject jsonObject) {
            this.payloads.dialog.onDateSelected(jsonObject);
        }
    }

    /**
     * Each change it is told of sends a save request at once; the log line is written before the
     * request is sent.
     */
    static class ReceiveSalesToggleListener implements ToggleSwitchBase.ToggleSwitchChangeListener
    {
        final ReloginDialog owner;
    
        ReceiveSalesToggleListener(final ReloginDialog dialog) {
            super();
            this.owner = dialog;
        }
    
        @Override
        public void onToggleSwitchChanged(final int n, final boolean b) {
            Log.d("savesales", "saved");
            // Index 0 of the toggle turns saving sales on, and any other index turns it off.
            this.owner.setSaveSales(n == 0);
        }
    }

    static class SaveDetailsClickListener implements View.OnClickListener
    {
        final ReloginDialog owner;
    
        SaveDetailsClickListener(final ReloginDialog dialog) {
            super();
            this.owner = dialog;
        }
    
        public void onClick(final View view) {
            AppUtil.hideKeyboard(this.owner.getBaseActivity());
            // The keyboard is hidden either way. The button is disabled only after validation passes,
            // so the user can fix fields and tap again.
            if (!this.owner.validateFields()) {
                // The duration 0 is Toast.LENGTH_SHORT, and the toast uses
                // MainActivity.currentActivity as its context rather than the fragment's activity.
                Toast.makeText(MainActivity.currentActivity, (CharSequence)"Please populate required fields", 0).show();
            }
            else {
                view.setEnabled(false);
                // From here save stays disabled until onSaved sees an error or the request's other
                // action runs.
                this.owner.submit();
            }
        }
    }
}
