/*
 * Connects an address form layout to an address view model and a validator through Android data
 * binding. Setting either variable sets bits in a shared dirty-flag word and requests a rebind.
 * executeBindings later reads and clears that word under the object lock. It then copies
 * view-model strings into five text fields, passes both variables to the included name sub-binding
 * and, on a full rebind only, attaches focus and text listeners. User edits flow back through
 * inverse listeners into view-model setters, while focus and text callbacks are routed by source
 * id to validator methods that read the view model's current values.
 */
package com.pelvinex.checkout.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.AfterTextChanged;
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
import android.widget.RelativeLayout;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.AddressRulesValidations;
import com.pelvinex.checkout.viewmodel.AddressViewModel;
import com.pelvinex.checkout.widget.ClearableEditText;

/**
 * Implements the three callback listener interfaces so each generated callback object can forward
 * to this instance with its own numeric source id; the _internalCallback methods switch on that id
 * to decide which field's view-model value goes to the validator.
 */
public class VcoFragmentAddressPlBinding extends ViewDataBinding implements AfterTextChanged.Listener,
        OnFocusChangeListener.Listener, OnTextChanged.Listener {

    /**
     * Both tables are filled in the static block at the end and are read only by mapBindings in
     * the constructor, which uses them to place the included layout and the id-bearing views into
     * fixed array slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    public final EditText vcoAddressEtCity;

    public final AutoCompleteTextView vcoAddressEtLine1;

    public final EditText vcoAddressEtLine2;

    public final ClearableEditText vcoAddressEtPhone;

    public final EditText vcoAddressEtZip;

    public final RelativeLayout vcoAddressForm;

    /**
     * Nested binding for the included name layout, held at slot 6; it is observed as local field
     * 0, and it receives this binding's validator and view model during executeBindings.
     */
    public final VcoAddressNameViewBinding vcoAddressNameLayout;

    public final RelativeLayout vcoAddressRlContainer;

    public final TextInputLayout vcoAddressTilCity;

    public final TextInputLayout vcoAddressTilLine1;

    public final TextInputLayout vcoAddressTilLine2;

    public final TextInputLayout vcoAddressTilPhone;

    public final TextInputLayout vcoAddressTilZip;

    public final View vcoAnchorStateZip;

    /**
     * Each of these five inverse listeners is built in the constructor and handed to
     * setTextWatcher on a full rebind; on a user edit it reads the field's text and writes it
     * through the matching view-model setter.
     */
    private InverseBindingListener vcoAddressEtCityandroidTextAttrChanged;

    private InverseBindingListener vcoAddressEtLine1androidTextAttrChanged;

    private InverseBindingListener vcoAddressEtLine2androidTextAttrChanged;

    private InverseBindingListener vcoAddressEtPhoneandroidTextAttrChanged;

    private InverseBindingListener vcoAddressEtZipandroidTextAttrChanged;

    /**
     * Bit layout, traced through executeBindings: 1 name layout changed, 2 view model replaced or
     * all of its properties, 4 validator, 8 line1, 16 line2, 32 postal code, 64 city, 128 phone,
     * 256 full rebind; every access is synchronized on this.
     */
    private long mDirtyFlags;

    /**
     * The eleven callbacks carry source ids 1 to 11, assigned in the constructor; the number in a
     * field's name is not its id, for example mCallback233 is created with id 5 and serves line2
     * focus.
     */
    private final View.OnFocusChangeListener mCallback233;

    private final TextViewBindingAdapter.AfterTextChanged mCallback229;

    private final TextViewBindingAdapter.AfterTextChanged mCallback234;

    private final View.OnFocusChangeListener mCallback239;

    private final TextViewBindingAdapter.OnTextChanged mCallback231;

    private final TextViewBindingAdapter.AfterTextChanged mCallback232;

    private final View.OnFocusChangeListener mCallback237;

    private final TextViewBindingAdapter.AfterTextChanged mCallback238;

    private final View.OnFocusChangeListener mCallback230;

    private final View.OnFocusChangeListener mCallback235;

    private final TextViewBindingAdapter.AfterTextChanged mCallback236;

    /**
     * Not registered for observation, so only replacing the validator through setValidator causes
     * a rebind; changes inside it are not tracked.
     */
    private AddressRulesValidations mValidator;

    /**
     * Observed as local field 1 through updateRegistration, so its property-change notifications
     * reach onFieldChange.
     */
    private AddressViewModel mViewModel;

    public VcoFragmentAddressPlBinding(DataBindingComponent bindingComponent, View view) {
        // The count of 2 reserves two observable local fields: 0 for the included name binding and
        // 1 for the view model.
        super(bindingComponent, view, 2);
        this.vcoAddressEtCityandroidTextAttrChanged = (new InverseBindingListener() {
            @Override
            public void onChange() {
                String vcoAddressEtCitygetText = TextViewBindingAdapter.getTextString(vcoAddressEtCity);
                AddressViewModel viewModel = mViewModel;
                // With no view model the edit is simply dropped; nothing is stored to apply later.
                boolean viewModelJavaLangObjectNull = (viewModel) != null ? true : false;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setCity(vcoAddressEtCitygetText);
                }
            }
        });
        this.vcoAddressEtLine1androidTextAttrChanged = (new InverseBindingListener() {
            @Override
            public void onChange() {
                String vcoAddressEtLine1getText = TextViewBindingAdapter.getTextString(vcoAddressEtLine1);
                AddressViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != null ? true : false;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setLine1(vcoAddressEtLine1getText);
                }
            }
        });
        this.vcoAddressEtLine2androidTextAttrChanged = (new InverseBindingListener() {
            @Override
            public void onChange() {
                String vcoAddressEtLine2getText = TextViewBindingAdapter.getTextString(vcoAddressEtLine2);
                AddressViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != null ? true : false;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setLine2(vcoAddressEtLine2getText);
                }
            }
        });
        this.vcoAddressEtPhoneandroidTextAttrChanged = (new InverseBindingListener() {
            @Override
            public void onChange() {
                String vcoAddressEtPhonegetText = TextViewBindingAdapter.getTextString(vcoAddressEtPhone);
                AddressViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != null ? true : false;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setPhone(vcoAddressEtPhonegetText);
                }
            }
        });
        this.vcoAddressEtZipandroidTextAttrChanged = (new InverseBindingListener() {
            @Override
            public void onChange() {
                String vcoAddressEtZipgetText = TextViewBindingAdapter.getTextString(vcoAddressEtZip);
                AddressViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != null ? true : false;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setPostalCode(vcoAddressEtZipgetText);
                }
            }
        });
        // All bits are briefly set here, but invalidateAll at the end of the constructor
        // overwrites the word with 256.
        this.mDirtyFlags = -1;
        // mapBindings walks the inflated tree into a 14-slot array: slots 0 to 5 are the bound
        // views, slot 6 the included name binding, and slots 7 to 13 the views listed in
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds);
        this.vcoAddressEtCity = (EditText) bindings[4];
        // Replaces the binding tag that mapBindings has just consumed with a rule string from
        // resources, so this must run after mapBindings; the same pattern follows for the other
        // four text fields.
        this.vcoAddressEtCity.setTag(this.vcoAddressEtCity.getResources().getString(th.co.thaisale.R.string.vco_rule_city));
        this.vcoAddressEtLine1 = (AutoCompleteTextView) bindings[1];
        this.vcoAddressEtLine1.setTag(this.vcoAddressEtLine1.getResources().getString(th.co.thaisale.R.string.vco_rule_line1));
        this.vcoAddressEtLine2 = (EditText) bindings[2];
        this.vcoAddressEtLine2.setTag(this.vcoAddressEtLine2.getResources().getString(th.co.thaisale.R.string.vco_rule_line2));
        this.vcoAddressEtPhone = (ClearableEditText) bindings[5];
        this.vcoAddressEtPhone.setTag(this.vcoAddressEtPhone.getResources().getString(th.co.thaisale.R.string.vco_rule_phone_number));
        this.vcoAddressEtZip = (EditText) bindings[3];
        this.vcoAddressEtZip.setTag(this.vcoAddressEtZip.getResources().getString(th.co.thaisale.R.string.vco_rule_zip));
        this.vcoAddressForm = (RelativeLayout) bindings[0];
        // The root's tag is cleared here and then reused by setRootTag below, which stores this
        // binding on the root view.
        this.vcoAddressForm.setTag((Object) null);
        this.vcoAddressNameLayout = (VcoAddressNameViewBinding) bindings[6];
        // Registers the nested binding as a contained child, so its changes are tracked through
        // local field 0.
        setContainedBinding(this.vcoAddressNameLayout);
        this.vcoAddressRlContainer = (RelativeLayout) bindings[7];
        this.vcoAddressTilCity = (TextInputLayout) bindings[12];
        this.vcoAddressTilLine1 = (TextInputLayout) bindings[8];
        this.vcoAddressTilLine2 = (TextInputLayout) bindings[9];
        this.vcoAddressTilPhone = (TextInputLayout) bindings[13];
        this.vcoAddressTilZip = (TextInputLayout) bindings[11];
        this.vcoAnchorStateZip = (View) bindings[10];
        setRootTag(view);
        // Source ids: after-text 1, 4, 6, 8, 10 and focus 2, 5, 7, 9, 11 for line1, line2, zip,
        // city and phone in that order; on-text 3 for line1 only.
        this.mCallback233 = new OnFocusChangeListener(this, 5);
        this.mCallback229 = new AfterTextChanged(this, 1);
        this.mCallback234 = new AfterTextChanged(this, 6);
        this.mCallback239 = new OnFocusChangeListener(this, 11);
        this.mCallback231 = new OnTextChanged(this, 3);
        this.mCallback232 = new AfterTextChanged(this, 4);
        this.mCallback237 = new OnFocusChangeListener(this, 9);
        this.mCallback238 = new AfterTextChanged(this, 10);
        this.mCallback230 = new OnFocusChangeListener(this, 2);
        this.mCallback235 = new OnFocusChangeListener(this, 7);
        this.mCallback236 = new AfterTextChanged(this, 8);
        // Sets bit 256 so the first executeBindings performs a full pass, including attaching the
        // listeners that are set only on that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 256 appears in every mask tested in executeBindings
            // (506, 386, 290, 266, 274, 322, 260, 258), so any other pending bits would be
            // redundant.
            this.mDirtyFlags = 256;
        }

        // The child is invalidated too, so both the parent and the name layout rebind fully on the
        // next pass.
        this.vcoAddressNameLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true if this binding has dirty bits or, failing that, if the included name
        // binding still has pending work.
        boolean vcoAddressNameLayoutHasPendingBindingsJavaLangObjectNull = false;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                vcoAddressNameLayoutHasPendingBindingsJavaLangObjectNull = true;
            }
        }

        if (!vcoAddressNameLayoutHasPendingBindingsJavaLangObjectNull) {
            vcoAddressNameLayoutHasPendingBindingsJavaLangObjectNull = this.vcoAddressNameLayout.hasPendingBindings();
        }

        return vcoAddressNameLayoutHasPendingBindingsJavaLangObjectNull;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 32:
                this.setValidator((AddressRulesValidations)variable);
                break;
            case 33:
                this.setViewModel((AddressViewModel)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setValidator(AddressRulesValidations Validator) {
        this.mValidator = Validator;
        synchronized (this) {
            // Bit 4 reaches only mask 260, so a new validator is passed to the name layout but no
            // text field is rewritten.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(32);
        super.requestRebind();
    }

    public AddressRulesValidations getValidator() {
        return this.mValidator;
    }

    public void setViewModel(AddressViewModel ViewModel) {
        // Registration comes first so the previous view model stops notifying local field 1 before
        // the new one is stored; a null argument just removes the registration.
        this.updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 2 lies in every text mask and in 258, so replacing the view model rewrites all
            // five fields and hands the new model to the name layout.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(33);
        super.requestRebind();
    }

    public AddressViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeViewModel;
        switch(localFieldId) {
            case 0:
                onChangeViewModel = this.onChangeVcoAddressNameLayout((VcoAddressNameViewBinding)object, fieldId);
                break;
            case 1:
                onChangeViewModel = this.onChangeViewModel((AddressViewModel) object, fieldId);
                break;
            default:
                onChangeViewModel = false;
        }

        return onChangeViewModel;
    }

    private boolean onChangeVcoAddressNameLayout(VcoAddressNameViewBinding VcoAddressNameLayout, int fieldId) {
        boolean onChangeVcoAddressNameLayout = false;
        switch(fieldId) {
            // Only property id 0 from the child counts; it sets bit 1, which no mask in
            // executeBindings reads, so it just keeps hasPendingBindings true and requests the
            // rebind in which the child runs.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                    onChangeVcoAddressNameLayout = true;
                }
                break;
        }

        return onChangeVcoAddressNameLayout;
    }

    private boolean onChangeViewModel(AddressViewModel viewModel, int fieldId) {
        boolean onChangeViewModel = true;
        synchronized (this) {
            // Maps view-model property ids to single bits. For example id 19 sets bit 8, which
            // only mask 266 contains, so only line1 is re-read and rewritten; id 0 sets bit 2 and
            // refreshes everything.
            switch(fieldId) {
                case 0:
                    this.mDirtyFlags |= 2;
                    break;
                case 5:
                    this.mDirtyFlags |= 64;
                    break;
                case 19:
                    this.mDirtyFlags |= 8;
                    break;
                case 20:
                    this.mDirtyFlags |= 16;
                    break;
                case 24:
                    this.mDirtyFlags |= 128;
                    break;
                case 26:
                    this.mDirtyFlags |= 32;
                    break;
                default:
                    onChangeViewModel = false;
            }

            return onChangeViewModel;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String viewModelGetPostalCode;
        String viewModelGetLine2;
        String viewModelGetLine1;
        String viewModelGetPhone;
        String viewModelGetCity = null;
        synchronized (this) {
            // Snapshot and clear happen under the lock, so a change arriving while this pass runs
            // sets fresh bits and is applied on a later pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AddressRulesValidations Validator = this.mValidator;
        AddressViewModel viewModel = this.mViewModel;
        // 506 is the union of bits 2, 8, 16, 32, 64, 128 and 256; if none is set, no getter is
        // called and all locals stay null.
        if ((506 & dirtyFlags) != 0) {
            // Each getter runs only when its own bit, bit 2 or bit 256 is set. The local names do
            // not follow the getter: this one holds getPhone and, under the same mask 386 (256,
            // 128, 2), is written to the phone field.
            if ((386 & dirtyFlags) != 0 && viewModel != null) {
                viewModelGetPostalCode = viewModel.getPhone();
            } else {
                viewModelGetPostalCode = null;
            }

            if ((290 & dirtyFlags) != 0 && viewModel != null) {
                // Holds getPostalCode under mask 290 (256, 32, 2) and is written to the zip field
                // below.
                viewModelGetCity = viewModel.getPostalCode();
            } else {
                viewModelGetCity = null;
            }

            if ((266 & dirtyFlags) != 0 && viewModel != null) {
                viewModelGetLine2 = viewModel.getLine1();
            } else {
                viewModelGetLine2 = null;
            }

            if ((274 & dirtyFlags) != 0 && viewModel != null) {
                viewModelGetLine1 = viewModel.getLine2();
            } else {
                viewModelGetLine1 = null;
            }

            if ((322 & dirtyFlags) != 0 && viewModel != null) {
                // Holds getCity under mask 322 (256, 64, 2) and is written to the city field
                // below.
                viewModelGetPhone = viewModel.getCity();
            } else {
                viewModelGetPhone = null;
            }
        } else {
            viewModelGetPostalCode = null;
            viewModelGetCity = null;
            viewModelGetLine2 = null;
            viewModelGetLine1 = null;
            viewModelGetPhone = null;
        }

        // flag 256 is set by invalidateAll: listeners and watchers are attached on a full rebind only
        if ((256 & dirtyFlags) != 0) {
            this.vcoAddressEtCity.setOnFocusChangeListener(this.mCallback237);
            // Wires the after-text callback together with the inverse listener; city, line2, zip
            // and phone get no on-text callback, only line1 does.
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtCity, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, this.mCallback236, this.vcoAddressEtCityandroidTextAttrChanged);
            this.vcoAddressEtLine1.setOnFocusChangeListener(this.mCallback230);
            // Line1 is the only field with all three hooks: on-text id 3, after-text id 1, and the
            // inverse listener that writes to setLine1.
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine1, (TextViewBindingAdapter.BeforeTextChanged)null, this.mCallback231, this.mCallback229, this.vcoAddressEtLine1androidTextAttrChanged);
            this.vcoAddressEtLine2.setOnFocusChangeListener(this.mCallback233);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, this.mCallback232, this.vcoAddressEtLine2androidTextAttrChanged);
            this.vcoAddressEtPhone.setOnFocusChangeListener(this.mCallback239);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, this.mCallback238, this.vcoAddressEtPhoneandroidTextAttrChanged);
            this.vcoAddressEtZip.setOnFocusChangeListener(this.mCallback235);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtZip, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, this.mCallback234, this.vcoAddressEtZipandroidTextAttrChanged);
        }

        // Each write reuses the mask that gated its getter, so a field is touched only when its
        // value was actually read; with a null view model the value passed is null.
        if ((322 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtCity, viewModelGetPhone);
        }

        if ((266 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtLine1, viewModelGetLine2);
        }

        if ((274 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtLine2, viewModelGetLine1);
        }

        if ((386 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtPhone, viewModelGetPostalCode);
        }

        if ((290 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtZip, viewModelGetCity);
        }

        // The validator and the view model reach the name layout through its own setters, which
        // mark the child dirty before it runs below.
        if ((260 & dirtyFlags) != 0) {
            this.vcoAddressNameLayout.setValidator(Validator);
        }

        if ((258 & dirtyFlags) != 0) {
            this.vcoAddressNameLayout.setViewModel(viewModel);
        }

        // Runs the child's pending bindings after it has received the variables, so it sees the
        // values set in this pass.
        executeBindingsOn(this.vcoAddressNameLayout);
    }

    @Override
    public final void _internalCallbackOnFocusChange(int sourceId, View view, boolean hasFocus) {
        AddressRulesValidations Validator;
        AddressViewModel viewModel;
        boolean viewModelJavaLangObjectNull;
        boolean validatorJavaLangObjectNull;
        switch(sourceId) {
            case 2:
                Validator = this.mValidator;
                viewModel = this.mViewModel;
                validatorJavaLangObjectNull = (Validator) != null ? true : false;
                viewModelJavaLangObjectNull = (viewModel) != null ? true : false;
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    Validator.validateOnFocusChange(view, hasFocus, viewModel.getLine1());
                }
                break;
            case 5:
                Validator = this.mValidator;
                viewModel = this.mViewModel;
                validatorJavaLangObjectNull = (Validator) != null ? true : false;
                viewModelJavaLangObjectNull = (viewModel) != null ? true : false;
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    Validator.validateOnFocusChange(view, hasFocus, viewModel.getLine2());
                }
                break;
            case 7:
                Validator = this.mValidator;
                viewModel = this.mViewModel;
                validatorJavaLangObjectNull = (Validator) != null ? true : false;
                viewModelJavaLangObjectNull = (viewModel) != null ? true : false;
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    Validator.validateOnFocusChange(view, hasFocus, viewModel.getPostalCode());
                }
                break;
            case 9:
                Validator = this.mValidator;
                viewModel = this.mViewModel;
                validatorJavaLangObjectNull = (Validator) != null ? true : false;
                viewModelJavaLangObjectNull = (viewModel) != null ? true : false;
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    Validator.validateOnFocusChange(view, hasFocus, viewModel.getCity());
                }
                break;
            case 11:
                Validator = this.mValidator;
                viewModel = this.mViewModel;
                validatorJavaLangObjectNull = (Validator) != null ? true : false;
                viewModelJavaLangObjectNull = (viewModel) != null ? true : false;
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    Validator.validateOnFocusChange(view, hasFocus, viewModel.getPhone());
                }
                break;
            default:
                break;
        }

    }

    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, Editable s) {
        AddressRulesValidations Validator;
        AddressViewModel viewModel;
        boolean viewModelJavaLangObjectNull;
        boolean validatorJavaLangObjectNull;
        switch(sourceId) {
            case 1:
                Validator = this.mValidator;
                viewModel = this.mViewModel;
                validatorJavaLangObjectNull = (Validator) != null ? true : false;
                viewModelJavaLangObjectNull = (viewModel) != null ? true : false;
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    Validator.validateAfterTextChange(viewModel.getLine1());
                }
                break;
            case 4:
                Validator = this.mValidator;
                viewModel = this.mViewModel;
                validatorJavaLangObjectNull = (Validator) != null ? true : false;
                viewModelJavaLangObjectNull = (viewModel) != null ? true : false;
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    Validator.validateAfterTextChange(viewModel.getLine2());
                }
                break;
            case 6:
                Validator = this.mValidator;
                viewModel = this.mViewModel;
                validatorJavaLangObjectNull = (Validator) != null ? true : false;
                viewModelJavaLangObjectNull = (viewModel) != null ? true : false;
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    Validator.validateAfterTextChange(viewModel.getPostalCode());
                }
                break;
            case 8:
                Validator = this.mValidator;
                viewModel = this.mViewModel;
                validatorJavaLangObjectNull = (Validator) != null ? true : false;
                viewModelJavaLangObjectNull = (viewModel) != null ? true : false;
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    Validator.validateAfterTextChange(viewModel.getCity());
                }
                break;
            case 10:
                Validator = this.mValidator;
                viewModel = this.mViewModel;
                validatorJavaLangObjectNull = (Validator) != null ? true : false;
                viewModelJavaLangObjectNull = (viewModel) != null ? true : false;
                if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    Validator.validateAfterTextChange(viewModel.getPhone());
                }
                break;
            default:
                break;
        }

    }

    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, CharSequence s, int start, int before, int count) {
        AddressRulesValidations Validator = this.mValidator;
        AddressViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull;
        boolean validatorJavaLangObjectNull = (Validator) != null ? true : false;
        viewModelJavaLangObjectNull = (viewModel) != null ? true : false;
        if (validatorJavaLangObjectNull && viewModelJavaLangObjectNull) {
            Validator.validateOnTextChange(viewModel.getLine1());
        }

    }

    public static VcoFragmentAddressPlBinding inflate(LayoutInflater inflater) {
        // Uses the default binding component; the overloads below differ only in whether a parent
        // and component are supplied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressPlBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, which checks the
        // root's layout tag before constructing.
        return bind(inflater.inflate(th.co.thaisale.R.layout.vco_fragment_address_pl, (ViewGroup) null, false), bindingComponent);
    }

    public static VcoFragmentAddressPlBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressPlBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil returns a binding built for this layout.
        return (VcoFragmentAddressPlBinding)DataBindingUtil.inflate(inflater, th.co.thaisale.R.layout.vco_fragment_address_pl, root, attachToRoot, bindingComponent);
    }

    public static VcoFragmentAddressPlBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressPlBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must be exactly this layout marker. Any other tag, including null, raises
        // a RuntimeException that reports the tag found.
        if ("layout/vco_fragment_address_pl_0".equals(view.getTag())) {
            return new VcoFragmentAddressPlBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    static {
        // Sized for the 14 binding slots that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The root at slot 0 includes the name view layout, which is bound into slot 6 as a nested
        // binding.
        sIncludes.setIncludes(0, new String[]{"vco_address_name_view"}, new int[]{6}, new int[]{R.layout.vco_address_name_view});
        sViewsWithIds = new SparseIntArray();
        // Views with these ids are exposed as fields in slots 7 to 13 but have no expressions
        // bound to them.
        sViewsWithIds.put(R.id.vco_address_rl_container, 7);
        sViewsWithIds.put(R.id.vco_address_til_line1, 8);
        sViewsWithIds.put(R.id.vco_address_til_line2, 9);
        sViewsWithIds.put(R.id.vco_anchor_state_zip, 10);
        sViewsWithIds.put(R.id.vco_address_til_zip, 11);
        sViewsWithIds.put(R.id.vco_address_til_city, 12);
        sViewsWithIds.put(R.id.vco_address_til_phone, 13);
    }
}
