/*
 * Binds an address entry form (two address lines, city, postal code, phone, and an included name
 * section) to an AddressViewModel and an AddressRulesValidations. Changes arrive through
 * setViewModel, setValidator or observed view-model fields, and each one ORs a bit into
 * mDirtyFlags. executeBindings later takes a snapshot of those bits and writes only the affected
 * values into the views. Text the user types flows back through the inverse listeners into the
 * view model's setters. Focus, text and click events come into the four _internalCallback methods
 * tagged with a source number, and those methods either hand the current view-model value to the
 * validator or act on the view model. The static bind and inflate methods build instances, and the
 * constructor must end with invalidateAll because only that first full pass attaches the
 * listeners.
 */
package com.pelvinex.checkout.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.FitWindowsLinearLayout;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.AddressRulesValidations;
import com.pelvinex.checkout.viewmodel.AddressViewModel;
import com.pelvinex.checkout.widget.ClearableEditText;

/**
 * Implements the four callback listener interfaces, so every callback object built in the
 * constructor routes its event back into one of the _internalCallback methods below, tagged with
 * its source id.
 */
public class VcoFragmentAddressGbBinding extends ViewDataBinding
    implements android.databinding.generated.callback.AfterTextChanged.Listener, android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnFocusChangeListener.Listener, android.databinding.generated.callback.OnTextChanged.Listener {

    /**
     * Says which layout is included into which slot. The root (index 0) pulls in
     * vco_address_name_view, and that child binding lands in slot 9 of the array that mapBindings
     * fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expressions to slots 10 through 15, so
     * mapBindings can find them by id and the constructor can pick them out by index.
     */
    private static final SparseIntArray sViewsWithIds;
    private AddressRulesValidations mValidator;
    private AddressViewModel mViewModel;
    /**
     * Each of these five listeners copies the current text of one field into the matching
     * view-model setter when the user edits it. This is the reverse direction of the setText calls
     * in executeBindings. With a null view model the edit is dropped and the text lives only in
     * the view.
     */
    private android.databinding.InverseBindingListener vcoAddressEtLine1androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressEtLine1);
            AddressViewModel viewModel = mViewModel;
            if ((viewModel) != null) {
                viewModel.setLine1(textString);
            }
        }
    };
    private android.databinding.InverseBindingListener vcoAddressEtLine2androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressEtLine2);
            AddressViewModel viewModel = mViewModel;
            if ((viewModel) != null) {
                viewModel.setLine2(textString);
            }
        }
    };
    private android.databinding.InverseBindingListener vcoAddressEtPhoneandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressEtPhone);
            AddressViewModel viewModel = mViewModel;
            if ((viewModel) != null) {
                viewModel.setPhone(textString);
            }
        }
    };
    private android.databinding.InverseBindingListener vcoAddressEtZipCodeandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressEtZipCode);
            AddressViewModel viewModel = mViewModel;
            if ((viewModel) != null) {
                viewModel.setPostalCode(textString);
            }
        }
    };
    private android.databinding.InverseBindingListener vcoAddressTvCityandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressTvCity);
            AddressViewModel viewModel = mViewModel;
            if ((viewModel) != null) {
                viewModel.setCity(textString);
            }
        }
    };
    private long mDirtyFlags = -1L;

    public final RelativeLayout vcoAddressContainer;
    public final AutoCompleteTextView vcoAddressEtLine1;
    public final EditText vcoAddressEtLine2;
    public final ClearableEditText vcoAddressEtPhone;
    public final EditText vcoAddressEtZipCode;
    public final RelativeLayout vcoAddressForm;
    public final ImageView vcoAddressIvErasefield;
    public final ImageView vcoAddressIvLine2;
    public final FitWindowsLinearLayout vcoAddressLl;
    public final VcoAddressNameViewBinding vcoAddressNameLayout;
    public final TextInputLayout vcoAddressTilCity;
    public final TextInputLayout vcoAddressTilLine1;
    public final TextInputLayout vcoAddressTilLine2;
    public final TextInputLayout vcoAddressTilPhone;
    public final TextInputLayout vcoAddressTilZip;
    public final AutoCompleteTextView vcoAddressTvCity;
    private final android.databinding.adapters.TextViewBindingAdapter.OnTextChanged line1TextChangedListener;
    private final View.OnFocusChangeListener line2FocusChangeListener;
    private final View.OnClickListener line2ToggleClickListener;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged cityAfterTextChangedListener;
    private final View.OnFocusChangeListener phoneFocusChangeListener;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged line1AfterTextChangedListener;
    private final View.OnFocusChangeListener line1FocusChangeListener;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged line2AfterTextChangedListener;
    private final View.OnFocusChangeListener zipFocusChangeListener;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged phoneAfterTextChangedListener;
    private final View.OnClickListener eraseLine1ClickListener;
    private final View.OnFocusChangeListener cityFocusChangeListener;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged zipAfterTextChangedListener;

    static {
        // Sixteen slots, the same count passed to mapBindings. Slots 0 through 8 hold views with
        // bindings, 9 holds the included name binding, and 10 through 15 hold the id-only views
        // registered below.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(
                0,
                new String[] {"vco_address_name_view"},
                new int[] {9},
                new int[] {R.layout.vco_address_name_view});
        // These views are only looked up by id. No expression targets them, so executeBindings
        // never touches them, but they are exposed as public fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vco_address_container, 10);
        sViewsWithIds.put(R.id.vco_address_til_line1, 11);
        sViewsWithIds.put(R.id.vco_address_ll, 12);
        sViewsWithIds.put(R.id.vco_address_til_city, 13);
        sViewsWithIds.put(R.id.vco_address_til_zip, 14);
        sViewsWithIds.put(R.id.vco_address_til_phone, 15);
    }

    /**
     * Calls super with 2 observable local fields, which matches local ids 0 and 1 handled in
     * onFieldChange.
     */
    public VcoFragmentAddressGbBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        // mapBindings walks the view tree once and fills the array by slot using sIncludes and
        // sViewsWithIds. Each cast below relies on the slot holding the view type the layout puts
        // at that position.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.vcoAddressContainer = (android.widget.RelativeLayout) bindings[10];
        this.vcoAddressEtLine1 = (android.widget.AutoCompleteTextView) bindings[1];
        // The tag of each editable field is replaced with a rule string resource. Because
        // validateOnFocusChange receives the focused view itself, that string travels to the
        // validator with it.
        this.vcoAddressEtLine1.setTag(vcoAddressEtLine1.getResources().getString(th.co.thaisale.R.string.vco_rule_line1));
        this.vcoAddressEtLine2 = (android.widget.EditText) bindings[5];
        this.vcoAddressEtLine2.setTag(vcoAddressEtLine2.getResources().getString(th.co.thaisale.R.string.vco_rule_line2));
        this.vcoAddressEtPhone = (com.pelvinex.checkout.widget.ClearableEditText) bindings[8];
        this.vcoAddressEtPhone.setTag(vcoAddressEtPhone.getResources().getString(th.co.thaisale.R.string.vco_rule_phone_number));
        this.vcoAddressEtZipCode = (android.widget.EditText) bindings[7];
        this.vcoAddressEtZipCode.setTag(vcoAddressEtZipCode.getResources().getString(th.co.thaisale.R.string.vco_rule_zip));
        this.vcoAddressForm = (android.widget.RelativeLayout) bindings[0];
        // Views that carry bindings have their tag set to null once they are mapped. The five text
        // fields are the exception, since their tag now holds the rule string.
        this.vcoAddressForm.setTag(null);
        this.vcoAddressIvErasefield = (android.widget.ImageView) bindings[3];
        this.vcoAddressIvErasefield.setTag(null);
        this.vcoAddressIvLine2 = (android.widget.ImageView) bindings[2];
        this.vcoAddressIvLine2.setTag(null);
        this.vcoAddressLl = (android.support.v7.widget.FitWindowsLinearLayout) bindings[12];
        this.vcoAddressNameLayout = (VcoAddressNameViewBinding) bindings[9];
        // Registers the included binding as a child of this one. Its own bindings still run only
        // through executeBindingsOn at the end of executeBindings.
        setContainedBinding(this.vcoAddressNameLayout);
        this.vcoAddressTilCity = (android.support.design.widget.TextInputLayout) bindings[13];
        this.vcoAddressTilLine1 = (android.support.design.widget.TextInputLayout) bindings[11];
        this.vcoAddressTilLine2 = (android.support.design.widget.TextInputLayout) bindings[4];
        this.vcoAddressTilLine2.setTag(null);
        this.vcoAddressTilPhone = (android.support.design.widget.TextInputLayout) bindings[15];
        this.vcoAddressTilZip = (android.support.design.widget.TextInputLayout) bindings[14];
        this.vcoAddressTvCity = (android.widget.AutoCompleteTextView) bindings[6];
        this.vcoAddressTvCity.setTag(vcoAddressTvCity.getResources().getString(th.co.thaisale.R.string.vco_rule_city));
        // Tags the root with this binding, so the binding can later be retrieved from the root
        // view.
        setRootTag(root);
        // listeners
        this.line1TextChangedListener = new android.databinding.generated.callback.OnTextChanged(this, 3);
        this.line2FocusChangeListener = new android.databinding.generated.callback.OnFocusChangeListener(this, 7);
        this.line2ToggleClickListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.cityAfterTextChangedListener = new android.databinding.generated.callback.AfterTextChanged(this, 8);
        this.phoneFocusChangeListener = new android.databinding.generated.callback.OnFocusChangeListener(this, 13);
        this.line1AfterTextChangedListener = new android.databinding.generated.callback.AfterTextChanged(this, 1);
        this.line1FocusChangeListener = new android.databinding.generated.callback.OnFocusChangeListener(this, 2);
        this.line2AfterTextChangedListener = new android.databinding.generated.callback.AfterTextChanged(this, 6);
        this.zipFocusChangeListener = new android.databinding.generated.callback.OnFocusChangeListener(this, 11);
        this.phoneAfterTextChangedListener = new android.databinding.generated.callback.AfterTextChanged(this, 12);
        this.eraseLine1ClickListener = new android.databinding.generated.callback.OnClickListener(this, 5);
        this.cityFocusChangeListener = new android.databinding.generated.callback.OnFocusChangeListener(this, 9);
        this.zipAfterTextChangedListener = new android.databinding.generated.callback.AfterTextChanged(this, 10);
        // Must come after every listener field is assigned. The 0x200 pass it schedules is the
        // only pass that attaches those listeners to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the bits instead of ORing them. Every mask tested in executeBindings contains
        // 0x200, so this one bit makes the next pass refresh every view and attach every listener.
        synchronized (this) {
                mDirtyFlags = 0x200L;
        }
        // Invalidates the included name layout too, so a full refresh covers both halves of the
        // form.
        vcoAddressNameLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings are pending when any local bit is set, or when the included binding still
            // has its own work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vcoAddressNameLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false, which tells the caller the variable does not belong to this
        // layout.
        boolean variableSet = true;
        switch (variableId) {
            case 32 :
                setValidator((AddressRulesValidations) variable);
                break;
            case 33 :
                setViewModel((AddressViewModel) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the validator and marks bit 0x4, which only drives passing it down to the name
     * layout. The event callbacks read mValidator directly, so they use the new validator at once,
     * before any rebind.
     */
    public void setValidator(AddressRulesValidations Validator) {
        this.mValidator = Validator;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells outside observers of this binding that the variable changed; requestRebind then
        // schedules executeBindings instead of running it here.
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public AddressRulesValidations getValidator() {
        return mValidator;
    }
    public void setViewModel(AddressViewModel ViewModel) {
        // Moves observation to the new view model as local field 1, so its change notifications
        // reach onFieldChange. Bit 0x2 then re-reads every value, because every per-field mask in
        // executeBindings includes 0x2.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVcoAddressNameLayout((VcoAddressNameViewBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((AddressViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks bit 0x1. Every other field id from the name layout is ignored.
     */
    private boolean onChangeVcoAddressNameLayout(VcoAddressNameViewBinding VcoAddressNameLayout, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModel(AddressViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 19 :
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            case 29 :
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            case 20 :
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            case 5 :
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            case 26 :
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            case 24 :
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock. A change that arrives while the views are
        // being updated then sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhone = null;
        int viewModelShowAddressLine2ViewVISIBLEViewGONE = 0;
        AddressRulesValidations Validator = null;
        String viewModelCity = null;
        int viewModelShowAddressLine2ViewGONEViewVISIBLE = 0;
        String viewModelLine1 = null;
        boolean viewModelShowAddressLine2 = false;
        AddressViewModel ViewModel = null;
        String viewModelPostalCode = null;
        String viewModelLine2 = null;

        Validator = mValidator;
        ViewModel = mViewModel;

        // 0x3fa covers every bit that needs a view-model read (0x2 and 0x8 through 0x200). It
        // leaves out 0x1 and 0x4, so a change to the validator alone skips every getter.
        if ((dirtyFlags & 0x3fa) != 0) {

                // Each mask below is 0x200 | 0x2 | one field bit, so a value is fetched on a full
                // refresh, on a new view model, or on its own notification. Example: field 24 sets
                // 0x100, and 0x100 & 0x302 is nonzero, so only the phone is read and written.
                if ((dirtyFlags & 0x302) != 0) {

                        // With a null view model every string stays null and is written to its
                        // field as null, and showAddressLine2 stays false, so the line-2 controls
                        // end up hidden.
                        if (ViewModel != null) {
                            viewModelPhone = ViewModel.getPhone();
                        }
                }
                if ((dirtyFlags & 0x282) != 0) {

                        if (ViewModel != null) {
                            viewModelPostalCode = ViewModel.getPostalCode();
                        }
                }
                if ((dirtyFlags & 0x20a) != 0) {

                        if (ViewModel != null) {
                            viewModelLine1 = ViewModel.getLine1();
                        }
                }
                if ((dirtyFlags & 0x222) != 0) {

                        if (ViewModel != null) {
                            viewModelLine2 = ViewModel.getLine2();
                        }
                }
                if ((dirtyFlags & 0x212) != 0) {

                        if (ViewModel != null) {
                            viewModelShowAddressLine2 = ViewModel.isShowAddressLine2();
                        }
                    if((dirtyFlags & 0x212) != 0) {
                        if(viewModelShowAddressLine2) {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x2000L;
                        } else {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // Both visibility values come from one boolean. True makes the line-2
                        // field, its layout and the erase icon VISIBLE and makes the line-2 toggle
                        // icon GONE; false gives the reverse.
                        viewModelShowAddressLine2ViewVISIBLEViewGONE = ((viewModelShowAddressLine2) ? android.view.View.VISIBLE : android.view.View.GONE);
                        viewModelShowAddressLine2ViewGONEViewVISIBLE = ((viewModelShowAddressLine2) ? android.view.View.GONE : android.view.View.VISIBLE);
                }
                if ((dirtyFlags & 0x242) != 0) {

                        if (ViewModel != null) {
                            viewModelCity = ViewModel.getCity();
                        }
                }
        }

        if ((dirtyFlags & 0x200) != 0) {

                this.vcoAddressEtLine1.setOnFocusChangeListener(this.line1FocusChangeListener);
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine1,
                    (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null,
                    this.line1TextChangedListener,
                    this.line1AfterTextChangedListener,
                    vcoAddressEtLine1androidTextAttrChanged);
                this.vcoAddressEtLine2.setOnFocusChangeListener(this.line2FocusChangeListener);
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine2,
                    (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null,
                    (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    this.line2AfterTextChangedListener,
                    vcoAddressEtLine2androidTextAttrChanged);
                this.vcoAddressEtPhone.setOnFocusChangeListener(this.phoneFocusChangeListener);
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtPhone,
                    (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null,
                    (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    this.phoneAfterTextChangedListener,
                    vcoAddressEtPhoneandroidTextAttrChanged);
                this.vcoAddressEtZipCode.setOnFocusChangeListener(this.zipFocusChangeListener);
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtZipCode,
                    (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null,
                    (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    this.zipAfterTextChangedListener,
                    vcoAddressEtZipCodeandroidTextAttrChanged);
                this.vcoAddressIvErasefield.setOnClickListener(this.eraseLine1ClickListener);
                this.vcoAddressIvLine2.setOnClickListener(this.line2ToggleClickListener);
                this.vcoAddressTvCity.setOnFocusChangeListener(this.cityFocusChangeListener);
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressTvCity,
                    (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null,
                    (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    this.cityAfterTextChangedListener,
                    vcoAddressTvCityandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x20a) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtLine1, viewModelLine1);
        }
        if ((dirtyFlags & 0x222) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtLine2, viewModelLine2);
        }
        // Example: a click on the line-2 icon calls setShowAddressLine2(true). If the view model
        // then reports field 29, bit 0x10 makes this block show the line-2 field, its layout and
        // the erase icon, and hide the toggle icon.
        if ((dirtyFlags & 0x212) != 0) {

                this.vcoAddressEtLine2.setVisibility(viewModelShowAddressLine2ViewVISIBLEViewGONE);
                this.vcoAddressIvErasefield.setVisibility(viewModelShowAddressLine2ViewVISIBLEViewGONE);
                this.vcoAddressIvLine2.setVisibility(viewModelShowAddressLine2ViewGONEViewVISIBLE);
                this.vcoAddressTilLine2.setVisibility(viewModelShowAddressLine2ViewVISIBLEViewGONE);
        }
        // Phone and postal code follow the same pattern, each keyed on its own bit (0x100 and
        // 0x80) plus 0x200 and 0x2.
        if ((dirtyFlags & 0x302) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtPhone, viewModelPhone);
        }
        if ((dirtyFlags & 0x282) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtZipCode, viewModelPostalCode);
        }
        // The validator and the view model are passed down to the included name layout, each under
        // its own bit plus 0x200. That keeps both halves of the form on the same objects.
        if ((dirtyFlags & 0x204) != 0) {

                this.vcoAddressNameLayout.setValidator(Validator);
        }
        if ((dirtyFlags & 0x202) != 0) {

                this.vcoAddressNameLayout.setViewModel(ViewModel);
        }
        if ((dirtyFlags & 0x242) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressTvCity, viewModelCity);
        }
        // Runs the included binding last, after its variables were set above, so it binds with
        // this pass's values.
        executeBindingsOn(vcoAddressNameLayout);
    }
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        AddressViewModel viewModel = mViewModel;
        AddressRulesValidations validator = mValidator;
        boolean viewModelJavaLangObjectNull = false;
        boolean validatorJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            validatorJavaLangObjectNull = (validator) != (null);
            if (validatorJavaLangObjectNull) {
                validator.validateOnTextChange(viewModel.getLine1());
            }
        }
    }
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        AddressViewModel viewModel = mViewModel;
        AddressRulesValidations validator = mValidator;
        boolean viewModelJavaLangObjectNull = false;
        boolean validatorJavaLangObjectNull = false;



        switch(sourceId) {
            case 13: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    validatorJavaLangObjectNull = (validator) != (null);
                    if (validatorJavaLangObjectNull) {
                        validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getPhone());
                    }
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    validatorJavaLangObjectNull = (validator) != (null);
                    if (validatorJavaLangObjectNull) {
                        validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getLine1());
                    }
                }
                break;
            }
            case 11: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    validatorJavaLangObjectNull = (validator) != (null);
                    if (validatorJavaLangObjectNull) {
                        validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getPostalCode());
                    }
                }
                break;
            }
            case 7: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    validatorJavaLangObjectNull = (validator) != (null);
                    if (validatorJavaLangObjectNull) {
                        validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getLine2());
                    }
                }
                break;
            }
            case 9: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    validatorJavaLangObjectNull = (validator) != (null);
                    if (validatorJavaLangObjectNull) {
                        validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getCity());
                    }
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        AddressViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearLine1Data();
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setShowAddressLine2(true);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , Editable callbackArg_0) {
        // localize variables for thread safety
        AddressViewModel viewModel = mViewModel;
        AddressRulesValidations validator = mValidator;
        boolean viewModelJavaLangObjectNull = false;
        boolean validatorJavaLangObjectNull = false;



        switch(sourceId) {
            case 10: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    validatorJavaLangObjectNull = (validator) != (null);
                    if (validatorJavaLangObjectNull) {
                        validator.validateAfterTextChange(viewModel.getPostalCode());
                    }
                }
                break;
            }
            case 6: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    validatorJavaLangObjectNull = (validator) != (null);
                    if (validatorJavaLangObjectNull) {
                        validator.validateAfterTextChange(viewModel.getLine2());
                    }
                }
                break;
            }
            case 8: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    validatorJavaLangObjectNull = (validator) != (null);
                    if (validatorJavaLangObjectNull) {
                        validator.validateAfterTextChange(viewModel.getCity());
                    }
                }
                break;
            }
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    validatorJavaLangObjectNull = (validator) != (null);
                    if (validatorJavaLangObjectNull) {
                        validator.validateAfterTextChange(viewModel.getLine1());
                    }
                }
                break;
            }
            case 12: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    validatorJavaLangObjectNull = (validator) != (null);
                    if (validatorJavaLangObjectNull) {
                        validator.validateAfterTextChange(viewModel.getPhone());
                    }
                }
                break;
            }
        }
    }
    /**
     * Uses the default binding component. With attachToRoot false, root only supplies layout
     * parameters and the view is not added to it.
     */
    public static VcoFragmentAddressGbBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VcoFragmentAddressGbBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (VcoFragmentAddressGbBinding)android.databinding.DataBindingUtil.inflate(inflater, th.co.thaisale.R.layout.vco_fragment_address_gb, root, attachToRoot, bindingComponent);
    }
    public static VcoFragmentAddressGbBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and then binds the resulting root, so no parent layout parameters
     * are applied.
     */
    public static VcoFragmentAddressGbBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(th.co.thaisale.R.layout.vco_fragment_address_gb, null, false), bindingComponent);
    }
    public static VcoFragmentAddressGbBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root must carry the tag for this layout's first variant. Any other tag, null included,
     * throws before a binding is built.
     */
    public static VcoFragmentAddressGbBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/vco_fragment_address_gb_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VcoFragmentAddressGbBinding(bindingComponent, view);
    }
}
