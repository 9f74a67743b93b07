/*
 * Fills seven EditTexts from the address JSON passed as content. On save it copies the trimmed
 * texts back into that same JSON object and sends them with ScreenRequest. KEYS and FIELDS pair
 * each JSON key with its view by index, which both the fill loop and the save loop rely on. The
 * click listener disables the save button before saveAddress runs, and only the empty-field check
 * or the failed-request callback enables it again.
 */
package au.com.dormetra.m.checkout;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.orders.ScreenRequest;
import au.com.dormetra.response.BaseResponse;
import au.com.dormetra.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * Adds or edits a delivery address (arguments calledFromBasket, content). content is the address
 * JSON to start from; with an ID the save changes that address, without one it adds a new one.
 * Every field is required; the postcode takes digits only.
 */
public class AddressFormFragment extends BaseFragment {

    /**
     * Must keep the same length and order as FIELDS, since index i links a key to a view.
     */
    private static final String[] KEYS = { "FirstName", "LastName", "Street", "City", "State", "Postcode", "Phone" };
    private static final int[] FIELDS = { R.id.address_first_name, R.id.address_last_name, R.id.address_street,
            R.id.address_city, R.id.address_state, R.id.address_postcode, R.id.address_phone };

    private final EditText[] fields = new EditText[FIELDS.length];
    /**
     * Starts empty, so with no content, or content that does not parse, the address has no ID and
     * saving adds a new one.
     */
    private JSONObject address = new JSONObject();
    private boolean calledFromBasket;
    private View saveButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = inflate(R.layout.orders_address_form);
        // The fragment must be given arguments, because this line reads them directly.
        calledFromBasket = getArguments().getBoolean("calledFromBasket");
        String content = getArguments().getString("content");
        if (content != null) {
            try {
                address = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < FIELDS.length; i++) {
            fields[i] = (EditText) rootView.findViewById(FIELDS[i]);
            // optString yields "" for a missing key, so absent fields start empty.
            fields[i].setText(CommonUtils.emptyIfNull(address.optString(KEYS[i])));
        }
        ((EditText) rootView.findViewById(R.id.address_postcode)).setFilters(
                new InputFilter[] { new DigitsOnlyFilter(this) });
        saveButton = rootView.findViewById(R.id.address_save);
        saveButton.setOnClickListener(new SaveAddressClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setActionBarTitle(getString(R.string.address_form_title));
        // Passes the same flags as BasketFragment, so the action bar looks the same on both
        // screens.
        getBaseActivity().configureActionBar(!calledFromBasket, !calledFromBasket, false);
    }

    /**
     * Sends the address with SetUserDeliveryAddress and goes back to the address list. An empty
     * field, or an error from the server, leaves the form open with the save button on again.
     */
    void saveAddress() {
        try {
            for (int i = 0; i < FIELDS.length; i++) {
                // Trimmed, so a field holding only spaces counts as empty.
                String value = fields[i].getText().toString().trim();
                if (value.isEmpty()) {
                    ToastUtils.showToast(getBaseActivity(), getString(R.string.alertPopulateAllFields));
                    saveButton.setEnabled(true);
                    return;
                }
                // Written into address one field at a time, so an early return leaves the earlier
                // fields already updated in the object.
                address.put(KEYS[i], value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = ScreenRequest.params();
        // The address's ID ("" for a new one) and its fields, each under its own name.
        params.put("addressID", address.optString("ID"));
        for (String key : KEYS) {
            params.put(key, address.optString(key));
        }
        // On success the form leaves through the back stack. On failure only the button comes
        // back, and the typed values stay in place.
        ScreenRequest.send(this, ApiRequest.setUserDeliveryAddress, params, new BaseResponse(),
                () -> AppUtil.popBackStackIfMultiple(getBaseActivity()), () -> saveButton.setEnabled(true));
    }

    /**
     * Accepts an insertion only when every character in it is a digit.
     */
    static class DigitsOnlyFilter implements InputFilter
    {
        /**
         * The fragment argument is not kept.
         */
        DigitsOnlyFilter(final AddressFormFragment fragment) {
            super();
        }
    
        // Rejects any input that contains a non-digit character.
        public CharSequence filter(final CharSequence charSequence, int n, final int n2, final Spanned spanned, final int n3, final int n4) {
            String s;
            int n5;
            // Advances n5 from start to end while the characters are digits, so n5 reaches n2 only
            // if all of them are.
            for (n5 = n, s = null; n5 < n2 && Character.isDigit(charSequence.charAt(n5)); ++n5) {}
            // Returning null keeps the inserted text as typed, and an empty string drops the whole
            // insertion. For example, "12a" inserts nothing.
            if (n5 != n2) {
                s = "";
            }
            // A deletion has start equal to end, so the loop does not run, s stays null and the
            // change is kept; a pasted "1234" passes whole.
            return (CharSequence)s;
        }
    }

    static class SaveAddressClickListener implements View.OnClickListener
    {
        final AddressFormFragment owner;
    
        SaveAddressClickListener(final AddressFormFragment fragment) {
            super();
            this.owner = fragment;
        }
    
        public void onClick(final View view) {
            // Disabled before saving so a repeated tap cannot start another save. Nothing here
            // re-enables it.
            view.setEnabled(false);
            AppUtil.hideKeyboard(this.owner.getBaseActivity());
            this.owner.saveAddress();
        }
    }
}
