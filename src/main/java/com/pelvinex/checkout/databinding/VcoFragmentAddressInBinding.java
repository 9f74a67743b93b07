/*
 * Binds an address-entry form layout to an AddressViewModel and an AddressRulesValidations
 * instance, and drives a nested name-view binding from the same pass. The constructor maps views
 * out of the inflated layout, then invalidateAll schedules a first executeBindings pass that
 * attaches focus, click and text watchers and copies view-model strings into the fields. Later,
 * view-model property notifications arrive at onFieldChange, which sets bits in mDirtyFlags so the
 * next executeBindings touches only the affected views, while user edits flow back through the
 * InverseBindingListener fields into view-model setters. Focus, text and click events reach the
 * _internalCallback methods by integer source id and call the validator or view model, doing
 * nothing while either reference they need is null.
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

import com.pelvinex.checkout.utils.AddressRulesValidations;
import com.pelvinex.checkout.viewmodel.AddressViewModel;

/**
 * Implements the four callback listener interfaces so that each callback object built in the
 * constructor can hand its events back to this instance together with its source id.
 */
public class VcoFragmentAddressInBinding extends ViewDataBinding implements AfterTextChanged.Listener, OnClickListener.Listener, OnFocusChangeListener.Listener, OnTextChanged.Listener {
    /**
     * Twenty-one binding slots in all; the include registered on the root view (slot 0) brings in
     * the name view layout, whose binding lands in slot 11.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(21);
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"vco_address_name_view"}, new int[]{11}, new int[]{com.pelvinex.checkout.R.layout.vco_address_name_view});
        // Views listed here are found by resource id rather than by a binding tag and fill slots
        // 12 to 20; they have no expressions bound to them, so executeBindings never touches them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_container, 12);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_line1, 13);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_line3, 14);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_ll, 15);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_city, 16);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_zip, 17);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.com_pelvinex_checkout_vAnchorStateZip, 18);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_state, 19);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_phone, 20);
    }

    public final android.view.View comVisaCheckoutVAnchorStateZip;
    public final android.widget.RelativeLayout vcoAddressContainer;
    public final android.widget.EditText vcoAddressEtCity;
    public final android.widget.EditText vcoAddressEtLine2;
    public final android.widget.EditText vcoAddressEtLine3;
    public final com.pelvinex.checkout.widget.ClearableEditText vcoAddressEtPhone;
    public final android.widget.EditText vcoAddressEtZip;
    public final android.widget.RelativeLayout vcoAddressForm;
    public final android.widget.ImageView vcoAddressIvErasefield;
    public final android.widget.ImageView vcoAddressIvShowLine2;
    public final android.support.v7.widget.FitWindowsLinearLayout vcoAddressLl;
    /**
     * Nested binding for the name part of the form; it is observed as local field 0 and receives
     * both the view model and the validator during executeBindings.
     */
    public final com.pelvinex.checkout.databinding.VcoAddressNameViewBinding vcoAddressNameLayout;
    public final android.support.design.widget.TextInputLayout vcoAddressTilCity;
    public final android.support.design.widget.TextInputLayout vcoAddressTilLine1;
    public final android.support.design.widget.TextInputLayout vcoAddressTilLine2;
    public final android.support.design.widget.TextInputLayout vcoAddressTilLine3;
    public final android.support.design.widget.TextInputLayout vcoAddressTilPhone;
    public final android.support.design.widget.TextInputLayout vcoAddressTilState;
    public final android.support.design.widget.TextInputLayout vcoAddressTilZip;
    public final android.widget.AutoCompleteTextView vcoAddressTvLine1;
    public final android.widget.AutoCompleteTextView vcoAddressTvState;
    /**
     * Two-way path for the city field: the text watcher attached in executeBindings calls onChange
     * on each edit, which copies the field's current text into the view model; with no view model
     * set the edit stays only in the view.
     */
    private InverseBindingListener vcoAddressEtCityandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtCitytoString = TextViewBindingAdapter.getTextString(vcoAddressEtCity);
            // localize variables for thread safety
            AddressViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setCity(vcoAddressEtCitytoString);
            }
        }
    };
    /**
     * Same pattern as the city listener, writing the second address line through setLine2.
     */
    private InverseBindingListener vcoAddressEtLine2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtLine2toString = TextViewBindingAdapter.getTextString(vcoAddressEtLine2);
            // localize variables for thread safety
            AddressViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setLine2(vcoAddressEtLine2toString);
            }
        }
    };
    /**
     * Same pattern, writing the third address line through setLine3.
     */
    private InverseBindingListener vcoAddressEtLine3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtLine3toString = TextViewBindingAdapter.getTextString(vcoAddressEtLine3);
            // localize variables for thread safety
            AddressViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setLine3(vcoAddressEtLine3toString);
            }
        }
    };
    /**
     * Same pattern for the phone field, which is a ClearableEditText, writing through setPhone.
     */
    private InverseBindingListener vcoAddressEtPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtPhonetoString = null;
            vcoAddressEtPhonetoString = TextViewBindingAdapter.getTextString(vcoAddressEtPhone);
            // localize variables for thread safety
            AddressViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setPhone(vcoAddressEtPhonetoString);
            }
        }
    };
    /**
     * Same pattern for the zip field, stored through setPostalCode.
     */
    private InverseBindingListener vcoAddressEtZipandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtZiptoString = TextViewBindingAdapter.getTextString(vcoAddressEtZip);
            // localize variables for thread safety
            AddressViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setPostalCode(vcoAddressEtZiptoString);
            }
        }
    };
    /**
     * Same pattern for the first address line, an AutoCompleteTextView, written through setLine1.
     */
    private InverseBindingListener vcoAddressTvLine1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressTvLine1toString = TextViewBindingAdapter.getTextString(vcoAddressTvLine1);
            // localize variables for thread safety
            AddressViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setLine1(vcoAddressTvLine1toString);
            }
        }
    };
    /**
     * Same pattern for the state field, an AutoCompleteTextView, stored through
     * setStateProvinceCode.
     */
    private InverseBindingListener vcoAddressTvStateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressTvStatetoString = TextViewBindingAdapter.getTextString(vcoAddressTvState);
            // localize variables for thread safety
            AddressViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setStateProvinceCode(vcoAddressTvStatetoString);
            }
        }
    };
    /**
     * Read at event time by the callbacks, so swapping it takes effect on the next focus or text
     * event without waiting for a rebind.
     */
    private AddressRulesValidations mValidator;
    private AddressViewModel mViewModel;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    
    /**
     * Wires the binding to an already inflated root; callers normally reach it through bind or
     * inflate, which check the root tag first.
     */
    public VcoFragmentAddressInBinding(DataBindingComponent bindingComponent, android.view.View root) {
        // The 2 is the number of observed local fields: index 0 for the name binding and index 1
        // for the view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Slots 0 to 10 hold views tagged for binding in the layout, slot 11 the included name
        // binding, and slots 12 to 20 the id-only views; the casts below rely on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.comVisaCheckoutVAnchorStateZip = (android.view.View) bindings[18];
        this.vcoAddressContainer = (android.widget.RelativeLayout) bindings[12];
        this.vcoAddressEtCity = (android.widget.EditText) bindings[7];
        // Each editable field gets a rule string from resources as its tag; validateOnFocusChange
        // receives the view itself, so that tag is reachable there.
        this.vcoAddressEtCity.setTag(vcoAddressEtCity.getResources().getString(th.co.thaisale.R.string.vco_rule_city));
        this.vcoAddressEtLine2 = (android.widget.EditText) bindings[5];
        this.vcoAddressEtLine2.setTag(vcoAddressEtLine2.getResources().getString(th.co.thaisale.R.string.vco_rule_line2));
        this.vcoAddressEtLine3 = (android.widget.EditText) bindings[6];
        this.vcoAddressEtLine3.setTag(vcoAddressEtLine3.getResources().getString(th.co.thaisale.R.string.vco_rule_line3));
        this.vcoAddressEtPhone = (com.pelvinex.checkout.widget.ClearableEditText) bindings[10];
        this.vcoAddressEtPhone.setTag(vcoAddressEtPhone.getResources().getString(th.co.thaisale.R.string.vco_rule_phone_number));
        this.vcoAddressEtZip = (android.widget.EditText) bindings[8];
        this.vcoAddressEtZip.setTag(vcoAddressEtZip.getResources().getString(th.co.thaisale.R.string.vco_rule_zip));
        this.vcoAddressForm = (android.widget.RelativeLayout) bindings[0];
        // Views that carry bound expressions have the layout tag used by mapBindings cleared once
        // they are mapped; id-only views keep theirs untouched.
        this.vcoAddressForm.setTag(null);
        this.vcoAddressIvErasefield = (android.widget.ImageView) bindings[3];
        this.vcoAddressIvErasefield.setTag(null);
        this.vcoAddressIvShowLine2 = (android.widget.ImageView) bindings[2];
        this.vcoAddressIvShowLine2.setTag(null);
        this.vcoAddressLl = (android.support.v7.widget.FitWindowsLinearLayout) bindings[15];
        this.vcoAddressNameLayout = (com.pelvinex.checkout.databinding.VcoAddressNameViewBinding) bindings[11];
        // Registers the include as a child binding so its lifecycle follows this one.
        setContainedBinding(this.vcoAddressNameLayout);
        this.vcoAddressTilCity = (android.support.design.widget.TextInputLayout) bindings[16];
        this.vcoAddressTilLine1 = (android.support.design.widget.TextInputLayout) bindings[13];
        this.vcoAddressTilLine2 = (android.support.design.widget.TextInputLayout) bindings[4];
        this.vcoAddressTilLine2.setTag(null);
        this.vcoAddressTilLine3 = (android.support.design.widget.TextInputLayout) bindings[14];
        this.vcoAddressTilPhone = (android.support.design.widget.TextInputLayout) bindings[20];
        this.vcoAddressTilState = (android.support.design.widget.TextInputLayout) bindings[19];
        this.vcoAddressTilZip = (android.support.design.widget.TextInputLayout) bindings[17];
        this.vcoAddressTvLine1 = (android.widget.AutoCompleteTextView) bindings[1];
        this.vcoAddressTvLine1.setTag(vcoAddressTvLine1.getResources().getString(th.co.thaisale.R.string.vco_rule_line1));
        this.vcoAddressTvState = (android.widget.AutoCompleteTextView) bindings[9];
        this.vcoAddressTvState.setTag(vcoAddressTvState.getResources().getString(th.co.thaisale.R.string.vco_rule_state));
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners; the second argument is the source id passed back to the _internalCallback methods
        mCallback39 = new OnFocusChangeListener(this, 7);
        mCallback43 = new OnFocusChangeListener(this, 11);
        mCallback42 = new AfterTextChanged(this, 10);
        mCallback44 = new AfterTextChanged(this, 12);
        mCallback49 = new OnFocusChangeListener(this, 17);
        mCallback37 = new OnClickListener(this, 5);
        mCallback40 = new AfterTextChanged(this, 8);
        mCallback38 = new AfterTextChanged(this, 6);
        mCallback41 = new OnFocusChangeListener(this, 9);
        mCallback47 = new OnFocusChangeListener(this, 15);
        mCallback35 = new OnTextChanged(this, 3);
        mCallback36 = new OnClickListener(this, 4);
        mCallback48 = new AfterTextChanged(this, 16);
        mCallback45 = new OnFocusChangeListener(this, 13);
        mCallback33 = new AfterTextChanged(this, 1);
        mCallback34 = new OnFocusChangeListener(this, 2);
        mCallback46 = new AfterTextChanged(this, 14);
        // Every callback field is assigned above, so all are non-null when the first
        // executeBindings pass attaches them.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: bit 0x400 appears in every mask tested in executeBindings, so
        // it alone selects every branch, including the one-time listener attachment.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // The included binding is invalidated as well, because executeBindingsOn at the end of
        // executeBindings only runs whatever that binding has pending.
        vcoAddressNameLayout.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x1 from the name binding, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding also counts, since it is executed from this binding's
        // pass.
        if (vcoAddressNameLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only ids 32 (validator) and 33 (viewModel) are accepted; any other id returns false and
        // leaves state unchanged, while a value of the wrong type fails in the cast.
        boolean variableSet = true;
        // 32: validator
        if (32 == variableId) {
            setValidator((com.pelvinex.checkout.utils.AddressRulesValidations) variable);
        }
        // 33: viewModel
        else if (33 == variableId) {
            setViewModel((com.pelvinex.checkout.viewmodel.AddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The validator is not observed, so bit 0x4 is its only rebind trigger; for example, with
     * flags 0x4 the 0x7fa group is skipped and only the 0x404 branch runs, handing the validator
     * to the name binding.
     */
    public void setValidator(AddressRulesValidations Validator) {
        this.mValidator = Validator;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding itself that the validator property changed.
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public AddressRulesValidations getValidator() {
        return mValidator;
    }
    public void setViewModel(AddressViewModel ViewModel) {
        // Registration comes first so property changes of the new object reach onFieldChange with
        // local field id 1; the previous object's registration is replaced, and null leaves
        // nothing observed.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 stands for the whole view model and is part of every field mask, so the next
            // pass rereads every property.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    public AddressViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Returning true makes the base class schedule a rebind; false means the change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVcoAddressNameLayout((com.pelvinex.checkout.databinding.VcoAddressNameViewBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.pelvinex.checkout.viewmodel.AddressViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a whole-object change of the name binding, is handled; it sets bit 0x1 and
     * other ids are ignored.
     */
    private boolean onChangeVcoAddressNameLayout(VcoAddressNameViewBinding VcoAddressNameLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Maps view-model property ids to dirty bits; ids not listed return false and cause no rebind.
     * There is no case for line3, so its text refreshes only on a whole-object notification (id 0)
     * or a full invalidation.
     */
    private boolean onChangeViewModel(AddressViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // whole object
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // city
            case 5: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            // line1
            case 19: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // line2
            case 20: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // phone
            case 24: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            // postalCode
            case 26: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            // showAddressLine2
            case 29: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // stateProvinceCode
            case 31: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit layout: 0x1 name binding, 0x2 whole view model, 0x4 validator, 0x8 line1, 0x10
     * showAddressLine2, 0x20 line2, 0x40 city, 0x80 postalCode, 0x100 stateProvinceCode, 0x200
     * phone, 0x400 full refresh. Example: a city notification (id 5) sets 0x40; 0x40 matches the
     * 0x7fa group and the 0x442 mask, so only the city is read and written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so changes arriving while this
        // pass runs set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when no view model is set: every text field is
        // given null and showAddressLine2 counts as false.
        boolean viewModelShowAddressLine2 = false;
        int viewModelShowAddressLine2ViewVISIBLEViewGONE = 0;
        com.pelvinex.checkout.utils.AddressRulesValidations validator = mValidator;
        java.lang.String viewModelLine3 = null;
        int viewModelShowAddressLine2ViewGONEViewVISIBLE = 0;
        java.lang.String viewModelCity = null;
        java.lang.String viewModelLine1 = null;
        java.lang.String viewModelPhone = null;
        com.pelvinex.checkout.viewmodel.AddressViewModel viewModel = mViewModel;
        java.lang.String viewModelStateProvinceCode = null;
        java.lang.String viewModelLine2 = null;
        java.lang.String viewModelPostalCode = null;

        // 0x7fa is the union of every mask that reads the view model; a validator-only change
        // (0x4) skips all these reads.
        if ((dirtyFlags & 0x7faL) != 0) {


            // Phone is reread on its own bit 0x200, on a whole-object change 0x2, or on full
            // refresh 0x400; each mask below follows that pattern with its own property bit.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPhone();
                    }
            }
            if ((dirtyFlags & 0x502L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.stateProvinceCode
                        viewModelStateProvinceCode = viewModel.getStateProvinceCode();
                    }
            }
            if ((dirtyFlags & 0x482L) != 0) {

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
            // Both visibility values derive from the one flag, so the line2 controls and the
            // show-line2 button are always set to opposite states.
            if ((dirtyFlags & 0x412L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showAddressLine2
                        viewModelShowAddressLine2 = viewModel.isShowAddressLine2();
                    }
                if((dirtyFlags & 0x412L) != 0) {
                    if(viewModelShowAddressLine2) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // read viewModel.showAddressLine2 ? View.GONE : View.VISIBLE
                    viewModelShowAddressLine2ViewGONEViewVISIBLE = ((viewModelShowAddressLine2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.showAddressLine2 ? View.VISIBLE : View.GONE
                    viewModelShowAddressLine2ViewVISIBLEViewGONE = ((viewModelShowAddressLine2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x402 has no property bit of its own, so this branch runs only on whole-object
            // or full refresh; the name binding's view model is also handed over in that same
            // case.
            if ((dirtyFlags & 0x402L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.line3
                        viewModelLine3 = viewModel.getLine3();
                    }
            }
            if ((dirtyFlags & 0x442L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.city
                        viewModelCity = viewModel.getCity();
                    }
            }
        }
        // Listeners are attached only on full refresh, which the constructor triggers once, so
        // ordinary property changes never re-register watchers.
        if ((dirtyFlags & 0x400L) != 0) {

            this.vcoAddressEtCity.setOnFocusChangeListener(mCallback43);
            // setTextWatcher bundles the after-change callback and the inverse listener into one
            // watcher on the field; null marks the unused stages.
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtCity, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged)null, mCallback42, vcoAddressEtCityandroidTextAttrChanged);
            this.vcoAddressEtLine2.setOnFocusChangeListener(mCallback39);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged)null, mCallback38, vcoAddressEtLine2androidTextAttrChanged);
            this.vcoAddressEtLine3.setOnFocusChangeListener(mCallback41);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine3, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged)null, mCallback40, vcoAddressEtLine3androidTextAttrChanged);
            this.vcoAddressEtPhone.setOnFocusChangeListener(mCallback49);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtPhone, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged)null, mCallback48, vcoAddressEtPhoneandroidTextAttrChanged);
            this.vcoAddressEtZip.setOnFocusChangeListener(mCallback45);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtZip, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged)null, mCallback44, vcoAddressEtZipandroidTextAttrChanged);
            this.vcoAddressIvErasefield.setOnClickListener(mCallback37);
            this.vcoAddressIvShowLine2.setOnClickListener(mCallback36);
            this.vcoAddressTvLine1.setOnFocusChangeListener(mCallback34);
            // The first address line is the only field that also gets an on-text-changed callback
            // (source id 3) besides its after-change callback.
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressTvLine1, (TextViewBindingAdapter.BeforeTextChanged) null, mCallback35, mCallback33, vcoAddressTvLine1androidTextAttrChanged);
            this.vcoAddressTvState.setOnFocusChangeListener(mCallback47);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressTvState, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged)null, mCallback46, vcoAddressTvStateandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x442L) != 0) {

            // Writing text fires the field's watcher, and the inverse listener copies it back into
            // the view model; the library setText skips the write when the text is unchanged,
            // which stops that round trip from repeating.
            TextViewBindingAdapter.setText(this.vcoAddressEtCity, viewModelCity);
        }
        if ((dirtyFlags & 0x422L) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressEtLine2, viewModelLine2);
        }
        // With showAddressLine2 true, the line2 field, its input layout and the erase icon become
        // VISIBLE and the show-line2 icon GONE; with false, or with no view model, the reverse.
        if ((dirtyFlags & 0x412L) != 0) {

            this.vcoAddressEtLine2.setVisibility(viewModelShowAddressLine2ViewVISIBLEViewGONE);
            this.vcoAddressIvErasefield.setVisibility(viewModelShowAddressLine2ViewVISIBLEViewGONE);
            this.vcoAddressIvShowLine2.setVisibility(viewModelShowAddressLine2ViewGONEViewVISIBLE);
            this.vcoAddressTilLine2.setVisibility(viewModelShowAddressLine2ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x402L) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressEtLine3, viewModelLine3);
            this.vcoAddressNameLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressEtPhone, viewModelPhone);
        }
        if ((dirtyFlags & 0x482L) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressEtZip, viewModelPostalCode);
        }
        if ((dirtyFlags & 0x404L) != 0) {

            // The validator is handed to the name binding on validator, whole-object and
            // full-refresh changes.
            this.vcoAddressNameLayout.setValidator(validator);
        }
        if ((dirtyFlags & 0x40aL) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressTvLine1, viewModelLine1);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressTvState, viewModelStateProvinceCode);
        }
        // The nested binding runs its own pending work only after this pass has given it its view
        // model and validator.
        executeBindingsOn(vcoAddressNameLayout);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId, android.view.View callbackArg_0, boolean callbackArg_1) {
        // Both references are read at event time, so events arriving before setValidator or
        // setViewModel are silently dropped.
        com.pelvinex.checkout.utils.AddressRulesValidations validator = mValidator;
        com.pelvinex.checkout.viewmodel.AddressViewModel viewModel = mViewModel;
        // Focus source ids: 2 line1, 7 line2, 9 line3, 11 city, 13 zip, 15 state, 17 phone; each
        // hands the validator the view, its focus state and the view model's value for that field.
        switch(sourceId) {
            case 2: {
                if ((validator != null) && (viewModel != null)) {
                    // The value comes from the view model, not from the view, so it is whatever
                    // the inverse listener last stored for that field.
                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getLine1());
                }
                break;
            }
            case 7: {
                if ((validator != null) && (viewModel != null)) {
                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getLine2());
                }
                break;
            }
            case 9: {
                if ((validator != null) && (viewModel != null)) {
                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getLine3());
                }
                break;
            }
            case 11: {
                if ((validator != null) && (viewModel != null)) {
                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getCity());
                }
                break;
            }
            case 13: {
                if ((validator != null) && (viewModel != null)) {
                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getPostalCode());
                }
                break;
            }
            case 15: {
                if ((validator != null) && (viewModel != null)) {
                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getStateProvinceCode());
                }
                break;
            }
            case 17: {
                if ((validator != null) && (viewModel != null)) {
                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getPhone());
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, android.text.Editable callbackArg_0) {
        // The Editable argument is ignored; the validator gets the view model's copy of the field,
        // which the inverse listener has already updated during the same edit.
        com.pelvinex.checkout.utils.AddressRulesValidations validator = mValidator;
        com.pelvinex.checkout.viewmodel.AddressViewModel viewModel = mViewModel;
        // After-change source ids: 1 line1, 6 line2, 8 line3, 10 city, 12 zip, 14 state, 16 phone.
        switch(sourceId) {
            case 1: {
                if ((validator != null) && (viewModel != null)) {
                    validator.validateAfterTextChange(viewModel.getLine1());
                }
                break;
            }
            case 6: {
                if ((validator != null) && (viewModel != null)) {
                    validator.validateAfterTextChange(viewModel.getLine2());
                }
                break;
            }
            case 8: {
                if ((validator != null) && (viewModel != null)) {
                    validator.validateAfterTextChange(viewModel.getLine3());
                }
                break;
            }
            case 10: {
                if ((validator != null) && (viewModel != null)) {
                    validator.validateAfterTextChange(viewModel.getCity());
                }
                break;
            }
            case 12: {
                if ((validator != null) && (viewModel != null)) {
                    validator.validateAfterTextChange(viewModel.getPostalCode());
                }
                break;
            }
            case 14: {
                if ((validator != null) && (viewModel != null)) {
                    validator.validateAfterTextChange(viewModel.getStateProvinceCode());
                }
                break;
            }
            case 16: {
                if ((validator != null) && (viewModel != null)) {
                    validator.validateAfterTextChange(viewModel.getPhone());
                }
                break;
            }
        }
    }
    /**
     * Click source ids: 5 is the erase icon and 4 the show-line2 icon; both do nothing without a
     * view model.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        com.pelvinex.checkout.viewmodel.AddressViewModel viewModel = mViewModel;
        switch(sourceId) {
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The erase icon clears the first-line data, even though its visibility
                    // follows the line2 flag.
                    viewModel.clearLine1Data();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Only shows line2; the icons swap once the view model notifies property 29,
                    // which sets bit 0x10 and selects the 0x412 visibility branch.
                    viewModel.setShowAddressLine2(true);
                }
                break;
            }
        }
    }
    /**
     * Only the first address line registers this callback, so sourceId is not checked and the view
     * model's line1 value is always the one validated.
     */
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        com.pelvinex.checkout.utils.AddressRulesValidations validator = mValidator;
        com.pelvinex.checkout.viewmodel.AddressViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        boolean validatorJavaLangObjectNull = false;
        java.lang.String viewModelLine1 = null;
        validatorJavaLangObjectNull = (validator) != (null);
        viewModelJavaLangObjectNull = (viewModel) != (null);

        if ((validatorJavaLangObjectNull) && (viewModelJavaLangObjectNull)) {

            viewModelLine1 = viewModel.getLine1();

            validator.validateOnTextChange(viewModelLine1);
        }
    }
    /**
     * Inflates the layout through DataBindingUtil with the default binding component, optionally
     * attached to a parent.
     */
    public static VcoFragmentAddressInBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static VcoFragmentAddressInBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding for this layout and returns it; the cast assumes the
        // layout resource maps to this class.
        return (VcoFragmentAddressInBinding) DataBindingUtil.inflate(inflater, th.co.thaisale.R.layout.vco_fragment_address_in, root, attachToRoot, bindingComponent);
    }
    public static VcoFragmentAddressInBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static VcoFragmentAddressInBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout parameters from a parent are not applied, then runs
        // the tag check in bind.
        return bind(inflater.inflate(th.co.thaisale.R.layout.vco_fragment_address_in, null, false), bindingComponent);
    }
    public static VcoFragmentAddressInBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static VcoFragmentAddressInBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root of a layout bound by this class carries this tag; any other view throws
        // RuntimeException rather than mapping the wrong views.
        if (!"layout/vco_fragment_address_in_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VcoFragmentAddressInBinding(bindingComponent, view);
    }
    // callback impls
    private final TextViewBindingAdapter.AfterTextChanged mCallback33;
    /**
     * Final callback objects built in the constructor, each tied to one source id; executeBindings
     * attaches them to their views once, on full refresh.
     */
    private final android.view.View.OnFocusChangeListener mCallback34;
    private final TextViewBindingAdapter.OnTextChanged mCallback35;
    private final android.view.View.OnClickListener mCallback36;
    private final android.view.View.OnClickListener mCallback37;
    private final TextViewBindingAdapter.AfterTextChanged mCallback38;
    private final android.view.View.OnFocusChangeListener mCallback39;
    private final TextViewBindingAdapter.AfterTextChanged mCallback40;
    private final android.view.View.OnFocusChangeListener mCallback41;
    private final TextViewBindingAdapter.AfterTextChanged mCallback42;
    private final android.view.View.OnFocusChangeListener mCallback43;
    private final TextViewBindingAdapter.AfterTextChanged mCallback44;
    private final android.view.View.OnFocusChangeListener mCallback45;
    private final TextViewBindingAdapter.AfterTextChanged mCallback46;
    private final android.view.View.OnFocusChangeListener mCallback47;
    private final TextViewBindingAdapter.AfterTextChanged mCallback48;
    private final android.view.View.OnFocusChangeListener mCallback49;
}
