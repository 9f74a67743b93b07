/*
 * Binds an address-entry screen to an AddressViewModel and an AddressRulesValidations object, and
 * includes a nested name-entry binding. Changes on the observed view model set bits in
 * mDirtyFlags, and executeBindings later reads only the view-model values whose bits are set and
 * pushes them into the widgets. Text typed by the user flows back through inverse-binding
 * listeners into the view-model setters. Text, focus and click events are routed through numbered
 * callback objects to the validator or to view-model actions. The constructor must run
 * invalidateAll once, so that the first binding pass attaches every listener and fills every
 * field.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.AddressRulesValidations;
import com.pelvinex.checkout.viewmodel.AddressViewModel;
import com.pelvinex.checkout.widget.ClearableEditText;

public class VcoFragmentAddressEsBinding
        extends ViewDataBinding
        implements android.databinding.generated.callback.AfterTextChanged.Listener,
        android.databinding.generated.callback.OnClickListener.Listener,
        android.databinding.generated.callback.OnFocusChangeListener.Listener,
        android.databinding.generated.callback.OnTextChanged.Listener {

    /**
     * Describes the one included layout: the name-view binding is placed inside root view slot 0
     * and stored in bindings slot 11.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have ids but no bound expressions to bindings slots 12 to 17, so
     * mapBindings can locate them by id instead of by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout vcoAddressContainer;
    public final EditText vcoAddressEtCity;
    public final EditText vcoAddressEtLine2;
    public final ClearableEditText vcoAddressEtPhone;
    public final EditText vcoAddressEtZip;
    public final RelativeLayout vcoAddressForm;
    public final ImageView vcoAddressIvErasefield;
    public final ImageView vcoAddressIvShowLine2;
    public final FitWindowsLinearLayout vcoAddressLl;
    /**
     * Child binding for the included name section; it receives the same validator and view model
     * during executeBindings, and its pending work is run at the end of each pass.
     */
    public final VcoAddressNameViewBinding vcoAddressNameLayout;
    public final Spinner vcoAddressSpinnerState;
    public final TextInputLayout vcoAddressTilCity;
    public final TextInputLayout vcoAddressTilLine1;
    public final TextInputLayout vcoAddressTilLine2;
    public final TextInputLayout vcoAddressTilPhone;
    public final TextInputLayout vcoAddressTilZip;
    public final AutoCompleteTextView vcoAddressTvLine1;
    public final TextView vcoAddressTvStateHint;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback164;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback153;
    private final View.OnFocusChangeListener mCallback165;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback158;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback162;
    private final View.OnFocusChangeListener mCallback159;
    private final View.OnFocusChangeListener mCallback163;
    private final View.OnClickListener mCallback156;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback160;
    private final View.OnClickListener mCallback157;
    private final View.OnFocusChangeListener mCallback161;
    private final View.OnFocusChangeListener mCallback154;
    private final android.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback155;
    /**
     * The validator is not registered for change observation, so replacing it only marks bit 4,
     * which pushes it into the name layout.
     */
    private AddressRulesValidations mValidator;
    /**
     * Observed under local field id 1 (see setViewModel), so its property notifications arrive at
     * onChangeViewModel.
     */
    private AddressViewModel mViewModel;
    private android.databinding.InverseBindingListener vcoAddressEtCityandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String city = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressEtCity);
            AddressViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                viewModel.setCity(city);
            }
        }
    };
    private android.databinding.InverseBindingListener vcoAddressEtLine2androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String line2 = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressEtLine2);
            AddressViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                viewModel.setLine2(line2);
            }
        }
    };
    private android.databinding.InverseBindingListener vcoAddressEtPhoneandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String phone = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressEtPhone);
            AddressViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                viewModel.setPhone(phone);
            }
        }
    };
    private android.databinding.InverseBindingListener vcoAddressEtZipandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String zip = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressEtZip);
            AddressViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                viewModel.setPostalCode(zip);
            }
        }
    };
    /**
     * Unlike the text listeners, the state value is read from the spinner through the view model's
     * static spinnerSelectedValue helper before it is stored as the state or province code.
     */
    private android.databinding.InverseBindingListener vcoAddressSpinnerStateselectedValueAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String selectedItem = AddressViewModel.spinnerSelectedValue(vcoAddressSpinnerState);
            AddressViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                viewModel.setStateProvinceCode(selectedItem);
            }
        }
    };
    private android.databinding.InverseBindingListener vcoAddressTvLine1androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String line1 = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressTvLine1);
            AddressViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                viewModel.setLine1(line1);
            }
        }
    };
    /**
     * Bit meanings: 1 name layout, 2 whole view model, 4 validator, 8 line1, 16 showAddressLine2,
     * 32 line2, 64 postalCode, 128 city, 256 showSpinnerHint, 512 stateProvinceCode, 1024 phone,
     * 2048 full rebind. The initial value of -1 has every bit set until invalidateAll in the
     * constructor replaces it with 2048.
     */
    private long mDirtyFlags = -1;

    static {
        // Eighteen slots match the 18 views passed to mapBindings: indices 0 to 11 are tagged
        // bound views plus the include, and 12 to 17 are the id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(
                0,
                new String[]{"vco_address_name_view"},
                new int[]{11},
                new int[]{R.layout.vco_address_name_view}
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vco_address_container, 12);
        sViewsWithIds.put(R.id.vco_address_til_line1, 13);
        sViewsWithIds.put(R.id.vco_address_ll, 14);
        sViewsWithIds.put(R.id.vco_address_til_zip, 15);
        sViewsWithIds.put(R.id.vco_address_til_city, 16);
        sViewsWithIds.put(R.id.vco_address_til_phone, 17);
    }

    public VcoFragmentAddressEsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of locally observed objects: id 0 is the included name layout and id
        // 1 is the view model.
        super(bindingComponent, root, 2);
        // mapBindings walks the inflated tree and fills the array using the view tags, the include
        // table and the id table; the casts below depend on these fixed slot indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.vcoAddressContainer = ((RelativeLayout) bindings[12]);
        this.vcoAddressEtCity = ((EditText) bindings[7]);
        this.vcoAddressEtCity.setTag(vcoAddressEtCity.getResources().getString(th.co.thaisale.R.string.vco_rule_city));
        this.vcoAddressEtLine2 = ((EditText) bindings[5]);
        this.vcoAddressEtLine2.setTag(vcoAddressEtLine2.getResources().getString(th.co.thaisale.R.string.vco_rule_line2));
        this.vcoAddressEtPhone = ((ClearableEditText) bindings[10]);
        this.vcoAddressEtPhone.setTag(vcoAddressEtPhone.getResources().getString(th.co.thaisale.R.string.vco_rule_phone_number));
        this.vcoAddressEtZip = ((EditText) bindings[6]);
        this.vcoAddressEtZip.setTag(vcoAddressEtZip.getResources().getString(th.co.thaisale.R.string.vco_rule_zip));
        this.vcoAddressForm = ((RelativeLayout) bindings[0]);
        // Views whose tags are not reused are cleared to null, so the tag that mapBindings used to
        // find them does not stay on the view.
        this.vcoAddressForm.setTag(null);
        this.vcoAddressIvErasefield = ((ImageView) bindings[3]);
        this.vcoAddressIvErasefield.setTag(null);
        this.vcoAddressIvShowLine2 = ((ImageView) bindings[2]);
        this.vcoAddressIvShowLine2.setTag(null);
        this.vcoAddressLl = ((FitWindowsLinearLayout) bindings[14]);
        this.vcoAddressNameLayout = ((VcoAddressNameViewBinding) bindings[11]);
        // Registers the include as a child, so the data-binding framework can route changes from
        // the child to this binding.
        setContainedBinding(this.vcoAddressNameLayout);
        this.vcoAddressSpinnerState = ((Spinner) bindings[9]);
        this.vcoAddressSpinnerState.setTag(vcoAddressSpinnerState.getResources().getString(th.co.thaisale.R.string.vco_rule_state));
        this.vcoAddressTilCity = ((TextInputLayout) bindings[16]);
        this.vcoAddressTilLine1 = ((TextInputLayout) bindings[13]);
        this.vcoAddressTilLine2 = ((TextInputLayout) bindings[4]);
        this.vcoAddressTilLine2.setTag(null);
        this.vcoAddressTilPhone = ((TextInputLayout) bindings[17]);
        this.vcoAddressTilZip = ((TextInputLayout) bindings[15]);
        this.vcoAddressTvLine1 = ((AutoCompleteTextView) bindings[1]);
        this.vcoAddressTvLine1.setTag(vcoAddressTvLine1.getResources().getString(th.co.thaisale.R.string.vco_rule_line1));
        this.vcoAddressTvStateHint = ((TextView) bindings[8]);
        this.vcoAddressTvStateHint.setTag(null);
        setRootTag(root);
        // Callbacks are created after every view field is assigned; they keep only this binding
        // and an id, and each looks up mValidator and mViewModel when it fires.
        this.mCallback164 = new android.databinding.generated.callback.AfterTextChanged(this, 12);
        this.mCallback153 = new android.databinding.generated.callback.AfterTextChanged(this, 1);
        this.mCallback165 = new android.databinding.generated.callback.OnFocusChangeListener(this, 13);
        this.mCallback158 = new android.databinding.generated.callback.AfterTextChanged(this, 6);
        this.mCallback162 = new android.databinding.generated.callback.AfterTextChanged(this, 10);
        this.mCallback159 = new android.databinding.generated.callback.OnFocusChangeListener(this, 7);
        this.mCallback163 = new android.databinding.generated.callback.OnFocusChangeListener(this, 11);
        this.mCallback156 = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.mCallback160 = new android.databinding.generated.callback.AfterTextChanged(this, 8);
        this.mCallback157 = new android.databinding.generated.callback.OnClickListener(this, 5);
        this.mCallback161 = new android.databinding.generated.callback.OnFocusChangeListener(this, 9);
        this.mCallback154 = new android.databinding.generated.callback.OnFocusChangeListener(this, 2);
        this.mCallback155 = new android.databinding.generated.callback.OnTextChanged(this, 3);
        // Schedules the first binding pass with only bit 2048 set; that bit is in every mask in
        // executeBindings, so the listeners are attached and all fields are written once.
        invalidateAll();
    }

    public static VcoFragmentAddressEsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent; the overload below inflates the layout
        // through DataBindingUtil, optionally attaching it to the parent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressEsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                      android.databinding.DataBindingComponent bindingComponent) {
        return (VcoFragmentAddressEsBinding) android.databinding.DataBindingUtil.inflate(inflater,
                th.co.thaisale.R.layout.vco_fragment_address_es, root, attachToRoot, bindingComponent);
    }

    public static VcoFragmentAddressEsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressEsBinding inflate(LayoutInflater inflater,
                                                      android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the view to bind, which
        // checks its layout tag.
        return bind(inflater.inflate(th.co.thaisale.R.layout.vco_fragment_address_es, null, false), bindingComponent);
    }

    public static VcoFragmentAddressEsBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressEsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view inflated from this layout carries this tag; any other view fails here
        // before mapBindings could misread its children.
        if (!"layout/vco_fragment_address_es_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VcoFragmentAddressEsBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs any pending bits, because 2048 alone already covers every
            // binding block.
            this.mDirtyFlags = 2048;
        }
        // The included binding is invalidated too, so its own fields are rewritten in the same
        // pass via executeBindingsOn.
        this.vcoAddressNameLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are checked under the same lock the setters use; the child binding is then
            // asked separately, so pending work in either one counts.
            if (this.mDirtyFlags != 0) {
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
        boolean variableSet = true;
        // 32 and 33 are the generated BR ids for validator and viewModel; any other id, or a value
        // of the wrong type, is rejected with false or a ClassCastException respectively.
        switch (variableId) {
            case 32:
                setValidator((AddressRulesValidations) variable);
                break;
            case 33:
                setViewModel((AddressViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Marks bit 4, which in executeBindings matches only the 0x804 mask, so the only effect on the
     * views is handing the validator to the name layout.
     */
    public void setValidator(AddressRulesValidations Validator) {
        this.mValidator = Validator;
        synchronized (this) {
            // Flags are changed under the lock because executeBindings reads and clears them under
            // the same lock on the UI thread.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public AddressRulesValidations getValidator() {
        return mValidator;
    }

    public void setViewModel(AddressViewModel ViewModel) {
        // Moves the observer from the previous view model, if any, to the new one under local id
        // 1; passing null stops observation.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        // Bit 2 is in every view-model mask, so a new view model causes every view-model value to
        // be read again and rewritten on the next pass.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public AddressViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by the local id under which the object was registered; unknown ids
        // return false so the framework does not schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeVcoAddressNameLayout((VcoAddressNameViewBinding) object, fieldId);
            case 1:
                return onChangeViewModel((AddressViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVcoAddressNameLayout(VcoAddressNameViewBinding VcoAddressNameLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Only a whole-object change (field id 0) of the name layout is recorded;
                    // other field ids from it return false.
                    mDirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(AddressViewModel ViewModel, int fieldId) {
        // Each field id from the view model sets its own bit, so the next pass rereads only that
        // property; for example a city notification sets 128, and only the 0x882 block reads
        // getCity and updates the city field.
        switch (fieldId) {
            // whole view model
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 2;
                }
                return true;
            }
            // city
            case 5: {
                synchronized (this) {
                    mDirtyFlags |= 128;
                }
                return true;
            }
            // line1
            case 19: {
                synchronized (this) {
                    mDirtyFlags |= 8;
                }
                return true;
            }
            // line2
            case 20: {
                synchronized (this) {
                    mDirtyFlags |= 32;
                }
                return true;
            }
            // phone
            case 24: {
                synchronized (this) {
                    mDirtyFlags |= 1024;
                }
                return true;
            }
            // postalCode
            case 26: {
                synchronized (this) {
                    mDirtyFlags |= 64;
                }
                return true;
            }
            // showAddressLine2
            case 29: {
                synchronized (this) {
                    mDirtyFlags |= 16;
                }
                return true;
            }
            // showSpinnerHint
            case 30: {
                synchronized (this) {
                    mDirtyFlags |= 256;
                }
                return true;
            }
            // stateProvinceCode
            case 31: {
                synchronized (this) {
                    mDirtyFlags |= 512;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags atomically, so any change that arrives while bindings
            // run sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCity = null;
        AddressRulesValidations validator = mValidator;
        boolean viewModelShowSpinnerHint = false;
        java.lang.String viewModelStateProvinceCode = null;
        java.lang.String viewModelPhone = null;
        int viewModelShowAddressLine2ViewGONEViewVISIBLE = 0;
        int viewModelShowSpinnerHintVISIBLEInvisible = 0;
        boolean viewModelShowAddressLine2 = false;
        java.lang.String viewModelPostalCode = null;
        int viewModelShowAddressLine2ViewVISIBLEViewGONE = 0;
        AddressViewModel viewModel = mViewModel;
        java.lang.String viewModelLine1 = null;
        java.lang.String viewModelLine2 = null;

        // 0xffa covers every bit except 1 and 4, so a pass triggered only by the validator or by
        // the name layout skips all view-model reads.
        if ((dirtyFlags & 0xffaL) != 0) {


            // 0x902 is full rebind, view model or showSpinnerHint; with a null view model the flag
            // stays false and the hint becomes INVISIBLE.
            if ((dirtyFlags & 0x902L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showSpinnerHint
                    viewModelShowSpinnerHint = viewModel.isShowSpinnerHint();
                }
                if ((dirtyFlags & 0x902L) != 0) {
                    if (viewModelShowSpinnerHint) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }


                // INVISIBLE, not GONE, is used when there is no hint, so the hint keeps its space
                // in the layout.
                viewModelShowSpinnerHintVISIBLEInvisible = viewModelShowSpinnerHint ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
            // Each read below is guarded by its own mask of full rebind, whole view model and that
            // property's bit; a null view model leaves the value null, which clears the field it
            // feeds.
            if ((dirtyFlags & 0xc02L) != 0) {


                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.getPhone();
                }
            }
            if ((dirtyFlags & 0xa02L) != 0) {


                if (viewModel != null) {
                    // read viewModel.stateProvinceCode
                    viewModelStateProvinceCode = viewModel.getStateProvinceCode();
                }
            }
            if ((dirtyFlags & 0x842L) != 0) {


                if (viewModel != null) {
                    // read viewModel.postalCode
                    viewModelPostalCode = viewModel.getPostalCode();
                }
            }
            if ((dirtyFlags & 0x80aL) != 0) {


                if (viewModel != null) {
                    // read viewModel.line1
                    viewModelLine1 = viewModel.getLine1();
                }
            }
            if ((dirtyFlags & 0x822L) != 0) {


                if (viewModel != null) {
                    // read viewModel.line2
                    viewModelLine2 = viewModel.getLine2();
                }
            }
            if ((dirtyFlags & 0x812L) != 0) {


                if (viewModel != null) {
                    // read viewModel.showAddressLine2
                    viewModelShowAddressLine2 = viewModel.isShowAddressLine2();
                }
                if ((dirtyFlags & 0x812L) != 0) {
                    if (viewModelShowAddressLine2) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                    }
                }


                viewModelShowAddressLine2ViewGONEViewVISIBLE = viewModelShowAddressLine2 ? android.view.View.GONE : android.view.View.VISIBLE;
                viewModelShowAddressLine2ViewVISIBLEViewGONE = viewModelShowAddressLine2 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x882L) != 0) {


                if (viewModel != null) {
                    // read viewModel.city
                    viewModelCity = viewModel.getCity();
                }
            }
        }
        // Listeners are attached only on a full rebind, which in practice is the pass queued by
        // invalidateAll; a new view model does not reattach them, since the callbacks read
        // mViewModel at event time.
        if ((dirtyFlags & 0x800L) != 0) {

            this.vcoAddressEtCity.setOnFocusChangeListener(mCallback163);
            // Installs one watcher that runs the validator callback after each edit and also feeds
            // the inverse listener that copies the text back into the view model.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(vcoAddressEtCity, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, mCallback162, vcoAddressEtCityandroidTextAttrChanged);
            this.vcoAddressEtLine2.setOnFocusChangeListener(mCallback159);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(vcoAddressEtLine2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, mCallback158, vcoAddressEtLine2androidTextAttrChanged);
            this.vcoAddressEtPhone.setOnFocusChangeListener(mCallback165);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(vcoAddressEtPhone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, mCallback164, vcoAddressEtPhoneandroidTextAttrChanged);
            this.vcoAddressEtZip.setOnFocusChangeListener(mCallback161);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(vcoAddressEtZip, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, mCallback160, vcoAddressEtZipandroidTextAttrChanged);
            this.vcoAddressIvErasefield.setOnClickListener(mCallback157);
            this.vcoAddressIvShowLine2.setOnClickListener(mCallback156);
            this.vcoAddressTvLine1.setOnFocusChangeListener(mCallback154);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(vcoAddressTvLine1, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, mCallback155, mCallback153, vcoAddressTvLine1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x882L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text already matches, which
            // stops the inverse listener from echoing the value back into an endless update cycle.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtCity, viewModelCity);
        }
        if ((dirtyFlags & 0x822L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtLine2, viewModelLine2);
        }
        if ((dirtyFlags & 0x812L) != 0) {

            this.vcoAddressEtLine2.setVisibility(viewModelShowAddressLine2ViewVISIBLEViewGONE);
            this.vcoAddressIvErasefield.setVisibility(viewModelShowAddressLine2ViewVISIBLEViewGONE);
            this.vcoAddressIvShowLine2.setVisibility(viewModelShowAddressLine2ViewGONEViewVISIBLE);
            this.vcoAddressTilLine2.setVisibility(viewModelShowAddressLine2ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtPhone, viewModelPhone);
        }
        if ((dirtyFlags & 0x842L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtZip, viewModelPostalCode);
        }
        // 0x804 is full rebind or validator, so the name layout gets the current validator on the
        // first pass and on every later replacement.
        if ((dirtyFlags & 0x804L) != 0) {

            this.vcoAddressNameLayout.setValidator(validator);
        }
        if ((dirtyFlags & 0x802L) != 0) {

            // Passed on only on a full rebind or a new view model (0x802); single-property changes
            // stay within this binding.
            this.vcoAddressNameLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xa02L) != 0) {

            // Selects the spinner entry for the state or province code and wires the inverse
            // listener, so a user selection is written back via setStateProvinceCode.
            com.pelvinex.checkout.viewmodel.AddressViewModel.bindSpinnerData(this.vcoAddressSpinnerState, viewModelStateProvinceCode, vcoAddressSpinnerStateselectedValueAttrChanged);
        }
        if ((dirtyFlags & 0x80aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressTvLine1, viewModelLine1);
        }
        if ((dirtyFlags & 0x902L) != 0) {

            // 0x902 matches only a full rebind, a new view model or a showSpinnerHint change.
            this.vcoAddressTvStateHint.setVisibility(viewModelShowSpinnerHintVISIBLEInvisible);
        }
        // Runs after the name layout's variables are set above, so its pending bindings use the
        // validator and view model from this same pass.
        executeBindingsOn(vcoAddressNameLayout);
    }

    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, Editable callbackArg_0) {

        switch (sourceId) {
            case 1: {
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.line1
                java.lang.String viewModelLine1 = null;

                boolean javaLangObjectNull = false;
                boolean viewModelJavaLangObjectNull = false;


                javaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);

                // Validation runs only when both a validator and a view model are set; otherwise
                // the event is ignored, so edits made before setup are not validated here.
                if ((javaLangObjectNull && viewModelJavaLangObjectNull)) {


                    viewModelLine1 = viewModel.getLine1();

                    // The value comes from the view model rather than from the Editable argument,
                    // which is never read in this method.
                    validator.validateAfterTextChange(viewModelLine1);
                }
                break;
            }
            case 6: {
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.line2
                java.lang.String viewModelLine2 = null;

                boolean javaLangObjectNull = false;
                boolean viewModelJavaLangObjectNull = false;


                javaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if ((javaLangObjectNull && viewModelJavaLangObjectNull)) {


                    viewModelLine2 = viewModel.getLine2();

                    validator.validateAfterTextChange(viewModelLine2);
                }
                break;
            }
            case 8: {
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.postalCode
                java.lang.String viewModelPostalCode = null;

                boolean javaLangObjectNull = false;
                boolean viewModelJavaLangObjectNull = false;


                javaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if ((javaLangObjectNull && viewModelJavaLangObjectNull)) {


                    viewModelPostalCode = viewModel.getPostalCode();

                    validator.validateAfterTextChange(viewModelPostalCode);
                }
                break;
            }
            case 10: {
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.city
                java.lang.String viewModelCity = null;

                boolean javaLangObjectNull = false;
                boolean viewModelJavaLangObjectNull = false;


                javaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if ((javaLangObjectNull && viewModelJavaLangObjectNull)) {


                    viewModelCity = viewModel.getCity();

                    validator.validateAfterTextChange(viewModelCity);
                }
                break;
            }
            case 12: {
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.phone
                java.lang.String viewModelPhone = null;

                boolean javaLangObjectNull = false;
                boolean viewModelJavaLangObjectNull = false;


                javaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if ((javaLangObjectNull && viewModelJavaLangObjectNull)) {


                    viewModelPhone = viewModel.getPhone();

                    validator.validateAfterTextChange(viewModelPhone);
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnFocusChange(int sourceId, android.view.View callbackArg_0, boolean callbackArg_1) {

        switch (sourceId) {
            case 2: {
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.line1
                java.lang.String viewModelLine1 = null;

                boolean javaLangObjectNull = false;
                boolean viewModelJavaLangObjectNull = false;


                javaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);

                // As with the text callbacks, a missing validator or view model turns the focus
                // event into a no-op.
                if ((javaLangObjectNull && viewModelJavaLangObjectNull)) {


                    viewModelLine1 = viewModel.getLine1();

                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModelLine1);
                }
                break;
            }
            case 7: {
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.line2
                java.lang.String viewModelLine2 = null;

                boolean javaLangObjectNull = false;
                boolean viewModelJavaLangObjectNull = false;


                javaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if ((javaLangObjectNull && viewModelJavaLangObjectNull)) {


                    viewModelLine2 = viewModel.getLine2();

                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModelLine2);
                }
                break;
            }
            case 9: {
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.postalCode
                java.lang.String viewModelPostalCode = null;

                boolean javaLangObjectNull = false;
                boolean viewModelJavaLangObjectNull = false;


                javaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if ((javaLangObjectNull && viewModelJavaLangObjectNull)) {


                    viewModelPostalCode = viewModel.getPostalCode();

                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModelPostalCode);
                }
                break;
            }
            case 11: {
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.city
                java.lang.String viewModelCity = null;

                boolean javaLangObjectNull = false;
                boolean viewModelJavaLangObjectNull = false;


                javaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if ((javaLangObjectNull && viewModelJavaLangObjectNull)) {


                    viewModelCity = viewModel.getCity();

                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModelCity);
                }
                break;
            }
            case 13: {
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.phone
                java.lang.String viewModelPhone = null;

                boolean javaLangObjectNull = false;
                boolean viewModelJavaLangObjectNull = false;


                javaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if ((javaLangObjectNull && viewModelJavaLangObjectNull)) {


                    viewModelPhone = viewModel.getPhone();

                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModelPhone);
                }
                break;
            }
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {

        // Id 4 is the show-line-2 icon and id 5 is the erase icon; both act only when a view model
        // is set.
        switch (sourceId) {
            case 4: {
                // viewModel
                AddressViewModel viewModel = mViewModel;

                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);

                if (viewModelJavaLangObjectNull) {



                    viewModel.setShowAddressLine2(true);
                }
                break;
            }
            case 5: {
                // viewModel
                AddressViewModel viewModel = mViewModel;

                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);

                if (viewModelJavaLangObjectNull) {



                    viewModel.clearLine1Data();
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {

        // validator
        AddressRulesValidations validator = mValidator;
        // viewModel
        AddressViewModel viewModel = mViewModel;
        // viewModel.line1
        java.lang.String viewModelLine1 = null;

        boolean javaLangObjectNull = false;
        boolean viewModelJavaLangObjectNull = false;


        javaLangObjectNull = (validator) != (null);
        viewModelJavaLangObjectNull = (viewModel) != (null);

        // Both the validator and the view model must be present, or the change is ignored.
        if ((javaLangObjectNull && viewModelJavaLangObjectNull)) {


            viewModelLine1 = viewModel.getLine1();

            validator.validateOnTextChange(viewModelLine1);
        }
    }

}
