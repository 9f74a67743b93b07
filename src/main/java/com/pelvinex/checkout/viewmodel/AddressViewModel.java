/*
 * Backs an address entry form through Android data binding. The form reads and writes one live
 * ContactAddress, and an ExtendedAddress holds the extra parts used for MX and BR addresses.
 * setAddress loads an address and splits its packed lines with unGroup. group() does the reverse
 * and builds the separate copy that is submitted, with packed lines, a stripped postal code and a
 * stripped phone number. EventBus events fill fields from place details, postal lookups and the
 * state spinner; they are only received between onResume and onPause. AddressRulesValidations
 * checks the form and reports back through formValid, which switches the submit state.
 */
package com.pelvinex.checkout.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.InverseBindingListener;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.pelvinex.checkout.BR;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.AddressVerificationStatus;
import com.pelvinex.checkout.model.walletservices.external.common.ExtendedAddress;
import com.pelvinex.checkout.model.walletservices.external.common.ContactAddress;
import com.pelvinex.checkout.response.GooglePlacesAutocompleteResponse;
import com.pelvinex.checkout.utils.AddressRulesValidations;
import com.pelvinex.checkout.utils.AddressRulesValidations.ValidationTrigger;
import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.CountryFieldRules;
import com.pelvinex.internal.PayloadEvent;
import com.pelvinex.internal.ClearEvent;
import com.pelvinex.internal.PredictionAdapter;
import com.pelvinex.internal.SessionStateMachine;
import com.pelvinex.internal.AddressFragment;
import com.pelvinex.internal.AnalyticsScreen;
import com.pelvinex.internal.AddressController;
import com.pelvinex.internal.AnalyticsManager;
import com.pelvinex.internal.SettingsManager;
import com.pelvinex.internal.FormField;
import com.pelvinex.internal.Address;
import com.pelvinex.internal.GooglePlacesClient;
import com.pelvinex.internal.ModelWrapper;
import com.pelvinex.internal.ValueHolder;
import com.pelvinex.internal.SpinnerHolder;
import com.pelvinex.internal.EventTracker;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * Registered as the FormValidityListener of its own AddressRulesValidations, so each validity
 * change comes back through formValid and updates the enableForm binding.
 */
public class AddressViewModel extends BaseObservable implements AddressRulesValidations.FormValidityListener, VisaViewModel {

    private static final String TAG = AddressViewModel.class.getSimpleName();

    /**
     * Live form model. Every plain field getter and setter goes straight to this object, and
     * setAddress replaces it as a whole.
     */
    private ContactAddress mAddress;
    /**
     * Submit payload written only by group(). It is null until group has run at least once, and
     * getAddress returns it.
     */
    private ContactAddress mAddressCopy;
    /**
     * Created anew in setAddress and refilled by unGroup, so the extended accessors and the MX and
     * BR branches of group() depend on setAddress having run first.
     */
    private ExtendedAddress mExtraAddress;
    /**
     * Set from the country spinner in setCountrySelectedIndex, or, while still null, from the
     * loaded address in setAddress. Once set, every address loaded afterwards is forced to this
     * country.
     */
    private CountryCode mSelectedCountry;
    private boolean mEnableForm;
    private boolean mShowSpinnerHint = false;
    private boolean isEdit = false;
    private boolean showAddressLine2 = false;
    private boolean isFormDirty = true;
    private String firstName;
    private String lastName;
    private List<String> mSupportCountries;
    /**
     * Same order as mSupportCountries, which feeds the spinner, so a spinner position indexes
     * straight into this array.
     */
    private CountryCode[] mSupportCountriesArray;
    private int title;
    private boolean isPreferredCheckBoxShown = false;
    private boolean isPreferredTextShown = false;
    private int countrySelectedIndex;
    /**
     * Static, so it is shared by every instance. bindSpinnerData clears it so that the first value
     * read after a bind does not post a SpinnerHolder event.
     */
    private static boolean mSpinnerSelected = false;
    /**
     * Starts as GONE. It becomes VISIBLE after a PayloadEvent, or when editing an address whose
     * stored original has the BR country code.
     */
    private int containerVisibility = View.GONE;
    /**
     * Set when a prediction is picked, so the setLine1 that the following place-details event
     * makes does not start a new search. It is cleared again at the end of onEvent(ModelWrapper).
     */
    private boolean isAutoCompleteSeleted = false;

    private AddressFragment.AddressMode mAddressMode;
    private AddressFragment mAddressFragment;
    private AddressRulesValidations mRulesValidations;
    private int buttonLabel;
    private int nextActionLabel;
    private boolean isDublin;

    protected AnalyticsScreen mScreenName = AnalyticsScreen.UNDEFINED;
    /**
     * Built lazily by processAutoComplete. It is set back to null on resume and on a country
     * change, so the next line1 edit attaches a new adapter to the form view.
     */
    private PredictionAdapter mGooglePlacesAutocompleteAdapter;

    /**
     * The mode and fragment must be stored before initModel, which reads the mode for labels and
     * countries and the fragment's context for the validator.
     */
    public AddressViewModel(AddressFragment addressFragment, AddressFragment.AddressMode mode) {
        new StringBuilder("AddressViewModel:").append(mode);
        mAddressMode = mode;
        mAddressFragment = addressFragment;
        initModel();
    }

    private void initModel() {
        initTitleAndButton();
        mAddress = new ContactAddress();
        mRulesValidations = new AddressRulesValidations(mAddressFragment.getContext(), this);
        // The country list depends on mAddressMode, which the constructor has already set.
        mSupportCountriesArray = getSdkSupportCountriesList();
        mSupportCountries = new ArrayList<>();
        // The names are copied in array order so that a position in the names list and in the
        // array means the same country.
        for (CountryCode code : mSupportCountriesArray) {
            mSupportCountries.add(code.toString());
        }
    }

    /**
     * Applies defaults and then overrides them per mode. The final else covers every mode not
     * named above and is the only branch that marks the form as an edit. For example,
     * BILLING_ADDRESS_UPDATE_PI_MODE gets the billing title and the edit-done button, yet isEdit
     * stays false.
     */
    public void initTitleAndButton() {
        buttonLabel = R.string.vco_addAddress_btn_continue;
        nextActionLabel = R.string.vco_addAddress_label_nextShipping;
        isEdit = false;
        if (mAddressMode.equals(AddressFragment.AddressMode.BILLING_ADDRESS_ADD_PI_MODE)) {
            title = R.string.vco_addAddress_label_billingTitle;
            nextActionLabel = R.string.vco_pi_label_next;
        } else if (mAddressMode.equals(AddressFragment.AddressMode.SHIPPING_ADDRESS_ADD_MODE)) {
            title = R.string.vco_addAddress_label_addAddressTitle;
            nextActionLabel = R.string.vco_addAddress_label_nextShipping;
        } else if (mAddressMode.equals(AddressFragment.AddressMode.BILLING_ADDRESS_UPDATE_PI_MODE)) {
            title = R.string.vco_addAddress_label_billingTitle;
            buttonLabel = R.string.vco_pi_btn_editDone;
            nextActionLabel = R.string.vco_pi_label_next;
        } else {
            nextActionLabel = R.string.vco_addAddress_label_nextShipping;
            title = R.string.vco_addAddress_label_editAddressTitle;
            buttonLabel = R.string.vco_pi_btn_editDone;
            isEdit = true;;
        }
        // Goes through the setter so that bindings observing the edit property refresh.
        setEdit(isEdit);
    }

    public boolean isSignUpFlow() {
        return SettingsManager.getInstance().isSignUpFlow();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyPropertyChanged(BR.edit);
    }

    /**
     * Both add modes and the sign-up flow use the merchant-configured list. The flag passed is
     * true for the two billing modes, so BILLING_ADDRESS_UPDATE_PI_MODE only reaches this branch
     * inside the sign-up flow. Every other case gets a copy of all CountryCode values.
     */
    private CountryCode[] getSdkSupportCountriesList() {
        if (mAddressMode == AddressFragment.AddressMode.SHIPPING_ADDRESS_ADD_MODE || mAddressMode == AddressFragment.AddressMode.BILLING_ADDRESS_ADD_PI_MODE || isSignUpFlow())
            return CheckoutTextUtils.getSupportedCountries(SettingsManager.getInstance().getIntentData().getIntentCreateResponse().getMerchantConfig(), mAddressMode == AddressFragment.AddressMode.BILLING_ADDRESS_ADD_PI_MODE || mAddressMode == AddressFragment.AddressMode.BILLING_ADDRESS_UPDATE_PI_MODE);
        else
            return CountryCode.copyCountries(CountryCode.values());
    }

    /**
     * Static binding adapter for the state spinner. Each selection fires the inverse-binding
     * listener, and a non-null value is selected by its position in the adapter. The adapter must
     * therefore be an ArrayAdapter of strings.
     */
    public static void bindSpinnerData(final Spinner spinner, String value, final InverseBindingListener listener) {
        mSpinnerSelected = false;
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                listener.onChange();
            }

            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        if (value != null) {
            // ArrayAdapter.getPosition returns -1 for a value the adapter does not hold.
            spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(value), true);
        }
    }

    /**
     * Inverse-binding read of the spinner. From the second read after a bind onward it posts a
     * SpinnerHolder, which onEvent(SpinnerHolder) handles in every registered instance.
     */
    public static String spinnerSelectedValue(Spinner spinner) {
        String value = (String) spinner.getSelectedItem();
        if (mSpinnerSelected)
            EventBus.getDefault().post(new SpinnerHolder(spinner));
        mSpinnerSelected = true;
        return value;
    }

    public boolean isShowSpinnerHint() {
        return mShowSpinnerHint;
    }

    public void setShowSpinnerHint(boolean mShowSpinnerHint) {
        this.mShowSpinnerHint = mShowSpinnerHint;
    }

    /**
     * A mode change recomputes the title, button labels and edit flag. It does not reload the
     * country list.
     */
    public void setAddressMode(AddressFragment.AddressMode mode) {
        new StringBuilder("setAddressMode:").append(mode);
        mAddressMode = mode;
        initTitleAndButton();
    }

    /**
     * The view passed in must be a CheckBox. Its checked state becomes the default flag of the
     * live address.
     */
    public void checkboxSelected(View view) {
        CheckBox checkBox = (CheckBox) view;
        if (checkBox.isChecked())
            setDefault(true);
        else
            setDefault(false);
    }

    public void setDefault(Boolean flag) {
        mAddress.setDefault(flag);
    }

    public boolean isPreferredCheckBoxShown() {
        return isPreferredCheckBoxShown;
    }

    public boolean isPreferredTextShown() {
        return isPreferredTextShown;
    }

    public int getTitle() {
        return title;
    }

    public ExtendedAddress getExtraAddress() {
        return mExtraAddress;
    }

    /**
     * Returns the grouped copy, not the live model, so group() must run first for the result to
     * reflect the form.
     */
    public ContactAddress getAddress() {
        return mAddressCopy;
    }

    /**
     * Replaces the live model with a copy of the given address but keeps the names, the id and,
     * when the country is unchanged, the phone already held. It then splits packed lines and syncs
     * the country spinner.
     */
    public void setAddress(ContactAddress address) {

        // For a new address in the sign-up flow, the user's first name goes into the nick name and
        // the last name into the person name. They are saved below and survive the replacement.
        if (isSignUpFlow() && !isEdit() && SettingsManager.getInstance().getVmeUser() != null) {
            mAddress.setNickName(SettingsManager.getInstance().getVmeUser().getFirstName());
            mAddress.setPersonName(SettingsManager.getInstance().getVmeUser().getLastName());
        }

        // These values are read now because mAddress is overwritten a few lines below.
        String personName = mAddress.getPersonName();
        String nickName = mAddress.getNickName();
        String addressId = mAddress.getAddressId();
        String phone = null;
        // The phone is kept only when the incoming address has the same country code, so changing
        // country discards the phone typed so far.
        if (mAddress.getCountryCode() != null && mAddress.getCountryCode().equals(address.getCountryCode()))
            phone = mAddress.getPhone();
        mAddress = (ContactAddress) CheckoutTextUtils.deepCopy(address);
        mAddress.setAddressId(address.getAddressId());
        new StringBuilder().append(mAddress.getDefault()).append(" ").append(mAddressMode);
        // Only shipping modes outside the sign-up flow choose between these two. An address that
        // is already the default shows the text, any other shows the checkbox. In other modes both
        // flags keep their previous values.
        if (!isSignUpFlow() && (mAddressMode.equals(AddressFragment.AddressMode.SHIPPING_ADDRESS_UPDATE_MODE) || mAddressMode.equals(AddressFragment.AddressMode.SHIPPING_ADDRESS_ADD_MODE))) {
            if (mAddress.getDefault()) {
                isPreferredCheckBoxShown = false;
                isPreferredTextShown = true;
            } else {
                isPreferredCheckBoxShown = true;
                isPreferredTextShown = false;
            }
        }
        if (mAddress.getLine2() != null && mAddress.getLine2().length() > 0) {
            showAddressLine2 = true;
        } else {
            showAddressLine2 = false;
        }
        mExtraAddress = new ExtendedAddress();
        // The earlier names are restored only when the incoming address has no person name. A
        // blank nick name is not restored.
        if (address.getPersonName() == null && personName != null) {
            if (nickName != null && nickName.trim().length() > 0) mAddress.setNickName(nickName);
            if (personName != null) mAddress.setPersonName(personName);
        }
        // A non-null earlier id wins over the incoming one. This is how setCountrySelectedIndex,
        // which loads an empty ContactAddress, keeps the id of the address being edited.
        if (addressId != null)
            mAddress.setAddressId(addressId);
        if (phone != null)
            mAddress.setPhone(phone);
        // When a country is already selected, the loaded address takes its code. SG also sets the
        // city to the SG constant's string form. Otherwise valueOf needs the code to match a
        // CountryCode constant name.
        if(mSelectedCountry != null) {
            mAddress.setCountryCode(mSelectedCountry.getCode());
            if (mSelectedCountry.equals(CountryCode.SG)) {
                mAddress.setCity(CountryCode.SG.toString());
            }
        } else {
            mSelectedCountry = CountryCode.valueOf(mAddress.getCountryCode());
        }
        // unGroup relies on mSelectedCountry and the new mExtraAddress, so it must follow both
        // assignments above.
        unGroup();
        // The index found matches the code just set, so setCountrySelectedIndex does not call back
        // into setAddress. It still resets validation and shows the country fragment when the
        // index changes or is 0. A code not in the list leaves the spinner as it was.
        updateSpinner(mAddress.getCountryCode());

        // The original address comes from getOldAddressForDirtyCheck, so an edit whose stored
        // original has the BR code shows the extra container straight away.
        if (isEdit && getOldAddressForDirtyCheck() != null && getOldAddressForDirtyCheck().getCountryCode().equals(CountryCode.BR.getCode())){
            setContainerVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the submit copy from the live model and the extended fields, packing country-specific
     * parts back into single lines. The live model itself is not changed.
     */
    public void group(boolean combineName) {
        mAddressCopy = (ContactAddress) CheckoutTextUtils.deepCopy(mAddress);
        mAddressCopy.setAddressId(mAddress.getAddressId());
        // Only new addresses join the names, with a space between them; for example nick "Ana" and
        // person "Silva" give "Ana Silva". Whenever combineName is true the copy's nick name is
        // cleared, edit or not.
        if (combineName && !isEdit) {
            if (mAddress.getNickName() != null || mAddress.getPersonName() != null) {
                mAddressCopy.setPersonName(mAddress.getNickName() + " " + mAddress.getPersonName());
            }
        }
        if (combineName) mAddressCopy.setNickName(null);

        // For PL, line2 is appended to line1 after the {SP} marker in both line1 and line1Raw, and
        // line2 is emptied. For example, "Main 5" and "Apt 2" become "Main 5{SP}Apt 2", which
        // unGroup splits back.
        if (mSelectedCountry.getCode().equals(CountryCode.PL.getCode()) && mAddress.getLine1() != null && mAddress.getLine2() != null) {
            mAddressCopy.setLine1(mAddress.getLine1() + "{SP}" + mAddress.getLine2());
            mAddressCopy.setLine1Raw(mAddress.getLine1() + "{SP}" + mAddress.getLine2());
            mAddressCopy.setLine2("");
            if (mAddress.getLine1().equals("{SP}")) mAddressCopy.setLine1("");
        }

        // For MX, line1 becomes "street, exterior[, interior]" and line2 becomes "colony, county[,
        // point of reference]". For example, "Reforma", "10" and an empty interior give "Reforma,
        // 10". unGroup splits on the same ", " separator.
        if (mSelectedCountry.getCode().equals(CountryCode.MX.getCode()) && mExtraAddress.getStreetNumber() != null && mExtraAddress.getExteriorNo() != null) {
            mAddressCopy.setLine1(mExtraAddress.getStreetNumber() + ", " + mExtraAddress.getExteriorNo());
            if (!TextUtils.isEmpty(mExtraAddress.getInteriorNo()))
                mAddressCopy.setLine1(mAddressCopy.getLine1() + ", " + mExtraAddress.getInteriorNo());
            mAddressCopy.setLine2(mExtraAddress.getColony() + ", " + mExtraAddress.getCounty());
            if (!TextUtils.isEmpty(mExtraAddress.getPointOfRef()))
                mAddressCopy.setLine2(mAddressCopy.getLine2() + ", " + mExtraAddress.getPointOfRef());
        } else if (mSelectedCountry.getCode().equals(CountryCode.BR.getCode()) && mAddress.getLine1() != null) {
            String streetName = mAddress.getLine1();
            String houseNumber = mExtraAddress.getStreetNumber();
            String complement = mExtraAddress.getComplement();
            String line1 = (TextUtils.isEmpty(houseNumber) ? "" : houseNumber) +
                    (TextUtils.isEmpty(streetName) ? "" : "{SP}" + streetName) +
                    (TextUtils.isEmpty(complement) ? "" : "{SP}" + complement);
            mAddressCopy.setLine1(line1);
            mAddressCopy.setLine1Raw(line1);
        }

        // Keeps only ASCII letters and digits, so "12345-678" becomes "12345678". This also makes
        // the dirty check ignore changes that are only formatting.
        if (mAddressCopy.getPostalCode() != null)
            mAddressCopy.setPostalCode(mAddressCopy.getPostalCode().replaceAll("[^a-zA-Z0-9]", ""));
        mAddressCopy.setPhone(PhoneNumberUtils.stripSeparators(mAddressCopy.getPhone()));
        // In the sign-up flow the submitted address is always marked as the default.
        if (isSignUpFlow())
            mAddressCopy.setDefault(true);
    }

    public AddressRulesValidations getRulesValidations() {
        return mRulesValidations;
    }

    public String getNickName() {
        return mAddress.getNickName();
    }

    public void setNickName(String nickName) {
        mAddress.setNickName(nickName);
    }

    public String getPersonName() {
        return mAddress.getPersonName();
    }

    public void setPersonName(String personName) {
        mAddress.setPersonName(personName);
    }

    public String getLine1() {
        return mAddress.getLine1();
    }

    /**
     * In countries GooglePlacesClient supports, a value that differs from the stored one starts an
     * autocomplete search before it is stored, so rebinding the same text does not search again.
     * The value must not be null.
     */
    public void setLine1(String line1) {
        boolean isSame = line1.equals(mAddress.getLine1());
        if (GooglePlacesClient.isSupportedCountry(mSelectedCountry)) {
            if (!line1.equals(mAddress.getLine1())) {
                processAutoComplete(line1);
            }
        }
        mAddress.setLine1(line1);
    }

    public String getLine2() {
        return mAddress.getLine2();
    }

    public void setLine2(String line2) {
        mAddress.setLine2(line2);
    }

    public String getLine3() {
        return mAddress.getLine3();
    }

    public void setLine3(String line3) {
        mAddress.setLine3(line3);
    }

    public String getCity() {
        return mAddress.getCity();
    }

    public void setCity(String city) {
        mAddress.setCity(city);
        // Any city edit re-runs the IE zip-rule choice, because the choice depends on the city.
        setDublin(false);
    }

    public String getStateProvinceCode() {
        return mAddress.getStateProvinceCode();
    }

    public void setStateProvinceCode(String stateProvinceCode) {
        mAddress.setStateProvinceCode(stateProvinceCode);
        // The state value takes part in the same IE zip-rule choice as the city.
        setDublin(false);
    }

    /**
     * If the zip rule has a mask and the stored value matches the rule's regex, the mask
     * characters are stripped and the mask is applied again. The result is stored before it is
     * returned. A regex that does not compile leaves the value as it is.
     */
    public String getPostalCode() {
        FormField formField = mRulesValidations.getRule(VisaActivity.getInstance().getApplicationContext().getResources().getString(R.string.vco_rule_zip));
        if (formField != null && !TextUtils.isEmpty(formField.getMasking())) {
            try {
                if (mAddress.getPostalCode() != null && mAddress.getPostalCode().matches(formField.getRegex())) {
                    String reverseMask = CheckoutTextUtils.removeMaskChars(mAddress.getPostalCode(), formField.getMasking());
                    mAddress.setPostalCode(CheckoutTextUtils.applyPhoneMask(reverseMask, formField.getMasking()));
                }
            } catch (PatternSyntaxException pse) {
            }
        }
        return mAddress.getPostalCode();
    }

    /**
     * Once the typed length reaches the zip rule's maximum, IN starts a postal-code lookup. BR
     * starts an address lookup unless this is an edit and the code equals the stored one, ignoring
     * case. Both branches assume a zip rule exists.
     */
    public void setPostalCode(String postalCode) {
        FormField formField = mRulesValidations.getRule(VisaActivity.getInstance().getApplicationContext().getResources().getString(R.string.vco_rule_zip));
        if (mSelectedCountry.equals(CountryCode.IN)) {
            if (postalCode.length() == formField.getMaxChar()) {
                String zipCode = postalCode.trim();
                String countryCode = mSelectedCountry.getCode();
                SettingsManager.getInstance().getLocale();
                GooglePlacesClient.lookupPostalCode(zipCode, countryCode);
            }
        } else if (mSelectedCountry.equals(CountryCode.BR) && postalCode.length() == formField.getMaxChar()) {
            if (!isEdit || !(postalCode.equalsIgnoreCase(mAddress.getPostalCode()))) {
                AddressController.lookupAddressByPostCode(postalCode, mSelectedCountry);
            }
        }
        // The CA test uses the live address's country code, while the lookups above use
        // mSelectedCountry.
        if (CountryCode.CA.getCode().equals(mAddress.getCountryCode())) {
            mAddress.setPostalCode(postalCode.toUpperCase());
        } else {
            mAddress.setPostalCode(postalCode);
        }
    }

    public String getCountryCode() {
        return mAddress.getCountryCode();
    }

    public void setCountryCode(String countryCode) {
        mAddress.setCountryCode(countryCode);
    }

    /**
     * Reading the phone also reformats it; the binding that reads it shows the result, so it
     * notifies no change (a notice from here would make each binding pass ask for another). BR
     * keeps a digits format. For other countries a null formatter result leaves the stored text
     * unchanged. Values of 0 or 1 characters are returned as they are.
     */
    public String getPhone() {
        if (mAddress.getPhone() != null && mAddress.getPhone().length() > 1) {
            // The live address must have a country code here, because equals is called on it.
            if (mAddress.getCountryCode().equals(CountryCode.BR.getCode())) {
                mAddress.setPhone(CheckoutTextUtils.formatPhoneDigits(mAddress.getPhone()));
            } else if (CheckoutTextUtils.formatPhoneNumber(mAddress.getPhone(), mAddress.getCountryCode()) != null) {
                mAddress.setPhone(CheckoutTextUtils.formatPhoneNumber(mAddress.getPhone(), mAddress.getCountryCode()));
            }
        }
        return mAddress.getPhone();
    }

    /**
     * When the formatter returns a value, that value is stored and a change is notified so the
     * field shows the formatted text. Otherwise the raw input is kept. Input of 0 or 1 characters
     * is never formatted, and the value must not be null.
     */
    public void setPhone(String phone) {
        if (phone.length() > 1) {
            if (CheckoutTextUtils.formatPhoneNumber(phone, mAddress.getCountryCode()) != null) {
                mAddress.setPhone(CheckoutTextUtils.formatPhoneNumber(phone, mAddress.getCountryCode()));
                notifyPropertyChanged(BR.phone);
            } else {
                mAddress.setPhone(phone);
            }
        } else {
            mAddress.setPhone(phone);
        }
    }

    public String getStreetNumber() {
        return mExtraAddress.getStreetNumber();
    }

    public void setStreetNumber(String streetNumber) {
        mExtraAddress.setStreetNumber(streetNumber);
    }

    public String getComplement() {
        return mExtraAddress.getComplement();
    }

    public void setComplement(String complement) {
        mExtraAddress.setComplement(complement);
    }

    public String getExteriorNo() {
        return mExtraAddress.getExteriorNo();
    }

    public void setExteriorNo(String exteriorNo) {
        mExtraAddress.setExteriorNo(exteriorNo);
    }

    public String getInteriorNo() {
        return mExtraAddress.getInteriorNo();
    }

    public void setInteriorNo(String interiorNo) {
        mExtraAddress.setInteriorNo(interiorNo);
    }

    public String getColony() {
        return mExtraAddress.getColony();
    }

    public void setColony(String colony) {
        mExtraAddress.setColony(colony);
    }

    public int getContainerVisibility() {
        return containerVisibility;
    }

    public void setContainerVisibility(int containerVisibility) {
        this.containerVisibility = containerVisibility;
        notifyPropertyChanged(BR.containerVisibility);
    }

    public String getCounty() {
        return mExtraAddress.getCounty();
    }

    public void setCounty(String county) {
        mExtraAddress.setCounty(county);
    }

    public String getPointOfRef() {
        return mExtraAddress.getPointOfRef();
    }

    public void setPointOfRef(String pointOfRef) {
        mExtraAddress.setPointOfRef(pointOfRef);
    }

    public AddressVerificationStatus getAddressVerificationStatusOverride() {
        return mAddress.getAddressVerificationStatusOverride();
    }

    public void setAddressVerificationStatusOverride(AddressVerificationStatus status) {
        mAddress.setAddressVerificationStatusOverride(status);
    }

    public Boolean isDefault() {
        return mAddress.getDefault();
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Reverses group() on a freshly loaded address, splitting packed lines back into the separate
     * form fields for PL, MX and BR.
     */
    private void unGroup() {
        if (mSelectedCountry.getCode().equals(CountryCode.PL.getCode())) {
            if (mAddress.getLine1Raw() != null && mAddress.getLine1Raw().contains("{SP}")) {
                // String.split drops trailing empty parts, so "Main 5{SP}" yields only "Main 5".
                // Line2 is set only when exactly two parts come back.
                String[] splitArray = mAddress.getLine1Raw().split("\\{SP\\}");
                if (splitArray.length > 0) {
                    mAddress.setLine1(splitArray[0]);
                    if (splitArray.length == 2)
                        mAddress.setLine2(splitArray[1]);
                }
            }
        } else if (mSelectedCountry.getCode().equals(CountryCode.MX.getCode())) {
            if (mAddress.getLine1() != null && mAddress.getLine1().contains(", ")) {
                // The -1 limit keeps trailing empty parts. Because the line contains ", ", at
                // least two parts exist, so index 1 is always present. For example, "Reforma, 10,
                // " gives street "Reforma", exterior "10" and interior "".
                String[] splitArray = mAddress.getLine1().split(", ", -1);
                if (splitArray.length > 0) {
                    mExtraAddress.setStreetNumber(splitArray[0]);
                    mExtraAddress.setExteriorNo(splitArray[1]);
                    if (splitArray.length == 3)
                        mExtraAddress.setInteriorNo(splitArray[2]);
                }
            }
            if (mAddress.getLine2() != null && mAddress.getLine2().contains(", ")) {
                String[] splitArray = mAddress.getLine2().split(", ", -1);
                if (splitArray.length > 0) {
                    mExtraAddress.setColony(splitArray[0]);
                    mExtraAddress.setCounty(splitArray[1]);
                    if (splitArray.length == 3)
                        mExtraAddress.setPointOfRef(splitArray[2]);
                }
            }
        } else if (mSelectedCountry.getCode().equals(CountryCode.BR.getCode()) && mAddress.getLine1Raw() != null && mAddress.getLine1Raw().contains("{SP}")) {
            // Missing parts become empty strings rather than null. For example, "12{SP}Rua A"
            // gives number "12", line1 "Rua A" and complement "", and "{SP}Rua A" gives an empty
            // number.
            String[] splitArray = mAddress.getLine1Raw().split("\\{SP\\}");
            mExtraAddress.setStreetNumber((splitArray.length > 0 && !TextUtils.isEmpty(splitArray[0])) ? splitArray[0] : "");
            mAddress.setLine1((splitArray.length >= 2 && !TextUtils.isEmpty(splitArray[1])) ? splitArray[1] : "");
            mExtraAddress.setComplement((splitArray.length >= 3 && !TextUtils.isEmpty(splitArray[2])) ? splitArray[2] : "");
        }
    }

    public String getAddressId() {
        return mAddress.getAddressId();
    }

    public void setAddressId(String addressId) {
        mAddress.setAddressId(addressId);
    }

    public boolean isShowAddressLine2() {
        return showAddressLine2;
    }

    public void setShowAddressLine2(boolean showAddressLine2) {
        this.showAddressLine2 = showAddressLine2;
        notifyPropertyChanged(BR.showAddressLine2);
    }

    /**
     * Notifies the change so the bound line1 field clears on screen.
     */
    public void clearLine1Data() {
        mAddress.setLine1("");
        notifyPropertyChanged(BR.line1);
    }

    public int getButtonLabel() {
        return buttonLabel;
    }

    public int getNextActionLabel() {
        return nextActionLabel;
    }

    /**
     * Unregisters without checking first, unlike onPause.
     */
    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        new StringBuilder("onPause:").append(this);
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Registers for events only while resumed, and drops the adapter so that the next line1 edit
     * attaches a new one to the current form view.
     */
    @Override
    public void onResume() {
        new StringBuilder("onResume:").append(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mGooglePlacesAutocompleteAdapter = null;
    }

    /**
     * Handles place details from an autocomplete pick. The fields go through the setters, so IE
     * zip rules, postal lookups and CA upper-casing all apply. After the fields are notified, the
     * fragment reloads, the validator is given the address and the form is validated again.
     */
    public void onEvent(ModelWrapper wrapper) {
        new StringBuilder("GooglePlacesDetailsSuccessEvent::").append(this);
        mRulesValidations.reset();
        ContactAddress tempAddress = wrapper.getModel();
        setLine1(tempAddress.getLine1());
        setCity(tempAddress.getCity());
        setStateProvinceCode(tempAddress.getStateProvinceCode());
        setPostalCode(tempAddress.getPostalCode());
        notifyPropertyChanged(BR.line1);
        notifyPropertyChanged(BR.city);
        notifyPropertyChanged(BR.stateProvinceCode);
        mShowSpinnerHint = true;
        notifyPropertyChanged(BR.showSpinnerHint);
        notifyPropertyChanged(BR.postalCode);
        mAddressFragment.reloadFragment();
        mRulesValidations.notifyAutoComplete(mAddress, null, ValidationTrigger.FOCUS);
        mRulesValidations.refreshForm(ValidationTrigger.VALIDATE);
        // Cleared last, so the setLine1 call above still counts as coming from a pick and does not
        // start another search.
        isAutoCompleteSeleted = false;
    }

    /**
     * Writes the state directly and refreshes only that binding and the validator. It does not
     * re-run the IE zip-rule choice.
     */
    public void onEventMainThread(ValueHolder holder) {
        mAddress.setStateProvinceCode(holder.getValue());
        notifyPropertyChanged(BR.stateProvinceCode);
        mRulesValidations.notifyAutoComplete(mAddress, null, ValidationTrigger.FOCUS);
    }

    @Override
    public void formValid(boolean valid) {
        if (valid) {
            mEnableForm = true;
        } else {
            mEnableForm = false;
        }
        notifyPropertyChanged(BR.enableForm);
    }

    /**
     * Fills the street, neighbourhood, complement, city and state from an Address payload, or
     * clears all five when the payload is null. It writes the models directly, bypassing the
     * setters and their searches and rule changes, then shows the container, reloads the fragment
     * and validates again.
     */
    public void onEventMainThread(PayloadEvent cardInfoEvent) {
        Address address = cardInfoEvent.getPayload();
        mRulesValidations.reset();
        if (address != null) {
            mAddress.setLine1(address.getStreetName());
            mAddress.setLine2(address.getNeighborhood());
            mExtraAddress.setComplement(address.getAdditionalLocation());
            mAddress.setCity(address.getCity());
            mAddress.setStateProvinceCode(address.getStateProvinceCode());
        } else {
            mAddress.setLine1("");
            mAddress.setLine2("");
            mExtraAddress.setComplement("");
            mAddress.setCity("");
            mAddress.setStateProvinceCode("");
        }
        setContainerVisibility(View.VISIBLE);
        notifyPropertyChanged(BR.containerVisibility);
        notifyPropertyChanged(BR.line1);
        notifyPropertyChanged(BR.line2);
        notifyPropertyChanged(BR.complement);
        notifyPropertyChanged(BR.city);
        notifyPropertyChanged(BR.stateProvinceCode);
        mAddressFragment.reloadFragment();
        mRulesValidations.notifyAutoComplete(mAddress, mExtraAddress, ValidationTrigger.FOCUS);
        mRulesValidations.refreshForm(ValidationTrigger.VALIDATE);

    }


    /**
     * Logs the click and then builds the submit copy. Outside the sign-up flow and shell accounts
     * the address is always sent. Inside them it is sent only when it differs from the original.
     * An unchanged shipping address instead pushes a ClearEvent, and an unchanged billing address
     * does nothing here.
     */
    public void btnSubmitted() {
        AnalyticsManager.getInstance().reportInfo(AnalyticsLogger.buildParams(new AnalyticsLogger.ParamsBuilder().setActionType(AnalyticsLogger.TrackingEvent.BUTTON_CLICK).setEventType(AnalyticsLogger.EventType.CLICK).setFlowType(AnalyticsLogger.CheckoutType.SCREEN).setSessionId(mAddressFragment.getScreenName())));
        group(true);
        if (!(isSignUpFlow() || isShellAccount()) || isFormDirty()) {
            AddressController.getInstance().createAddress(mAddressMode, mAddressCopy, true);
        } else if (mAddressMode == AddressFragment.AddressMode.SHIPPING_ADDRESS_ADD_MODE || mAddressMode == AddressFragment.AddressMode.SHIPPING_ADDRESS_UPDATE_MODE) {
            SessionStateMachine.INSTANCE.pushState(new ClearEvent());
        }

    }

    public boolean isShellAccount() {
        return SettingsManager.getInstance().isShellAccount();
    }

    /**
     * In the sign-up flow, when the intent carries shipping addresses, the first one is the
     * original to compare against. Otherwise the stored new-address backup is used.
     */
    private ContactAddress getOldAddressForDirtyCheck() {
        ContactAddress address = SettingsManager.getInstance().getNewAddressBackup();
        return SettingsManager.getInstance().isSignUpFlow() && SettingsManager.getInstance().getIntentData().getShippingAddresses() != null && SettingsManager.getInstance().getIntentData().getShippingAddresses().size() > 0 ? SettingsManager.getInstance().getIntentData().getShippingAddresses().get(0) : address;
    }

    /**
     * Regroups the form and compares the copy with the original field by field, stopping at the
     * first difference. A null original counts as dirty. Most fields are only compared when the
     * original value is non-null, while line2 and line3 also count as changed when the original is
     * empty and the new value is not.
     */
    public boolean isFormDirty() {
        ContactAddress mOldAddress = getOldAddressForDirtyCheck();
        group(true);
        isFormDirty = false;
        if (mOldAddress == null) {
            isFormDirty = true;
        } else if (mOldAddress.getPersonName() != null && !mOldAddress.getPersonName().equals(mAddressCopy.getPersonName())) {
            isFormDirty = true;
        } else if (isLine1RawCheckRequired(mAddressCopy.getCountryCode()) && mOldAddress.getLine1Raw() != null && !mOldAddress.getLine1Raw().equals(mAddressCopy.getLine1Raw())) {
            isFormDirty = true;
        } else if (!isLine1RawCheckRequired(mAddressCopy.getCountryCode()) && mOldAddress.getLine1() != null && !mOldAddress.getLine1().equals(mAddressCopy.getLine1())) {
            isFormDirty = true;
        } else if ((TextUtils.isEmpty(mOldAddress.getLine2()) && !TextUtils.isEmpty(mAddressCopy.getLine2())) || (mOldAddress.getLine2() != null && !mOldAddress.getLine2().equals(mAddressCopy.getLine2()))) {
            isFormDirty = true;
        } else if ((TextUtils.isEmpty(mOldAddress.getLine3()) && !TextUtils.isEmpty(mAddressCopy.getLine3())) || (mOldAddress.getLine3() != null && !mOldAddress.getLine3().equals(mAddressCopy.getLine3()))) {
            isFormDirty = true;
        } else if (mOldAddress.getCity() != null && !mOldAddress.getCity().equals(mAddressCopy.getCity())) {
            isFormDirty = true;
        } else if (mOldAddress.getStateProvinceCode() != null && !mOldAddress.getStateProvinceCode().equals(mAddressCopy.getStateProvinceCode())) {
            isFormDirty = true;
        } else if (mOldAddress.getPostalCode() != null && !mOldAddress.getPostalCode().equals(mAddressCopy.getPostalCode())) {
            isFormDirty = true;
        } else if (mOldAddress.getPhone() != null && !mOldAddress.getPhone().equals(mAddressCopy.getPhone())) {
            isFormDirty = true;
        } else if (mOldAddress.getDefault() != mAddressCopy.getDefault()) {
            isFormDirty = true;
        }
        return isFormDirty;
    }

    private boolean isLine1RawCheckRequired(String countryCode) {
        return CountryCode.BR.getCode().equals(countryCode) || CountryCode.PL.getCode().equals(countryCode);
    }

    public boolean isEnableForm() {
        return mEnableForm;
    }

    public void setEnableForm(boolean enableForm) {
        this.mEnableForm = enableForm;
    }

    public String[] getSupportCountries() {
        return mSupportCountries.toArray(new String[mSupportCountries.size()]);
    }

    public int getCountrySelectedIndex() {
        return countrySelectedIndex;
    }

    /**
     * Runs when the index changes and every time index 0 is chosen. A country whose code differs
     * from the live address loads an empty address, which keeps the names and id but drops the
     * phone. The validator is told about the address on every call, whether or not the index
     * changed.
     */
    public void setCountrySelectedIndex(int countrySelectedIndex) {
        if (this.countrySelectedIndex != countrySelectedIndex || countrySelectedIndex == 0) {
            this.countrySelectedIndex = countrySelectedIndex;
            EventTracker.getInstance().trackSelector(CheckoutConstants.CountryField.COUNTRY , SettingsManager.getInstance().getLocale().toString());
            mSelectedCountry = mSupportCountriesArray[countrySelectedIndex];
            if (!mAddress.getCountryCode().equals(mSelectedCountry.getCode())) {
                setAddress(new ContactAddress());
            }
            mRulesValidations.reset();
            mAddressFragment.showCountryFragment(mSelectedCountry);
            mGooglePlacesAutocompleteAdapter = null;
        }
        mRulesValidations.notifyAutoComplete(mAddress, mExtraAddress, ValidationTrigger.FOCUS);
    }

    /**
     * Walks a newly built country list in the same order as the spinner's list. A code that is not
     * found leaves the selection unchanged.
     */
    private void updateSpinner(String code) {
        int index = 0;
        for (CountryCode countryCode : getSdkSupportCountriesList()) {
            if (countryCode.getCode().equals(code)) {
                setCountrySelectedIndex(index);
                break;
            }
            index++;
        }
    }

    /**
     * Calls group() but then tests the live model, which group() does not change. The result is
     * true only when all seven listed fields are null or empty.
     */
    public boolean isFormEmpty() {
        group(true);
        return TextUtils.isEmpty(mAddress.getPersonName()) &&
                TextUtils.isEmpty(mAddress.getNickName()) &&
                TextUtils.isEmpty(mAddress.getLine1()) &&
                TextUtils.isEmpty(mAddress.getLine2()) &&
                TextUtils.isEmpty(mAddress.getCity()) &&
                TextUtils.isEmpty(mAddress.getPostalCode()) &&
                TextUtils.isEmpty(mAddress.getPhone());
    }

    /**
     * Position 0 counts as no selection: the state is stored as "" and the hint is left as it was.
     * Any other position stores the selected text and turns the hint on.
     */
    public void onEvent(SpinnerHolder holder) {
        String value = "";
        if (holder.spinner.getSelectedItemPosition() != 0) {
            value = (String) holder.spinner.getSelectedItem();
            mShowSpinnerHint = true;
            notifyPropertyChanged(BR.showSpinnerHint);
        }
        mAddress.setStateProvinceCode(value);
        mRulesValidations.spinnerChange(holder.spinner, value);
    }

    /**
     * While the Dublin rules are active, each read schedules a validation pass 50 ms later on the
     * fragment's view, so the view must exist when this binding is read.
     */
    public boolean isDublin() {
        if (isDublin) {
            mAddressFragment.getView().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    mRulesValidations.notifyAutoComplete(mAddress, null, ValidationTrigger.VALIDATE);
                }
            }, 50);
        }
        return isDublin;
    }

    /**
     * Only for IE addresses. The rules are rebuilt and exactly one of the two zip rules is
     * kept, depending on whether the city or the state equals "dublin", ignoring case.
     */
    public void setDublin(boolean isDublin) {
        if (mAddress.getCountryCode().equals(CountryCode.IE.getCode())) {
            HashMap<String, FormField> ruleHashMap = CountryFieldRules.buildRules(mAddressFragment.getContext(), CountryCode.fromCode(mAddress.getCountryCode()));
            if ((mAddress.getCity() != null && mAddress.getCity().equalsIgnoreCase("dublin")) || (mAddress.getStateProvinceCode() != null && mAddress.getStateProvinceCode().equalsIgnoreCase("dublin"))) {
                ruleHashMap.remove(mAddressFragment.getContext().getString(R.string.vco_rule_zip));
                this.isDublin = true;
            } else {
                ruleHashMap.remove(mAddressFragment.getContext().getString(R.string.vco_rule_zip_dublin));
                this.isDublin = false;
            }
            // The rebuilt map replaces the validator's rules entirely before the form is
            // refreshed, so each IE city or state edit starts again from the full country rule
            // set.
            mRulesValidations.setRulesHmap(ruleHashMap);
            mRulesValidations.refreshForm(ValidationTrigger.RULES_REFRESH);
            notifyPropertyChanged(BR.dublin);
        }
    }

    /**
     * Does nothing after a pick until the place-details event clears the flag. In a supported
     * country the first call attaches a new adapter and click listener to the fragment's form
     * view, which must be an AutoCompleteTextView. Every call with an adapter then searches using
     * the country code and the API key from the locale config.
     */
    public void processAutoComplete(String text){
        if (!isAutoCompleteSeleted) {
            if (GooglePlacesClient.isSupportedCountry(mSelectedCountry) && mGooglePlacesAutocompleteAdapter == null) {
                final AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) mAddressFragment.getFormView();
                mGooglePlacesAutocompleteAdapter = new PredictionAdapter(mAddressFragment.getContext(), R.layout.vco_address_autocomplete_list_item);
                autoCompleteTextView.setAdapter(mGooglePlacesAutocompleteAdapter);
                autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A non-null pick fetches the place details, which arrive later as the
                        // ModelWrapper event. The flag is set even for a null item.
                        GooglePlacesAutocompleteResponse.GoogleAutocompletePredictions place = (GooglePlacesAutocompleteResponse.GoogleAutocompletePredictions) parent.getItemAtPosition(position);
                        if (place != null) {
                            GooglePlacesClient.fetchPlaceDetails(place);
                        }
                        isAutoCompleteSeleted = true;
                    }
                });
            }
            if(mGooglePlacesAutocompleteAdapter != null){
                GooglePlacesClient.searchPlaces(text, mSelectedCountry.getCode(), SettingsManager.getInstance().getLocale().getConfig().getGoogleApiKey(), mGooglePlacesAutocompleteAdapter);
            }
        }
    }
}
