/*
 * Shows an address that came back from verification without suggestions and lets the user save it
 * as is or go back to edit it. newInstance packs the address and an AddressMode into arguments,
 * and onCreate unpacks them into the package-visible address and mode fields. onCreateView fills
 * the text views and wires EditClickListener and SaveClickListener, which read those fields. While
 * resumed the fragment listens on the default EventBus and handles the same event types as
 * AddressSuggestionsFragment.
 */
package com.pelvinex.internal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.ContactAddress;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.internal.AddressFragment.AddressMode;

import de.greenrobot.event.EventBus;

public class AddressVerificationFragment extends AddressBaseFragment {

    private static final String TAG = AddressVerificationFragment.class.getSimpleName();

    private TextView nameView, line1View, line2View, line3View, cityStateZipView;
    private Button saveButton, editButton;

    /**
     * Package-private so that SaveClickListener can pass them to AddressController; both are set
     * in onCreate before any view exists.
     */
    ContactAddress address;
    AddressMode mode;

    public static AddressVerificationFragment newInstance(AddressMode mode, ContactAddress address) {
        Bundle args = packAddress(address);
        // Stored with toString and read back with valueOf, so AddressMode's toString must return
        // the constant name.
        args.putString("mode", mode.toString());
        AddressVerificationFragment fragment = new AddressVerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Labels this screen for analytics as the add-address flow without suggestions.
        screen = AnalyticsScreen.ADD_ADDRESS_NO_SUGGESTIONS;
        // Yields an empty address if the arguments lack CountryCode, since fillAddress then skips
        // every field.
        address = unpackAddress(getArguments());

        mode = AddressMode.valueOf(getArguments().getString("mode"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters from the container are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.vco_fragment_address_verification_no_suggestion, null);

        nameView = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_address_verification_no_suggestion_name);
        line1View = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_address_verification_no_suggestion_line1);
        line2View = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_address_verification_no_suggestion_line2);
        line3View = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_address_verification_no_suggestion_line3);
        cityStateZipView =
                (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_address_verification_no_suggestion_citystatezip);

        editButton = (Button) rootView.findViewById(R.id.com_pelvinex_checkout_bt_address_verification_no_suggestion_edit);
        editButton.setOnClickListener(new EditClickListener(this));
        saveButton = (Button) rootView.findViewById(R.id.com_pelvinex_checkout_bt_address_verification_no_suggestion_save);
        saveButton.setOnClickListener(new SaveClickListener(this));

        ContactAddress addr = address;
        // A blank name hides the name row entirely; otherwise the row shows the name.
        if (CheckoutTextUtils.isBlank(addr.getPersonName())) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setText(addr.getPersonName());
        }

        line1View.setText(addr.getLine1());
        if (!CheckoutTextUtils.isBlank(addr.getLine2())) {
            line2View.setVisibility(View.VISIBLE);
            line2View.setText(addr.getLine2());
        }
        if (!CheckoutTextUtils.isBlank(addr.getLine3())) {
            line3View.setVisibility(View.VISIBLE);
            line3View.setText(addr.getLine3());
        }

        // City, state and postal code are joined into one line by CheckoutTextUtils.formatAddress.
        cityStateZipView.setText(CheckoutTextUtils.formatAddress(addr));

        bindErrorViews(rootView);
        bindLegalLinks(rootView);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Event delivery is limited to the resumed period, and the isRegistered checks avoid a
        // double register or unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Sets the title and announces the window change so that accessibility services read the
        // new screen.
        getActivity().setTitle(getString(R.string.vco_addAddress_label_addressSuggestionVerify));
        getActivity().getWindow().getDecorView().sendAccessibilityEvent(
                AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    @Override
    public final String getScreenName() {
        return TAG;
    }

    @Override
    public final void onBackPressed() {
        // Back pops one entry through the VisaActivity singleton.
        VisaActivity.getInstance().popBackOnce();
    }


    /**
     * StatusMessage and RefreshEvent are accepted but ignored.
     */
    public void onEvent(StatusMessage message) {

    }

    public void onEvent(RefreshEvent event) {

    }

    public void onEvent(TextEvent textEvent) {
        // The error is shown only while the fragment is visible.
        if (isVisible()) {
            showError(textEvent.getValue());
        }
    }

    public void onEvent(ReservedHolder event) {
        // While attached, clears the pending new billing address id and payment instrument in
        // SettingsManager.
        if (isAdded()) {
            SettingsManager.getInstance().setNewBillingAddressId(null);
            SettingsManager.getInstance().setNewPaymentInstrument(null);
        }
    }

    public void onEvent(OptionalHolder event) {
        if (isAdded()) {
            SettingsManager.getInstance().setNewBillingAddressId(null);
            SettingsManager.getInstance().setNewPaymentInstrument(null);
        }
    }

    public void onEvent(SpareHolder err) {
        if (isAdded()) {
            // Stores the error, pops back until the payment-instrument fragment, then pops the
            // session state; MiscHolder is handled identically.
            SettingsManager.getInstance().setNewBillingAddressError(err.getMessage());
            VisaActivity.getInstance().popTillThisFragment(AddPaymentInstrumentFragment.TAG);
            SessionStateMachine.INSTANCE.popState();
        }
    }

    public void onEvent(MiscHolder err) {
        if (isAdded()) {
            SettingsManager.getInstance().setNewBillingAddressError(err.getMessage());
            VisaActivity.getInstance().popTillThisFragment(AddPaymentInstrumentFragment.TAG);
            SessionStateMachine.INSTANCE.popState();
        }
    }
}
