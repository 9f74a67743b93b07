/*
 * Shows one address on a verification screen and lets the user accept it. The address is either a
 * suggested correction with its changed fields highlighted, or the address as the user entered it.
 * setAddress and onCreateView can come in either order: each stores its part, and bindAddress runs
 * once both the views and a non-null address exist. Accepting stamps a verification status on the
 * address and passes the result of copyAddress to AddressController.
 */
package com.pelvinex.internal;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.AddressVerificationStatus;
import com.pelvinex.checkout.model.walletservices.external.common.ContactAddress;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;

/**
 * The address suggestion/verification fragment
 *
 * The fragment either shows a single suggested address or an entered address
 */
public class AddressSuggestionFragment extends AddressBaseFragment {
    private static final String LOG_TAG = AddressSuggestionFragment.class.getCanonicalName();
    private TextView nameView;
    private TextView line1View;
    private TextView line2View;
    private TextView line3View;
    private TextView cityStateZipView;

    private Button useThisButton;

    /**
     * Taken from the VisaActivity singleton in onCreateView and used for colour lookups while
     * highlighting.
     */
    private VisaActivity visaActivity;

    /**
     * The {@link com.pelvinex.checkout.model.walletservices.external.common.ContactAddress} object
     */
    ContactAddress address;

    /**
     * The suggestion type
     */
    SuggestionType suggestionType;

    /**
     * indicates whether view was created for the fragment.
     */
    private boolean viewCreated = false;

    /**
     * Binds at once if setAddress already supplied an address; otherwise binding waits for the
     * later setAddress call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        visaActivity = VisaActivity.getInstance();
        View root = inflater.inflate(R.layout.vco_fragment_address_suggestion_item, container, false);
        nameView = (TextView) root.findViewById(R.id.com_pelvinex_checkout_tv_address_suggestion_name);
        line1View = (TextView) root.findViewById(R.id.com_pelvinex_checkout_tv_address_suggestion_line1);
        line2View = (TextView) root.findViewById(R.id.com_pelvinex_checkout_tv_address_suggestion_line2);
        line3View = (TextView) root.findViewById(R.id.com_pelvinex_checkout_tv_address_suggestion_line3);
        cityStateZipView = (TextView) root.findViewById(R.id.com_pelvinex_checkout_tv_address_suggestion_citystatezip);
        useThisButton = (Button) root.findViewById(R.id.com_pelvinex_checkout_bt_address_suggestion_usethis);
        viewCreated = true;
        bindAddress();
        return root;
    }

    /**
     * Bind the {@link #address} to the view
     */
    private void bindAddress() {
        // A null address leaves the views as inflated. For SUGGESTED_ADDRESS the address must be a
        // ChangedAddress, since it is cast to read the names of changed fields. Each recognised
        // name is styled bold in the changed colour, and unknown names are ignored.
        if (address != null) {
            nameView.setText(address.getPersonName());
            final String city = address.getCity();
            final String stateProvinceCode = address.getStateProvinceCode();
            final String postalCode = address.getPostalCode();
            String fullAddress = CheckoutTextUtils.formatAddress(address);
            SpannableString cityStateZip = new SpannableString(fullAddress);

            if (suggestionType == SuggestionType.SUGGESTED_ADDRESS) {
                ChangedAddress changedAddress = (ChangedAddress) address;
                String[] changedFieldList = changedAddress.getChanged();

                if ((changedFieldList != null) && (changedFieldList.length > 0)) {
                    for (String changedField : changedFieldList) {
                        // The street lines have their own views and are styled whole. City, state
                        // and postal code share one formatted string, so they get spans over their
                        // own character ranges instead.
                        if ("line1".equals(changedField)) {
                            line1View.setTypeface(null, Typeface.BOLD);
                            line1View.setTextColor(visaActivity.getResources().getColor(R.color.com_pelvinex_checkout_address_suggestion_changed));
                        }
                        if ("line2".equals(changedField)) {
                            line2View.setTypeface(null, Typeface.BOLD);
                            line2View.setTextColor(visaActivity.getResources().getColor(R.color.com_pelvinex_checkout_address_suggestion_changed));
                        }
                        if ("line3".equals(changedField)) {
                            line3View.setTypeface(null, Typeface.BOLD);
                            line3View.setTextColor(visaActivity.getResources().getColor(R.color.com_pelvinex_checkout_address_suggestion_changed));
                        }

                        if ("city".equals(changedField)) {
                            // The city span always starts at 0, so this relies on formatAddress
                            // putting the city first.
                            cityStateZip.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, city.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            cityStateZip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.com_pelvinex_checkout_address_suggestion_changed)), 0, city.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        if ("stateProvinceCode".equals(changedField)) {
                            // The state is located by its first occurrence in the formatted text.
                            // For a string such as "Austin, TX 78701", indexOf("TX") is 8 and the
                            // span covers 8 to 10. If the code isn't found, indexOf returns -1 and
                            // setSpan throws.
                            int stateProvinceStartIndex = fullAddress.indexOf(stateProvinceCode);
                            cityStateZip.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), stateProvinceStartIndex, stateProvinceStartIndex + stateProvinceCode.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            cityStateZip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.com_pelvinex_checkout_address_suggestion_changed)), stateProvinceStartIndex, stateProvinceStartIndex + stateProvinceCode.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        if ("postalCode".equals(changedField)) {
                            // The postal code uses the same lookup: in "Austin, TX 78701" it
                            // starts at 11 and the span covers 11 to 16.
                            int postalCodeStartIndex = fullAddress.indexOf(postalCode);
                            cityStateZip.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), postalCodeStartIndex, postalCodeStartIndex + postalCode.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            cityStateZip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.com_pelvinex_checkout_address_suggestion_changed)), postalCodeStartIndex, postalCodeStartIndex + postalCode.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }

            line1View.setText(address.getLine1());
            // Optional lines are shown only when non-empty; otherwise the layout's own visibility
            // applies.
            if (!TextUtils.isEmpty(address.getLine2())) {
                line2View.setText(address.getLine2());
                line2View.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(address.getLine3())) {
                line3View.setText(address.getLine3());
                line3View.setVisibility(View.VISIBLE);
            }
            // BufferType.SPANNABLE keeps the bold and colour spans applied above.
            cityStateZipView.setText(cityStateZip, TextView.BufferType.SPANNABLE);

            // Accepting marks a suggestion VERIFIED and an entered address CONSUMER_OVERRIDE. What
            // reaches AddressController is the result of copyAddress, not the fragment's own
            // object.
            useThisButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SuggestionType.SUGGESTED_ADDRESS == suggestionType) {
                        address.setAddressVerificationStatusOverride(AddressVerificationStatus.VERIFIED);
                    } else {
                        address.setAddressVerificationStatusOverride(AddressVerificationStatus.CONSUMER_OVERRIDE);
                    }

                    hideError();

                    // this will add the address back to carousel
                    AddressController.getInstance().addAddress(AddressController.getInstance().copyAddress(address));
                    EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.USE_ADDRESS);
                }
            });
        }
    }

    /**
     * Set the address and suggestion type for address suggestion fragment
     *
     * @param address the address to be scrutinized
     * @param type the type of suggestion to be made
     */
    public final void setAddress(ContactAddress address, SuggestionType type) {
        // May be called before or after the view exists. Before it, the values wait for
        // onCreateView to bind them, and a null address never triggers binding.
        this.address = address;
        this.suggestionType = type;

        // if the view has been created and the address is not null, binding the view
        if (viewCreated && address != null) {
            bindAddress();
        }
    }

    @Override
    public final void onBackPressed() {
        //suggestion screen does not allow back
    }

    /**
     * The window-state accessibility event lets accessibility services announce the new title.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.vco_address_accessibility_addressSuggestion));
        getActivity().getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    /**
     * SUGGESTED_ADDRESS requires a ChangedAddress and leads to VERIFIED; ENTERED_ADDRESS leads to
     * CONSUMER_OVERRIDE.
     */
    public enum SuggestionType {
        SUGGESTED_ADDRESS,
        ENTERED_ADDRESS
    }

    @Override
    public final String getScreenName() {
        return LOG_TAG;
    }
}
