/*
 * Runs a phone verification step before payment. It pre-fills the phone from the address JSON
 * passed in and asks the server to normalize that number as soon as the screen opens. On a clean
 * reply it shows the returned country code and requests an SMS code. The user enters the code and
 * confirms, and a clean confirmation pays with the nonce when one was passed, otherwise with the
 * saved payment method. Each edit to the phone or code is checked against patterns and lengths
 * read from the basket activity's payment details. The show and clear error helpers keep the valid
 * flags, which only steer field backgrounds on focus change.
 */
package au.com.dormetra.ourpay;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.checkout.BasketActivity;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.objects.PaymentMethod;
import au.com.dormetra.utils.ToastUtils;

import com.braintreepayments.api.models.PaymentMethodNonce;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

public class OurPaySmsFragment extends BaseFragment {

    PaymentDetails checkoutConfig;
    BasketActivity activity;
    String phone;

    EditText phoneField;
    EditText codeField;
    EditText extensionField;
    TextView phoneError;
    TextView codeError;
    ProgressBar progressBar;
    private Button confirmButton;

    /**
     * Set only by the show and clear error helpers, and read only by the focus listeners.
     */
    boolean phoneValid = false;
    boolean codeValid = false;
    PaymentMethod paymentMethod = null;
    /**
     * When non-null, a confirmed code pays with this nonce instead of paymentMethod.
     */
    PaymentMethodNonce paymentNonce = null;

    /**
     * The phone argument is stored under "address_from_cart", and readArguments parses it as JSON,
     * keeping only its Phone field.
     */
    public static OurPaySmsFragment newInstance(PaymentMethod paymentMethod, String phone) {

        Bundle args = new Bundle();
        OurPaySmsFragment fragment = new OurPaySmsFragment();
        args.putSerializable("payment_method", paymentMethod);
        args.putString("address_from_cart", phone);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nonce variant, stored as a Parcelable, so confirmCode later pays with the nonce.
     */
    public static OurPaySmsFragment newInstance(PaymentMethodNonce paymentNonce, String phone) {

        Bundle args = new Bundle();
        OurPaySmsFragment fragment = new OurPaySmsFragment();
        args.putParcelable("payment_nonce", paymentNonce);
        args.putString("address_from_cart", phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showToolbar(false);
        getBaseActivity().setToolbarTitle("SMS Verification");
        activity = (BasketActivity) getBaseActivity();
        // These payment details supply the phone and code patterns and maximum lengths used by the
        // setup methods.
        checkoutConfig = activity.getCallback();

        View view = inflateLayout(R.layout.fragment_ourpay_smsverification);
        // Order matters: arguments are read before bindViews puts phone into the field, and
        // sendCode uses that same phone right away.
        readArguments();
        bindViews(view);

        sendCode(phone);
    }

    private void readArguments() {
        if (getArguments() != null) {
            if (getArguments().containsKey("address_from_cart")) {
                try {
                    // If this parse fails, phone stays null and the field starts empty.
                    phone = JSONObjectInstrumentation.init(getArguments().getString("address_from_cart")).getString("Phone");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (getArguments().containsKey("payment_method")) {
                paymentMethod = (PaymentMethod) getArguments().getSerializable("payment_method");
            }

            if (getArguments().containsKey("payment_nonce")) {
                paymentNonce = (PaymentMethodNonce) getArguments().getParcelable("payment_nonce");
            }
        }
    }

    private void bindViews(View view) {

        phoneField = (EditText) view.findViewById(R.id.ourpay_edittext_phone);
        extensionField = (EditText) view.findViewById(R.id.ourpay_edittext_extension);
        codeField = (EditText) view.findViewById(R.id.ourpay_edittext_code);
        progressBar = (ProgressBar) view.findViewById(R.id.ourpay_progress_extension);

        final TextView resendCode = (TextView) view.findViewById(R.id.ourpay_text_resend_code);
        resendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend uses the phone as currently typed, not the one from the arguments, and
                // then clears any entered code and its error.
                sendCode(phoneField.getText().toString());
                resetCode();
            }
        });

        phoneError = (TextView) view.findViewById(R.id.ourpay_text_phone_error);
        codeError = (TextView) view.findViewById(R.id.ourpay_text_code_error);
        this.confirmButton = (Button) view.findViewById(R.id.ourpay_button_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled for the request. Only the two error branches of confirmCode's reply
                // handler re-enable it.
                v.setEnabled(false);
                // The extension field holds "+" plus the country code shown by showExtension, and
                // confirmCode puts it in front of the phone.
                confirmCode(phoneField.getText().toString(), extensionField.getText().toString(), codeField.getText().toString());
            }
        });

        phoneField.setText(phone);
        phoneField.requestFocus();

        setupPhoneField();
        setupCodeField();
    }

    private void setupPhoneField() {

        // An empty pattern matches only empty text, so without Regexp every non-empty phone shows
        // the format error.
        String phoneRegex = "";
        int phoneMaxlen = 0;
        try {
            // Phone rules come from the data object of the verification settings, while code rules
            // come from its error object.
            phoneRegex = checkoutConfig.getPhoneVerification().getData().getString("Regexp");
        } catch (JSONException e) {
        }
        try {
            // If MaxLength is missing, no length filter is set.
            phoneMaxlen = checkoutConfig.getPhoneVerification().getData().getInt("MaxLength");
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(phoneMaxlen);
            phoneField.setFilters(FilterArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String phoneRegexFinal = phoneRegex;
        phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field gets its own message. Otherwise Pattern.matches must accept the
                // whole text, not just part of it.
                if (s.length() == 0) {
                    showPhoneError("Please enter phone number");
                } else if (!Pattern.matches(phoneRegexFinal, s)) {
                    showPhoneError("Invalid phone format");
                } else {
                    clearPhoneError();
                }
            }
        });

        phoneField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes reset the background only for a valid phone, so an error
                // background stays until the text passes.
                if (phoneValid) {
                    phoneField.setBackgroundResource(R.drawable.ourpay_edittext_selector);
                }
            }
        });
    }

    private void setupCodeField() {

        String codeRegex = "";
        int codeMaxlen = 0;
        try {
            codeRegex = checkoutConfig.getPhoneVerification().getError().getString("Regexp");
        } catch (JSONException e) {
        }
        try {
            codeMaxlen = checkoutConfig.getPhoneVerification().getError().getInt("MaxLength");
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(codeMaxlen);
            codeField.setFilters(FilterArray);
            // The hint shows one X per allowed character. For example, MaxLength 6 gives XXXXXX.
            String hint = "";
            for (int i = 0; i < codeMaxlen; i++) {
                hint += "X";
            }
            codeField.setHint(hint);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String codeRegexFinal = codeRegex;
        codeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Unlike the phone, empty text is also tested against the pattern, so an empty
                // code shows the format error unless the pattern accepts empty text.
                if (!Pattern.matches(codeRegexFinal, s)) {
                    showCodeError("Invalid code format");
                } else {
                    clearCodeError();
                }
            }
        });

        codeField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (codeValid) {
                    codeField.setBackgroundResource(R.drawable.ourpay_edittext_selector);
                }
            }
        });
    }

    private void showPhoneError(String msg) {
        phoneValid = false;
        // An empty message still marks the phone invalid and sets the error background, but leaves
        // the error text and its visibility as they were.
        if (!msg.isEmpty()) {
            phoneError.setText(msg);
            phoneError.setVisibility(View.VISIBLE);
        }
        phoneField.setBackgroundResource(R.drawable.ourpay_edittext_selector_error);
    }

    private void clearPhoneError() {
        phoneValid = true;
        phoneError.setVisibility(View.GONE);
        phoneField.setBackgroundResource(R.drawable.ourpay_edittext_selector_edit);
    }

    private void showCodeError(String msg) {
        codeValid = false;
        codeError.setText(msg);
        codeError.setVisibility(View.VISIBLE);
        codeField.setBackgroundResource(R.drawable.ourpay_edittext_selector_error);
    }

    private void clearCodeError() {
        codeValid = true;
        codeError.setVisibility(View.GONE);
        codeField.setBackgroundResource(R.drawable.ourpay_edittext_selector_edit);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the extension field's space, so the row does not shift while loading.
        extensionField.setVisibility(View.INVISIBLE);
    }

    private void showExtension(String num) {
        progressBar.setVisibility(View.INVISIBLE);
        extensionField.setVisibility(View.VISIBLE);
        // For example, country code 61 shows "+61".
        extensionField.setText("+" + num);
    }

    private void resetCode() {
        clearCodeError();
        // Clearing fires the code watcher on empty text, so the error cleared just before can
        // reappear.
        codeField.getText().clear();
    }

    private void sendCode(String phone) {
        HashMap<String, Object> params = new HashMap<>();
        // Every request here sends siteCode and channel as countryID and languageID.
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        params.put("phone", phone);

        final OurPayPhoneResponse response = new OurPayPhoneResponse();
        ApiRequest apiRequest = new ApiRequest(activity, ApiRequest.normalizePhone, params, response,
                new ApiCallback() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject json) {
                        super.onSuccess(statusCode, json);
                        // The extension field is shown again in every reply, even before any
                        // country code is set.
                        progressBar.setVisibility(View.INVISIBLE);
                        extensionField.setVisibility(View.VISIBLE);
                        // There are three outcomes. A base response error becomes a toast, a
                        // non-empty ErrorMessage marks the phone field, and only a clean reply
                        // goes on to verifyPhone.
                        if (response.getError() != null) {
                            ToastUtils.showToast(activity, response.getError().getMessage());
                        } else if (!response.getErrorMessage().isEmpty()) {
                            showPhoneError(response.getErrorMessage());
                        } else {
                            showExtension(response.getCountryCode());
                            // The code is requested for the phone as passed in, combined with the
                            // returned country code.
                            verifyPhone(phone, response.getCountryCode());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, JSONObject errorResponse) {
                        super.onFailure(e, errorResponse);
                        progressBar.setVisibility(View.INVISIBLE);
                        extensionField.setVisibility(View.VISIBLE);
                    }
                });
        apiRequest.execute();
    }

    private void verifyPhone(String phone, String num) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        // The number is sent in international form. For example, country code 61 and phone
        // 400000000 give +61400000000.
        params.put("phone", String.format("+%s%s", num, phone));

        final OurPayPhoneResponse response = new OurPayPhoneResponse();
        ApiRequest apiRequest = new ApiRequest(activity, ApiRequest.verificationCodeSend, params, response,
                new ApiCallback() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject json) {
                        super.onSuccess(statusCode, json);
                        if (response.getError() != null) {
                            ToastUtils.showToast(activity, response.getError().getMessage());
                        } else if (!response.getErrorMessage().isEmpty()) {
                            showPhoneError(response.getErrorMessage());
                        } else {
                            clearPhoneError();
                        }
                    }
                });
        apiRequest.execute();
    }

    private void confirmCode(String phone, String num, String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        // No "+" is added here because the extension text already begins with one. For example,
        // "+61" and "400000000" give "+61400000000".
        params.put("phone", String.format("%s%s", num, phone));
        params.put("code", code);

        final OurPayPhoneResponse response = new OurPayPhoneResponse();
        ApiRequest apiRequest = new ApiRequest(activity, ApiRequest.verificationCodeConfirm, params, response,
                new ApiCallback() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject json) {
                        super.onSuccess(statusCode, json);
                        if (response.getError() != null) {
                            ToastUtils.showToast(activity, response.getError().getMessage());
                            confirmButton.setEnabled(true);
                        } else if (!response.getErrorMessage().isEmpty()) {
                            showCodeError(response.getErrorMessage());
                            confirmButton.setEnabled(true);
                        } else {
                            clearCodeError();
                            // Pays with the nonce when one was passed in, otherwise with the saved
                            // payment method.
                            if (paymentNonce == null) {
                                activity.payWithSavedCard(paymentMethod);
                            } else {
                                activity.payWithNonce(paymentNonce);
                            }
                        }
                    }
                });
        apiRequest.execute();
    }
}
