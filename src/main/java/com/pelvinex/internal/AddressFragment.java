/*
 * Builds the add and edit address screen for shipping and for payment-instrument billing
 * addresses. newInstance packs either an address to edit or a contact address to prefill, plus the
 * AddressMode, into the arguments. onCreate derives the mode flags and analytics screen, and
 * onCreateView unpacks the address into an AddressViewModel bound to the layout. In sign-up and
 * shell-account sessions, unsaved input is kept in SettingsManager backups across pauses and
 * restored on the next view creation. Results and errors arrive as EventBus events, and the
 * country-specific form is a child AddressFormFragment that shares the view model.
 */
package com.pelvinex.internal;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.pelvinex.checkout.BR;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.ContactAddress;
import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;
import com.pelvinex.checkout.utils.AddressRulesValidations;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.DialogType;
import com.pelvinex.checkout.viewmodel.AddressViewModel;

import de.greenrobot.event.EventBus;

public class AddressFragment extends AddressBaseFragment {

    private static final String className = AddressFragment.class.getCanonicalName();
    private boolean billingMode;
    private AddressMode addressMode;
    private AddressFormFragment addressFragment;
    boolean shippingFlag;
    SettingsManager session = SettingsManager.getInstance();
    AddressViewModel viewModel;
    @SuppressWarnings("FieldCanBeLocal")
    private ContactAddress address;
    private  boolean submitted = false;

    /**
     * Edit data takes precedence over prefill data. With neither, the bundle holds only the mode,
     * and the address unpacked later comes from an empty bundle.
     */
    static public AddressFragment newInstance(VerifiedAddress editAddress, AddressMode addressMode, ContactAddress contactAddress) {
        AddressFragment myFragment = new AddressFragment();

        Bundle args = new Bundle();
        if (editAddress != null) {
            new StringBuilder("editAddress").append(editAddress);
            args = packAddress(editAddress);
            // The edit id is stored only when it is non-empty.
            if (TextUtils.isEmpty(editAddress.getId()) == false) {
                args.putString("editAddressId", editAddress.getId());
            }
        } else if (contactAddress != null) {
            new StringBuilder("prefillAddress").append(contactAddress);
            args = packAddress(contactAddress);
            // Stores a true flag under a key also produced by decodeString, marking that the
            // arguments came from contactAddress.
            args.putBoolean(AddressFragment.decodeString((short) 12, (byte) (seed & 5), (byte) ((seed & 5) - 1)).intern(), true);
        }

        // The mode is stored after the bundle is chosen, because packAddress
        // replaces it. onCreate reads it back with the identical decodeString call, so both calls
        // must keep the same arguments.
        args.putSerializable(AddressFragment.decodeString((short) -1, (short) 0, (byte) 1).intern(), addressMode);

        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addressMode = (AddressMode) getArguments().getSerializable(AddressFragment.decodeString((short) -1, (short) 0, (byte) 1).intern());
        // billingMode covers both payment-instrument billing modes. shippingFlag is set only for
        // shipping updates, which control the carousel scroll position in onBackPressed.
        billingMode = addressMode == AddressMode.BILLING_ADDRESS_ADD_PI_MODE ? true : addressMode == AddressMode.BILLING_ADDRESS_UPDATE_PI_MODE;
        shippingFlag = addressMode == AddressMode.SHIPPING_ADDRESS_UPDATE_MODE;
        screen = toTrackingPage(addressMode);
    }

    @Override
    public android.view.View onCreateView(final android.view.LayoutInflater inflater,
                                          final android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        submitted = false;
        ViewDataBinding binder = DataBindingUtil.inflate(inflater, R.layout.vco_fragment_add_address, container, false);
        rootView = binder.getRoot();

        viewModel = new AddressViewModel(this, addressMode);

        address = unpackAddress(getArguments());

        // An address without a country code takes the current session region's code.
        if (address.getCountryCode() == null || address.getCountryCode().length() == 0) {
            address.setCountryCode(SessionManager.getInstance().getRegion().getCode());
        }

        // A non-empty address id puts the view model into edit mode.
        if (address.getAddressId() != null && address.getAddressId().length() > 0)
            viewModel.setEdit(true);
        else
            viewModel.setEdit(false);
        address = address;

        if (session.isSignUpFlow() || session.isShellAccount()) {
            // In sign-up or shell sessions, adding a shipping address when one already exists
            // becomes an update of the first stored address. Any backed-up input then replaces the
            // unpacked address.
            if (session.getIntentData().getShippingAddresses() !=null
                    && session.getIntentData().getShippingAddresses().size() > 0
                    && addressMode == AddressMode.SHIPPING_ADDRESS_ADD_MODE) {
                viewModel.setAddressId(session.getIntentData().getShippingAddresses().get(0).getId());
                viewModel.setAddressMode(AddressMode.SHIPPING_ADDRESS_UPDATE_MODE);
                if (SettingsManager.getInstance().getNewAddressBackup() != null) {
                    address = SettingsManager.getInstance().getNewAddressBackup();
                }
            } else if (SettingsManager.getInstance().getNewAddressBackup() != null &&
                    (addressMode == AddressMode.SHIPPING_ADDRESS_ADD_MODE || addressMode == AddressMode.SHIPPING_ADDRESS_UPDATE_MODE)) {
                address = SettingsManager.getInstance().getNewAddressBackup();
            } else if (SettingsManager.getInstance().getBABackup() != null
                    && (addressMode == AddressMode.BILLING_ADDRESS_ADD_PI_MODE || addressMode == AddressMode.BILLING_ADDRESS_UPDATE_PI_MODE)) {
                address = SettingsManager.getInstance().getBABackup();
            }
        } else {
            SettingsManager.getInstance().setNewAddressBackup(address);
        }
        viewModel.setAddress(address);
        binder.setVariable(BR.viewmodel, viewModel);
        bindErrorViews(rootView);
        hideError();
        bindLegalLinks(rootView);
        // Registration is checked first because onResume also registers, and registering twice
        // would fail.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onPause() {

        super.onPause();
        try {
            if (viewModel != null) {
                viewModel.onPause();
                // Backups are kept only in sign-up or shell sessions. A shipping backup is skipped
                // once ClearEvent has marked the form submitted, but a billing backup is always
                // saved.
                if (session.isSignUpFlow() || session.isShellAccount()) {
                    if (addressMode == AddressMode.SHIPPING_ADDRESS_ADD_MODE || addressMode == AddressMode.SHIPPING_ADDRESS_UPDATE_MODE) {
                        if (!submitted) {
                            viewModel.group(false);
                            SettingsManager.getInstance().setNewAddressBackup(viewModel.getAddress());
                        }
                    } else if (addressMode == AddressMode.BILLING_ADDRESS_ADD_PI_MODE || addressMode == AddressMode.BILLING_ADDRESS_UPDATE_PI_MODE) {
                        viewModel.group(false);
                        SettingsManager.getInstance().setBABackup(viewModel.getAddress());
                    }
                }
            }
            // Unregisters on every pause, and onResume registers again, so events are handled only
            // while the fragment is resumed.
            EventBus.getDefault().unregister(this);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (RuntimeException e) {
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        viewModel.destroy();
    }

    /**
     * Maps each of the four modes to its analytics screen. For example,
     * BILLING_ADDRESS_UPDATE_PI_MODE maps to EDIT_BILLING_ADDRESS.
     */
    private static AnalyticsScreen toTrackingPage(AddressMode addrMode) {
        AnalyticsScreen thePage = null;
        switch (addrMode) {
            case SHIPPING_ADDRESS_ADD_MODE:
                thePage = AnalyticsScreen.ADD_SHIPPING_ADDRESS;
                break;
            case SHIPPING_ADDRESS_UPDATE_MODE:
                thePage = AnalyticsScreen.EDIT_SHIPPING_ADDRESS;
                break;
            case BILLING_ADDRESS_ADD_PI_MODE:
                thePage = AnalyticsScreen.ADD_BILLING_ADDRESS;
                break;
            case BILLING_ADDRESS_UPDATE_PI_MODE:
                thePage = AnalyticsScreen.EDIT_BILLING_ADDRESS;
                break;
        }
        return thePage;
    }

    /**
     * Both this method and getFormView need showCountryFragment to have run first, since it
     * creates addressFragment.
     */
    public final void reloadFragment() {
        addressFragment.refreshBindings();
    }

    public final void showCountryFragment(CountryCode code) {

        addressFragment = new AddressFormFragment();

        Bundle data = new Bundle();
        data.putString("country", code.getCode());
        addressFragment.setArguments(data);

        // The form gets the view model through a static setter, so it must be set before the
        // transaction attaches the form.
        AddressFormFragment.setViewModel(viewModel);

        android.support.v4.app.FragmentManager fm = getChildFragmentManager();
        android.support.v4.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.address_container, addressFragment);
        fragmentTransaction.commit();
        // Runs the replace at once, so the form's views exist as soon as this method returns.
        getChildFragmentManager().executePendingTransactions();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            viewModel.onResume();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (rootView != null) {
            rootView.findViewById(R.id.com_pelvinex_checkout_btAddAddressDone).setVisibility(View.VISIBLE);
        }
    }


    @java.lang.Override
    public final String getScreenName() {
        // Shipping screens always report the add-mode name, even when editing. For example, a
        // shipping update yields
        // "com.pelvinex.internal.AddressFragment-SHIPPING_ADDRESS_ADD_MODE".
        if(billingMode){
            return className + "-" + addressMode.name();
        }else{
            return className + "-" + AddressMode.SHIPPING_ADDRESS_ADD_MODE.name();
        }
    }

    @java.lang.Override
    public final void onBackPressed() {
        // we want to show alert , when trying to go back, only if we have unsaved data and session is not signup
        if(!session.isSignUpFlow() && ((!viewModel.isEdit() && !viewModel.isFormEmpty()) || (viewModel.isEdit() && viewModel.isFormDirty()))){
            final VisaActivity activity = VisaActivity.getInstance();
            activity.showAlertDialog(getContext(), DialogType.EXIT_ADD_ADDRESS ,
                    // "Save"
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (shippingFlag) {
                                if (viewModel.isFormDirty()) {
                                    // For a changed shipping update, records the currently
                                    // selected shipping address so the carousel can scroll back to
                                    // it.
                                    session.updateAddressScrollPosition(true, session.getCurrentlySelectedShippingAddress());
                                }
                            }
                            viewModel.getRulesValidations().validateForm();
                            // Submits only if validation enabled the form. Otherwise the form is
                            // refreshed so the validation errors show.
                            if (viewModel.isEnableForm()) {
                                viewModel.btnSubmitted();
                            } else {
                                viewModel.getRulesValidations().refreshForm(AddressRulesValidations.ValidationTrigger.VALIDATE);
                            }
                        }
                    },
                    //"Don't Save"
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // change the state and pop the fragment
                            if (!viewModel.isEdit()) {
                                // Discarding a new address drops its backup so it is not restored
                                // next time.
                                SettingsManager.getInstance().setNewAddressBackup((ContactAddress) null);
                            }
                            if (shippingFlag) {
                                session.updateAddressScrollPosition(false, null);
                            }
                            if (session.isShellAccount()) {
                                currentVisaActivity().confirmExit(screen);
                            }else {
                                // Shell accounts confirm leaving the checkout; other sessions pop
                                // the state machine and the fragment together, unless this is the
                                // last fragment in the stack.
                                if (VisaActivity.getInstance().isLastFragmentInStack() != true) {
                                    SessionStateMachine.INSTANCE.popState();
                                    VisaActivity.getInstance().popBackOnce();
                                }
                            }
                        }
                    }
            );
        } else if (VisaActivity.getInstance().isLastFragmentInStack() != true) {
            SessionStateMachine.INSTANCE.popState();
            VisaActivity.getInstance().popBackOnce();
        }
        // Runs right away, even while the dialog is still open, so an edit's backup is cleared on
        // any back press outside sign-up.
        if (!session.isSignUpFlow() && viewModel.isEdit()) {
            SettingsManager.getInstance().setNewAddressBackup((ContactAddress) null);
        }
    }

    public void onEvent(TextEvent error) {
        if (isAdded()) {
            showError(error.getValue());
        }
    }

    /**
     * These handlers clear the pending new billing address id and payment instrument.
     */
    public void onEvent(ReservedHolder data) {
        if (isAdded()) {
            SettingsManager.getInstance().setNewBillingAddressId(null);
            SettingsManager.getInstance().setNewPaymentInstrument(null);
        }
    }

    public void onEvent(OptionalHolder data) {
        if (isAdded()) {
            SettingsManager.getInstance().setNewBillingAddressId(null);
            SettingsManager.getInstance().setNewPaymentInstrument(null);
        }
    }

    public void onEvent(SpareHolder data) {
        if (isAdded()) {
            String reason = data.getMessage();
            SessionStateMachine machine = SessionStateMachine.INSTANCE;
            // Records the failure reason for the previous screen, then goes back to it.
            SettingsManager.getInstance().setNewBillingAddressError(reason);
            if (VisaActivity.getInstance().isLastFragmentInStack() != true) {
                machine.popState();
                VisaActivity.getInstance().popBackOnce();
            }
        }
    }

    public void onEvent(MiscHolder data) {
        if (isAdded()) {
            handleError(data.getMessage());
        }
    }

    public void onEvent(StatusMessage data) {
        viewModel.setEdit(true);
    }

    public void onEvent(ClearEvent ev) {
        // Marks the form as submitted so onPause will not save its contents as a shipping backup.
        submitted = true;
    }

    public final View getFormView() {
        return addressFragment.getLine1EditText();
    }

    public enum AddressMode {
        BILLING_ADDRESS_ADD_PI_MODE,
        BILLING_ADDRESS_UPDATE_PI_MODE,
        SHIPPING_ADDRESS_ADD_MODE,
        SHIPPING_ADDRESS_UPDATE_MODE
    }

    private static byte[] encodedBytes;

    static private void initTables() {
        // Read only by decodeString, which builds the argument keys.
        encodedBytes = new byte[] {
                77, 93, 123, -27, -39, -4, 31, -39,
                -4, -18, 9, -18, -4, 34, -38, 7,
                -5, 3, -22, 31, -38, 9, -5,
                -7, -7, -4, 39, -39, -4, -18, 9,
                -18, -4
        };
        // newInstance masks this value to get decodeString's arguments for the prefill flag key.
        seed = 187;
    }

    // Decodes a string from encodedBytes, starting after the given offset
    static private String decodeString(short index, short length, byte seedLength) {
        byte[] temp = encodedBytes;
        int size = length * 3 + 14;
        byte[] output = new byte[size];

        int lastPos = size - 1;
        int curPos = 0;

        index += 4;

        byte seedValue = (byte)(104 - seedLength * 39);

        while (true) {
            byte codeAt;
            ++index;

            output[curPos] = seedValue;

            if (curPos == lastPos) {
                break;
            }

            codeAt = temp[index];

            ++curPos;

            seedValue = (byte)(seedValue - codeAt - 4);
        }
        // Builds the string with a high byte of 0, so each output byte becomes one character.
        return new String(output, 0);
    }

    static private int seed;

    static {
        // Fills the table and seed when the class is loaded, before newInstance or onCreate can
        // call decodeString.
        initTables();
    }
}
