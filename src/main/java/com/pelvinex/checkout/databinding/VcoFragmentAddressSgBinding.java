/*
 * Keeps the address form's views and an AddressViewModel in step in both directions, and routes
 * edits, focus changes and clicks to an AddressRulesValidations. A model change marks bits in one
 * dirty-flag word, and the next binding pass copies only the affected values into the text fields,
 * the line-2 visibility and the included name sub-form. Typed text flows back through one inverse
 * listener per field into the model's setters. Each callback object carries a source id, and the
 * matching handler looks up the current model and validator to call the right validation or model
 * method. The constructor must end with invalidateAll, because listeners are attached only in a
 * pass where bit 0x400 is set.
 */
package com.pelvinex.checkout.databinding;

import android.databinding.ViewDataBinding;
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
 * Acts as the one listener for every after-text, click, focus and on-text callback object held
 * below. Each of those objects carries a numeric source id, and the matching _internalCallback
 * method switches on that id to tell which view fired.
 */
public class VcoFragmentAddressSgBinding extends ViewDataBinding implements android.databinding.generated.callback.AfterTextChanged.Listener, android.databinding.generated.callback.OnClickListener.Listener,
        android.databinding.generated.callback.OnFocusChangeListener.Listener, android.databinding.generated.callback.OnTextChanged.Listener {
    /**
     * Include table sized for all 18 mapped views; the static block fills it before any instance
     * exists.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(18);
    /**
     * Maps the ids of views that take part in no binding expression to fixed slots 11 to 17 of the
     * array that mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // One include: the root at binding index 0 contains the name sub-form layout, which
        // mapBindings places at index 10 and wraps in its own binding.
        sIncludes.setIncludes(0, new String[]{"vco_address_name_view"}, new int[]{10}, new int[]{R.layout.vco_address_name_view});
        // Slots 11 to 17 hold the outer container, the input layouts of line1, city, state, zip
        // and phone, and the state/zip anchor view. These are found by id only and receive no
        // bound values.
        sViewsWithIds.put(R.id.vco_address_rl_container, 11);
        sViewsWithIds.put(R.id.vco_address_til_line1, 12);
        sViewsWithIds.put(R.id.vco_address_til_city, 13);
        sViewsWithIds.put(R.id.vco_anchor_state_zip, 14);
        sViewsWithIds.put(R.id.vco_address_til_state, 15);
        sViewsWithIds.put(R.id.vco_address_til_zip, 16);
        sViewsWithIds.put(R.id.vco_address_til_phone, 17);
    }

    /**
     * Public view fields are final and assigned once in the constructor from the mapped array, so
     * callers may hold them for the life of this binding.
     */
    public final EditText vcoAddressEtCity;
    public final AutoCompleteTextView vcoAddressEtLine1;
    public final EditText vcoAddressEtLine2;
    public final ClearableEditText vcoAddressEtPhone;
    public final EditText vcoAddressEtState;
    public final EditText vcoAddressEtZip;
    public final RelativeLayout vcoAddressForm;
    public final ImageView vcoAddressIvEraseField;
    public final ImageView vcoAddressIvShowLine2;
    /**
     * Binding of the included name sub-form. It is watched as observed slot 0 and receives the
     * validator and view model during executeBindings.
     */
    public final VcoAddressNameViewBinding vcoAddressNameLayout;
    public final RelativeLayout vcoAddressRlContainer;
    public final TextInputLayout vcoAddressTilCity;
    public final TextInputLayout vcoAddressTilLine1;
    public final TextInputLayout vcoAddressTilLine2;
    public final TextInputLayout vcoAddressTilPhone;
    public final TextInputLayout vcoAddressTilState;
    public final TextInputLayout vcoAddressTilZip;
    public final View vcoAnchorStateZip;
    /**
     * Callback objects are created once in the constructor and attached to the views in
     * executeBindings. The number in each field name is not its source id: for example,
     * mCallback210 carries id 1 and mCallback224 carries id 15.
     */
    private final View.OnFocusChangeListener mCallback216;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback217;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback210;
    private final View.OnFocusChangeListener mCallback218;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback219;
    private final View.OnFocusChangeListener mCallback211;
    private final View.OnClickListener mCallback214;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback223;
    private final View.OnFocusChangeListener mCallback224;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback215;
    private final View.OnClickListener mCallback213;
    private final android.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback212;
    private final View.OnFocusChangeListener mCallback220;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback221;
    private final View.OnFocusChangeListener mCallback222;
    /**
     * Not observed. A new validator only sets dirty bit 0x4, which the binding pass uses solely to
     * hand it to the name sub-form, while the callbacks read this field each time they fire.
     */
    private AddressRulesValidations mValidator;
    /**
     * Observed as local slot 1 through updateRegistration, so its property-change notifications
     * arrive in onChangeViewModel.
     */
    private AddressViewModel mViewModel;
    /**
     * Inverse binding for the city field. Whenever its text changes, the current text is written
     * into the view model's city; with no view model set, the edit stays only in the view.
     */
    private android.databinding.InverseBindingListener vcoAddressEtCityandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = android.databinding.adapters.TextViewBindingAdapter.getTextString(VcoFragmentAddressSgBinding.this.vcoAddressEtCity);
            AddressViewModel viewModel = VcoFragmentAddressSgBinding.this.mViewModel;
            if ((viewModel != null)) {
                viewModel.setCity(textString);
            }
        }
    };
    /**
     * Same pattern for the first address line, feeding setLine1. The line-1 validations later read
     * this stored value, not the text handed to the callback.
     */
    private android.databinding.InverseBindingListener vcoAddressEtLine1androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = android.databinding.adapters.TextViewBindingAdapter.getTextString(VcoFragmentAddressSgBinding.this.vcoAddressEtLine1);
            AddressViewModel viewModel = VcoFragmentAddressSgBinding.this.mViewModel;
            if ((viewModel != null)) {
                viewModel.setLine1(textString);
            }
        }
    };
    private android.databinding.InverseBindingListener vcoAddressEtLine2androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = android.databinding.adapters.TextViewBindingAdapter.getTextString(VcoFragmentAddressSgBinding.this.vcoAddressEtLine2);
            AddressViewModel viewModel = VcoFragmentAddressSgBinding.this.mViewModel;
            if ((viewModel != null)) {
                viewModel.setLine2(textString);
            }
        }
    };
    /**
     * Phone text takes the same path; the ClearableEditText is read through the standard TextView
     * text adapter like the plain fields.
     */
    private android.databinding.InverseBindingListener vcoAddressEtPhoneandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = android.databinding.adapters.TextViewBindingAdapter.getTextString(VcoFragmentAddressSgBinding.this.vcoAddressEtPhone);
            AddressViewModel viewModel = VcoFragmentAddressSgBinding.this.mViewModel;
            if ((viewModel != null)) {
                viewModel.setPhone(textString);
            }
        }
    };
    /**
     * The state field feeds setStateProvinceCode and the zip field below feeds setPostalCode, so
     * the model's property names differ from the view names.
     */
    private android.databinding.InverseBindingListener vcoAddressEtStateandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = android.databinding.adapters.TextViewBindingAdapter.getTextString(VcoFragmentAddressSgBinding.this.vcoAddressEtState);
            AddressViewModel viewModel = VcoFragmentAddressSgBinding.this.mViewModel;
            if ((viewModel != null)) {
                viewModel.setStateProvinceCode(textString);
            }
        }
    };
    private android.databinding.InverseBindingListener vcoAddressEtZipandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = android.databinding.adapters.TextViewBindingAdapter.getTextString(VcoFragmentAddressSgBinding.this.vcoAddressEtZip);
            AddressViewModel viewModel = VcoFragmentAddressSgBinding.this.mViewModel;
            if ((viewModel != null)) {
                viewModel.setPostalCode(textString);
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x400 before
     * any pass. 0x1 marks the name sub-form, 0x2 the whole view model and 0x4 the validator. From
     * 0x8 to 0x200 the bits mark line1, showAddressLine2, line2, city, state, postal code and
     * phone in that order. 0x400 means a full rebind.
     */
    private long mDirtyFlags = -1;

    /**
     * Expects root to be the inflated vco_fragment_address_sg layout whose tags mapBindings can
     * read; bind checks the root tag before calling here.
     */
    public VcoFragmentAddressSgBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observed slots: slot 0 for the name sub-form and slot 1 for the view
        // model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Resolves the views into an array indexed by binding slot. Slot 0 is the root form, and
        // slots 1 to 9 are line1, the show-line2 icon, the erase icon, the line-2 input layout,
        // line2, city, state, zip and phone. Slot 10 is the sub-form, and 11 to 17 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.vcoAddressEtCity = (EditText) bindings[6];
        // Each editable field's tag is replaced by a rule string read from resources, so code that
        // reads a field's tag receives that rule text. The other bound views, such as the form and
        // the icons, get a null tag instead.
        this.vcoAddressEtCity.setTag(vcoAddressEtCity.getResources().getString(th.co.thaisale.R.string.vco_rule_city));
        this.vcoAddressEtLine1 = (AutoCompleteTextView) bindings[1];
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
        this.vcoAddressIvEraseField = (ImageView) bindings[3];
        this.vcoAddressIvEraseField.setTag(null);
        this.vcoAddressIvShowLine2 = (ImageView) bindings[2];
        this.vcoAddressIvShowLine2.setTag(null);
        this.vcoAddressNameLayout = (VcoAddressNameViewBinding) bindings[10];
        // Registers the sub-form as a child binding so that its changes reach onFieldChange as
        // local slot 0.
        setContainedBinding(this.vcoAddressNameLayout);
        this.vcoAddressRlContainer = (RelativeLayout) bindings[11];
        this.vcoAddressTilCity = (TextInputLayout) bindings[13];
        this.vcoAddressTilLine1 = (TextInputLayout) bindings[12];
        this.vcoAddressTilLine2 = (TextInputLayout) bindings[4];
        this.vcoAddressTilLine2.setTag(null);
        this.vcoAddressTilPhone = (TextInputLayout) bindings[17];
        this.vcoAddressTilState = (TextInputLayout) bindings[15];
        this.vcoAddressTilZip = (TextInputLayout) bindings[16];
        this.vcoAnchorStateZip = (View) bindings[14];
        // Stores this binding on the root view so later lookups on the same view tree can find it.
        setRootTag(root);
        // listeners
        mCallback217 = new android.databinding.generated.callback.AfterTextChanged(this, 8);
        // Source ids by view: line1 uses 1 (after text), 2 (focus) and 3 (on text), and the
        // show-line2 and erase icons use clicks 4 and 5. Line2, city, state, zip and phone each
        // take an after-text id and the next id for focus, from 6/7 up to 14/15.
        mCallback221 = new android.databinding.generated.callback.AfterTextChanged(this, 12);
        mCallback210 = new android.databinding.generated.callback.AfterTextChanged(this, 1);
        mCallback222 = new android.databinding.generated.callback.OnFocusChangeListener(this, 13);
        mCallback218 = new android.databinding.generated.callback.OnFocusChangeListener(this, 9);
        mCallback215 = new android.databinding.generated.callback.AfterTextChanged(this, 6);
        mCallback216 = new android.databinding.generated.callback.OnFocusChangeListener(this, 7);
        mCallback220 = new android.databinding.generated.callback.OnFocusChangeListener(this, 11);
        mCallback213 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback214 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback223 = new android.databinding.generated.callback.AfterTextChanged(this, 14);
        mCallback211 = new android.databinding.generated.callback.OnFocusChangeListener(this, 2);
        mCallback219 = new android.databinding.generated.callback.AfterTextChanged(this, 10);
        mCallback212 = new android.databinding.generated.callback.OnTextChanged(this, 3);
        mCallback224 = new android.databinding.generated.callback.OnFocusChangeListener(this, 15);
        // Must come after every callback exists. It sets the 0x400 bit, and the listeners above
        // are attached only in a pass that sees that bit.
        invalidateAll();
    }

    /**
     * Replaces the pending flags with 0x400 instead of adding to them. Every mask tested in
     * executeBindings includes 0x400, so one pass refreshes all fields, visibility, listeners and
     * sub-form variables. The sub-form is invalidated too, so it also rebinds fully.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x400L;
        }
        vcoAddressNameLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding has any dirty bit left or the name sub-form does. The
     * flag check uses the same lock as the setters and the binding pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vcoAddressNameLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches a variable by id: 32 sets the validator and 33 the view model. Any other id
     * returns false, so the caller learns this layout does not declare it. A value of the wrong
     * type fails the cast with a ClassCastException.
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
     * Stores the validator, marks bit 0x4, notifies property 32 and schedules a rebind. The
     * callbacks see the new validator at once because they read the field on each event; the pass
     * only forwards it to the sub-form.
     */
    public void setValidator(AddressRulesValidations validator) {
        this.mValidator = validator;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public AddressRulesValidations getValidator() {
        return mValidator;
    }

    /**
     * Re-registers observation before storing the model, so property changes from the new model
     * reach onChangeViewModel in place of the old one's. Bit 0x2 is in every view-model mask of
     * executeBindings, so a new model refreshes every field and the line-2 visibility.
     */
    public void setViewModel(AddressViewModel viewModel) {
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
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
     * Routes a change notification by observed slot: 0 is the name sub-form and 1 the view model.
     * Returning true tells the base class that a rebind is needed; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVcoAddressNameLayout((VcoAddressNameViewBinding) object, fieldId);
            case 1:
                return onChangeViewModel((AddressViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object change (field id 0) of the sub-form sets bit 0x1. Other field ids return
     * false and cause no rebind from here.
     */
    private boolean onChangeVcoAddressNameLayout(VcoAddressNameViewBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Turns one changed view-model property into its own dirty bit, so executeBindings touches
     * only the views that depend on it. Field id 0 means the whole model changed and sets 0x2,
     * which every view-model mask contains. An unlisted id returns false and leaves the views as
     * they are.
     */
    private boolean onChangeViewModel(final AddressViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // By the masks in executeBindings, field 29 (0x10) drives line-2 visibility, 31 (0x80)
            // the state text, 26 (0x100) the postal code, 24 (0x200) the phone, 20 (0x20) line2,
            // 19 (0x8) line1 and 5 (0x40) the city.
            case 29: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 31: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 26: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 24: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 20: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 19: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 5: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Runs one binding pass. It reads only the model properties whose dirty bits are set, pushes
     * them into the views, and wires listeners on a full rebind. Last, it hands both variables to
     * the name sub-form and binds it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A change that arrives while this pass runs
        // then sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A holder stays null or 0 when its read branch is skipped. The matching view update below
        // tests the same mask, so a skipped value is never written to a view.
        String viewModelPhone = null;
        String viewModelStateProvinceCode = null;
        java.lang.String viewModelPostalCode = null;
        java.lang.String viewModelLine1 = null;
        int vcoAddrIvShowLine2ViewVISIBLEVcoAddrEtLine2ViewGONE = 0;
        int vcoAddrEtLine2ViewVISIBLEViewGONE = 0;
        java.lang.String viewModelLine2 = null;
        java.lang.String viewModelCity = null;
        // Both variables are read once into locals, so the whole pass uses one consistent pair
        // even if a setter runs meanwhile.
        AddressRulesValidations validator = mValidator;
        AddressViewModel viewModel = mViewModel;
        // 0x7fa covers the full-rebind bit, the model bit 0x2 and every property bit, but not 0x1
        // or 0x4. A pass caused only by a validator or sub-form change skips all model reads.
        if ((dirtyFlags & 0x7faL) != 0) {


            // Worked example: a phone change sets 0x200. 0x200 & 0x602 is non-zero, so only this
            // read and the phone setText below run, while a mask such as 0x482 gives zero and is
            // skipped.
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
            if ((dirtyFlags & 0x412L) != 0) {

                boolean showAddressLine2 = false;
                if (viewModel != null) {
                    // read viewModel.showAddressLine2
                    showAddressLine2 = viewModel.isShowAddressLine2();
                }
                if ((dirtyFlags & 0x412L) != 0) {
                    if (showAddressLine2) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    }
                }


                // read !viewModel.showAddressLine2 ? View.VISIBLE : View.GONE
                vcoAddrIvShowLine2ViewVISIBLEVcoAddrEtLine2ViewGONE = ((!showAddressLine2) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.showAddressLine2 ? View.VISIBLE : View.GONE
                vcoAddrEtLine2ViewVISIBLEViewGONE = ((showAddressLine2) ? (View.VISIBLE) : (View.GONE));
            }
            // Another example: a city change alone leaves dirtyFlags at 0x40. 0x40 & 0x442 is
            // 0x40, so the city is re-read and set, while line1's test of 0x40 & 0x40a gives 0.
            if ((dirtyFlags & 0x442L) != 0) {

                if (viewModel != null) {
                    // read viewModel.city
                    viewModelCity = viewModel.getCity();
                }
            }
        }
        if ((dirtyFlags & 0x400L) != 0) {

            this.vcoAddressEtCity.setOnFocusChangeListener(mCallback218);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtCity, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) (mCallback217), (android.databinding.InverseBindingListener) (vcoAddressEtCityandroidTextAttrChanged));
            this.vcoAddressEtLine1.setOnFocusChangeListener(mCallback211);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine1, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) (mCallback212), (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) (mCallback210), (android.databinding.InverseBindingListener) (vcoAddressEtLine1androidTextAttrChanged));
            this.vcoAddressEtLine2.setOnFocusChangeListener(mCallback216);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) (mCallback215), (android.databinding.InverseBindingListener) (vcoAddressEtLine2androidTextAttrChanged));
            this.vcoAddressEtPhone.setOnFocusChangeListener(mCallback224);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtPhone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) (mCallback223), (android.databinding.InverseBindingListener) (vcoAddressEtPhoneandroidTextAttrChanged));
            this.vcoAddressEtState.setOnFocusChangeListener(mCallback220);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtState, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) (mCallback219), (android.databinding.InverseBindingListener) (vcoAddressEtStateandroidTextAttrChanged));
            this.vcoAddressEtZip.setOnFocusChangeListener(mCallback222);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtZip, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) (mCallback221), (android.databinding.InverseBindingListener) (vcoAddressEtZipandroidTextAttrChanged));
            this.vcoAddressIvEraseField.setOnClickListener(mCallback214);
            this.vcoAddressIvShowLine2.setOnClickListener(mCallback213);
        }
        // Text is written only when its source property changed. The text adapter also skips a
        // write whose content equals what the view already shows, so a value that comes back from
        // the model while typing does not loop through the inverse listener again.
        if ((dirtyFlags & 0x442L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtCity, (viewModelCity));
        }
        if ((dirtyFlags & 0x40aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtLine1, (viewModelLine1));
        }
        if ((dirtyFlags & 0x422L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtLine2, (viewModelLine2));
        }
        // One flag drives four views. When showAddressLine2 is true, the line-2 field, its input
        // layout and the erase icon appear and the show-line2 icon is hidden; when it is false,
        // the reverse holds.
        if ((dirtyFlags & 0x412L) != 0) {

            this.vcoAddressEtLine2.setVisibility(vcoAddrEtLine2ViewVISIBLEViewGONE);
            this.vcoAddressIvEraseField.setVisibility(vcoAddrEtLine2ViewVISIBLEViewGONE);
            this.vcoAddressIvShowLine2.setVisibility(vcoAddrIvShowLine2ViewVISIBLEVcoAddrEtLine2ViewGONE);
            this.vcoAddressTilLine2.setVisibility(vcoAddrEtLine2ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtPhone, (viewModelPhone));
        }
        if ((dirtyFlags & 0x482L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtState, (viewModelStateProvinceCode));
        }
        if ((dirtyFlags & 0x502L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtZip, (viewModelPostalCode));
        }
        // The validator reaches the sub-form only through this call, on bit 0x4 or a full rebind.
        // The view model follows on 0x2 or a full rebind.
        if ((dirtyFlags & 0x404L) != 0) {

            this.vcoAddressNameLayout.setValidator(validator);
        }
        if ((dirtyFlags & 0x402L) != 0) {

            this.vcoAddressNameLayout.setViewModel(viewModel);
        }
        // Runs whatever the flags are, so pending changes inside the name sub-form are applied in
        // the same pass as this form's.
        executeBindingsOn(vcoAddressNameLayout);
    }

    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId, View callbackArg_0, boolean callbackArg_1) {
        // Handles focus for all six text fields by source id: 2 line1, 7 line2, 9 city, 11 state,
        // 13 zip and 15 phone. Each case passes the view, whether it gained focus and that field's
        // current model value to validateOnFocusChange. Nothing happens when the validator or the
        // view model is null.
        switch (sourceId) {
            case 2: {
                // localize variables for thread safety
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // ViewModel != null
                boolean boolean1 = false;
                // ViewModel
                AddressViewModel viewModel = mViewModel;
                // ViewModel != null
                boolean1 = (viewModel) != (null);
                // validator
                AddressRulesValidations validator = mValidator;


                validatorJavaLangObjectNull = (validator) != (null);


                // Both must be present. The value comes from the model, not the view, so it is the
                // last text the field's inverse listener stored.
                if (validatorJavaLangObjectNull && boolean1) {


                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getLine1());
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // ViewModel
                AddressViewModel viewModel = mViewModel;
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // ViewModel != null
                boolean boolean1 = false;
                // validator
                AddressRulesValidations validator = mValidator;


                validatorJavaLangObjectNull = (validator) != (null);
                // ViewModel != null
                boolean1 = (viewModel) != (null);


                if (validatorJavaLangObjectNull && boolean1) {


                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getLine2());
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // ViewModel
                AddressViewModel viewModel = mViewModel;
                // ViewModel != null
                boolean boolean1 = false;
                // validator
                AddressRulesValidations validator = mValidator;


                validatorJavaLangObjectNull = (validator) != (null);
                // ViewModel != null
                boolean1 = (viewModel) != (null);


                if (validatorJavaLangObjectNull && boolean1) {


                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getCity());
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // ViewModel
                AddressViewModel viewModel = mViewModel;
                // ViewModel != null
                boolean boolean1 = false;
                // validator
                AddressRulesValidations validator = mValidator;


                validatorJavaLangObjectNull = (validator) != (null);
                // ViewModel != null
                boolean1 = (viewModel) != (null);


                if (validatorJavaLangObjectNull && boolean1) {


                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getStateProvinceCode());
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // ViewModel
                AddressViewModel viewModel = mViewModel;
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // ViewModel != null
                boolean boolean1 = false;
                // validator
                AddressRulesValidations validator = mValidator;


                validatorJavaLangObjectNull = (validator) != (null);
                // ViewModel != null
                boolean1 = (viewModel) != (null);


                if (validatorJavaLangObjectNull && boolean1) {


                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getPostalCode());
                }
                break;
            }
            // Phone focus, source 15, on the ClearableEditText; the value validated is the model's
            // phone string.
            case 15: {
                // localize variables for thread safety
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // validator
                AddressRulesValidations validator = mValidator;
                // ViewModel != null
                boolean boolean1 = false;
                // ViewModel
                AddressViewModel viewModel = mViewModel;


                validatorJavaLangObjectNull = (validator) != (null);
                // ViewModel != null
                boolean1 = (viewModel) != (null);


                if (validatorJavaLangObjectNull && boolean1) {


                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getPhone());
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 4: {
                // localize variables for thread safety
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // ViewModel
                AddressViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setShowAddressLine2(true);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // ViewModel
                AddressViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Source 5 is the erase icon. Clearing happens in the model, and the fields
                    // change only through the model's change notifications and the next binding
                    // pass.
                    viewModel.clearLine1Data();
                }
                break;
            }
        }
    }

    /**
     * Handles finished text edits for the six fields: sources 1 line1, 6 line2, 8 city, 10 state,
     * 12 zip and 14 phone. The Editable argument is unused; each case validates the value held by
     * the view model, which the same watcher's inverse listener updates. A null validator or model
     * skips it.
     */
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, Editable callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // ViewModel != null
                boolean boolean1 = false;
                // validator
                AddressRulesValidations validator = mValidator;
                // ViewModel
                AddressViewModel viewModel = mViewModel;


                validatorJavaLangObjectNull = (validator) != (null);
                // ViewModel != null
                boolean1 = (viewModel) != (null);


                if (validatorJavaLangObjectNull && boolean1) {


                    validator.validateAfterTextChange(viewModel.getLine1());
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // ViewModel
                AddressViewModel viewModel = mViewModel;
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // ViewModel != null
                boolean boolean1 = false;
                // validator
                AddressRulesValidations validator = mValidator;


                validatorJavaLangObjectNull = (validator) != (null);
                // ViewModel != null
                boolean1 = (viewModel) != (null);


                if (validatorJavaLangObjectNull && boolean1) {


                    validator.validateAfterTextChange(viewModel.getLine2());
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // ViewModel != null
                boolean boolean1 = false;
                // validator
                AddressRulesValidations validator = mValidator;
                // ViewModel
                AddressViewModel viewModel = mViewModel;


                validatorJavaLangObjectNull = (validator) != (null);
                // ViewModel != null
                boolean1 = (viewModel) != (null);


                if (validatorJavaLangObjectNull && boolean1) {


                    validator.validateAfterTextChange(viewModel.getCity());
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // ViewModel != null
                boolean boolean1 = false;
                // validator
                AddressRulesValidations validator = mValidator;
                // ViewModel
                AddressViewModel viewModel = mViewModel;


                validatorJavaLangObjectNull = (validator) != (null);
                // ViewModel != null
                boolean1 = (viewModel) != (null);


                if (validatorJavaLangObjectNull && boolean1) {


                    validator.validateAfterTextChange(viewModel.getStateProvinceCode());
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // ViewModel
                AddressViewModel viewModel = mViewModel;
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // ViewModel != null
                boolean boolean1 = false;
                // validator
                AddressRulesValidations validator = mValidator;


                validatorJavaLangObjectNull = (validator) != (null);
                // ViewModel != null
                boolean1 = (viewModel) != (null);


                if (validatorJavaLangObjectNull && boolean1) {


                    validator.validateAfterTextChange(viewModel.getPostalCode());
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // validator
                AddressRulesValidations validator = mValidator;
                // ViewModel != null
                boolean boolean1 = false;
                // ViewModel
                AddressViewModel viewModel = mViewModel;


                validatorJavaLangObjectNull = (validator) != (null);
                // ViewModel != null
                boolean1 = (viewModel) != (null);


                if (validatorJavaLangObjectNull && boolean1) {


                    validator.validateAfterTextChange(viewModel.getPhone());
                }
                break;
            }
        }
    }

    /**
     * Receives only source 3, the line-1 on-text callback, so sourceId and the change positions
     * are ignored. What gets validated is the model's line1 value, and only when both the
     * validator and the model are set.
     */
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // validator
        AddressRulesValidations validator = mValidator;
        // ViewModel
        AddressViewModel viewModel = mViewModel;
        // validator != null
        boolean validatorJavaLangObjectNull = false;
        // ViewModel != null
        boolean boolean1 = false;


        validatorJavaLangObjectNull = (validator) != (null);
        // ViewModel != null
        boolean1 = (viewModel) != (null);


        if (validatorJavaLangObjectNull && boolean1) {


            validator.validateOnTextChange(viewModel.getLine1());
        }
    }

    /**
     * Uses the default binding component. The next overload inflates through DataBindingUtil,
     * where attachToRoot decides whether the new root view is added to the given parent.
     */
    public static VcoFragmentAddressSgBinding inflate(LayoutInflater inflater,
                                                      ViewGroup root,
                                                      boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressSgBinding inflate(LayoutInflater inflater,
                                                      ViewGroup root,
                                                      boolean attachToRoot,
                                                      android.databinding.DataBindingComponent bindingComponent) {
        return (VcoFragmentAddressSgBinding)
                android.databinding.DataBindingUtil.inflate(inflater, th.co.thaisale.R.layout.vco_fragment_address_sg, root, attachToRoot, bindingComponent);
    }

    /**
     * Parentless variants inflate with no parent and no attachment, then go through bind, which
     * checks the root tag.
     */
    public static VcoFragmentAddressSgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressSgBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(th.co.thaisale.R.layout.vco_fragment_address_sg, null, false), bindingComponent);
    }

    /**
     * Uses the default binding component held by DataBindingUtil, which is null unless the app has
     * set one.
     */
    public static VcoFragmentAddressSgBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view whose tag is the layout marker for vco_fragment_address_sg. Any other
     * view, including one with no tag, throws a RuntimeException naming the tag found, so this
     * binding is never built over another view tree.
     */
    public static VcoFragmentAddressSgBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/vco_fragment_address_sg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Builds a new binding on each call. Its constructor schedules the first full pass, which
        // attaches the listeners and fills every field from the current variables.
        return new VcoFragmentAddressSgBinding(bindingComponent, view);
    }
}
