package com.pelvinex.checkout.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.AddressRulesValidations;
import com.pelvinex.checkout.viewmodel.AddressViewModel;

/**
 * Implements the four callback listener interfaces so that every numbered callback object created
 * in the constructor reports back into one of the four _internalCallback methods, which switch on
 * the callback's source id.
 */
public class VcoFragmentAddressAeBinding extends ViewDataBinding implements android.databinding.generated.callback.AfterTextChanged.Listener, android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnFocusChangeListener.Listener, android.databinding.generated.callback.OnTextChanged.Listener {

    /**
     * Describes the one included layout: the name sub-form placed inside the root view and stored
     * at slot 10 of the mapped-views array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids of views that have an id but no binding expression to their slots (11 to
     * 17) in the array built by mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    // views
    public final android.widget.EditText vcoAddressEtCity;
    public final android.widget.EditText vcoAddressEtLine1;
    public final android.widget.EditText vcoAddressEtLine2;
    /**
     * Phone field, typed as ClearableEditText rather than a plain EditText, but bound through the
     * same TextViewBindingAdapter calls as the other fields.
     */
    public final com.pelvinex.checkout.widget.ClearableEditText vcoAddressEtPhone;
    public final android.widget.EditText vcoAddressEtState;
    public final android.widget.EditText vcoAddressEtZip;
    public final android.widget.RelativeLayout vcoAddressForm;
    /**
     * Binding of the included name sub-form; it receives this binding's validator and view model
     * and is rebound at the end of every executeBindings pass.
     */
    public final VcoAddressNameViewBinding vcoAddressIncludeNameLayout;
    public final android.widget.ImageView vcoAddressIvEraseField;
    public final android.widget.ImageView vcoAddressIvLine2;
    public final android.widget.RelativeLayout vcoAddressRlContainer;
    public final android.support.design.widget.TextInputLayout vcoAddressTilCity;
    public final android.support.design.widget.TextInputLayout vcoAddressTilLine1;
    public final android.support.design.widget.TextInputLayout vcoAddressTilLine2;
    public final android.support.design.widget.TextInputLayout vcoAddressTilPhone;
    public final android.support.design.widget.TextInputLayout vcoAddressTilState;
    public final android.support.design.widget.TextInputLayout vcoAddressTilZip;
    /**
     * Only looked up by id; no binding expression touches this view.
     */
    public final android.view.View vcoAddressVAnchorStateZip;

    // variables
    private com.pelvinex.checkout.viewmodel.AddressViewModel mViewModel;
    /**
     * Held here and forwarded to the name sub-form; every validation callback skips its work while
     * this or the view model is null.
     */
    private com.pelvinex.checkout.utils.AddressRulesValidations mValidator;

    // binding flags
    private long mDirtyFlags = -1L;

    // View listeners
    private final android.view.View.OnFocusChangeListener mCallback9;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnFocusChangeListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnFocusChangeListener mCallback2;
    private final android.view.View.OnFocusChangeListener mCallback13;
    private final android.view.View.OnFocusChangeListener mCallback15;
    private final android.view.View.OnFocusChangeListener mCallback11;

    // Text changed listeners
    private final TextViewBindingAdapter.OnTextChanged mCallback3;

    // After text changed listeners
    private final TextViewBindingAdapter.AfterTextChanged mCallback6;
    /**
     * After-text-changed listeners, one per EditText, each dispatching to
     * _internalCallbackAfterTextChanged with its own source id.
     */
    private final TextViewBindingAdapter.AfterTextChanged mCallback12;
    private final TextViewBindingAdapter.AfterTextChanged mCallback14;
    private final TextViewBindingAdapter.AfterTextChanged mCallback8;
    private final TextViewBindingAdapter.AfterTextChanged mCallback1;
    private final TextViewBindingAdapter.AfterTextChanged mCallback10;

    // two-way binding listeners
    private android.databinding.InverseBindingListener vcoAddressEtCityTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the city text changes and copies the field's current text into the view
            // model; with no view model bound, the typed text is kept only in the view.
            java.lang.String text = TextViewBindingAdapter.getTextString(vcoAddressEtCity);
            com.pelvinex.checkout.viewmodel.AddressViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            // Same null guard as in every other inverse listener: the view model may be set after
            // the views are inflated, or set back to null.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setCity(text);
            }
        }
    };
    private android.databinding.InverseBindingListener vcoAddressEtLine1TextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String text = TextViewBindingAdapter.getTextString(vcoAddressEtLine1);
            com.pelvinex.checkout.viewmodel.AddressViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setLine1(text);
            }
        }
    };
    private android.databinding.InverseBindingListener vcoAddressEtLine2TextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String text = TextViewBindingAdapter.getTextString(vcoAddressEtLine2);
            com.pelvinex.checkout.viewmodel.AddressViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setLine2(text);
            }
        }
    };
    private android.databinding.InverseBindingListener vcoAddressEtPhoneTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the phone text through setPhone; the ClearableEditText is read with the same
            // getTextString helper as the plain fields.
            java.lang.String text = TextViewBindingAdapter.getTextString(vcoAddressEtPhone);
            com.pelvinex.checkout.viewmodel.AddressViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setPhone(text);
            }
        }
    };
    private android.databinding.InverseBindingListener vcoAddressEtStateTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // State text goes to setStateProvinceCode, so the view model property name differs
            // from the field name.
            java.lang.String text = TextViewBindingAdapter.getTextString(vcoAddressEtState);
            com.pelvinex.checkout.viewmodel.AddressViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setStateProvinceCode(text);
            }
        }
    };
    private android.databinding.InverseBindingListener vcoAddressEtZipTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Zip text goes to setPostalCode.
            java.lang.String text = TextViewBindingAdapter.getTextString(vcoAddressEtZip);
            com.pelvinex.checkout.viewmodel.AddressViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setPostalCode(text);
            }
        }
    };

    static {
        // 18 is the total number of mapped views: slots 0 to 9 for tagged bound views, 10 for the
        // include, 11 to 17 for id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);

        // The include lives under view slot 0, the root form, and its binding is placed at slot
        // 10.
        sIncludes.setIncludes(0, new String[]{"vco_address_name_view"}, new int[]{10}, new int[]{R.layout.vco_address_name_view});
        // These ids are resolved when mapBindings walks the hierarchy, so their views can be
        // stored in the array even though no expression binds them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vco_address_rl_container, 11);
        sViewsWithIds.put(R.id.vco_address_til_line1, 12);
        sViewsWithIds.put(R.id.vco_address_til_city, 13);
        sViewsWithIds.put(R.id.vco_address_v_anchorStateZip, 14);
        sViewsWithIds.put(R.id.vco_address_til_state, 15);
        sViewsWithIds.put(R.id.vco_address_til_zip, 16);
        sViewsWithIds.put(R.id.vco_address_til_phone, 17);
    }

    public VcoFragmentAddressAeBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the count of observable slots: 0 for the included name binding and 1 for the
        // view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Walks the inflated hierarchy once and returns every mapped view indexed by slot; the
        // casts below depend on this slot layout staying in step with the layout file.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.vcoAddressEtCity = (android.widget.EditText) bindings[6];
        // After mapping, each EditText's tag is replaced with a rule string from resources; the
        // validator receives the view itself on focus change, so it can see this tag.
        this.vcoAddressEtCity.setTag(vcoAddressEtCity.getResources().getString(th.co.thaisale.R.string.vco_rule_city));
        this.vcoAddressEtLine1 = (android.widget.EditText) bindings[1];
        this.vcoAddressEtLine1.setTag(vcoAddressEtLine1.getResources().getString(th.co.thaisale.R.string.vco_rule_line1));
        this.vcoAddressEtLine2 = (android.widget.EditText) bindings[5];
        this.vcoAddressEtLine2.setTag(vcoAddressEtLine2.getResources().getString(th.co.thaisale.R.string.vco_rule_line2));
        this.vcoAddressEtPhone = (com.pelvinex.checkout.widget.ClearableEditText) bindings[9];
        this.vcoAddressEtPhone.setTag(vcoAddressEtPhone.getResources().getString(th.co.thaisale.R.string.vco_rule_phone_number));
        this.vcoAddressEtState = (android.widget.EditText) bindings[7];
        this.vcoAddressEtState.setTag(vcoAddressEtState.getResources().getString(th.co.thaisale.R.string.vco_rule_state));
        this.vcoAddressEtZip = (android.widget.EditText) bindings[8];
        this.vcoAddressEtZip.setTag(vcoAddressEtZip.getResources().getString(th.co.thaisale.R.string.vco_rule_zip));
        this.vcoAddressForm = (android.widget.RelativeLayout) bindings[0];
        // Bound views with no rule string have their tags cleared to null once mapping has used
        // them.
        this.vcoAddressForm.setTag(null);
        this.vcoAddressIncludeNameLayout = (VcoAddressNameViewBinding) bindings[10];
        // Registers the included binding as a child so its invalidation and pending-binding state
        // are managed together with this one.
        setContainedBinding(this.vcoAddressIncludeNameLayout);
        this.vcoAddressIvEraseField = (android.widget.ImageView) bindings[3];
        this.vcoAddressIvEraseField.setTag(null);
        this.vcoAddressIvLine2 = (android.widget.ImageView) bindings[2];
        this.vcoAddressIvLine2.setTag(null);
        this.vcoAddressRlContainer = (android.widget.RelativeLayout) bindings[11];
        this.vcoAddressTilCity = (android.support.design.widget.TextInputLayout) bindings[13];
        this.vcoAddressTilLine1 = (android.support.design.widget.TextInputLayout) bindings[12];
        this.vcoAddressTilLine2 = (android.support.design.widget.TextInputLayout) bindings[4];
        this.vcoAddressTilLine2.setTag(null);
        this.vcoAddressTilPhone = (android.support.design.widget.TextInputLayout) bindings[17];
        this.vcoAddressTilState = (android.support.design.widget.TextInputLayout) bindings[15];
        this.vcoAddressTilZip = (android.support.design.widget.TextInputLayout) bindings[16];
        this.vcoAddressVAnchorStateZip = (android.view.View) bindings[14];
        // Tags the root so the binding can later be retrieved from the view.
        setRootTag(root);

        // Listener objects are created after all view fields are assigned, and only handed to
        // views in the first executeBindings pass.
        mCallback15 = new android.databinding.generated.callback.OnFocusChangeListener(this, 15);
        mCallback2 = new android.databinding.generated.callback.OnFocusChangeListener(this, 2);
        mCallback9 = new android.databinding.generated.callback.OnFocusChangeListener(this, 9);
        mCallback1 = new android.databinding.generated.callback.AfterTextChanged(this, 1);
        mCallback13 = new android.databinding.generated.callback.OnFocusChangeListener(this, 13);
        mCallback8 = new android.databinding.generated.callback.AfterTextChanged(this, 8);
        mCallback14 = new android.databinding.generated.callback.AfterTextChanged(this, 14);
        mCallback7 = new android.databinding.generated.callback.OnFocusChangeListener(this, 7);
        mCallback11 = new android.databinding.generated.callback.OnFocusChangeListener(this, 11);
        mCallback6 = new android.databinding.generated.callback.AfterTextChanged(this, 6);
        mCallback12 = new android.databinding.generated.callback.AfterTextChanged(this, 12);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback10 = new android.databinding.generated.callback.AfterTextChanged(this, 10);
        mCallback3 = new android.databinding.generated.callback.OnTextChanged(this, 3);
        // Marks everything dirty so the first rebind sets all texts, visibilities and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x400 is the full-rebind bit, and every mask checked in
            // executeBindings includes it, so any earlier partial bits become redundant.
            mDirtyFlags = 0x400L;
        }
        // Invalidates the name sub-form too, since its values are not covered by this binding's
        // flags.
        vcoAddressIncludeNameLayout.invalidateAll();
        // Schedules executeBindings instead of running it now, so several changes in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still owed; the check is taken under the same lock
            // that writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child binding can have its own pending work even when this binding has none.
        if (vcoAddressIncludeNameLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any variable id this layout does not declare, letting callers know the
        // value was ignored.
        boolean variableSet = true;
        switch (variableId) {
            // 32 is the validator's variable id and 33 the view model's; the same numbers are
            // passed to notifyPropertyChanged in the setters.
            case 32:
                setValidator((com.pelvinex.checkout.utils.AddressRulesValidations) variable);
                break;
            case 33:
                setViewModel((com.pelvinex.checkout.viewmodel.AddressViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(com.pelvinex.checkout.viewmodel.AddressViewModel ViewModel) {
        // Moves observation to the new view model in slot 1, so its property notifications arrive
        // in onFieldChange; passing null stops observing the old one.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding object that the viewModel variable changed.
        notifyPropertyChanged(33);
        // Only schedules a rebind; the new values reach the views when executeBindings runs.
        super.requestRebind();
    }
    public com.pelvinex.checkout.viewmodel.AddressViewModel getViewModel() {
        return mViewModel;
    }
    public void setValidator(com.pelvinex.checkout.utils.AddressRulesValidations Validator) {
        // The validator is not observed, so later changes inside it do not trigger a rebind; only
        // replacing it does.
        this.mValidator = Validator;
        synchronized(this) {
            // 0x4 is checked only by the 0x404 mask, which forwards the validator to the name
            // sub-form.
            mDirtyFlags |= 0x4L;
        }
        // 32 is the validator's variable id, matching setVariable.
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public com.pelvinex.checkout.utils.AddressRulesValidations getValidator() {
        return mValidator;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class that something bound changed, which leads to a
        // rebind; false drops the notification.
        switch (localFieldId) {
            case 0 :
                return onChangeVcoAddressIncludeNameLayout((VcoAddressNameViewBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.pelvinex.checkout.viewmodel.AddressViewModel) object, fieldId);
        }
        // Any other slot is ignored.
        return false;
    }
    private boolean onChangeVcoAddressIncludeNameLayout(VcoAddressNameViewBinding VcoAddressIncludeNameLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Only the sub-binding's whole-object change (field 0) is recorded; no mask in
                    // executeBindings reads 0x1, and the child refreshes itself through
                    // executeBindingsOn.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(com.pelvinex.checkout.viewmodel.AddressViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                // whole view model
                synchronized(this) {
                    // A whole-object change dirties the same bit as setViewModel, so every
                    // property is re-read.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 5: {
                // city
                synchronized(this) {
                    // Each property bit is combined with 0x402 to form its mask, for example city
                    // uses 0x40 | 0x402 = 0x442.
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 19: {
                // line1
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 20: {
                // line2
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 24: {
                // phone
                synchronized(this) {
                    // Phone maps to the highest property bit, 0x200, giving mask 0x602.
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 26: {
                // postalCode
                synchronized(this) {
                    // Postal code bit 0x100 yields mask 0x502.
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 29: {
                // showAddressLine2
                synchronized(this) {
                    // Visibility of the second line is tracked by 0x10 and applied through mask
                    // 0x412 to four views at once.
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 31: {
                // stateProvinceCode
                synchronized(this) {
                    // State bit 0x80 yields mask 0x482.
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        // Property ids other than those listed are ignored, so new observable properties on the
        // view model need a case here before they reach the form.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock, so changes arriving while views are being
            // updated set fresh bits and are picked up by the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.pelvinex.checkout.utils.AddressRulesValidations validator = mValidator;
        java.lang.String viewModelLine2 = null;
        int viewModelShowAddressLine2ViewVISIBLEViewGONE = 0;
        com.pelvinex.checkout.viewmodel.AddressViewModel viewModel = mViewModel;
        boolean viewModelShowAddressLine2 = false;
        java.lang.String viewModelCity = null;
        java.lang.String viewModelLine1 = null;
        java.lang.String viewModelPhone = null;
        int viewModelShowAddressLine2ViewGONEViewVISIBLE = 0;
        java.lang.String viewModelPostalCode = null;
        java.lang.String viewModelStateProvinceCode = null;

        // 0x7fa is the union of every view-model property bit, 0x2 and 0x400, so values are read
        // only when at least one of them is dirty.
        if ((dirtyFlags & 0x7faL) != 0) {

            // Each getter is guarded separately so that, for example, a city change alone (0x40)
            // reads only the city; a null view model yields null text.
            if ((dirtyFlags & 0x602L) != 0) {
                viewModelPhone = ((viewModel != null? viewModel.getPhone() : null));
            }
            if ((dirtyFlags & 0x482L) != 0) {
                viewModelStateProvinceCode = ((viewModel != null? viewModel.getStateProvinceCode() : null));
            }
            if ((dirtyFlags & 0x502L) != 0) {
                viewModelPostalCode = ((viewModel != null? viewModel.getPostalCode() : null));
            }
            if ((dirtyFlags & 0x40aL) != 0) {
                viewModelLine1 = ((viewModel != null? viewModel.getLine1() : null));
            }
            if ((dirtyFlags & 0x422L) != 0) {
                viewModelLine2 = ((viewModel != null? viewModel.getLine2() : null));
            }
            if ((dirtyFlags & 0x412L) != 0) {
                viewModelShowAddressLine2 = ((viewModel != null? viewModel.isShowAddressLine2() : false));
                if((dirtyFlags & 0x412L) != 0) {
                    if(viewModelShowAddressLine2) {
                        // These extra bits record which visibility branch was taken.
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    }
                }
                // the "add line 2" icon hides once the second line is shown
                viewModelShowAddressLine2ViewGONEViewVISIBLE = ((viewModelShowAddressLine2) ? (View.GONE) : (View.VISIBLE));
                viewModelShowAddressLine2ViewVISIBLEViewGONE = ((viewModelShowAddressLine2) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x442L) != 0) {
                viewModelCity = ((viewModel != null? viewModel.getCity() : null));
            }
        }

        // Listeners are attached only on a full rebind, not on each view model change; they read
        // mViewModel and mValidator when they fire, so swapping either one needs no reattachment.
        if ((dirtyFlags & 0x400L) != 0) {
            this.vcoAddressEtCity.setOnFocusChangeListener(mCallback9);
            // City gets an after-text callback for validation and the inverse listener that writes
            // back to the view model.
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtCity, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mCallback8, vcoAddressEtCityTextAttrChanged);

            this.vcoAddressEtLine1.setOnFocusChangeListener(mCallback2);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine1, (TextViewBindingAdapter.BeforeTextChanged) null, mCallback3, mCallback1, vcoAddressEtLine1TextAttrChanged);

            this.vcoAddressEtLine2.setOnFocusChangeListener(mCallback7);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mCallback6, vcoAddressEtLine2TextAttrChanged);

            this.vcoAddressEtPhone.setOnFocusChangeListener(mCallback15);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtPhone, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mCallback14, vcoAddressEtPhoneTextAttrChanged);

            this.vcoAddressEtState.setOnFocusChangeListener(mCallback11);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtState, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mCallback10, vcoAddressEtStateTextAttrChanged);

            this.vcoAddressEtZip.setOnFocusChangeListener(mCallback13);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtZip, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mCallback12, vcoAddressEtZipTextAttrChanged);

            this.vcoAddressIvEraseField.setOnClickListener(mCallback5);
            this.vcoAddressIvLine2.setOnClickListener(mCallback4);
        }
        // TextViewBindingAdapter.setText leaves the field alone when the text is unchanged, which
        // keeps the view-to-model and model-to-view updates from looping as the user types.
        if ((dirtyFlags & 0x442L) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtCity, viewModelCity);
        }
        if ((dirtyFlags & 0x40aL) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtLine1, viewModelLine1);
        }
        if ((dirtyFlags & 0x422L) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtLine2, viewModelLine2);
        }

        if ((dirtyFlags & 0x412L) != 0) {
            this.vcoAddressEtLine2.setVisibility(viewModelShowAddressLine2ViewVISIBLEViewGONE);
            this.vcoAddressIvEraseField.setVisibility(viewModelShowAddressLine2ViewVISIBLEViewGONE);
            this.vcoAddressIvLine2.setVisibility(viewModelShowAddressLine2ViewGONEViewVISIBLE);
            this.vcoAddressTilLine2.setVisibility(viewModelShowAddressLine2ViewVISIBLEViewGONE);
        }
        // Phone text is pushed only when phone, the view model or a full rebind is dirty (mask
        // 0x602).
        if ((dirtyFlags & 0x602L) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtPhone, viewModelPhone);
        }
        if ((dirtyFlags & 0x482L) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtState, viewModelStateProvinceCode);
        }
        if ((dirtyFlags & 0x502L) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtZip, viewModelPostalCode);
        }
        // Forwards the validator to the name sub-form only when it was replaced or on a full
        // rebind.
        if ((dirtyFlags & 0x404L) != 0) {
            this.vcoAddressIncludeNameLayout.setValidator(validator);
        }
        // Passes the same view model to the name sub-form, so both forms edit one object.
        if ((dirtyFlags & 0x402L) != 0) {
            this.vcoAddressIncludeNameLayout.setViewModel(viewModel);
        }
        // Runs the child's pending bindings in the same pass, after it has received the new
        // variables.
        executeBindingsOn(vcoAddressIncludeNameLayout);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View view, boolean hasFocus) {
        switch(sourceId) {
            case 2: {
                AddressRulesValidations validator = mValidator;
                AddressViewModel viewModel = mViewModel;
                if (validator != null && viewModel != null) {
                    // The value comes from the view model, which the inverse listener keeps in
                    // step with the field's text, rather than from the view.
                    validator.validateOnFocusChange(view, hasFocus, viewModel.getLine1());
                }
                break;
            }
            case 7: {
                AddressRulesValidations validator = mValidator;
                AddressViewModel viewModel = mViewModel;
                if (validator != null && viewModel != null) {
                    validator.validateOnFocusChange(view, hasFocus, viewModel.getLine2());
                }
                break;
            }
            case 9: {
                AddressRulesValidations validator = mValidator;
                AddressViewModel viewModel = mViewModel;
                if (validator != null && viewModel != null) {
                    validator.validateOnFocusChange(view, hasFocus, viewModel.getCity());
                }
                break;
            }
            case 11: {
                AddressRulesValidations validator = mValidator;
                AddressViewModel viewModel = mViewModel;
                if (validator != null && viewModel != null) {
                    validator.validateOnFocusChange(view, hasFocus, viewModel.getStateProvinceCode());
                }
                break;
            }
            case 13: {
                AddressRulesValidations validator = mValidator;
                AddressViewModel viewModel = mViewModel;
                if (validator != null && viewModel != null) {
                    validator.validateOnFocusChange(view, hasFocus, viewModel.getPostalCode());
                }
                break;
            }
            case 15: {
                AddressRulesValidations validator = mValidator;
                AddressViewModel viewModel = mViewModel;
                if (validator != null && viewModel != null) {
                    validator.validateOnFocusChange(view, hasFocus, viewModel.getPhone());
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence sequence, int start, int before, int count) {
        // only line 1 registers a text-changed callback
        AddressRulesValidations validator = mValidator;
        AddressViewModel viewModel = mViewModel;
        if (validator != null && viewModel != null) {
            validator.validateOnTextChange(viewModel.getLine1());
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable editable) {
        switch(sourceId) {
            case 1: {
                AddressRulesValidations validator = mValidator;
                AddressViewModel viewModel = mViewModel;
                if (validator != null && viewModel != null) {
                    // The inverse listener has already copied the new text during the watcher's
                    // text-change step, so by now the view model holds what the user typed.
                    validator.validateAfterTextChange(viewModel.getLine1());
                }
                break;
            }
            case 6: {
                AddressRulesValidations validator = mValidator;
                AddressViewModel viewModel = mViewModel;
                if (validator != null && viewModel != null) {
                    validator.validateAfterTextChange(viewModel.getLine2());
                }
                break;
            }
            case 8: {
                AddressRulesValidations validator = mValidator;
                AddressViewModel viewModel = mViewModel;
                if (validator != null && viewModel != null) {
                    validator.validateAfterTextChange(viewModel.getCity());
                }
                break;
            }
            case 10: {
                AddressRulesValidations validator = mValidator;
                AddressViewModel viewModel = mViewModel;
                if (validator != null && viewModel != null) {
                    validator.validateAfterTextChange(viewModel.getStateProvinceCode());
                }
                break;
            }
            case 12: {
                AddressRulesValidations validator = mValidator;
                AddressViewModel viewModel = mViewModel;
                if (validator != null && viewModel != null) {
                    validator.validateAfterTextChange(viewModel.getPostalCode());
                }
                break;
            }
            case 14: {
                AddressRulesValidations validator = mValidator;
                AddressViewModel viewModel = mViewModel;
                if (validator != null && viewModel != null) {
                    validator.validateAfterTextChange(viewModel.getPhone());
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // The flag and the local are reassigned in each case, so both cases act only on the view
        // model bound at click time.
        boolean viewModelJavaLangObjectNull = false;
        com.pelvinex.checkout.viewmodel.AddressViewModel viewModel = mViewModel;

        switch(sourceId) {
            case 4: {
                viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Only sets the view model flag; the views change once the view model reports
                    // property 29 and the next rebind runs.
                    viewModel.setShowAddressLine2(true);
                }
                break;
            }
            case 5: {
                viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearLine1Data();
                }
                break;
            }
        }
    }


    /**
     * Uses the default binding component; the other overloads let callers pass their own.
     */
    public static VcoFragmentAddressAeBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static VcoFragmentAddressAeBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets the binding utility inflate the layout and attach it to root when requested.
        return DataBindingUtil.<VcoFragmentAddressAeBinding>inflate(inflater, th.co.thaisale.R.layout.vco_fragment_address_ae, root, attachToRoot, bindingComponent);
    }
    public static VcoFragmentAddressAeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static VcoFragmentAddressAeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the caller must add the returned root view to a hierarchy.
        return bind(inflater.inflate(th.co.thaisale.R.layout.vco_fragment_address_ae, null, false), bindingComponent);
    }
    public static VcoFragmentAddressAeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static VcoFragmentAddressAeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must name this exact layout; binding any other view fails here with a
        // RuntimeException instead of a cast error in the constructor.
        if (!"layout/vco_fragment_address_ae_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps views, creates listeners and schedules the first full rebind.
        return new VcoFragmentAddressAeBinding(bindingComponent, view);
    }
}
