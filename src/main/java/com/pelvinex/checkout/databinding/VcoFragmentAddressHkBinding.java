/*
 * Binds an address form layout to an AddressViewModel and an AddressRulesValidations validator,
 * and nests the binding of an included name view. The constructor finds the views once through
 * mapBindings, wires the callbacks and calls invalidateAll, which schedules the first full pass.
 * Setters and view model change notices record what changed as bits in mDirtyFlags, and
 * executeBindings consumes those bits to refresh only the matching views. User input flows the
 * other way: inverse listeners copy edited text into the view model, and focus, text and click
 * callbacks are routed by numeric source id to the validator or the view model.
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
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.AddressRulesValidations;
import com.pelvinex.checkout.viewmodel.AddressViewModel;
import com.pelvinex.checkout.widget.ClearableEditText;

public class VcoFragmentAddressHkBinding extends ViewDataBinding implements AfterTextChanged.Listener,
        OnClickListener.Listener, OnFocusChangeListener.Listener, OnTextChanged.Listener {

    /**
     * Describes the one included layout: it hangs off the root view at index 0 and its binding
     * sits at index 8 of the 13-slot array filled by mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding array slots 9 to 12 for views that are looked up by id rather than
     * by binding tag; none of them receives a bound value.
     */
    private static final SparseIntArray sViewsWithIds;
    public final VcoAddressNameViewBinding comVisaCheckoutAddressNameLayout;
    public final EditText vcoAddressEtCity;
    public final AutoCompleteTextView vcoAddressEtLine1;
    public final EditText vcoAddressEtLine2;
    public final ClearableEditText vcoAddressEtPhone;
    public final RelativeLayout vcoAddressForm;
    public final ImageView vcoAddressIvEraseField;
    public final ImageView vcoAddressIvLine2;
    public final RelativeLayout vcoAddressRlContainer;
    public final TextInputLayout vcoAddressTilCity;
    public final TextInputLayout vcoAddressTilLine1;
    public final TextInputLayout vcoAddressTilLine2;
    public final TextInputLayout vcoAddressTilPhone;
    /**
     * Not observed; replacing it only marks bit 0x4, so it reaches the included name binding on
     * the next pass, while the local callbacks read it fresh at event time.
     */
    private AddressRulesValidations mValidator;
    /**
     * Observed as local field 1, so its property notifications arrive through onFieldChange and
     * mark per-field dirty bits.
     */
    private AddressViewModel mViewModel;
    /**
     * Each callback below carries a source id (1 to 11) that picks the branch of the matching
     * _internalCallback method; the id, not the field name, decides which field is validated.
     */
    private final TextViewBindingAdapter.AfterTextChanged mLine1AfterTextChangedCallback;
    private final TextViewBindingAdapter.AfterTextChanged mPhoneAfterTextChangedCallback;
    private final View.OnFocusChangeListener mPhoneFocusCallback;
    private final TextViewBindingAdapter.AfterTextChanged mCityAfterTextChangedCallback;
    private final View.OnClickListener mShowLine2ClickCallback;
    private final View.OnFocusChangeListener mCityFocusCallback;
    private final View.OnFocusChangeListener mLine1FocusCallback;
    private final TextViewBindingAdapter.AfterTextChanged mLine2AfterTextChangedCallback;
    private final View.OnClickListener mEraseLine1ClickCallback;
    private final View.OnFocusChangeListener mLine2FocusCallback;
    private final TextViewBindingAdapter.OnTextChanged mLine1TextChangedCallback;
    /**
     * Each of these four inverse listeners is passed to its field's text watcher, so edits typed
     * by the user are written back into the view model; with no view model set, the edit is simply
     * not stored.
     */
    private InverseBindingListener vcoAddressEtCityandroidTextAttrChanged;
    private InverseBindingListener vcoAddressEtLine1androidTextAttrChanged;
    private InverseBindingListener vcoAddressEtLine2androidTextAttrChanged;
    private InverseBindingListener vcoAddressEtPhoneandroidTextAttrChanged;
    /**
     * Pending work as a bit set: 0x1 included name binding, 0x2 view model replaced, 0x4
     * validator, 0x8 line1, 0x10 line2 visibility, 0x20 line2, 0x40 city, 0x80 phone, 0x100 full
     * rebind. Every access to it is made under the instance lock.
     */
    private long mDirtyFlags;

    static {
        // Thirteen slots, matching the view count passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        VcoFragmentAddressHkBinding.sIncludes.setIncludes(0, new String[]{"vco_address_name_view"},
                new int[]{8},
                new int[]{R.layout.vco_address_name_view});
        sViewsWithIds = new SparseIntArray();
        VcoFragmentAddressHkBinding.sViewsWithIds.put(R.id.vco_address_rl_container, 9);
        VcoFragmentAddressHkBinding.sViewsWithIds.put(R.id.vco_address_til_line1, 10);
        VcoFragmentAddressHkBinding.sViewsWithIds.put(R.id.vco_address_til_city, 11);
        VcoFragmentAddressHkBinding.sViewsWithIds.put(R.id.vco_address_til_phone, 12);
    }

    public VcoFragmentAddressHkBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable local fields: 0 for the included name binding and 1
        // for the view model, as dispatched in onFieldChange.
        super(bindingComponent, root, 2);
        this.vcoAddressEtCityandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the widget's current text instead of a cached value, so the view model
                // always receives exactly what the field shows.
                String textInString = TextViewBindingAdapter.getTextString(VcoFragmentAddressHkBinding.this.vcoAddressEtCity);
                AddressViewModel viewModel1 = VcoFragmentAddressHkBinding.this.mViewModel;
                boolean n3 = viewModel1 != null;
                if (n3) {
                    viewModel1.setCity(textInString);
                }
            }
        };
        this.vcoAddressEtLine1androidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textInString = TextViewBindingAdapter.getTextString(VcoFragmentAddressHkBinding.this.vcoAddressEtLine1);
                AddressViewModel viewModel1 = VcoFragmentAddressHkBinding.this.mViewModel;
                boolean n3 = viewModel1 != null;
                if (n3) {
                    viewModel1.setLine1(textInString);
                }
            }
        };
        this.vcoAddressEtLine2androidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textInString = TextViewBindingAdapter.getTextString(VcoFragmentAddressHkBinding.this.vcoAddressEtLine2);
                AddressViewModel viewModel1 = VcoFragmentAddressHkBinding.this.mViewModel;
                boolean n3 = viewModel1 != null;
                if (n3) {
                    viewModel1.setLine2(textInString);
                }
            }
        };
        this.vcoAddressEtPhoneandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textInString = TextViewBindingAdapter.getTextString(VcoFragmentAddressHkBinding.this.vcoAddressEtPhone);
                AddressViewModel viewModel1 = VcoFragmentAddressHkBinding.this.mViewModel;
                boolean n3 = viewModel1 != null;
                if (n3) {
                    viewModel1.setPhone(textInString);
                }
            }
        };
        // Set to all ones while the views are being mapped; invalidateAll at the end of the
        // constructor replaces it with the full-rebind bit.
        this.mDirtyFlags = -1L;
        // Fills the array by index from the layout's binding tags, the included layout table and
        // sViewsWithIds; the casts below depend on those indexes matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, VcoFragmentAddressHkBinding.sIncludes,
                VcoFragmentAddressHkBinding.sViewsWithIds);
        this.comVisaCheckoutAddressNameLayout = (VcoAddressNameViewBinding) bindings[8];
        // Registers the included binding as a child, so its changes are reported back through
        // onFieldChange with local field 0.
        this.setContainedBinding(this.comVisaCheckoutAddressNameLayout);
        this.vcoAddressEtCity = (EditText) bindings[6];
        // Replaces the layout's binding tag with a rule string from resources; the same happens
        // for the other three fields, while the remaining bound views have their tags cleared to
        // null.
        this.vcoAddressEtCity.setTag(this.vcoAddressEtCity.getResources().getString(th.co.thaisale.R.string.vco_rule_city));
        this.vcoAddressEtLine1 = (AutoCompleteTextView) bindings[1];
        this.vcoAddressEtLine1.setTag(this.vcoAddressEtLine1.getResources().getString(th.co.thaisale.R.string.vco_rule_line1));
        this.vcoAddressEtLine2 = (EditText) bindings[5];
        this.vcoAddressEtLine2.setTag(this.vcoAddressEtLine2.getResources().getString(th.co.thaisale.R.string.vco_rule_line2));
        this.vcoAddressEtPhone = (ClearableEditText) bindings[7];
        this.vcoAddressEtPhone.setTag(this.vcoAddressEtPhone.getResources().getString(th.co.thaisale.R.string.vco_rule_phone_number));
        this.vcoAddressForm = (RelativeLayout) bindings[0];
        this.vcoAddressForm.setTag(null);
        this.vcoAddressIvEraseField = (ImageView) bindings[3];
        this.vcoAddressIvEraseField.setTag(null);
        this.vcoAddressIvLine2 = (ImageView) bindings[2];
        this.vcoAddressIvLine2.setTag(null);
        this.vcoAddressRlContainer = (RelativeLayout) bindings[9];
        this.vcoAddressTilCity = (TextInputLayout) bindings[11];
        this.vcoAddressTilLine1 = (TextInputLayout) bindings[10];
        this.vcoAddressTilLine2 = (TextInputLayout) bindings[4];
        this.vcoAddressTilLine2.setTag(null);
        this.vcoAddressTilPhone = (TextInputLayout) bindings[12];
        // Lets the root view be matched back to this binding once the views are mapped.
        this.setRootTag(root);
        this.mLine1AfterTextChangedCallback = new AfterTextChanged(this, 1);
        this.mPhoneAfterTextChangedCallback = new AfterTextChanged(this, 10);
        this.mPhoneFocusCallback = new OnFocusChangeListener(this, 11);
        this.mCityAfterTextChangedCallback = new AfterTextChanged(this, 8);
        this.mShowLine2ClickCallback = new OnClickListener(this, 4);
        this.mCityFocusCallback = new OnFocusChangeListener(this, 9);
        this.mLine1FocusCallback = new OnFocusChangeListener(this, 2);
        this.mLine2AfterTextChangedCallback = new AfterTextChanged(this, 6);
        this.mEraseLine1ClickCallback = new OnClickListener(this, 5);
        this.mLine2FocusCallback = new OnFocusChangeListener(this, 7);
        this.mLine1TextChangedCallback = new OnTextChanged(this, 3);
        // Must run last: it marks everything dirty and schedules the first executeBindings, which
        // attaches the listeners created just above.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing: 0x100 is part of every mask tested in executeBindings, so
            // this single bit forces every view to refresh and the listeners to be attached again.
            this.mDirtyFlags = 256;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        this.comVisaCheckoutAddressNameLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock the setters use, so a bit set on another thread
        // is seen here.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included name binding also counts as pending for this binding.
        if (this.comVisaCheckoutAddressNameLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the two variable ids this layout declares: 32 for the validator
        // and 33 for the view model. Any other id leaves the state untouched and returns false. A
        // value of the wrong type for a known id fails the cast with ClassCastException.
        boolean n = true;
        switch (variableId) {
            case 32: {
                this.setValidator((AddressRulesValidations) variable);
                break;
            }
            case 33: {
                this.setViewModel((AddressViewModel) variable);
                break;
            }
            default: {
                n = false;
                break;
            }
        }
        return n;
    }

    /**
     * Marks only bit 0x4, so the next pass just hands the new validator to the included name
     * binding. The local callbacks need no rebind because they read mValidator each time they
     * fire.
     */
    public void setValidator(AddressRulesValidations Validator) {
        this.mValidator = Validator;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(32);
        super.requestRebind();
    }

    public AddressRulesValidations getValidator() {
        return this.mValidator;
    }

    public void setViewModel(AddressViewModel ViewModel) {
        // Moves the observer registration for local field 1 to the new object before storing it,
        // so later property notices from it reach onChangeViewModel.
        this.updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 is part of every view-model mask, so replacing the model rereads all four
            // fields and the line2 visibility and passes the model to the name binding, but does
            // not attach the listeners again.
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(33);
        super.requestRebind();
    }

    public AddressViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean n = false;
        switch (localFieldId) {
            case 0: {
                n = this.onChangeComVisaCheckoutAddressNameLayout((VcoAddressNameViewBinding) object, fieldId);
                break;
            }
            case 1: {
                n = this.onChangeViewModel((AddressViewModel) object, fieldId);
                break;
            }
        }
        return n;
    }

    private boolean onChangeComVisaCheckoutAddressNameLayout(VcoAddressNameViewBinding ComVisaCheckoutAddressNameLayout,
                                                             int fieldId) {
        boolean n = false;
        switch (fieldId) {
            // Only field 0 of the included binding is flagged. Bit 0x1 matches no mask in
            // executeBindings, so its only effect is to schedule a pass that ends in
            // executeBindingsOn for the child.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                n = true;
                break;
            }
        }
        return n;
    }

    /**
     * Turns one view model property id into one dirty bit, so only the dependent view is
     * refreshed. For example, property 24 sets 0x80, which matches only the phone masks 0x182 and
     * 0x1FA, so only the phone text is rewritten. Property 0 (whole object) sets 0x2 and refreshes
     * everything. Unlisted ids return false, so no rebind follows.
     */
    private boolean onChangeViewModel(AddressViewModel ViewModel, int fieldId) {
        boolean n = true;
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
                }
                break;
            }
            case 19: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x8L;
                }
                break;
            }
            case 29: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x10L;
                }
                break;
            }
            case 20: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x20L;
                }
                break;
            }
            case 5: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x40L;
                }
                break;
            }
            case 24: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x80L;
                }
                break;
            }
            default:
                n = false;
        }
        return n;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Takes the flags and clears them under the lock, so a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String viewModelPhone = null;
        String viewModelLine1 = null;
        String viewModelLine2 = null;
        int viewModelShowAddressLine2ComVisaCheckoutAddressFormAddressLine2VisibleComVisaCheckoutAddressFormClear = 0;
        int viewModelShowAddressLine2ComVisaCheckoutAddressFormClearComVisaCheckoutAddressFormAddressLine2Visible = 0;
        String viewModelCity = null;
        AddressRulesValidations Validator = this.mValidator;
        AddressViewModel viewModel = this.mViewModel;
        // 0x1FA is the union of every bit that depends on the view model, so the getters are
        // skipped entirely when only the validator or the included binding changed.
        if ((0x1FAL & dirtyFlags) != 0x0L) {
            if ((0x182L & dirtyFlags) != 0x0L) {
                // With no view model the strings stay null and are written to the fields as null,
                // which empties them.
                if (viewModel != null) {
                    viewModelPhone = viewModel.getPhone();
                }
            }
            if ((0x10AL & dirtyFlags) != 0x0L) {
                if (viewModel != null) {
                    viewModelLine1 = viewModel.getLine1();
                }
            }
            if ((0x122L & dirtyFlags) != 0x0L) {
                if (viewModel != null) {
                    viewModelLine2 = viewModel.getLine2();
                }
            }
            // A null view model counts as line2 hidden. With the flag true, the line2 field, its
            // text input layout and the erase icon are shown and the add-line2 icon is hidden;
            // with it false, the reverse.
            if ((0x112L & dirtyFlags) != 0x0L) {
                boolean viewModelShowAddressLine2;
                if (viewModel != null) {
                    viewModelShowAddressLine2 = viewModel.isShowAddressLine2();
                } else {
                    viewModelShowAddressLine2 = false;
                }
                if ((0x112L & dirtyFlags) != 0x0L) {
                    if (viewModelShowAddressLine2) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    }
                }
                // 8 is View.GONE, 0 is View.VISIBLE
                viewModelShowAddressLine2ComVisaCheckoutAddressFormClearComVisaCheckoutAddressFormAddressLine2Visible
                        = (viewModelShowAddressLine2 ? 8 : 0);
                viewModelShowAddressLine2ComVisaCheckoutAddressFormAddressLine2VisibleComVisaCheckoutAddressFormClear =
                        (viewModelShowAddressLine2 ? 0 : 8);
            }
            if ((0x142L & dirtyFlags) != 0x0L) {
                if (viewModel != null) {
                    viewModelCity = viewModel.getCity();
                }
            }
        }
        // Forwards the validator to the included name binding only when the validator changed or a
        // full rebind is running.
        if ((0x104L & dirtyFlags) != 0x0L) {
            this.comVisaCheckoutAddressNameLayout.setValidator(Validator);
        }
        if ((0x102L & dirtyFlags) != 0x0L) {
            this.comVisaCheckoutAddressNameLayout.setViewModel(viewModel);
        }
        // Runs only on a full rebind, such as the first pass after the constructor. Listeners and
        // text watchers are attached once here, not on every view model change.
        if ((0x100L & dirtyFlags) != 0x0L) {
            this.vcoAddressEtCity.setOnFocusChangeListener(this.mCityFocusCallback);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtCity, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, this.mCityAfterTextChangedCallback,
                    this.vcoAddressEtCityandroidTextAttrChanged);
            this.vcoAddressEtLine1.setOnFocusChangeListener(this.mLine1FocusCallback);
            // Line1 is the only field that also receives an on-text-changed callback, so it is
            // validated while typing as well as after each edit and on focus changes.
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine1, (TextViewBindingAdapter.BeforeTextChanged) null,
                    this.mLine1TextChangedCallback, this.mLine1AfterTextChangedCallback,
                    this.vcoAddressEtLine1androidTextAttrChanged);
            this.vcoAddressEtLine2.setOnFocusChangeListener(this.mLine2FocusCallback);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine2, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, this.mLine2AfterTextChangedCallback,
                    this.vcoAddressEtLine2androidTextAttrChanged);
            this.vcoAddressEtPhone.setOnFocusChangeListener(this.mPhoneFocusCallback);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtPhone, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, this.mPhoneAfterTextChangedCallback,
                    this.vcoAddressEtPhoneandroidTextAttrChanged);
            this.vcoAddressIvEraseField.setOnClickListener(this.mEraseLine1ClickCallback);
            this.vcoAddressIvLine2.setOnClickListener(this.mShowLine2ClickCallback);
        }
        if ((0x142L & dirtyFlags) != 0x0L) {
            // The TextViewBindingAdapter setter skips the write when the text is unchanged, which
            // stops the inverse listener from feeding the same value back in a loop.
            TextViewBindingAdapter.setText(this.vcoAddressEtCity, viewModelCity);
        }
        if ((0x10AL & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.vcoAddressEtLine1, viewModelLine1);
        }
        if ((0x122L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.vcoAddressEtLine2, viewModelLine2);
        }
        if ((0x112L & dirtyFlags) != 0x0L) {
            // The line2 edit field, the erase icon and the line2 layout share one visibility,
            // while the add-line2 icon takes the opposite one.
            this.vcoAddressEtLine2.setVisibility(viewModelShowAddressLine2ComVisaCheckoutAddressFormAddressLine2VisibleComVisaCheckoutAddressFormClear);
            this.vcoAddressIvEraseField.setVisibility(viewModelShowAddressLine2ComVisaCheckoutAddressFormAddressLine2VisibleComVisaCheckoutAddressFormClear);
            this.vcoAddressIvLine2.setVisibility(viewModelShowAddressLine2ComVisaCheckoutAddressFormClearComVisaCheckoutAddressFormAddressLine2Visible);
            this.vcoAddressTilLine2.setVisibility(viewModelShowAddressLine2ComVisaCheckoutAddressFormAddressLine2VisibleComVisaCheckoutAddressFormClear);
        }
        if ((0x182L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.vcoAddressEtPhone, viewModelPhone);
        }
        // Runs on every pass, so the included name binding also applies its own pending changes,
        // including those signalled by bit 0x1.
        executeBindingsOn(this.comVisaCheckoutAddressNameLayout);
    }

    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, Editable callbackArg_0) {
        switch (sourceId) {
            case 1: {
                boolean validateConditions = false;
                AddressRulesValidations Validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                if (Validator != null) {
                    validateConditions = true;
                }
                if (validateConditions && viewModel != null) {
                    Validator.validateAfterTextChange(viewModel.getLine1());
                }
                break;
            }
            case 6: {
                boolean validateConditions = false;
                AddressRulesValidations Validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                if (Validator != null) {
                    validateConditions = true;
                }
                if (validateConditions && viewModel != null) {
                    Validator.validateAfterTextChange(viewModel.getLine2());
                }
                break;
            }
            case 8: {
                boolean validateConditions = false;
                AddressRulesValidations Validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                if (Validator != null) {
                    validateConditions = true;
                }
                if (validateConditions && viewModel != null) {
                    Validator.validateAfterTextChange(viewModel.getCity());
                }
                break;
            }
            case 10: {
                boolean validateConditions = false;
                AddressRulesValidations Validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                if (Validator != null) {
                    validateConditions = true;
                }
                if (validateConditions && viewModel != null) {
                    Validator.validateAfterTextChange(viewModel.getPhone());
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnFocusChange(int sourceId, View callbackArg_0, boolean callbackArg_1) {
        switch (sourceId) {
            case 2: {
                boolean validateConditions = false;
                AddressRulesValidations Validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                if (Validator != null) {
                    validateConditions = true;
                }
                if (validateConditions && viewModel != null) {
                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getLine1());
                }
                break;
            }
            case 7: {
                boolean validateConditions = false;
                AddressRulesValidations Validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                if (Validator != null) {
                    validateConditions = true;
                }
                if (validateConditions && viewModel != null) {
                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getLine2());
                }
                break;
            }
            case 9: {
                boolean validateConditions = false;
                AddressRulesValidations Validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                if (Validator != null) {
                    validateConditions = true;
                }
                if (validateConditions && viewModel != null) {
                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getCity());
                }
                break;
            }
            case 11: {
                boolean validateConditions = false;
                AddressRulesValidations Validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                if (Validator != null) {
                    validateConditions = true;
                }
                if (validateConditions && viewModel != null) {
                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getPhone());
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 4: {
                boolean mViewModelNull = false;
                AddressViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    mViewModelNull = true;
                }
                if (mViewModelNull && viewModel != null) {
                    viewModel.setShowAddressLine2(true);
                }
                break;
            }
            case 5: {
                boolean mViewModelNull = false;
                AddressViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    mViewModelNull = true;
                }
                if (mViewModelNull && viewModel != null) {
                    viewModel.clearLine1Data();
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, CharSequence callbackArg_0, int callbackArg_1,
                                                     int callbackArg_2, int callbackArg_3) {
        // Ignores sourceId because only line1 is given an on-text-changed callback (id 3). It
        // validates the current line1 value from the view model and skips the call when the
        // validator or the view model is null.
        boolean validateConditions = false;
        AddressRulesValidations Validator = this.mValidator;
        AddressViewModel viewModel = this.mViewModel;
        if (Validator != null) {
            validateConditions = true;
        }
        if (validateConditions && viewModel != null) {
            Validator.validateOnTextChange(viewModel.getLine1());
        }
    }

    public static VcoFragmentAddressHkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressHkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                      DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which returns the binding of this layout, optionally
        // attached to the given parent.
        return (VcoFragmentAddressHkBinding) DataBindingUtil.inflate(inflater,
                th.co.thaisale.R.layout.vco_fragment_address_hk, root, attachToRoot, bindingComponent);
    }

    public static VcoFragmentAddressHkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressHkBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then binds the resulting root view.
        return bind(inflater.inflate(th.co.thaisale.R.layout.vco_fragment_address_hk, null, false), bindingComponent);
    }

    public static VcoFragmentAddressHkBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressHkBinding bind(View view, DataBindingComponent bindingComponent) {
        // Guards against binding a view from a different layout: the root must carry the tag of
        // variant 0 of this layout, otherwise a RuntimeException naming the tag found is thrown.
        if (!"layout/vco_fragment_address_hk_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VcoFragmentAddressHkBinding(bindingComponent, view);
    }
}
