/*
 * Connects an address form layout (two street lines, city, a state spinner, postal code and phone,
 * plus an included name section) to an AddressViewModel and an AddressRulesValidations. Values
 * flow from the view model into the widgets in executeBindings, which updates only the widgets
 * whose bits are set in mDirtyFlags. User edits flow back through six inverse listeners that call
 * the view model's setters. Text, focus and click events arrive as numbered callbacks and are
 * dispatched by source id to the validator or the view model. The nested name binding gets the
 * same validator and view model and runs its own pass at the end of each pass here.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.AddressRulesValidations;
import com.pelvinex.checkout.viewmodel.AddressViewModel;
import com.pelvinex.checkout.widget.ClearableEditText;

/**
 * Implements the four callback listener interfaces so that each event wrapper built in the
 * constructor reports back here with its numeric source id.
 */
public class VcoFragmentAddressCaBinding extends ViewDataBinding
    implements android.databinding.generated.callback.AfterTextChanged.Listener,
        android.databinding.generated.callback.OnClickListener.Listener,
        android.databinding.generated.callback.OnFocusChangeListener.Listener,
        android.databinding.generated.callback.OnTextChanged.Listener {

    /**
     * Describes the single included layout, the name section, which sits in binding slot 11 under
     * the root in slot 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expressions to slots 12 to 17, so mapBindings still
     * returns those views.
     */
    private static final SparseIntArray sViewsWithIds;
    public final EditText vcoAddressEtCity;
    public final AutoCompleteTextView vcoAddressEtLine1;
    public final EditText vcoAddressEtLine2;
    public final ClearableEditText vcoAddressEtPhone;
    public final Spinner vcoAddressEtState;
    public final EditText vcoAddressEtZip;
    public final RelativeLayout vcoAddressForm;
    public final ImageView vcoAddressIvEraseField;
    public final ImageView vcoAddressIvLine2;
    private final View.OnClickListener mCallback285;
    private final TextViewBindingAdapter.AfterTextChanged mCallback286;
    private final TextViewBindingAdapter.AfterTextChanged mCallback290;
    private final TextViewBindingAdapter.OnTextChanged mCallback283;
    private final View.OnClickListener mCallback284;
    private final View.OnFocusChangeListener mCallback289;
    private final TextViewBindingAdapter.AfterTextChanged mCallback281;
    private final View.OnFocusChangeListener mCallback293;
    private final View.OnFocusChangeListener mCallback282;
    private final View.OnFocusChangeListener mCallback287;
    private final View.OnFocusChangeListener mCallback291;
    private final TextViewBindingAdapter.AfterTextChanged mCallback288;
    private final TextViewBindingAdapter.AfterTextChanged mCallback292;
    /**
     * Inverse listeners copy widget values back into the view model. They are created before the
     * views are assigned but only read those views when they fire.
     */
    private InverseBindingListener vcoAddressEtCityandroidTextAttrChanged;
    private InverseBindingListener vcoAddressEtLine1androidTextAttrChanged;
    private InverseBindingListener vcoAddressEtLine2androidTextAttrChanged;
    private InverseBindingListener vcoAddressEtPhoneandroidTextAttrChanged;
    private InverseBindingListener vcoAddressEtStateselectedValueAttrChanged;
    private InverseBindingListener vcoAddressEtZipandroidTextAttrChanged;
    /**
     * Null until setViewModel is called; every listener and callback checks for null before using
     * it.
     */
    private AddressViewModel mViewModel;
    private AddressRulesValidations mValidator;
    /**
     * Bits of pending work: 1 name section changed, 2 view model replaced or all its properties
     * changed, 4 validator replaced, 8 line1, 16 showAddressLine2, 32 line2, 64 city, 128
     * showSpinnerHint, 256 stateProvinceCode, 512 postalCode, 1024 phone, 2048 full refresh.
     * Always read and written under synchronized(this).
     */
    private long mDirtyFlags;

    public VcoFragmentAddressCaBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observed local fields: slot 0 for the name section and slot 1 for
        // the view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        this.vcoAddressEtCityandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the current city text and stores it. If no view model is set yet, the edit
                // is dropped; nothing is buffered for later.
                String vcoAddressEtCityandroidTextString = TextViewBindingAdapter.getTextString(VcoFragmentAddressCaBinding.this.vcoAddressEtCity);
                AddressViewModel viewModel = VcoFragmentAddressCaBinding.this.mViewModel;
                if (viewModel != null) {
                    viewModel.setCity(vcoAddressEtCityandroidTextString);
                }
            }
        };
        this.vcoAddressEtLine1androidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String vcoAddressEtLine1androidTextString = TextViewBindingAdapter.getTextString(VcoFragmentAddressCaBinding.this.vcoAddressEtLine1);
                AddressViewModel viewModel = VcoFragmentAddressCaBinding.this.mViewModel;
                if (viewModel != null) {
                    viewModel.setLine1(vcoAddressEtLine1androidTextString);
                }
            }
        };
        this.vcoAddressEtLine2androidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String vcoAddressEtLine2androidTextString = TextViewBindingAdapter.getTextString(VcoFragmentAddressCaBinding.this.vcoAddressEtLine2);
                AddressViewModel viewModel = VcoFragmentAddressCaBinding.this.mViewModel;
                if (viewModel != null) {
                    viewModel.setLine2(vcoAddressEtLine2androidTextString);
                }
            }
        };
        this.vcoAddressEtPhoneandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String vcoAddressEtPhoneandroidTextString = TextViewBindingAdapter.getTextString(VcoFragmentAddressCaBinding.this.vcoAddressEtPhone);
                AddressViewModel viewModel = VcoFragmentAddressCaBinding.this.mViewModel;
                if (viewModel != null) {
                    viewModel.setPhone(vcoAddressEtPhoneandroidTextString);
                }
            }
        };
        this.vcoAddressEtStateselectedValueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The spinner's value comes from a static helper on AddressViewModel rather than
                // from the text adapter, and is stored as the state or province code.
                String vcoAddressEtStateselectedValueString = AddressViewModel.spinnerSelectedValue(VcoFragmentAddressCaBinding.this.vcoAddressEtState);
                AddressViewModel viewModel = VcoFragmentAddressCaBinding.this.mViewModel;
                if (viewModel != null) {
                    viewModel.setStateProvinceCode(vcoAddressEtStateselectedValueString);
                }
            }
        };
        this.vcoAddressEtZipandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String vcoAddressEtZipandroidTextString = TextViewBindingAdapter.getTextString(VcoFragmentAddressCaBinding.this.vcoAddressEtZip);
                AddressViewModel viewModel = VcoFragmentAddressCaBinding.this.mViewModel;
                if (viewModel != null) {
                    viewModel.setPostalCode(vcoAddressEtZipandroidTextString);
                }
            }
        };
        // Temporary value; the invalidateAll call at the end of the constructor replaces it with
        // the full-refresh bit alone.
        this.mDirtyFlags = -1L;
        // Collects the layout's 18 views into an array indexed by slot: 0 is the form root, 1 to
        // 10 are views with bindings, 11 is the included name section, and 12 to 17 are the
        // id-only views from sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.vcoAddressEtCity = (EditText) bindings[6];
        // Each input field gets its rule string resource as its tag. Views without a rule have
        // their tag cleared to null.
        this.vcoAddressEtCity.setTag(this.vcoAddressEtCity.getResources().getString(th.co.thaisale.R.string.vco_rule_city));
        this.vcoAddressEtLine1 = (AutoCompleteTextView) bindings[1];
        this.vcoAddressEtLine1.setTag(this.vcoAddressEtLine1.getResources().getString(th.co.thaisale.R.string.vco_rule_line1));
        this.vcoAddressEtLine2 = (EditText) bindings[5];
        this.vcoAddressEtLine2.setTag(this.vcoAddressEtLine2.getResources().getString(th.co.thaisale.R.string.vco_rule_line2));
        this.vcoAddressEtPhone = (ClearableEditText) bindings[10];
        this.vcoAddressEtPhone.setTag(this.vcoAddressEtPhone.getResources().getString(th.co.thaisale.R.string.vco_rule_phone_number));
        this.vcoAddressEtState = (Spinner) bindings[8];
        this.vcoAddressEtState.setTag(this.vcoAddressEtState.getResources().getString(th.co.thaisale.R.string.vco_rule_state));
        this.vcoAddressEtZip = (EditText) bindings[9];
        this.vcoAddressEtZip.setTag(this.vcoAddressEtZip.getResources().getString(th.co.thaisale.R.string.vco_rule_zip));
        this.vcoAddressForm = (RelativeLayout) bindings[0];
        this.vcoAddressForm.setTag((Object) null);
        this.vcoAddressIvEraseField = (ImageView) bindings[3];
        this.vcoAddressIvEraseField.setTag((Object) null);
        this.vcoAddressIvLine2 = (ImageView) bindings[2];
        this.vcoAddressIvLine2.setTag((Object) null);
        this.vcoAddressNameLayout = (VcoAddressNameViewBinding) bindings[11];
        // Registers the included name binding as a child, so its pending state and its execution
        // are tied to this binding.
        this.setContainedBinding(this.vcoAddressNameLayout);
        this.vcoAddressRlContainer = (RelativeLayout) bindings[12];
        this.vcoAddressTilCity = (TextInputLayout) bindings[14];
        this.vcoAddressTilLine1 = (TextInputLayout) bindings[13];
        this.vcoAddressTilLine2 = (TextInputLayout) bindings[4];
        this.vcoAddressTilLine2.setTag((Object) null);
        this.vcoAddressTilPhone = (TextInputLayout) bindings[17];
        this.vcoAddressTilZip = (TextInputLayout) bindings[16];
        this.vcoAddressTvStateHint = (TextView) bindings[7];
        this.vcoAddressTvStateHint.setTag((Object) null);
        this.vcoAddressVAnchorStateZip = (View) bindings[15];
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // finds this object.
        this.setRootTag(root);
        // listeners
        this.mCallback285 = new android.databinding.generated.callback.OnClickListener(this, 5);
        this.mCallback286 = new android.databinding.generated.callback.AfterTextChanged(this, 6);
        this.mCallback290 = new android.databinding.generated.callback.AfterTextChanged(this, 10);
        this.mCallback283 = new android.databinding.generated.callback.OnTextChanged(this, 3);
        this.mCallback284 = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.mCallback289 = new android.databinding.generated.callback.OnFocusChangeListener(this, 9);
        this.mCallback281 = new android.databinding.generated.callback.AfterTextChanged(this, 1);
        this.mCallback293 = new android.databinding.generated.callback.OnFocusChangeListener(this, 13);
        this.mCallback282 = new android.databinding.generated.callback.OnFocusChangeListener(this, 2);
        this.mCallback287 = new android.databinding.generated.callback.OnFocusChangeListener(this, 7);
        this.mCallback291 = new android.databinding.generated.callback.OnFocusChangeListener(this, 11);
        this.mCallback288 = new android.databinding.generated.callback.AfterTextChanged(this, 8);
        this.mCallback292 = new android.databinding.generated.callback.AfterTextChanged(this, 12);
        // Marks everything dirty and schedules the first pass, which installs the listeners and
        // pushes the initial values.
        this.invalidateAll();
    }

    static {
        // 18 slots, matching the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The include lives under parent slot 0 and occupies child slot 11, which is the element
        // cast to VcoAddressNameViewBinding in the constructor.
        sIncludes.setIncludes(0, new String[]{"vco_address_name_view"},
            new int[]{11}, new int[]{R.layout.vco_address_name_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vco_address_rl_container, 12);
        sViewsWithIds.put(R.id.vco_address_til_line1, 13);
        sViewsWithIds.put(R.id.vco_address_til_city, 14);
        sViewsWithIds.put(R.id.vco_address_v_anchor_state_zip, 15);
        sViewsWithIds.put(R.id.vco_address_til_zip, 16);
        sViewsWithIds.put(R.id.vco_address_til_phone, 17);
    }

    public final TextView vcoAddressTvStateHint;
    public final View vcoAddressVAnchorStateZip;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2048L;
        }
        this.vcoAddressNameLayout.invalidateAll();
        // Only schedules the pass; several invalidations made before it runs are handled by that
        // one pass.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.vcoAddressNameLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 32:
                this.setValidator((AddressRulesValidations) variable);
                break;
            case 33:
                this.setViewModel((AddressViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setValidator(AddressRulesValidations validator) {
        // The field callbacks read mValidator directly, so they use the new validator at once. Bit
        // 4 only causes it to be forwarded to the name section, through mask 0x804.
        this.mValidator = validator;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(32);
        // notifyPropertyChanged(32) lets observers of this binding see the new validator; the
        // rebind then forwards it to the name section.
        super.requestRebind();
    }

    public AddressRulesValidations getValidator() {
        return this.mValidator;
    }

    public void setViewModel(AddressViewModel viewModel) {
        // Moves the property-change observer in local slot 1 to the new view model. Its
        // notifications then arrive in onFieldChange with id 1, and the old view model stops
        // reporting here.
        this.updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 is in every view model read mask, so replacing the view model refreshes every
            // field and the name section.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(33);
        super.requestRebind();
    }

    public AddressViewModel getViewModel() {
        return this.mViewModel;
    }

    public final VcoAddressNameViewBinding vcoAddressNameLayout;
    public final RelativeLayout vcoAddressRlContainer;
    public final TextInputLayout vcoAddressTilCity;
    public final TextInputLayout vcoAddressTilLine1;
    public final TextInputLayout vcoAddressTilLine2;
    public final TextInputLayout vcoAddressTilPhone;
    public final TextInputLayout vcoAddressTilZip;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeVcoAddressNameLayout((VcoAddressNameViewBinding) object, fieldId);
            case 1:
                return this.onChangeViewModel((AddressViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVcoAddressNameLayout(VcoAddressNameViewBinding VcoAddressNameLayout, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 1 is in none of the masks in executeBindings, so a change from the name
                    // section leads only to the executeBindingsOn call at the end of the pass.
                    this.mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    /**
     * Maps each view model property id to its own bit, so one setter's notification refreshes one
     * widget. For example, a phone notification (id 24) sets bit 1024, which is 0x400. 0x400 &
     * 0xc02 is nonzero, while 0x400 & 0x902, 0xa02, 0x80a, 0x822, 0x812, 0x842 and 0x882 are all
     * zero, so only the phone text is reread and set. Unknown ids return false and cause no
     * rebind.
     */
    private boolean onChangeViewModel(AddressViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for all properties at once, so it sets bit 2 and every field is
            // reread.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            case 5:
                // city
                synchronized (this) {
                    this.mDirtyFlags |= 64L;
                }
                return true;
            case 19:
                // line1
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                return true;
            case 20:
                // line2
                synchronized (this) {
                    this.mDirtyFlags |= 32L;
                }
                return true;
            case 24:
                // phone
                synchronized (this) {
                    this.mDirtyFlags |= 1024L;
                }
                return true;
            case 26:
                // postal code
                synchronized (this) {
                    this.mDirtyFlags |= 512L;
                }
                return true;
            case 29:
                // show address line 2
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                }
                return true;
            case 30:
                // show spinner hint
                synchronized (this) {
                    this.mDirtyFlags |= 128L;
                }
                return true;
            case 31:
                // state / province code
                synchronized (this) {
                    this.mDirtyFlags |= 256L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelshowSpinnerHint = false;
        String viewModelphone = null;
        boolean viewModelshowAddressLine2 = false;
        int vcoAddressTvStateRvaluesVISIBLEInvcoAddressTvStateVGONE = 0;
        String viewModelline1 = null;
        String viewModelline2 = null;
        String stateProvinceCode = null;
        String city = null;
        int line2FieldVisibility = 0;
        int line2ImgVisibility = 0;
        String viewModelpostalCode = null;
        // Takes a snapshot and clears the flags under the lock. A notification that arrives while
        // this pass runs then sets fresh bits and leads to another pass, instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AddressRulesValidations validator = this.mValidator;
        AddressViewModel viewModel = this.mViewModel;
        // 0xffa covers every bit except 1 and 4. A change that only touches the name section or
        // the validator therefore skips all view model reads.
        if ((dirtyFlags & 0xffaL) != 0) {


            // 0xc02 is 2048 plus 1024 plus 2, so phone is read on a full refresh, on a phone
            // change or when the view model is replaced.
            if ((dirtyFlags & 0xc02L) != 0) {

                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelphone = viewModel.getPhone();
                }
            }
            if ((dirtyFlags & 0x902L) != 0) {

                if (viewModel != null) {
                    // read viewModel.stateProvinceCode
                    stateProvinceCode = viewModel.getStateProvinceCode();
                }
            }
            if ((dirtyFlags & 0xa02L) != 0) {

                if (viewModel != null) {
                    // read viewModel.postalCode
                    viewModelpostalCode = viewModel.getPostalCode();
                }
            }
            if ((dirtyFlags & 0x80aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.line1
                    viewModelline1 = viewModel.getLine1();
                }
            }
            if ((dirtyFlags & 0x822L) != 0) {

                if (viewModel != null) {
                    // read viewModel.line2
                    viewModelline2 = viewModel.getLine2();
                }
            }
            if ((dirtyFlags & 0x812L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showAddressLine2
                    viewModelshowAddressLine2 = viewModel.isShowAddressLine2();
                }
                if ((dirtyFlags & 0x812L) != 0) {
                    if (viewModelshowAddressLine2) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                    }
                }

                // the "add line 2" icon is hidden once line 2 is shown
                if (viewModelshowAddressLine2) {
                    // 8 is View.GONE. Otherwise the icon keeps 0, which is View.VISIBLE.
                    line2ImgVisibility = 8;
                }

                if (!viewModelshowAddressLine2) {
                    // The line-2 field, its input layout and the erase icon stay GONE until
                    // showAddressLine2 is true; with a null view model that flag stays false.
                    line2FieldVisibility = 8;
                }
            }
            if ((dirtyFlags & 0x842L) != 0) {

                if (viewModel != null) {
                    // read viewModel.city
                    city = viewModel.getCity();
                }
            }
        }
        if ((dirtyFlags & 0x882L) != 0) {


            if ((dirtyFlags & 0x882L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showSpinnerHint
                    viewModelshowSpinnerHint = viewModel.isShowSpinnerHint();
                }
                if ((dirtyFlags & 0x882L) != 0) {
                    if (viewModelshowSpinnerHint) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }

                // When the hint flag is false the hint is INVISIBLE rather than GONE, so it still
                // takes up its space in the layout.
                vcoAddressTvStateRvaluesVISIBLEInvcoAddressTvStateVGONE = viewModelshowSpinnerHint ? View.VISIBLE : View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0x800L) != 0) {
            this.vcoAddressEtCity.setOnFocusChangeListener(mCallback289);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtCity, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mCallback288, vcoAddressEtCityandroidTextAttrChanged);
            this.vcoAddressEtLine1.setOnFocusChangeListener(mCallback282);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine1, (TextViewBindingAdapter.BeforeTextChanged) null, mCallback283, mCallback281, vcoAddressEtLine1androidTextAttrChanged);
            this.vcoAddressEtLine2.setOnFocusChangeListener(mCallback287);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mCallback286, vcoAddressEtLine2androidTextAttrChanged);
            this.vcoAddressEtPhone.setOnFocusChangeListener(mCallback293);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtPhone, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mCallback292, vcoAddressEtPhoneandroidTextAttrChanged);
            this.vcoAddressEtZip.setOnFocusChangeListener(mCallback291);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtZip, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mCallback290, vcoAddressEtZipandroidTextAttrChanged);
            this.vcoAddressIvEraseField.setOnClickListener(mCallback285);
            this.vcoAddressIvLine2.setOnClickListener(mCallback284);
        }
        if ((dirtyFlags & 0x812L) != 0) {

            // These visibilities are written even when the view model is null, using the defaults
            // computed above.
            this.vcoAddressEtLine2.setVisibility(line2FieldVisibility);
            this.vcoAddressIvEraseField.setVisibility(line2FieldVisibility);
            this.vcoAddressIvLine2.setVisibility(line2ImgVisibility);
            this.vcoAddressTilLine2.setVisibility(line2FieldVisibility);
        }
        if ((dirtyFlags & 0x842L) != 0) {

            // The adapter leaves the field alone when its content is unchanged, so a value that
            // came from the field itself through the inverse listener is not written back into it.
            TextViewBindingAdapter.setText(this.vcoAddressEtCity, city);
        }
        if ((dirtyFlags & 0x80aL) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressEtLine1, viewModelline1);
        }
        if ((dirtyFlags & 0x822L) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressEtLine2, viewModelline2);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressEtPhone, viewModelphone);
        }
        if ((dirtyFlags & 0x902L) != 0) {

            // The spinner gets the code to select and the inverse listener; through that listener
            // a user's selection flows back to setStateProvinceCode.
            AddressViewModel.bindSpinnerData((Spinner) this.vcoAddressEtState, stateProvinceCode, vcoAddressEtStateselectedValueAttrChanged);
        }
        if ((dirtyFlags & 0xa02L) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressEtZip, viewModelpostalCode);
        }
        if ((dirtyFlags & 0x804L) != 0) {

            // The name section receives the same validator and view model as this form.
            this.vcoAddressNameLayout.setValidator(validator);
        }
        if ((dirtyFlags & 0x802L) != 0) {

            this.vcoAddressNameLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x882L) != 0) {

            this.vcoAddressTvStateHint.setVisibility(vcoAddressTvStateRvaluesVISIBLEInvcoAddressTvStateVGONE);
        }
        // Runs the name section's own pending pass last, after it has received its variables
        // above.
        executeBindingsOn(this.vcoAddressNameLayout);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg0) {
        boolean viewModelNotNull0 = false;
        switch (sourceId) {
            case 5:
                viewModelNotNull0 = mViewModel != null;
                if (viewModelNotNull0) {
                    mViewModel.clearLine1Data();
                }
                break;
            case 4:
                viewModelNotNull0 = mViewModel != null;
                if (viewModelNotNull0) {
                    mViewModel.setShowAddressLine2(true);
                }
                break;
        }
    }

    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, Editable callbackArg0) {
        boolean validatorNotNull0 = false;
        boolean viewModelNotNull0 = false;
        switch (sourceId) {
            case 8:
                validatorNotNull0 = mValidator != null;
                viewModelNotNull0 = mViewModel != null;
                if (validatorNotNull0 && viewModelNotNull0) {
                    mValidator.validateAfterTextChange(mViewModel.getCity());
                }
                break;
            case 10:
                validatorNotNull0 = mValidator != null;
                viewModelNotNull0 = mViewModel != null;
                if (validatorNotNull0 && viewModelNotNull0) {
                    mValidator.validateAfterTextChange(mViewModel.getPostalCode());
                }
                break;
            case 1:
                validatorNotNull0 = mValidator != null;
                viewModelNotNull0 = mViewModel != null;
                if (validatorNotNull0 && viewModelNotNull0) {
                    mValidator.validateAfterTextChange(mViewModel.getLine1());
                }
                break;
            case 12:
                validatorNotNull0 = mValidator != null;
                viewModelNotNull0 = mViewModel != null;
                if (validatorNotNull0 && viewModelNotNull0) {
                    mValidator.validateAfterTextChange(mViewModel.getPhone());
                }
                break;
            case 6:
                validatorNotNull0 = mValidator != null;
                viewModelNotNull0 = mViewModel != null;
                if (validatorNotNull0 && viewModelNotNull0) {
                    mValidator.validateAfterTextChange(mViewModel.getLine2());
                }
                break;
        }
    }

    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, CharSequence callbackArg0, int callbackArg1, int callbackArg2, int callbackArg3) {
        // only line 1 has a text-changed callback
        boolean validatorNotNull = mValidator != null;
        boolean viewModelNotNull = mViewModel != null;
        if (validatorNotNull && viewModelNotNull) {
            mValidator.validateOnTextChange(mViewModel.getLine1());
        }
    }

    @Override
    public final void _internalCallbackOnFocusChange(int sourceId, View view, boolean callbackArg0) {
        boolean validatorNotNull0 = false;
        boolean viewModelNotNull0 = false;
        switch (sourceId) {
            case 7:
                validatorNotNull0 = mValidator != null;
                viewModelNotNull0 = mViewModel != null;
                if (validatorNotNull0 && viewModelNotNull0) {
                    mValidator.validateOnFocusChange(view, callbackArg0, mViewModel.getLine2());
                }
                break;
            case 9:
                validatorNotNull0 = mValidator != null;
                viewModelNotNull0 = mViewModel != null;
                if (validatorNotNull0 && viewModelNotNull0) {
                    mValidator.validateOnFocusChange(view, callbackArg0, mViewModel.getCity());
                }
                break;
            case 13:
                validatorNotNull0 = mValidator != null;
                viewModelNotNull0 = mViewModel != null;
                if (validatorNotNull0 && viewModelNotNull0) {
                    mValidator.validateOnFocusChange(view, callbackArg0, mViewModel.getPhone());
                }
                break;
            case 2:
                validatorNotNull0 = mValidator != null;
                viewModelNotNull0 = mViewModel != null;
                if (validatorNotNull0 && viewModelNotNull0) {
                    mValidator.validateOnFocusChange(view, callbackArg0, mViewModel.getLine1());
                }
                break;
            case 11:
                validatorNotNull0 = mValidator != null;
                viewModelNotNull0 = mViewModel != null;
                if (validatorNotNull0 && viewModelNotNull0) {
                    mValidator.validateOnFocusChange(view, callbackArg0, mViewModel.getPostalCode());
                }
                break;
        }
    }

    public static VcoFragmentAddressCaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the application's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressCaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding. When attachToRoot is false,
        // the parent only supplies layout parameters.
        return (VcoFragmentAddressCaBinding) DataBindingUtil.inflate(inflater, th.co.thaisale.R.layout.vco_fragment_address_ca, root, attachToRoot, bindingComponent);
    }

    public static VcoFragmentAddressCaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressCaBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container's layout parameters are applied, then binds the
        // new root view.
        return bind(inflater.inflate(th.co.thaisale.R.layout.vco_fragment_address_ca, null, false), bindingComponent);
    }

    public static VcoFragmentAddressCaBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressCaBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals this layout's tag string. Any other tag, including
        // none, throws a RuntimeException that names the tag found.
        if (!"layout/vco_fragment_address_ca_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Builds a new binding over the existing view hierarchy; the constructor maps the views
        // and schedules the first pass.
        return new VcoFragmentAddressCaBinding(bindingComponent, view);
    }
}
