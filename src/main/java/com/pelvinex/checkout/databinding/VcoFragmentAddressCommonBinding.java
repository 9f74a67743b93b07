/*
 * Binds an address-entry form to an AddressViewModel and an AddressRulesValidations object. It
 * covers six text fields (line1, line2, city, state, zip, phone) two-way, plus an embedded name
 * sub-form that is handed the same view model and validator. A change to an observed view-model
 * property sets a bit in mDirtyFlags and schedules executeBindings, which reads back only the
 * properties whose bits are set and writes them into the views; typing goes the other way, through
 * an InverseBindingListener into the matching view-model setter. View events reach the
 * _internalCallback methods as small integer source ids, and each handler reads the current view
 * model and validator at event time before calling a validation or a view-model action. Build
 * instances through inflate or bind so the root tag is checked and the constructor's invalidateAll
 * runs a full first pass.
 */
package com.pelvinex.checkout.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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

/**
 * Implements the four callback listener interfaces so that this one object receives every focus,
 * text and click event; each callback object made in the constructor carries a source id that the
 * _internalCallback methods switch on.
 */
public class VcoFragmentAddressCommonBinding extends ViewDataBinding
        implements android.databinding.generated.callback.AfterTextChanged.Listener,
        android.databinding.generated.callback.OnClickListener.Listener,
        android.databinding.generated.callback.OnFocusChangeListener.Listener,
        android.databinding.generated.callback.OnTextChanged.Listener {

    /**
     * Describes the single included layout: it hangs off the root (parent index 0), is inflated
     * from vco_address_name_view, and lands in slot 10 of the 18-slot bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings-array slots 11 to 17 for views located by id rather than by
     * binding tag; unlike the tagged views, these get no setTag call in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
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

    /**
     * Every callback field is final and built once with its source id; the views receive them only
     * in the full-invalidation branch (bit 0x400) of executeBindings.
     */
    private final TextViewBindingAdapter.AfterTextChanged line2AfterTextChangedCallback;
    private final View.OnFocusChangeListener line2FocusChangeCallback;
    private final TextViewBindingAdapter.OnTextChanged line1TextChangedCallback;
    private final View.OnFocusChangeListener phoneFocusChangeCallback;
    private final View.OnClickListener eraseLine1ClickCallback;
    private final View.OnClickListener showLine2ClickCallback;
    private final TextViewBindingAdapter.AfterTextChanged stateAfterTextChangedCallback;
    private final TextViewBindingAdapter.AfterTextChanged line1AfterTextChangedCallback;
    private final View.OnFocusChangeListener zipFocusChangeCallback;
    private final TextViewBindingAdapter.AfterTextChanged phoneAfterTextChangedCallback;
    private final View.OnFocusChangeListener line1FocusChangeCallback;
    private final TextViewBindingAdapter.AfterTextChanged cityAfterTextChangedCallback;
    private final View.OnFocusChangeListener stateFocusChangeCallback;
    private final View.OnFocusChangeListener cityFocusChangeCallback;
    private final TextViewBindingAdapter.AfterTextChanged zipAfterTextChangedCallback;
    /**
     * Bit map: 0x1 name sub-form changed, 0x2 view model replaced or fully changed, 0x4 validator
     * replaced, 0x8 line1, 0x10 showAddressLine2, 0x20 line2, 0x40 city, 0x80 state, 0x100 postal
     * code, 0x200 phone, 0x400 full invalidation; every read and write of the field happens under
     * synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * The validator is not registered for observation, so only replacing it through setValidator
     * marks anything dirty; the event handlers read this field fresh each time.
     */
    private AddressRulesValidations mValidator;
    /**
     * setViewModel registers this object as observed local field 1, so its property notifications
     * arrive in onChangeViewModel.
     */
    private AddressViewModel mViewModel;
    /**
     * Observed as local field 0; executeBindings pushes the validator and view model into it and
     * then runs its pending bindings.
     */
    public final VcoAddressNameViewBinding comVisaCheckoutAddressNameLayout;
    public final EditText vcoAddressEtCity;
    public final AutoCompleteTextView vcoAddressEtLine1;
    public final EditText vcoAddressEtLine2;
    public final ClearableEditText vcoAddressEtPhone;
    public final AutoCompleteTextView vcoAddressEtState;
    public final EditText vcoAddressEtZip;
    public final RelativeLayout vcoAddressForm;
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
     * City half of the two-way binding: the text watcher installed in executeBindings calls this
     * on each text change, and it copies the field text into the view model; with no view model
     * set, the edit stays only in the view.
     */
    private InverseBindingListener vcoAddressEtCityandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtCityTextString = TextViewBindingAdapter.getTextString(vcoAddressEtCity);
            AddressViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setCity(vcoAddressEtCityTextString);
            }
        }
    };
    /**
     * Same pattern for line1, feeding setLine1; the state, zip, line2 and phone listeners below
     * differ only in the field and setter they use.
     */
    private InverseBindingListener vcoAddressEtLine1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtLine1TextString = TextViewBindingAdapter.getTextString(vcoAddressEtLine1);
            AddressViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setLine1(vcoAddressEtLine1TextString);
            }
        }
    };
    private InverseBindingListener vcoAddressEtLine2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtLine2TextString = TextViewBindingAdapter.getTextString(vcoAddressEtLine2);
            AddressViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setLine2(vcoAddressEtLine2TextString);
            }
        }
    };
    private InverseBindingListener vcoAddressEtPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtPhoneTextString = TextViewBindingAdapter.getTextString(vcoAddressEtPhone);
            AddressViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setPhone(vcoAddressEtPhoneTextString);
            }
        }
    };
    private InverseBindingListener vcoAddressEtStateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtStateTextString = TextViewBindingAdapter.getTextString(vcoAddressEtState);
            AddressViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setStateProvinceCode(vcoAddressEtStateTextString);
            }
        }
    };
    private InverseBindingListener vcoAddressEtZipandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtZipTextString = TextViewBindingAdapter.getTextString(vcoAddressEtZip);
            AddressViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setPostalCode(vcoAddressEtZipTextString);
            }
        }
    };

    /**
     * Wires the views from the inflated tree, tags the edit fields with rule strings, builds the
     * callbacks, and finally schedules a full bind.
     */
    public VcoFragmentAddressCommonBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observed local fields: 0 for the name sub-form and 1 for the view
        // model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // All bits set means the binding counts as pending from the start; invalidateAll at the
        // end then narrows the flags to 0x400.
        this.mDirtyFlags = -1L;
        // Returns 18 slots: 0 to 9 for tagged views, 10 for the included binding, 11 to 17 from
        // sViewsWithIds; the casts below rely on exactly this slot order.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);

        comVisaCheckoutAddressNameLayout = (VcoAddressNameViewBinding) bindings[10];
        // Makes the included binding a child of this one, which hasPendingBindings and
        // executeBindingsOn below also reach.
        setContainedBinding(this.comVisaCheckoutAddressNameLayout);

        vcoAddressEtCity = (EditText) bindings[6];
        // Replaces the binding tag with a rule string from resources; the other five edit fields
        // get their own rule string the same way, while the form, both icons and the line2 layout
        // have their tags cleared.
        vcoAddressEtCity.setTag(vcoAddressEtCity.getResources().getString(th.co.thaisale.R.string.vco_rule_city));

        vcoAddressEtLine1 = (AutoCompleteTextView) bindings[1];
        vcoAddressEtLine1.setTag(vcoAddressEtLine1.getResources().getString(th.co.thaisale.R.string.vco_rule_line1));

        vcoAddressEtLine2 = (EditText) bindings[5];
        vcoAddressEtLine2.setTag(vcoAddressEtLine2.getResources().getString(th.co.thaisale.R.string.vco_rule_line2));

        vcoAddressEtPhone = (ClearableEditText) bindings[9];
        vcoAddressEtPhone.setTag(vcoAddressEtPhone.getResources().getString(th.co.thaisale.R.string.vco_rule_phone_number));

        vcoAddressEtState = (AutoCompleteTextView) bindings[7];
        vcoAddressEtState.setTag(vcoAddressEtState.getResources().getString(th.co.thaisale.R.string.vco_rule_state));

        vcoAddressEtZip = (EditText) bindings[8];
        vcoAddressEtZip.setTag(vcoAddressEtZip.getResources().getString(th.co.thaisale.R.string.vco_rule_zip));

        vcoAddressForm = (RelativeLayout) bindings[0];
        vcoAddressForm.setTag(null);

        vcoAddressIvEraseField = (ImageView) bindings[3];
        vcoAddressIvEraseField.setTag(null);

        vcoAddressIvLine2 = (ImageView) bindings[2];
        vcoAddressIvLine2.setTag(null);

        vcoAddressRlContainer = (RelativeLayout) bindings[11];

        vcoAddressTilCity = (TextInputLayout) bindings[13];

        vcoAddressTilLine1 = (TextInputLayout) bindings[12];

        vcoAddressTilLine2 = (TextInputLayout) bindings[4];
        vcoAddressTilLine2.setTag(null);

        vcoAddressTilPhone = (TextInputLayout) bindings[17];

        vcoAddressTilState = (TextInputLayout) bindings[15];

        vcoAddressTilZip = (TextInputLayout) bindings[16];

        vcoAddressVAnchorStateZip = (View) bindings[14];

        // Tags the root so the binding can later be looked up from the view.
        setRootTag(root);

        // Source ids: line1 after-text 1, focus 2, on-text 3; show-line2 click 4; erase click 5;
        // line2 6/7; city 8/9; state 10/11; zip 12/13; phone 14/15. They must match the switch
        // cases in the _internalCallback methods.
        line2AfterTextChangedCallback = new android.databinding.generated.callback.AfterTextChanged(this, 6);
        line2FocusChangeCallback = new android.databinding.generated.callback.OnFocusChangeListener(this, 7);
        line1TextChangedCallback = new android.databinding.generated.callback.OnTextChanged(this, 3);
        phoneFocusChangeCallback = new android.databinding.generated.callback.OnFocusChangeListener(this, 15);
        eraseLine1ClickCallback = new android.databinding.generated.callback.OnClickListener(this, 5);
        showLine2ClickCallback = new android.databinding.generated.callback.OnClickListener(this, 4);
        stateAfterTextChangedCallback = new android.databinding.generated.callback.AfterTextChanged(this, 10);
        line1AfterTextChangedCallback = new android.databinding.generated.callback.AfterTextChanged(this, 1);
        zipFocusChangeCallback = new android.databinding.generated.callback.OnFocusChangeListener(this, 13);
        phoneAfterTextChangedCallback = new android.databinding.generated.callback.AfterTextChanged(this, 14);
        line1FocusChangeCallback = new android.databinding.generated.callback.OnFocusChangeListener(this, 2);
        cityAfterTextChangedCallback = new android.databinding.generated.callback.AfterTextChanged(this, 8);
        stateFocusChangeCallback = new android.databinding.generated.callback.OnFocusChangeListener(this, 11);
        cityFocusChangeCallback = new android.databinding.generated.callback.OnFocusChangeListener(this, 9);
        zipAfterTextChangedCallback = new android.databinding.generated.callback.AfterTextChanged(this, 12);
        // Sets flag 0x400 and requests a rebind, so the first executeBindings attaches every
        // listener and fills every field.
        invalidateAll();
    }

    /**
     * Uses the default DataBindingComponent; the four-argument overload hands the layout to
     * DataBindingUtil, which builds the binding for the inflated tree.
     */
    public static VcoFragmentAddressCommonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressCommonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, th.co.thaisale.R.layout.vco_fragment_address_common, root, attachToRoot, bindingComponent);
    }

    public static VcoFragmentAddressCommonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and without attaching, then binds the detached root through the
     * tag check below.
     */
    public static VcoFragmentAddressCommonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(th.co.thaisale.R.layout.vco_fragment_address_common, null, false), bindingComponent);
    }

    public static VcoFragmentAddressCommonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressCommonBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals this layout's tag string; any other view, including
        // one with a null tag, makes this throw a RuntimeException.
        if (!"layout/vco_fragment_address_common_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VcoFragmentAddressCommonBinding(bindingComponent, view);
    }

    /**
     * Overwrites the flags with 0x400 rather than OR-ing it in; every branch mask in
     * executeBindings includes 0x400, so the next pass rereads and rewrites every value and
     * listener. The name sub-form is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1024L;
        }
        this.comVisaCheckoutAddressNameLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if any of this binding's own bits are set (checked under the lock) or if the name
     * sub-form still has work queued.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.comVisaCheckoutAddressNameLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Variable id 32 selects the validator and 33 the view model; any other id returns false so
     * the caller knows the variable is not supported here. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 32:
                setValidator((AddressRulesValidations) variable);
                break;
            case 33:
                setViewModel((AddressViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x4, which only mask 0x404 in executeBindings tests, so a new validator is pushed
     * only into the name sub-form; the field handlers pick it up on their next event because they
     * read mValidator.
     */
    public void setValidator(AddressRulesValidations Validator) {
        this.mValidator = Validator;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding under variable id 32, then schedules the rebind.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public AddressRulesValidations getValidator() {
        return this.mValidator;
    }

    /**
     * Sets bit 0x2, which every view-model mask in executeBindings contains, so all six fields,
     * the line2 visibility and the sub-form's view model are refreshed on the next pass.
     */
    public void setViewModel(AddressViewModel ViewModel) {
        // Moves the observation to the new view model, so the old one no longer reaches
        // onChangeViewModel; passing null leaves nothing observed.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public AddressViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Routes a change by observed slot: 0 is the name sub-form and 1 the view model. A true result
     * asks for a rebind; false means the change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeComVisaCheckoutAddressNameLayout(
                        (VcoAddressNameViewBinding) object, fieldId);
            case 1:
                return onChangeViewModel((AddressViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * A change reported with fieldId 0 sets bit 0x1; no mask in executeBindings tests that bit, so
     * it only keeps hasPendingBindings true until the next pass clears the flags.
     */
    private boolean onChangeComVisaCheckoutAddressNameLayout(VcoAddressNameViewBinding ComVisaCheckoutAddressNameLayout, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    /**
     * fieldId 0 sets 0x2, so everything is reread; each other listed id sets one bit, and unlisted
     * ids return false and trigger nothing. Example: fieldId 5 sets 0x40, and in executeBindings
     * only mask 0x442 contains 0x40, so only the city field is reread and rewritten.
     */
    private boolean onChangeViewModel(AddressViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
                }
                return true;
            case 19:
                synchronized (this) {
                    this.mDirtyFlags |= 0x8L;
                }
                return true;
            case 29:
                synchronized (this) {
                    this.mDirtyFlags |= 0x10L;
                }
                return true;
            case 20:
                synchronized (this) {
                    this.mDirtyFlags |= 0x20L;
                }
                return true;
            case 5:
                synchronized (this) {
                    this.mDirtyFlags |= 0x40L;
                }
                return true;
            case 31:
                synchronized (this) {
                    this.mDirtyFlags |= 0x80L;
                }
                return true;
            case 26:
                synchronized (this) {
                    this.mDirtyFlags |= 0x100L;
                }
                return true;
            case 24:
                synchronized (this) {
                    this.mDirtyFlags |= 0x200L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int vcoAddressEtLine2AndroidViewVisibility = 0;
        String viewModelLine2 = null;
        String viewModelPhone = null;
        String viewModelStateProvinceCode = null;
        String viewModelPostalCode = null;
        String viewModelLine1 = null;
        String viewModelCity = null;
        // Snapshots and clears the flags under the lock, so a change that arrives while the views
        // are being written sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Reading both fields once keeps the whole pass on the same objects even if a setter runs
        // on another thread meanwhile.
        AddressRulesValidations validator = this.mValidator;
        AddressViewModel viewModel = this.mViewModel;
        boolean viewModelShowAddressLine2 = false;
        int vcoAddressEtLine2AndroidViewVisibility1 = 0;

        // Mask 0x7fa covers every bit that needs a view-model read (0x2 and 0x8 through 0x400); a
        // change that sets only 0x4 skips this block entirely.
        if ((dirtyFlags & 0x7faL) != 0) {


            // Phone is reread when its own bit 0x200, the view-model bit 0x2 or the full bit 0x400
            // is set; with a null view model the value stays null and the field is then written
            // with null.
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


            // Example: fieldId 29 sets 0x10, and 0x10 & 0x412 is nonzero, so showAddressLine2 is
            // reread. True makes the line2 field, its layout and the erase icon VISIBLE and the
            // show-line2 icon GONE; false, or a null view model, gives the reverse.
            if ((dirtyFlags & 0x412L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showAddressLine2
                    viewModelShowAddressLine2 = viewModel.isShowAddressLine2();
                }


                if ((dirtyFlags & 0x412L) != 0) {
                    if (viewModelShowAddressLine2) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    }
                }


                // read viewModel.showAddressLine2 ? View.GONE : View.VISIBLE
                vcoAddressEtLine2AndroidViewVisibility = viewModelShowAddressLine2 ? View.GONE : View.VISIBLE;
                // read viewModel.showAddressLine2 ? View.VISIBLE : View.GONE
                vcoAddressEtLine2AndroidViewVisibility1 = viewModelShowAddressLine2 ? View.VISIBLE : View.GONE;
            }
            // City follows the same rule, with its own bit 0x40 in the mask.
            if ((dirtyFlags & 0x442L) != 0) {
                if (viewModel != null) {
                    // read viewModel.city
                    viewModelCity = viewModel.getCity();
                }
            }
        }

        // The sub-form receives the validator on a validator change (0x4) or on a full
        // invalidation.
        if ((dirtyFlags & 0x404L) != 0) {

            this.comVisaCheckoutAddressNameLayout.setValidator(validator);
        }

        // The sub-form receives the view model whenever it is replaced (0x2) or on a full
        // invalidation, but not for single-property changes.
        if ((dirtyFlags & 0x402L) != 0) {

            this.comVisaCheckoutAddressNameLayout.setViewModel(viewModel);
        }

        // Listeners are attached only on full invalidation; the callbacks are final and read
        // mViewModel and mValidator at event time, so they need no reattaching when those change.
        if ((dirtyFlags & 0x400L) != 0) {

            this.vcoAddressEtCity.setOnFocusChangeListener(cityFocusChangeCallback);
            // One TextWatcher per field combines the after-text callback with the inverse listener
            // and replaces whatever watcher was set before; line1 also gets on-text callback 3,
            // and the other fields pass null for that slot.
            TextViewBindingAdapter.setTextWatcher(vcoAddressEtCity,
                    (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, cityAfterTextChangedCallback, vcoAddressEtCityandroidTextAttrChanged);
            this.vcoAddressEtLine1.setOnFocusChangeListener(line1FocusChangeCallback);
            TextViewBindingAdapter.setTextWatcher(vcoAddressEtLine1,
                    (TextViewBindingAdapter.BeforeTextChanged) null, line1TextChangedCallback, line1AfterTextChangedCallback, vcoAddressEtLine1androidTextAttrChanged);
            this.vcoAddressEtLine2.setOnFocusChangeListener(line2FocusChangeCallback);
            TextViewBindingAdapter.setTextWatcher(vcoAddressEtLine2,
                    (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, line2AfterTextChangedCallback, vcoAddressEtLine2androidTextAttrChanged);
            this.vcoAddressEtPhone.setOnFocusChangeListener(phoneFocusChangeCallback);
            TextViewBindingAdapter.setTextWatcher(vcoAddressEtPhone,
                    (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, phoneAfterTextChangedCallback, vcoAddressEtPhoneandroidTextAttrChanged);
            this.vcoAddressEtState.setOnFocusChangeListener(stateFocusChangeCallback);
            TextViewBindingAdapter.setTextWatcher(vcoAddressEtState,
                    (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, stateAfterTextChangedCallback, vcoAddressEtStateandroidTextAttrChanged);
            this.vcoAddressEtZip.setOnFocusChangeListener(zipFocusChangeCallback);
            TextViewBindingAdapter.setTextWatcher(vcoAddressEtZip,
                    (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, zipAfterTextChangedCallback, vcoAddressEtZipandroidTextAttrChanged);
            this.vcoAddressIvEraseField.setOnClickListener(eraseLine1ClickCallback);
            this.vcoAddressIvLine2.setOnClickListener(showLine2ClickCallback);
        }

        // TextViewBindingAdapter.setText leaves the field alone when the text already matches, so
        // a value that just came from the inverse listener does not rewrite the field and loop
        // back.
        if ((dirtyFlags & 0x442L) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtCity, viewModelCity);
        }
        if ((dirtyFlags & 0x40aL) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtLine1, viewModelLine1);
        }
        if ((dirtyFlags & 0x422L) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtLine2, viewModelLine2);
        }
        // The erase icon follows the line2 row's visibility, not line1's, and the show-line2 icon
        // always takes the opposite visibility.
        if ((dirtyFlags & 0x412L) != 0) {

            this.vcoAddressEtLine2.setVisibility(vcoAddressEtLine2AndroidViewVisibility1);
            this.vcoAddressIvEraseField.setVisibility(vcoAddressEtLine2AndroidViewVisibility1);
            this.vcoAddressIvLine2.setVisibility(vcoAddressEtLine2AndroidViewVisibility);
            this.vcoAddressTilLine2.setVisibility(vcoAddressEtLine2AndroidViewVisibility1);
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
        // Runs the sub-form's pending bindings after the validator and view model were pushed
        // above, so it binds with them in this same pass.
        executeBindingsOn(comVisaCheckoutAddressNameLayout);
    }

    /**
     * Dispatches after-text events: 10 state, 12 zip, 14 phone, 8 city, 1 line1, 6 line2. The
     * value passed is the view model's copy rather than the editable; the inverse listener updates
     * the view model during onTextChanged, so the copy already holds the new text. Nothing is
     * validated unless both the validator and the view model are set.
     */
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, Editable editable) {
        switch (sourceId) {
            case 10: {
                AddressRulesValidations validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                boolean validatorViewModelNotNull = (validator != null) && (viewModel != null);
                if (validatorViewModelNotNull) {
                    validator.validateAfterTextChange(viewModel.getStateProvinceCode());
                }
                break;
            }
            case 12: {
                AddressRulesValidations validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                boolean validatorViewModelNotNull = (validator != null) && (viewModel != null);
                if (validatorViewModelNotNull) {
                    validator.validateAfterTextChange(viewModel.getPostalCode());
                }
                break;
            }
            case 14: {
                AddressRulesValidations validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                boolean validatorViewModelNotNull = (validator != null) && (viewModel != null);
                if (validatorViewModelNotNull) {
                    validator.validateAfterTextChange(viewModel.getPhone());
                }
                break;
            }
            case 8: {
                AddressRulesValidations validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                boolean validatorViewModelNotNull = (validator != null) && (viewModel != null);
                if (validatorViewModelNotNull) {
                    validator.validateAfterTextChange(viewModel.getCity());
                }
                break;
            }
            case 1: {
                AddressRulesValidations validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                boolean validatorViewModelNotNull = (validator != null) && (viewModel != null);
                if (validatorViewModelNotNull) {
                    validator.validateAfterTextChange(viewModel.getLine1());
                }
                break;
            }
            case 6: {
                AddressRulesValidations validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                boolean validatorViewModelNotNull = (validator != null) && (viewModel != null);
                if (validatorViewModelNotNull) {
                    validator.validateAfterTextChange(viewModel.getLine2());
                }
                break;
            }
        }
    }

    /**
     * Only source id 3 (line1) is wired for on-text events, so line1 is validated through
     * validateOnTextChange on every edit as well as after it; the other arguments are unused.
     */
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, CharSequence text, int start, int before, int count) {
        switch (sourceId) {
            case 3: {
                AddressRulesValidations validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                boolean validatorViewModelNotNull = (validator != null) && (viewModel != null);
                if (validatorViewModelNotNull) {
                    validator.validateOnTextChange(viewModel.getLine1());
                }
                break;
            }
        }
    }

    /**
     * Id 5, the erase icon, clears line1 through the view model; id 4, the show-line2 icon, sets
     * showAddressLine2 true. If the view model then reports fieldId 29 or 0, the next pass shows
     * the line2 row and hides the icon; nothing here sets it back to false.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch (sourceId) {
            case 5: {
                AddressViewModel viewModel = this.mViewModel;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.clearLine1Data();
                }
                break;
            }
            case 4: {
                AddressViewModel viewModel = this.mViewModel;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.setShowAddressLine2(true);
                }
                break;
            }
        }
    }

    /**
     * Dispatches focus events: 9 city, 11 state, 13 zip, 15 phone, 7 line2, 2 line1. Each passes
     * the view, whether focus was gained or lost, and the view model's current value for that
     * field, and it is skipped when the validator or the view model is null.
     */
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId, View view, boolean hasFocus) {
        switch (sourceId) {
            case 9: {
                AddressRulesValidations validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                boolean validatorViewModelNotNull = (validator != null) && (viewModel != null);
                if (validatorViewModelNotNull) {
                    validator.validateOnFocusChange(view, hasFocus, viewModel.getCity());
                }
                break;
            }
            case 11: {
                AddressRulesValidations validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                boolean validatorViewModelNotNull = (validator != null) && (viewModel != null);
                if (validatorViewModelNotNull) {
                    validator.validateOnFocusChange(view, hasFocus, viewModel.getStateProvinceCode());
                }
                break;
            }
            case 13: {
                AddressRulesValidations validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                boolean validatorViewModelNotNull = (validator != null) && (viewModel != null);
                if (validatorViewModelNotNull) {
                    validator.validateOnFocusChange(view, hasFocus, viewModel.getPostalCode());
                }
                break;
            }
            case 15: {
                AddressRulesValidations validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                boolean validatorViewModelNotNull = (validator != null) && (viewModel != null);
                if (validatorViewModelNotNull) {
                    validator.validateOnFocusChange(view, hasFocus, viewModel.getPhone());
                }
                break;
            }
            case 7: {
                AddressRulesValidations validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                boolean validatorViewModelNotNull = (validator != null) && (viewModel != null);
                if (validatorViewModelNotNull) {
                    validator.validateOnFocusChange(view, hasFocus, viewModel.getLine2());
                }
                break;
            }
            case 2: {
                AddressRulesValidations validator = this.mValidator;
                AddressViewModel viewModel = this.mViewModel;
                boolean validatorViewModelNotNull = (validator != null) && (viewModel != null);
                if (validatorViewModelNotNull) {
                    validator.validateOnFocusChange(view, hasFocus, viewModel.getLine1());
                }
                break;
            }
        }
    }
}
