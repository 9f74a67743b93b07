/*
 * Collects card details and sends a card payment. onValuePicked takes the expiry chosen in
 * ValuePickerDialog. processPayment checks the fields, builds the cardInfo object and posts it
 * with the address to payment. PaymentResultCallback then handles the reply and also gets
 * cardInfo, for showPaymentResult.
 */
package au.com.dormetra.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.InvoiceResponse;
import au.com.dormetra.utils.DialogUtils;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * Card payment: the card holder, number, expiry (picked in ValuePickerDialog) and security code go
 * to the store with the order's address (argument addressId).
 */
public class PaymentFormFragment extends PaymentBaseFragment {

    private String addressId = "";
    private EditText holderField;
    private EditText numberField;
    private EditText cvvField;
    private Button expiryButton;
    private Button submitButton;
    /**
     * 0 means no expiry has been picked yet, since a pick always sets 1 to 12; processPayment
     * refuses to send while it is 0.
     */
    private int expiryMonth = 0;
    private int expiryYear = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            addressId = getArguments().getString("addressId", "");
        }

        View view = inflate(R.layout.fragment_payment_form);
        holderField = (EditText) view.findViewById(R.id.payment_card_holder);
        numberField = (EditText) view.findViewById(R.id.payment_card_number);
        cvvField = (EditText) view.findViewById(R.id.payment_card_cvv);
        expiryButton = (Button) view.findViewById(R.id.payment_card_expiry);
        expiryButton.setOnClickListener(new PickerClickListener(this));
        submitButton = (Button) view.findViewById(R.id.payment_card_submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().setToolbarTitle("Card Payment");
    }

    /**
     * The month arrives as its index (0 for January), the year as itself.
     */
    void onValuePicked(int idx, int value) {
        expiryMonth = idx + 1;
        expiryYear = value;
        // For example, picker month 3 arrives as idx 2, becomes expiryMonth 3 and is shown
        // zero-padded as 03, then a slash and the year.
        expiryButton.setText(String.format(Locale.US, "%02d/%d", expiryMonth, expiryYear));
    }

    void processPayment() {
        String holder = holderField.getText().toString().trim();
        // Spaces typed between digit groups are dropped, so "4111 1111" is sent as "41111111"; the
        // holder and the code are only trimmed at the ends.
        String number = numberField.getText().toString().replace(" ", "");
        String cvv = cvvField.getText().toString().trim();
        if (holder.isEmpty() || number.isEmpty() || cvv.isEmpty() || expiryMonth == 0) {
            DialogUtils.showMessage(getMainActivity(), "Please fill in all card details.", (dialog, which) -> dialog.dismiss());
            // Enabled again so the shopper can correct the fields and submit once more.
            submitButton.setEnabled(true);
            return;
        }

        JSONObject cardInfo = new JSONObject();
        try {
            cardInfo.put("CardHolder", holder);
            cardInfo.put("CardNumber", number);
            cardInfo.put("ExpiryMonth", expiryMonth);
            cardInfo.put("ExpiryYear", expiryYear);
            cardInfo.put("Cvv", cvv);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        params.put("addressID", addressId);
        params.put("cardInfo", cardInfo);

        InvoiceResponse response = new InvoiceResponse(4);
        // The same cardInfo reaches PaymentResultCallback, which passes it to showPaymentResult
        // after a reply without error.
        new ApiRequest(this, ApiRequest.payment, params, response,
                new PaymentResultCallback(this, response, cardInfo, submitButton)).execute();
    }
}
