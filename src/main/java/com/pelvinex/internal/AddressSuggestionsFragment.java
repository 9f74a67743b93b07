/*
 * Shows an address the user entered next to a suggested correction, each in its own child
 * AddressSuggestionFragment. newInstance packs both addresses into two nested bundles whose keys
 * come from decodeString. onStart creates the two children once and hands each its unpacked
 * address, and onDestroyView removes them so a later onStart builds them again. While resumed it
 * is registered on the default EventBus, where error events send the user back to the
 * payment-instrument screen and other holder events clear pending billing data.
 */
package com.pelvinex.internal;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;

import de.greenrobot.event.EventBus;

public class AddressSuggestionsFragment extends AddressBaseFragment {

    /**
     * Shared counters rewritten as a side effect of newInstance, onStart and decodeString; their
     * parity only picks between branches that end in the same outcome.
     */
    private static int predicateSeed;
    private static int predicateIndex;
    private static final String TAG;
    /**
     * Must be filled before decodeString runs, which the static block ensures by filling it first;
     * entries 6 and 9 double as decodeString's key parameters.
     */
    private static byte[] stringTable;

    static {
        initStringTable();
        predicateIndex = 0;
        predicateSeed = 1;

        TAG = AddressSuggestionsFragment.class.getCanonicalName();

    }

    /**
     * Child fragments for the suggested and entered addresses; both being null means onStart still
     * has to create them.
     */
    private AddressSuggestionFragment suggestedFragment;
    private AddressSuggestionFragment enteredFragment;

    public static AddressSuggestionsFragment newInstance(ChangedAddress changedAddress, VerifiedAddress enteredAddress) {
        AddressSuggestionsFragment fragment = new AddressSuggestionsFragment();
        // Arguments are set only when both enteredAddress and changedAddress are non-null;
        // otherwise the fragment is returned with no arguments.
        switch (enteredAddress != null?1:0) {
            case 0:
                break;
            default:
                int i = predicateSeed + 123;
                predicateIndex = i % 128;
                // Both parity branches build the identical bundle, so the counter value never
                // changes the result.
                switch (i % 2 != 0?56:51) {
                    default:
                        switch (changedAddress != null?44:0) {
                            case 0:
                                break;
                            default:

                                Bundle args = new Bundle();
                                // The entered address goes under the key decoded from
                                // (stringTable[9], stringTable[6], stringTable[6]); onStart must
                                // decode with the same three values to find it.
                                args.putBundle(decodeString(stringTable[9], stringTable[6], stringTable[6]).intern(), packAddress(enteredAddress));

                                Bundle suggestedArgs = packAddress(changedAddress);
                                // The suggested copy also carries the list of changed fields,
                                // which unpackSuggestions reads back.
                                suggestedArgs.putStringArray("suggested_changes", changedAddress.getChanged());
                                // The suggested address goes under the key decoded from the
                                // swapped parameters (stringTable[6], stringTable[9],
                                // stringTable[9]).
                                args.putBundle(decodeString(stringTable[6], stringTable[9], stringTable[9]).intern(), suggestedArgs);
                                fragment.setArguments(args);
                                break;
                        }
                        break;
                    case 51:
                        switch (changedAddress != null?97:57) {
                            case 57:
                                break;
                            default:

                                Bundle args = new Bundle();
                                args.putBundle(decodeString(stringTable[9], stringTable[6], stringTable[6]).intern(), packAddress(enteredAddress));

                                Bundle suggestedArgs = packAddress(changedAddress);
                                suggestedArgs.putStringArray("suggested_changes", changedAddress.getChanged());
                                args.putBundle(decodeString(stringTable[6], stringTable[9], stringTable[9]).intern(), suggestedArgs);
                                fragment.setArguments(args);
                                break;
                        }
                        break;
                }
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Labels this screen for analytics as the add-address flow with suggestions.
        screen = AnalyticsScreen.ADD_ADDRESS_WITH_SUGGESTIONS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the saved state when there is one and the original arguments on
        // first creation; its return value is not used.
        super.onCreateView(inflater, container, savedInstanceState == null?getArguments():savedInstanceState);

        try {
            // Inflates through the VisaActivity singleton's inflater rather than the one passed
            // in. An InflateException is swallowed, and rootView is then left as it was.
            LayoutInflater li = (LayoutInflater) VisaActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (li != null) {
                rootView = li.inflate(R.layout.vco_fragment_add_address_suggestions, container, false);
            }
        } catch (InflateException e) {
            e.getLocalizedMessage();
        }

        // Error views and legal links are bound only when a view exists, and the method can return
        // null.
        if (rootView != null) {
            bindErrorViews(rootView);
            bindLegalLinks(rootView);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (rootView != null) {
            // Creates the children only on the first start or after onDestroyView cleared them, so
            // repeated starts add no duplicates. Each child is added in its own transaction
            // through getFragmentManager.
            if (suggestedFragment == null && enteredFragment == null) {
                suggestedFragment = new AddressSuggestionFragment();
                getFragmentManager().beginTransaction().add(R.id.com_pelvinex_checkout_fragment_container_suggestion_suggested,
                        suggestedFragment).commit();

                enteredFragment = new AddressSuggestionFragment();
                getFragmentManager().beginTransaction().add(R.id.com_pelvinex_checkout_fragment_container_suggestion_you_entered,
                        enteredFragment).commit();
            }
            // This null check uses the activity's support fragment manager, not the manager the
            // children were added with.
            FragmentManager fragmentManager = VisaActivity.getInstance().getSupportFragmentManager();
            Bundle args = getArguments();
            done:
            switch (fragmentManager == null?1:0) {
                case 1:
                    break;
                default:
                    // Traced case by case, the labelled switches reach the setAddress calls only
                    // when fragmentManager, args, enteredFragment and suggestedFragment are all
                    // non-null. Every other path leaves through break done and nothing is set;
                    // counter parity only changes the order of the checks.
                    int i = predicateSeed + 117;
                    predicateIndex = i % 128;
                    block2:
                    {
                        block3:
                        {
                            block4:
                            switch (i % 2 == 0?90:44) {
                                default:
                                    switch (args == null?52:4) {
                                        case 52:
                                            break done;
                                        default:
                                            break;
                                    }
                                    break;
                                case 90:
                                    switch (args == null?0:1) {
                                        case 0:
                                            break done;
                                        default:
                                            int i2 = predicateSeed + 33;
                                            predicateIndex = i2 % 128;
                                            switch (i2 % 2 == 0?0:1) {
                                                case 0:
                                                    break block4;
                                                default:
                                                    switch (enteredFragment != null?1:0) {
                                                        case 0:
                                                            break done;
                                                        default:
                                                            break block3;
                                                    }
                                            }
                                    }
                            }
                            switch (enteredFragment == null?95:86) {
                                case 95:
                                    break done;
                                default:
                                    int i3 = predicateIndex + 75;
                                    // Writes the counter as a side effect; it does not affect
                                    // whether the addresses are set.
                                    predicateSeed = i3 % 128;
                                    switch (i3 % 2 != 0?1:0) {
                                        case 1:
                                            break;
                                        default:
                                            switch (suggestedFragment != null?1:0) {
                                                case 0:
                                                    break done;
                                                default:
                                                    break block2;
                                            }
                                    }
                                    break;
                            }
                        }
                        switch (suggestedFragment == null?31:28) {
                            case 31:
                                break done;
                            default:
                                break;
                        }
                    }
                    // Both bundle keys are decoded with the same parameters used in newInstance.
                    // The suggested side goes through unpackSuggestions, so it also carries the
                    // changed-field list.
                    enteredFragment.setAddress(unpackAddress(args.getBundle(decodeString(stringTable[9], stringTable[6], stringTable[6]).intern())),
                            AddressSuggestionFragment.SuggestionType.ENTERED_ADDRESS);

                    suggestedFragment.setAddress(unpackSuggestions(args.getBundle(decodeString(stringTable[6], stringTable[9], stringTable[9])
                                                                                             .intern())),
                            AddressSuggestionFragment.SuggestionType.SUGGESTED_ADDRESS);
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause and registering on resume limits event delivery to the time the
        // fragment is resumed. The isRegistered checks avoid registering or unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Removes both children through the activity's support fragment manager, then clears
            // the references so the next onStart recreates them. Any exception is swallowed so
            // that super.onDestroyView still runs.
            FragmentManager supportFragmentManager = VisaActivity.getInstance().getSupportFragmentManager();

            if (supportFragmentManager != null) {

                FragmentTransaction ft = supportFragmentManager.beginTransaction();
                if (ft != null) {
                    if (suggestedFragment != null) {
                        ft.remove(suggestedFragment);
                    }
                    if (enteredFragment != null) {
                        ft.remove(enteredFragment);
                    }
                    ft.commit();
                    suggestedFragment = null;
                    enteredFragment = null;

                }
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }

        super.onDestroyView();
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
        // Back leaves this screen by popping one entry through the VisaActivity singleton.
        VisaActivity.getInstance().popBackOnce();
    }

    /**
     * EventBus delivers events to onEvent methods by parameter type; StatusMessage and
     * RefreshEvent are accepted but ignored here.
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
        // While attached, clears the pending new billing address id and payment instrument held by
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
            // Stores the error for the payment-instrument screen, pops back until that fragment,
            // then pops the session state, in that order.
            SettingsManager.getInstance().setNewBillingAddressError(err.getMessage());
            VisaActivity.getInstance().popTillThisFragment(AddPaymentInstrumentFragment.TAG);
            SessionStateMachine.INSTANCE.popState();
        }
    }

    /**
     * Handled the same way as SpareHolder.
     */
    public void onEvent(MiscHolder err) {
        if (isAdded()) {
            SettingsManager.getInstance().setNewBillingAddressError(err.getMessage());
            VisaActivity.getInstance().popTillThisFragment(AddPaymentInstrumentFragment.TAG);
            SessionStateMachine.INSTANCE.popState();
        }
    }

    // Rebuilds an encoded string by summing successive deltas from the table.
    private static String decodeString(int sizeSeed, short valueSeed, byte offsetSeed) {
        byte[] table = stringTable;
        // The output is 17 - 2 * sizeSeed bytes long and starts with valueSeed * 14 + 101. Each
        // later byte adds the next table entry, starting at index 20 - 16 * offsetSeed. The size
        // must be at least 1, since out[0] is written before the end test.
        int size = 17 - sizeSeed * 2;
        byte[] out = new byte[size];
        int last = size - 1;
        int value = valueSeed * 14 + 101;
        int pos = 20 - (offsetSeed << 4);
        int index = 0;
        while (true) {
            out[index] = (byte) value;
            // The end test follows the write, so a size of 1 yields just the starting byte with no
            // table reads.
            if (index == last) {
                break;
            }
            index++;
            byte delta = table[pos];
            // These counter writes do not feed into the output.
            int step = predicateIndex + 49;
            predicateSeed = step % 128;
            pos++;
            // value is an int and is truncated on each store, so every stored byte is the running
            // sum modulo 256.
            value += delta;
            int nextStep = predicateIndex + 89;
            predicateSeed = nextStep % 128;
        }
        // The hibyte constructor turns each byte into one char with a zero high byte.
        return new String(out, 0);
    }

    private static void initStringTable() {
        stringTable = new byte[]{3, 17, 98, 55, 2, -14, 0, -2, 14, 1, -15, -1, -5, 2, 3, 0, 14, -13, 14, 0, 9, 6, -15, 13, -13, -1, -5, 2, 3, 0, 14, -13, 14, 0};
    }
}
