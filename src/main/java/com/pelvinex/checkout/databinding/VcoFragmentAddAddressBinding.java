/*
 * Binds the add-address layout's views to an AddressViewModel, pushing view-model values into the
 * views and sending clicks and spinner selections back to it. Each observable change sets a bit in
 * mDirtyFlags, and executeBindings then refreshes only the view groups whose bits are set. The
 * view model has to be attached through setViewmodel or setVariable so its property changes reach
 * onFieldChange and onChangeViewmodel. The checkbox and the done button route their clicks through
 * _internalCallbackOnClick, and the country spinner writes its position back through an inverse
 * listener.
 */
package com.pelvinex.checkout.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AbsSpinnerBindingAdapter;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvinex.checkout.viewmodel.AddressViewModel;
import com.pelvinex.checkout.widget.ExpandableHeader;

import th.co.thaisale.R;

/**
 * Implements the generated click-callback listener so that both click handlers can share one
 * dispatch method, keyed by the id given to each OnClickListener.
 */
public class VcoFragmentAddAddressBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views that carry no binding expressions to their slots 11 to 18 in the
     * array that mapBindings returns, so the constructor can pick them up by index.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        VcoFragmentAddAddressBinding.sViewsWithIds.put(R.id.vco_header, 11);
        VcoFragmentAddAddressBinding.sViewsWithIds.put(com.pelvinex.checkout.R.id.com_pelvinex_checkout_svAddAddress, 12);
        VcoFragmentAddAddressBinding.sViewsWithIds.put(R.id.address_container, 13);
        VcoFragmentAddAddressBinding.sViewsWithIds.put(com.pelvinex.checkout.R.id.com_pelvinex_checkout_viewMargin, 14);
        VcoFragmentAddAddressBinding.sViewsWithIds.put(R.id.com_pelvinex_checkout_rl_change_password_confirm_notification, 15);
        VcoFragmentAddAddressBinding.sViewsWithIds.put(com.pelvinex.checkout.R.id.com_pelvinex_checkout_iv_rc_check_confirm, 16);
        VcoFragmentAddAddressBinding.sViewsWithIds.put(R.id.com_pelvinex_checkout_tv_change_password_confirmation, 17);
        VcoFragmentAddAddressBinding.sViewsWithIds.put(com.pelvinex.checkout.R.id.com_pelvinex_checkout_v_divider_update_t_c, 18);
    }

    public final FrameLayout addressContainer;
    public final View comVisaCheckoutAddressFooter;
    public final Button comVisaCheckoutBtAddAddressDone;
    public final CheckBox comVisaCheckoutChbAddAddressPreferredShippingAddress;
    public final ImageView comVisaCheckoutIvRcCheckConfirm;
    public final LinearLayout comVisaCheckoutLlPreferredAddressContainer;
    public final RelativeLayout comVisaCheckoutRlAddAddressContainer;
    public final RelativeLayout comVisaCheckoutRlChangePasswordConfirmNotification;
    public final RelativeLayout comVisaCheckoutRlPreferredAddressContainer;
    public final Spinner comVisaCheckoutSpAddAddressCountryPicker;
    public final RelativeLayout comVisaCheckoutSvActivityMainLayout;
    public final ScrollView comVisaCheckoutSvAddAddress;
    public final TextView comVisaCheckoutTvAddAddressNext;
    public final TextView comVisaCheckoutTvAddAddressPreferredShippingAddress;
    public final TextView comVisaCheckoutTvAddAddressTitle;
    public final TextView comVisaCheckoutTvChangePasswordConfirmation;
    public final TextView comVisaCheckoutTvIsAddAddressPreferredShippingAddress;
    public final View comVisaCheckoutTvVisaServerSideError;
    public final View comVisaCheckoutVDividerUpdateTC;
    public final View comVisaCheckoutViewMargin;
    public final ExpandableHeader vcoHeader;
    /**
     * The bound view model; it may be null, and every read of it below is guarded so a null model
     * simply leaves defaults in the views.
     */
    private AddressViewModel mViewmodel;
    /**
     * Inverse-binding half of the two-way spinner binding: it copies the spinner's selected
     * position into the view model whenever the selection changes.
     */
    private InverseBindingListener countryPickerSelectedItemListener;
    /**
     * Click callbacks built in the constructor with ids 1 and 2, which _internalCallbackOnClick
     * uses to tell the checkbox from the done button.
     */
    private final View.OnClickListener mCallback253;
    private final View.OnClickListener mCallback254;
    /**
     * Bit set of pending updates. 0x1 is the whole view model, 0x2, 0x4, 0x8 and 0x10 are single
     * properties, and 0x20 means a full rebind. Every access is synchronized on this.
     */
    private long mDirtyFlags;

    public VcoFragmentAddAddressBinding(final DataBindingComponent bindingComponent, final View root) {
        // The last argument reserves one observable slot, slot 0, which setViewmodel later fills
        // with the view model.
        super(bindingComponent, root, 1);
        this.countryPickerSelectedItemListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final int newValue = VcoFragmentAddAddressBinding.this.comVisaCheckoutSpAddAddressCountryPicker.getSelectedItemPosition();
                final AddressViewModel viewmodel = VcoFragmentAddAddressBinding.this.mViewmodel;
                // The view model can be unset when the spinner fires, so the new position is
                // dropped rather than dereferencing null.
                if (viewmodel != null) {
                    viewmodel.setCountrySelectedIndex(newValue);
                }
            }
        };
        // Starts with every bit set; invalidateAll at the end of the constructor then narrows it
        // to the full-rebind bit 0x20.
        this.mDirtyFlags = -1L;
        // Walks the 19 tagged or id-bearing views under root into one array; the indices used
        // below come from the tags and from sViewsWithIds.
        final Object[] mapBindings = mapBindings(bindingComponent, root, 19, VcoFragmentAddAddressBinding.sIncludes, VcoFragmentAddAddressBinding.sViewsWithIds);
        this.addressContainer = (FrameLayout) mapBindings[13];
        this.comVisaCheckoutAddressFooter = (View) mapBindings[1];
        // Clearing the binding tag after mapping keeps tag-based lookups from matching these views
        // again.
        this.comVisaCheckoutAddressFooter.setTag((Object) null);
        this.comVisaCheckoutBtAddAddressDone = (Button) mapBindings[9];
        this.comVisaCheckoutBtAddAddressDone.setTag((Object) null);
        this.comVisaCheckoutChbAddAddressPreferredShippingAddress = (CheckBox) mapBindings[6];
        this.comVisaCheckoutChbAddAddressPreferredShippingAddress.setTag((Object) null);
        this.comVisaCheckoutIvRcCheckConfirm = (ImageView) mapBindings[16];
        this.comVisaCheckoutLlPreferredAddressContainer = (LinearLayout) mapBindings[4];
        this.comVisaCheckoutLlPreferredAddressContainer.setTag((Object) null);
        this.comVisaCheckoutRlAddAddressContainer = (RelativeLayout) mapBindings[1];
        this.comVisaCheckoutRlAddAddressContainer.setTag((Object) null);
        this.comVisaCheckoutRlChangePasswordConfirmNotification = (RelativeLayout) mapBindings[15];
        this.comVisaCheckoutRlPreferredAddressContainer = (RelativeLayout) mapBindings[5];
        this.comVisaCheckoutRlPreferredAddressContainer.setTag((Object) null);
        this.comVisaCheckoutSpAddAddressCountryPicker = (Spinner) mapBindings[3];
        this.comVisaCheckoutSpAddAddressCountryPicker.setTag((Object) null);
        this.comVisaCheckoutSvActivityMainLayout = (RelativeLayout) mapBindings[0];
        this.comVisaCheckoutSvActivityMainLayout.setTag((Object) null);
        this.comVisaCheckoutSvAddAddress = (ScrollView) mapBindings[12];
        this.comVisaCheckoutTvAddAddressNext = (TextView) mapBindings[10];
        this.comVisaCheckoutTvAddAddressNext.setTag((Object) null);
        this.comVisaCheckoutTvAddAddressPreferredShippingAddress = (TextView) mapBindings[7];
        this.comVisaCheckoutTvAddAddressPreferredShippingAddress.setTag((Object) null);
        this.comVisaCheckoutTvAddAddressTitle = (TextView) mapBindings[2];
        this.comVisaCheckoutTvAddAddressTitle.setTag((Object) null);
        this.comVisaCheckoutTvChangePasswordConfirmation = (TextView) mapBindings[17];
        this.comVisaCheckoutTvIsAddAddressPreferredShippingAddress = (TextView) mapBindings[8];
        this.comVisaCheckoutTvIsAddAddressPreferredShippingAddress.setTag((Object) null);
        this.comVisaCheckoutTvVisaServerSideError = (View) mapBindings[1];
        this.comVisaCheckoutTvVisaServerSideError.setTag((Object) null);
        this.comVisaCheckoutVDividerUpdateTC = (View) mapBindings[18];
        this.comVisaCheckoutViewMargin = (View) mapBindings[14];
        this.vcoHeader = (ExpandableHeader) mapBindings[11];
        // Links the root view to this binding so it can later be found from the view.
        this.setRootTag(root);
        this.mCallback253 = new OnClickListener(this, 1);
        this.mCallback254 = new OnClickListener(this, 2);
        // Schedules the first executeBindings. Because only 0x20 is set, that pass fills every
        // group and installs the listeners.
        this.invalidateAll();
    }

    public static VcoFragmentAddAddressBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Fails fast when the view was not inflated from this layout, since the index-based casts in
     * the constructor depend on its exact view tree.
     */
    public static VcoFragmentAddAddressBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/vco_fragment_add_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VcoFragmentAddAddressBinding(bindingComponent, view);
    }

    public static VcoFragmentAddAddressBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddAddressBinding inflate(final LayoutInflater layoutInflater, final DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds the result, which runs the tag check above.
        return bind(layoutInflater.inflate(R.layout.vco_fragment_add_address, (ViewGroup) null, false), bindingComponent);
    }

    public static VcoFragmentAddAddressBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddAddressBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which picks the binding class for this layout and may
        // attach the view to viewGroup when b is true.
        return (VcoFragmentAddAddressBinding) DataBindingUtil.inflate(layoutInflater, R.layout.vco_fragment_add_address, viewGroup, b, bindingComponent);
    }

    /**
     * Turns a property-change id from the view model into its dirty bit and returns true for ids
     * this binding uses. Any other id returns false, so no rebind follows.
     */
    private boolean onChangeViewmodel(final AddressViewModel addressViewModel, final int n) {
        boolean b = true;
        switch (n) {
            default: {
                b = false;
                break;
            }
            // Property 13 sets 0x10, which gates only the done button's enabled state through mask
            // 0x31.
            case 13: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x10L;
                    return b;
                }
            }
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                    return b;
                }
            }
            case 9: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
                    return b;
                }
            }
            case 28: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x8L;
                    return b;
                }
            }
            case 27: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
                    return b;
                }
            }
        }
        return b;
    }

    /**
     * Receives clicks from both callbacks. Id 1 (mCallback253, the preferred-address checkbox)
     * forwards the view to checkboxSelected, and id 2 (mCallback254, the done button) calls
     * btnSubmitted. Each is skipped when no view model is set.
     */
    @Override
    public final void _internalCallbackOnClick(final int n, final View view) {
        final boolean b = true;
        switch (n) {
            default: {
                break;
            }
            case 1: {
                final AddressViewModel mViewmodel = this.mViewmodel;
                boolean b2 = b;
                if (mViewmodel == null) {
                    b2 = false;
                }
                if (b2) {
                    mViewmodel.checkboxSelected(view);
                    return;
                }
                break;
            }
            case 2: {
                final AddressViewModel mViewmodel2 = this.mViewmodel;
                boolean b3 = b;
                if (mViewmodel2 == null) {
                    b3 = false;
                }
                if (b3) {
                    mViewmodel2.btnSubmitted();
                }
            }
        }
    }

    /**
     * Applies pending changes to the views. Each mask combines a property bit with 0x1 and 0x20,
     * so a whole-model change or a full rebind refreshes every group. For example, after only
     * property 27 changes, mDirtyFlags is 0x4, so 0x25 matches and just the checkbox-visibility
     * group runs.
     */
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Takes the flags and clears them in one locked step, so a change that arrives while views
        // are updating sets a fresh bit and gets its own pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int buttonLabel = 0;
        int countrySelectedIndex = 0;
        boolean enableForm = false;
        int preferredContainerVisibility = 0;
        final AddressViewModel mViewmodel = this.mViewmodel;
        int title = 0;
        String[] supportCountries = null;
        int nextActionVisibility = 0;
        int nextActionLabel = 0;
        int preferredTextVisibility;
        int preferredCheckBoxVisibility;
        // 0x3F covers every input bit; when none is set, the else branch leaves all values at
        // their defaults and none of the apply blocks below will match.
        if ((0x3FL & mDirtyFlags) != 0x0L) {
            if ((mDirtyFlags & 0x29L) != 0x0L) {
                boolean preferredTextShown;
                if (mViewmodel != null) {
                    preferredTextShown = mViewmodel.isPreferredTextShown();
                } else {
                    preferredTextShown = false;
                }
                // The higher bits set here only record which visibility branch was taken; nothing
                // later in this method reads them.
                if ((mDirtyFlags & 0x29L) != 0x0L) {
                    if (preferredTextShown) {
                        mDirtyFlags |= 0x80L;
                    } else {
                        mDirtyFlags |= 0x40L;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE.
                preferredTextVisibility = preferredTextShown ? 0 : 8;
            } else {
                preferredTextVisibility = 0;
            }
            // One view-model read fills several labels at once, so the title, the labels, the
            // country list and the sign-up flag always refresh together.
            if ((mDirtyFlags & 0x21L) != 0x0L) {
                boolean signUpFlow;
                if (mViewmodel != null) {
                    buttonLabel = mViewmodel.getButtonLabel();
                    signUpFlow = mViewmodel.isSignUpFlow();
                    title = mViewmodel.getTitle();
                    supportCountries = mViewmodel.getSupportCountries();
                    nextActionLabel = mViewmodel.getNextActionLabel();
                } else {
                    signUpFlow = false;
                }
                if ((mDirtyFlags & 0x21L) != 0x0L) {
                    if (signUpFlow) {
                        mDirtyFlags = mDirtyFlags | 0x200L | 0x800L;
                    } else {
                        mDirtyFlags = mDirtyFlags | 0x100L | 0x400L;
                    }
                }
                // Sign-up flow hides the preferred-address container and shows the next-action
                // text; otherwise the reverse. For example, signUpFlow true gives container 8
                // (gone) and next text 0 (visible).
                if (signUpFlow) {
                    preferredContainerVisibility = 8;
                } else {
                    preferredContainerVisibility = 0;
                }
                nextActionVisibility = signUpFlow ? 0 : 8;
            }
            // With no view model the index stays 0, so the spinner is reset to its first entry.
            if ((mDirtyFlags & 0x23L) != 0x0L && mViewmodel != null) {
                countrySelectedIndex = mViewmodel.getCountrySelectedIndex();
            }
            // Stays false without a view model, which disables the done button.
            if ((mDirtyFlags & 0x31L) != 0x0L && mViewmodel != null) {
                enableForm = mViewmodel.isEnableForm();
            }
            if ((mDirtyFlags & 0x25L) != 0x0L) {
                boolean preferredCheckBoxShown;
                if (mViewmodel != null) {
                    preferredCheckBoxShown = mViewmodel.isPreferredCheckBoxShown();
                } else {
                    preferredCheckBoxShown = false;
                }
                if ((mDirtyFlags & 0x25L) != 0x0L) {
                    if (preferredCheckBoxShown) {
                        mDirtyFlags |= 0x2000L;
                    } else {
                        mDirtyFlags |= 0x1000L;
                    }
                }
                preferredCheckBoxVisibility = preferredCheckBoxShown ? 0 : 8;
            } else {
                preferredCheckBoxVisibility = 0;
            }
        } else {
            preferredContainerVisibility = 0;
            title = 0;
            supportCountries = null;
            nextActionVisibility = 0;
            nextActionLabel = 0;
            preferredCheckBoxVisibility = 0;
            enableForm = false;
            preferredTextVisibility = 0;
        }
        if ((mDirtyFlags & 0x31L) != 0x0L) {
            this.comVisaCheckoutBtAddAddressDone.setEnabled(enableForm);
        }
        // Listeners are set only on a full rebind (0x20), which happens once from the constructor,
        // instead of on every property change.
        if ((mDirtyFlags & 0x20L) != 0x0L) {
            this.comVisaCheckoutBtAddAddressDone.setOnClickListener(this.mCallback254);
            this.comVisaCheckoutChbAddAddressPreferredShippingAddress.setOnClickListener(this.mCallback253);
            // Passing only the inverse listener means the spinner reports selections back to the
            // view model with no extra item callbacks.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.comVisaCheckoutSpAddAddressCountryPicker,
                    (AdapterViewBindingAdapter.OnItemSelected) null, (AdapterViewBindingAdapter.OnNothingSelected) null,
                    this.countryPickerSelectedItemListener);
        }
        if ((mDirtyFlags & 0x21L) != 0x0L) {
            this.comVisaCheckoutBtAddAddressDone.setText(buttonLabel);
            this.comVisaCheckoutLlPreferredAddressContainer.setVisibility(preferredContainerVisibility);
            // Entries are set before the selected position is applied further down, so on a full
            // rebind the index refers to the new list.
            AbsSpinnerBindingAdapter.setEntries(this.comVisaCheckoutSpAddAddressCountryPicker, supportCountries);
            this.comVisaCheckoutTvAddAddressNext.setText(nextActionLabel);
            this.comVisaCheckoutTvAddAddressNext.setVisibility(nextActionVisibility);
            this.comVisaCheckoutTvAddAddressTitle.setText(title);
        }
        // One visibility value drives both the checkbox row container and its label.
        if ((mDirtyFlags & 0x25L) != 0x0L) {
            this.comVisaCheckoutRlPreferredAddressContainer.setVisibility(preferredCheckBoxVisibility);
            this.comVisaCheckoutTvAddAddressPreferredShippingAddress.setVisibility(preferredCheckBoxVisibility);
        }
        // Bit 0x2 is property 9, which the inverse listener updates through
        // setCountrySelectedIndex.
        if ((mDirtyFlags & 0x23L) != 0x0L) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.comVisaCheckoutSpAddAddressCountryPicker, countrySelectedIndex);
        }
        if ((mDirtyFlags & 0x29L) != 0x0L) {
            this.comVisaCheckoutTvIsAddAddressPreferredShippingAddress.setVisibility(preferredTextVisibility);
        }
    }

    /**
     * Marks a full rebind (0x20) and requests a pass, which refreshes every group and reinstalls
     * the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Variable id 34 is the only one accepted; any other id or a value for it returns false and
     * changes nothing.
     */
    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b3;
        if (34 == n) {
            this.setViewmodel((AddressViewModel) o);
            b3 = true;
        } else {
            b3 = false;
        }
        return b3;
    }

    /**
     * Replaces the view model and re-registers its property callbacks, then marks bit 0x1 so every
     * model-driven group refreshes.
     */
    public void setViewmodel(final AddressViewModel mViewmodel) {
        // Registering in slot 0 means the model's property changes arrive at onFieldChange with n
        // equal to 0; a null model only drops the old registration.
        this.updateRegistration(0, mViewmodel);
        this.mViewmodel = mViewmodel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that variable 34 changed, before the rebind is
        // requested.
        this.notifyPropertyChanged(34);
        super.requestRebind();
    }

    public AddressViewModel getViewmodel() {
        return this.mViewmodel;
    }

    /**
     * Only slot 0, the view model, is registered, so every other slot returns false and does not
     * trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        boolean onChangeViewmodel = false;
        switch (n) {
            case 0: {
                onChangeViewmodel = this.onChangeViewmodel((AddressViewModel) o, n2);
                break;
            }
        }
        return onChangeViewmodel;
    }
}
