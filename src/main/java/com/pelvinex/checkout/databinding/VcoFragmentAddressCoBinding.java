/*
 * Binds an address form of six text fields, two icon buttons and an included name section to an
 * AddressViewModel and an AddressRulesValidations object. Setters and view-model change
 * notifications set bits in mDirtyFlags and request a rebind; executeBindings later takes and
 * clears those bits and pushes only the affected values into the views and into the included
 * binding. Edits flow back the other way: each field's inverse listener copies its text into the
 * matching view-model setter. Numbered callback objects route text, focus and click events into
 * the _internalCallback methods, which hand the view model's current value to the validator. The
 * validation callbacks do nothing while either reference is null, and the click callbacks do
 * nothing while the view model is null.
 */
package com.pelvinex.checkout.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.AfterTextChanged;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnFocusChangeListener;
import android.databinding.generated.callback.OnTextChanged;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.AddressRulesValidations;
import com.pelvinex.checkout.viewmodel.AddressViewModel;
import com.pelvinex.checkout.widget.ClearableEditText;

/**
 * Implements all four callback listener interfaces so one instance receives the events of all
 * fifteen numbered callback objects built in the constructor; the source id passed back tells
 * which field or icon fired.
 */
public class VcoFragmentAddressCoBinding extends ViewDataBinding
        implements AfterTextChanged.Listener, OnClickListener.Listener, OnFocusChangeListener.Listener,
        OnTextChanged.Listener {

    /**
     * Describes the single included layout, the name view, which sits at binding slot 10 inside
     * the root at slot 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids of views that carry no bound expressions to slots 11 to 17 of the bindings
     * array, so mapBindings still finds and stores them.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Field views are taken from the bindings array by slot in the constructor; each of these six
     * edit texts receives a view-model value, a text watcher and a focus listener in
     * executeBindings.
     */
    public final EditText vcoAddressEtCity;
    public final EditText vcoAddressEtLine1;
    public final EditText vcoAddressEtLine2;
    public final ClearableEditText vcoAddressEtPhone;
    public final EditText vcoAddressEtState;
    public final EditText vcoAddressEtZip;
    public final RelativeLayout vcoAddressForm;
    /**
     * Child binding for the included name section; it receives the same validator and view model
     * and is executed at the end of every executeBindings pass.
     */
    public final VcoAddressNameViewBinding vcoAddressIncludeNameLayout;
    public final ImageView vcoAddressIvEraseField;
    public final ImageView vcoAddressIvLine2;
    public final RelativeLayout vcoAddressRlContainer;
    public final TextInputLayout vcoAddressTilCity;
    public final TextInputLayout vcoAddressTilLine1;
    public final TextInputLayout vcoAddressTilLine2;
    public final TextInputLayout vcoAddressTilPhone;
    public final TextInputLayout vcoAddressTilState;
    public final TextInputLayout vcoAddressTilZip;
    public final View vcoAddressVAnchorStateZip;
    /**
     * Callback objects built in the constructor with fixed source ids; each forwards its event to
     * one of the _internalCallback methods of this instance together with that id.
     */
    private final View.OnClickListener mClearLine1Listener;
    private final View.OnClickListener mShowLine2Listener;
    private final TextViewBindingAdapter.OnTextChanged mOnTextChangedLine1Listener;
    private final View.OnFocusChangeListener mFocusChangeCityListener;
    private final TextViewBindingAdapter.AfterTextChanged mAfterTextChangedCityListener;
    private final View.OnFocusChangeListener mFocusChangeLine1Listener;
    private final TextViewBindingAdapter.AfterTextChanged mAfterTextChangedLine1Listener;
    private final View.OnFocusChangeListener mFocusChangeLine2Listener;
    private final TextViewBindingAdapter.AfterTextChanged mAfterTextChangedLine2Listener;
    private final View.OnFocusChangeListener mFocusChangePhoneListener;
    private final TextViewBindingAdapter.AfterTextChanged mAfterTextChangedPhoneListener;
    private final View.OnFocusChangeListener mFocusChangeStateListener;
    private final TextViewBindingAdapter.AfterTextChanged mAfterTextChangedStateListener;
    private final View.OnFocusChangeListener mFocusChangeZipListener;
    private final TextViewBindingAdapter.AfterTextChanged mAfterTextChangedZipListener;
    /**
     * Set through setValidator, setViewModel or setVariable and read live by every callback, so
     * either may be null or replaced at any time; the callbacks check for null before use.
     */
    private AddressRulesValidations mValidator;
    private AddressViewModel mViewModel;
    /**
     * Inverse listeners for two-way binding, handed to setTextWatcher so that user edits in a
     * field flow back into the view model.
     */
    private InverseBindingListener cityTextAttrChanged;
    private InverseBindingListener line1TextAttrChanged;
    private InverseBindingListener line2TextAttrChanged;
    private InverseBindingListener phoneTextAttrChanged;
    private InverseBindingListener stateTextAttrChanged;
    private InverseBindingListener zipTextAttrChanged;
    /**
     * Bit set of pending changes: 0x1 name layout, 0x2 whole view model, 0x4 validator, 0x8 line1,
     * 0x10 showAddressLine2, 0x20 line2, 0x40 city, 0x80 stateProvinceCode, 0x100 postalCode,
     * 0x200 phone, 0x400 full rebind. Every read and write is guarded by synchronized(this).
     */
    private long mDirtyFlags;

    static {
        // Sized for the 18 binding slots, the same count that the constructor passes to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, new String[]{"vco_address_name_view"},
                new int[]{10}, new int[]{R.layout.vco_address_name_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vco_address_rl_container, 11);
        sViewsWithIds.put(R.id.vco_address_til_line1, 12);
        sViewsWithIds.put(R.id.vco_address_til_city, 13);
        sViewsWithIds.put(R.id.vco_address_v_anchor_state_zip, 14);
        sViewsWithIds.put(R.id.vco_address_til_state, 15);
        sViewsWithIds.put(R.id.vco_address_til_zip, 16);
        sViewsWithIds.put(R.id.vco_address_til_phone, 17);
    }
    {
        // Reads the city field as a string and stores it through setCity; while no view model is
        // set, the edit is not stored anywhere and only stays in the view.
        cityTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String city = TextViewBindingAdapter.getTextString(vcoAddressEtCity);
                AddressViewModel viewModel = mViewModel;
                if ((viewModel != null) ? true : false) {
                    viewModel.setCity(city);
                }
            }
        };
        line1TextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String line1 = TextViewBindingAdapter.getTextString(vcoAddressEtLine1);
                AddressViewModel viewModel = mViewModel;
                if ((viewModel != null) ? true : false) {
                    viewModel.setLine1(line1);
                }
            }
        };
        line2TextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String line2 = TextViewBindingAdapter.getTextString(vcoAddressEtLine2);
                AddressViewModel viewModel = mViewModel;
                if ((viewModel != null) ? true : false) {
                    viewModel.setLine2(line2);
                }
            }
        };
        phoneTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String phone = TextViewBindingAdapter.getTextString(vcoAddressEtPhone);
                AddressViewModel viewModel = mViewModel;
                if ((viewModel != null) ? true : false) {
                    viewModel.setPhone(phone);
                }
            }
        };
        // The state field is stored as stateProvinceCode, so setStateProvinceCode receives it
        // rather than a setter named after the view.
        stateTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String state = TextViewBindingAdapter.getTextString(vcoAddressEtState);
                AddressViewModel viewModel = mViewModel;
                if ((viewModel != null) ? true : false) {
                    viewModel.setStateProvinceCode(state);
                }
            }
        };
        // The zip field is stored as postalCode through setPostalCode.
        zipTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String zip = TextViewBindingAdapter.getTextString(vcoAddressEtZip);
                AddressViewModel viewModel = mViewModel;
                if ((viewModel != null) ? true : false) {
                    viewModel.setPostalCode(zip);
                }
            }
        };
        // Overwritten straight away by invalidateAll in the constructor, which replaces all bits
        // with the single 0x400 bit.
        mDirtyFlags = -1L;
    }

    /**
     * Wraps an already inflated view tree; the 2 passed to super is the number of observable local
     * fields, id 0 for the included name layout and id 1 for the view model, matching the cases in
     * onFieldChange.
     */
    public VcoFragmentAddressCoBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 2);
        // Walks the tree once and fills an 18-slot array: slot 0 is the root form, 1 to 9 hold
        // views with bound expressions, 10 the included binding and 11 to 17 the ids listed in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, view, 18, sIncludes, sViewsWithIds);
        this.vcoAddressEtCity = (EditText) bindings[6];
        // Each edit text's tag is replaced with a rule string from resources, while the other
        // bound views get a null tag, clearing the binding markers from the layout.
        this.vcoAddressEtCity.setTag(vcoAddressEtCity.getResources().getString(th.co.thaisale.R.string.vco_rule_city));
        this.vcoAddressEtLine1 = (EditText) bindings[1];
        this.vcoAddressEtLine1.setTag(vcoAddressEtLine1.getResources().getString(th.co.thaisale.R.string.vco_rule_line1));
        this.vcoAddressEtLine2 = (EditText) bindings[5];
        this.vcoAddressEtLine2.setTag(vcoAddressEtLine2.getResources().getString(th.co.thaisale.R.string.vco_rule_line2));
        this.vcoAddressEtPhone = (ClearableEditText) bindings[9];
        this.vcoAddressEtPhone.setTag(vcoAddressEtPhone.getResources().getString(th.co.thaisale.R.string.vco_rule_phone_number));
        this.vcoAddressEtState = (EditText) bindings[7];
        this.vcoAddressEtState.setTag(vcoAddressEtState.getResources().getString(th.co.thaisale.R.string.vco_rule_state));
        this.vcoAddressEtZip = (EditText) bindings[8];
        this.vcoAddressEtZip.setTag(vcoAddressEtZip.getResources().getString(th.co.thaisale.R.string.vco_rule_zip));
        this.vcoAddressForm = (RelativeLayout) bindings[0];
        this.vcoAddressForm.setTag(null);
        this.vcoAddressIncludeNameLayout = (VcoAddressNameViewBinding) bindings[10];
        // Registers the included binding as a child of this one so it is tracked as part of this
        // binding.
        setContainedBinding(this.vcoAddressIncludeNameLayout);
        this.vcoAddressIvEraseField = (ImageView) bindings[3];
        this.vcoAddressIvEraseField.setTag(null);
        this.vcoAddressIvLine2 = (ImageView) bindings[2];
        this.vcoAddressIvLine2.setTag(null);
        this.vcoAddressRlContainer = (RelativeLayout) bindings[11];
        this.vcoAddressTilCity = (TextInputLayout) bindings[13];
        this.vcoAddressTilLine1 = (TextInputLayout) bindings[12];
        this.vcoAddressTilLine2 = (TextInputLayout) bindings[4];
        this.vcoAddressTilLine2.setTag(null);
        this.vcoAddressTilPhone = (TextInputLayout) bindings[17];
        this.vcoAddressTilState = (TextInputLayout) bindings[15];
        this.vcoAddressTilZip = (TextInputLayout) bindings[16];
        this.vcoAddressVAnchorStateZip = (View) bindings[14];
        // Stores this binding on the root view.
        setRootTag(view);
        // listeners
        mAfterTextChangedLine2Listener = new AfterTextChanged(this, 6);
        mAfterTextChangedPhoneListener = new AfterTextChanged(this, 14);
        mFocusChangeLine2Listener = new OnFocusChangeListener(this, 7);
        mAfterTextChangedLine1Listener = new AfterTextChanged(this, 1);
        mFocusChangePhoneListener = new OnFocusChangeListener(this, 15);
        mAfterTextChangedZipListener = new AfterTextChanged(this, 12);
        mFocusChangeZipListener = new OnFocusChangeListener(this, 13);
        mAfterTextChangedStateListener = new AfterTextChanged(this, 10);
        mClearLine1Listener = new OnClickListener(this, 5);
        mFocusChangeStateListener = new OnFocusChangeListener(this, 11);
        mAfterTextChangedCityListener = new AfterTextChanged(this, 8);
        mFocusChangeLine1Listener = new OnFocusChangeListener(this, 2);
        mFocusChangeCityListener = new OnFocusChangeListener(this, 9);
        mShowLine2Listener = new OnClickListener(this, 4);
        mOnTextChangedLine1Listener = new OnTextChanged(this, 3);
        // Schedules the first full pass so values and listeners are applied on the first
        // executeBindings.
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs, the pending bits with 0x400; every mask tested in executeBindings
     * includes 0x400, so all values are re-read, every listener is reattached and the included
     * layout is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1024L;
        }
        vcoAddressIncludeNameLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding has any dirty bit or when the included name layout
     * reports pending work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vcoAddressIncludeNameLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes the layout variable ids 32 (validator) and 33 (viewModel) to their setters; any other
     * id leaves state untouched and returns false. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 32: // validator
                setValidator((AddressRulesValidations) variable);
                return true;
            case 33: // viewModel
                setViewModel((AddressViewModel) variable);
                return true;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * The validator is not observed, only bit 0x4 is marked; the main block of executeBindings
     * does not test that bit, so a new validator is pushed only into the included name layout,
     * while this binding's own callbacks read mValidator when they fire.
     */
    public void setValidator(AddressRulesValidations Validator) {
        this.mValidator = Validator;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public AddressRulesValidations getValidator() {
        return mValidator;
    }

    public void setViewModel(AddressViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public AddressViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Dispatches change notifications by local field id, 0 for the included name layout and 1 for
     * the view model; returning true means a dirty bit was recorded, false means the notification
     * is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVcoAddressIncludeNameLayout((VcoAddressNameViewBinding) object, fieldId);
            case 1:
                return onChangeViewModel((AddressViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only a notification with field id 0 from the name layout is recorded, as bit 0x1; any other
     * field id returns false.
     */
    private boolean onChangeVcoAddressIncludeNameLayout(VcoAddressNameViewBinding VcoAddressIncludeNameLayout, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    /**
     * Maps view-model property ids to bits: 0, meaning all properties, becomes 0x2 and re-reads
     * everything, and each named property gets its own bit so only that field is rewritten. For
     * example, a phone notification with id 24 sets 0x200, and among the value updates only the
     * 0x602 test passes on the next pass.
     */
    private boolean onChangeViewModel(AddressViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 19: // line1
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            case 5: // city
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            case 26: // postalCode
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            case 20: // line2
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            case 29: // showAddressLine2
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            case 24: // phone
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            case 31: // stateProvinceCode
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the dirty bits and clears them under the lock, so changes that arrive
     * while the views are being updated set fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelLine1 = null;
        String viewModelLine2 = null;
        int viewModelShowAddressLine2View8 = 0;
        String viewModelPhone = null;
        int viewModelShowAddressLine2IvLine2ViewGONEViewVISIBLE = 0;
        String viewModelCity = null;
        String viewModelStateProvinceCode = null;
        boolean viewModelShowAddressLine2 = false;
        String viewModelPostalCode = null;
        AddressRulesValidations validator = mValidator;
        AddressViewModel viewModel = mViewModel;
        // 0x7fa is the union of every view-model bit with 0x400; when only the validator or the
        // name layout changed, no view-model getter is called.
        if ((dirtyFlags & 0x7faL) != 0) {

            // Each mask is the property's own bit plus 0x2 for a new view model and 0x400 for a
            // full rebind; 0x602, for instance, is phone 0x200 plus those two.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPhone();
                    }
            }
            if ((dirtyFlags & 0x482L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.stateProvinceCode
                        viewModelStateProvinceCode = viewModel.getStateProvinceCode();
                    }
            }
            if ((dirtyFlags & 0x502L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.postalCode
                        viewModelPostalCode = viewModel.getPostalCode();
                    }
            }
            if ((dirtyFlags & 0x40aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.line1
                        viewModelLine1 = viewModel.getLine1();
                    }
            }
            if ((dirtyFlags & 0x422L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.line2
                        viewModelLine2 = viewModel.getLine2();
                    }
            }
            // showAddressLine2 drives two opposite visibilities: true makes the line-2 field, its
            // input layout and the erase icon VISIBLE and the add icon GONE, and false does the
            // reverse.
            if ((dirtyFlags & 0x412L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showAddressLine2
                        viewModelShowAddressLine2 = viewModel.isShowAddressLine2();
                    }
                if ((dirtyFlags & 0x412L) != 0) {
                    if (viewModelShowAddressLine2) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.showAddressLine2 ? View.GONE : View.VISIBLE
                    viewModelShowAddressLine2IvLine2ViewGONEViewVISIBLE = ((viewModelShowAddressLine2) ? (View.GONE) : (View.VISIBLE));
                    // read viewModel.showAddressLine2 ? View.VISIBLE : View.GONE
                    viewModelShowAddressLine2View8 = ((viewModelShowAddressLine2) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x442L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.city
                        viewModelCity = viewModel.getCity();
                    }
            }
        }
        // Listeners are attached only when 0x400 is set, that is on the first pass and after
        // invalidateAll; replacing the view model does not reattach them, which works because they
        // read mViewModel only when they fire.
        if ((dirtyFlags & 0x400L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtCity, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mAfterTextChangedCityListener, cityTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine1, (TextViewBindingAdapter.BeforeTextChanged) null, mOnTextChangedLine1Listener, mAfterTextChangedLine1Listener, line1TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mAfterTextChangedLine2Listener, line2TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtPhone, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mAfterTextChangedPhoneListener, phoneTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtState, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mAfterTextChangedStateListener, stateTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtZip, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mAfterTextChangedZipListener, zipTextAttrChanged);
            this.vcoAddressEtCity.setOnFocusChangeListener(mFocusChangeCityListener);
            this.vcoAddressEtLine1.setOnFocusChangeListener(mFocusChangeLine1Listener);
            this.vcoAddressEtLine2.setOnFocusChangeListener(mFocusChangeLine2Listener);
            this.vcoAddressEtPhone.setOnFocusChangeListener(mFocusChangePhoneListener);
            this.vcoAddressEtState.setOnFocusChangeListener(mFocusChangeStateListener);
            this.vcoAddressEtZip.setOnFocusChangeListener(mFocusChangeZipListener);
            this.vcoAddressIvEraseField.setOnClickListener(mClearLine1Listener);
            this.vcoAddressIvLine2.setOnClickListener(mShowLine2Listener);
        }
        // Text is written only for fields whose bits are set, so a notification for one property
        // does not rewrite the other fields or move their cursors.
        if ((dirtyFlags & 0x442L) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressEtCity, viewModelCity);
        }
        if ((dirtyFlags & 0x40aL) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressEtLine1, viewModelLine1);
        }
        if ((dirtyFlags & 0x422L) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressEtLine2, viewModelLine2);
        }
        // The line-2 field, its input layout and the erase icon share one visibility, and the
        // add-line-2 icon uses the opposite one.
        if ((dirtyFlags & 0x412L) != 0) {

            this.vcoAddressEtLine2.setVisibility(viewModelShowAddressLine2View8);
            this.vcoAddressIvEraseField.setVisibility(viewModelShowAddressLine2View8);
            this.vcoAddressIvLine2.setVisibility(viewModelShowAddressLine2IvLine2ViewGONEViewVISIBLE);
            this.vcoAddressTilLine2.setVisibility(viewModelShowAddressLine2View8);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressEtPhone, viewModelPhone);
        }
        if ((dirtyFlags & 0x482L) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressEtState, viewModelStateProvinceCode);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressEtZip, viewModelPostalCode);
        }
        // Only a validator change or a full rebind pushes the validator into the name layout; only
        // a new view model or a full rebind pushes the view model there, so single-property
        // changes leave the child untouched.
        if ((dirtyFlags & 0x404L) != 0) {

            this.vcoAddressIncludeNameLayout.setValidator(validator);
        }
        if ((dirtyFlags & 0x402L) != 0) {

            this.vcoAddressIncludeNameLayout.setViewModel(viewModel);
        }
        // Runs the included layout's pending bindings in the same pass, after its variables have
        // been updated above.
        executeBindingsOn(vcoAddressIncludeNameLayout);
    }

    /**
     * Source ids 1, 6, 8, 10, 12 and 14 map to line1, line2, city, state, zip and phone. The
     * validator receives the view model's current value for that field, not the editable argument,
     * which is unused; nothing runs unless both validator and view model are set, and any other id
     * matches no case and does nothing.
     */
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, Editable editable) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // validator != null
        boolean validatorJavaLangObjectNull = false;
        // viewModel.line1
        String viewModelLine1 = null;
        // validator
        AddressRulesValidations validator = mValidator;
        // viewModel
        AddressViewModel viewModel = mViewModel;
        // viewModel.line2
        String viewModelLine2 = null;
        // viewModel.city
        String viewModelCity = null;
        // viewModel.stateProvinceCode
        String viewModelStateProvinceCode = null;
        // viewModel.postalCode
        String viewModelPostalCode = null;
        // viewModel.phone
        String viewModelPhone = null;


        switch(sourceId) {
            case 1: {
                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    viewModelLine1 = viewModel.getLine1();
                    validator.validateAfterTextChange(viewModelLine1);
                }
                break;
            }
            case 6: {
                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    viewModelLine2 = viewModel.getLine2();
                    validator.validateAfterTextChange(viewModelLine2);
                }
                break;
            }
            case 8: {
                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    viewModelCity = viewModel.getCity();
                    validator.validateAfterTextChange(viewModelCity);
                }
                break;
            }
            case 10: {
                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    viewModelStateProvinceCode = viewModel.getStateProvinceCode();
                    validator.validateAfterTextChange(viewModelStateProvinceCode);
                }
                break;
            }
            case 12: {
                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    viewModelPostalCode = viewModel.getPostalCode();
                    validator.validateAfterTextChange(viewModelPostalCode);
                }
                break;
            }
            case 14: {
                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    viewModelPhone = viewModel.getPhone();
                    validator.validateAfterTextChange(viewModelPhone);
                }
                break;
            }
        }
    }

    /**
     * Same routing for focus events with ids 2, 7, 9, 11, 13 and 15 in the same field order; the
     * view and the focus flag are passed on together with the view model's current value for that
     * field.
     */
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId, View view, boolean hasFocus) {
        // viewModel
        AddressViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.line2
        String viewModelLine2 = null;
        // viewModel.city
        String viewModelCity = null;
        // validator != null
        boolean validatorJavaLangObjectNull = false;
        // viewModel.line1
        String viewModelLine1 = null;
        // validator
        AddressRulesValidations validator = mValidator;
        // viewModel.stateProvinceCode
        String viewModelStateProvinceCode = null;
        // viewModel.postalCode
        String viewModelPostalCode = null;
        // viewModel.phone
        String viewModelPhone = null;


        switch(sourceId) {
            case 2: {
                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    viewModelLine1 = viewModel.getLine1();
                    validator.validateOnFocusChange(view, hasFocus, viewModelLine1);
                }
                break;
            }
            case 7: {
                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    viewModelLine2 = viewModel.getLine2();
                    validator.validateOnFocusChange(view, hasFocus, viewModelLine2);
                }
                break;
            }
            case 9: {
                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    viewModelCity = viewModel.getCity();
                    validator.validateOnFocusChange(view, hasFocus, viewModelCity);
                }
                break;
            }
            case 11: {
                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    viewModelStateProvinceCode = viewModel.getStateProvinceCode();
                    validator.validateOnFocusChange(view, hasFocus, viewModelStateProvinceCode);
                }
                break;
            }
            case 13: {
                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    viewModelPostalCode = viewModel.getPostalCode();
                    validator.validateOnFocusChange(view, hasFocus, viewModelPostalCode);
                }
                break;
            }
            case 15: {
                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    viewModelPhone = viewModel.getPhone();
                    validator.validateOnFocusChange(view, hasFocus, viewModelPhone);
                }
                break;
            }
        }
    }

    /**
     * Id 4, the add-line-2 icon, sets showAddressLine2 to true; if the view model then notifies
     * property 29, the next pass hides the icon and shows the line-2 views. Id 5, the erase icon,
     * calls clearLine1Data. Both need only the view model; the validator is not used here.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        AddressViewModel viewModel = mViewModel;


        switch(sourceId) {
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setShowAddressLine2(true);
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearLine1Data();
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, CharSequence text, int start, int before, int count) {
        // viewModel.line1
        String viewModelLine1 = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // validator != null
        boolean validatorJavaLangObjectNull = false;
        // viewModel
        AddressViewModel viewModel = mViewModel;
        // validator
        AddressRulesValidations validator = mValidator;


        validatorJavaLangObjectNull = (validator) != (null);
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
            viewModelLine1 = viewModel.getLine1();
            validator.validateOnTextChange(viewModelLine1);
        }
    }

    /**
     * Inflates through DataBindingUtil with the default component; with attachToRoot true the
     * layout is added to root.
     */
    public static VcoFragmentAddressCoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets the caller supply the binding component used for any binding adapters in this layout.
     */
    public static VcoFragmentAddressCoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (VcoFragmentAddressCoBinding) DataBindingUtil.inflate(inflater, th.co.thaisale.R.layout.vco_fragment_address_co, root, attachToRoot, bindingComponent);
    }

    /**
     * Uses the default component and inflates without a parent.
     */
    public static VcoFragmentAddressCoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached from any parent and wraps the result through bind rather than through
     * DataBindingUtil.inflate.
     */
    public static VcoFragmentAddressCoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(th.co.thaisale.R.layout.vco_fragment_address_co, null, false), bindingComponent);
    }

    /**
     * Uses the default binding component.
     */
    public static VcoFragmentAddressCoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Checks that the root view carries this layout's binding tag before wrapping it; a view from
     * another layout throws RuntimeException with its tag in the message.
     */
    public static VcoFragmentAddressCoBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/vco_fragment_address_co_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VcoFragmentAddressCoBinding(bindingComponent, view);
    }
}
