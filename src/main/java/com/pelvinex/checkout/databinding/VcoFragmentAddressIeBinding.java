/*
 * Connects an address entry form (two address lines, city, state spinner, postal code, phone and
 * an included name section) to an AddressViewModel and an AddressRulesValidations. Setters and
 * observed view-model field changes OR bits into mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits, reads only the view-model values whose bits are set, and
 * pushes them into the views and into the included name binding. In the other direction, six
 * InverseBindingListener instances copy edited text and the spinner selection back into the view
 * model, while numbered callback objects route clicks, focus changes and text changes to the
 * validator or view model. The constructor must map the views before any view field is read, and
 * view listeners are attached only during a full rebind.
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
 * Each callback object created in the constructor holds a source id and forwards its event to the
 * matching _internalCallback method here, which switches on that id to pick the field and action.
 */
public class VcoFragmentAddressIeBinding extends ViewDataBinding implements android.databinding.generated.callback.AfterTextChanged.Listener, android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnFocusChangeListener.Listener, android.databinding.generated.callback.OnTextChanged.Listener {
    /**
     * Read directly by every callback at event time, so a new validator takes effect for
     * validation without a rebind; the rebind triggered by bit 4 only forwards it to the included
     * name layout.
     */
    private AddressRulesValidations mValidator;
    /**
     * Observed as local field 1. While null, every inverse listener and callback does nothing, and
     * a rebind writes null text and default visibilities into the views.
     */
    private AddressViewModel mViewModel;
    /**
     * View references are cast from fixed slots of the mapBindings array in the constructor and
     * never reassigned.
     */
    public final RelativeLayout vcoAddressContainer;
    public final EditText vcoAddressEtCity;
    public final EditText vcoAddressEtLine2;
    public final ClearableEditText vcoAddressEtPhone;
    public final EditText vcoAddressEtZip;
    public final RelativeLayout vcoAddressForm;
    public final ImageView vcoAddressIvErasefield;
    public final ImageView vcoAddressIvShowLine2;
    public final VcoAddressNameViewBinding vcoAddressNameLayout;
    public final Spinner vcoAddressSpinnerState;
    public final TextInputLayout vcoAddressTilCity;
    public final TextInputLayout vcoAddressTilLine1;
    public final TextInputLayout vcoAddressTilLine2;
    public final TextInputLayout vcoAddressTilPhone;
    public final TextInputLayout vcoAddressTilZip;
    public final AutoCompleteTextView vcoAddressTvLine1;
    public final TextView vcoAddressTvStateHint;
    private final TextViewBindingAdapter.AfterTextChanged mCallback245;
    private final View.OnFocusChangeListener mCallback246;
    private final View.OnFocusChangeListener mCallback250;
    private final View.OnClickListener mCallback243;
    private final View.OnClickListener mCallback244;
    private final TextViewBindingAdapter.AfterTextChanged mCallback249;
    private final View.OnFocusChangeListener mCallback241;
    private final TextViewBindingAdapter.OnTextChanged mCallback242;
    private final TextViewBindingAdapter.AfterTextChanged mCallback247;
    private final TextViewBindingAdapter.AfterTextChanged mCallback251;
    private final View.OnFocusChangeListener mCallback248;
    private final View.OnFocusChangeListener mCallback252;
    private final TextViewBindingAdapter.AfterTextChanged mCallback240;
    // Bit set of pending changes; bit 12 (4096) requests a full rebind.
    private long mDirtyFlags;

    /**
     * Builds the inverse listeners, maps the 17-slot view array, assigns view fields and tags,
     * creates the callbacks and finishes with invalidateAll, so the first executeBindings is a
     * full pass.
     */
    public VcoFragmentAddressIeBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the count of observed local fields: 0 for the included name layout and 1 for
        // the view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Two-way bindings: push edited view values back into the view model.
        this.vcoAddressEtCityandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The current text is read as a String. The view model receives it only when one
                // is set; otherwise the edit stays only in the view.
                String callbackArg_0 = TextViewBindingAdapter.getTextString(VcoFragmentAddressIeBinding.this.vcoAddressEtCity);
                AddressViewModel ViewModel = VcoFragmentAddressIeBinding.this.mViewModel;
                boolean viewModelNotNull = true;
                if (ViewModel == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    ViewModel.setCity(callbackArg_0);
                }
            }
        };
        this.vcoAddressEtLine2androidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(VcoFragmentAddressIeBinding.this.vcoAddressEtLine2);
                AddressViewModel ViewModel = VcoFragmentAddressIeBinding.this.mViewModel;
                boolean viewModelNotNull = true;
                if (ViewModel == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    ViewModel.setLine2(callbackArg_0);
                }
            }
        };
        this.vcoAddressEtPhoneandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(VcoFragmentAddressIeBinding.this.vcoAddressEtPhone);
                AddressViewModel ViewModel = VcoFragmentAddressIeBinding.this.mViewModel;
                boolean viewModelNotNull = true;
                if (ViewModel == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    ViewModel.setPhone(callbackArg_0);
                }
            }
        };
        this.vcoAddressEtZipandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(VcoFragmentAddressIeBinding.this.vcoAddressEtZip);
                AddressViewModel ViewModel = VcoFragmentAddressIeBinding.this.mViewModel;
                boolean viewModelNotNull = true;
                if (ViewModel == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    ViewModel.setPostalCode(callbackArg_0);
                }
            }
        };
        this.vcoAddressSpinnerStateselectedValueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The spinner value comes from AddressViewModel.spinnerSelectedValue rather than
                // from text, and is stored as the state/province code.
                String callbackArg_0 = AddressViewModel.spinnerSelectedValue(VcoFragmentAddressIeBinding.this.vcoAddressSpinnerState);
                AddressViewModel ViewModel = VcoFragmentAddressIeBinding.this.mViewModel;
                boolean viewModelNotNull = true;
                if (ViewModel == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    ViewModel.setStateProvinceCode(callbackArg_0);
                }
            }
        };
        this.vcoAddressTvLine1androidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(VcoFragmentAddressIeBinding.this.vcoAddressTvLine1);
                AddressViewModel ViewModel = VcoFragmentAddressIeBinding.this.mViewModel;
                boolean viewModelNotNull = true;
                if (ViewModel == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    ViewModel.setLine1(callbackArg_0);
                }
            }
        };
        // Setting all bits here is temporary; invalidateAll at the end of the constructor replaces
        // the value with 4096.
        this.mDirtyFlags = -1L;
        // mapBindings fills 17 slots: slot 0 is the root form, slot 11 the included name layout
        // declared in sIncludes, and slots 12 to 16 the id-only views listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.vcoAddressContainer = (RelativeLayout) bindings[12];
        this.vcoAddressEtCity = (EditText) bindings[6];
        this.vcoAddressEtCity.setTag(this.vcoAddressEtCity.getResources().getString(th.co.thaisale.R.string.vco_rule_city));
        this.vcoAddressEtLine2 = (EditText) bindings[5];
        this.vcoAddressEtLine2.setTag(this.vcoAddressEtLine2.getResources().getString(th.co.thaisale.R.string.vco_rule_line2));
        this.vcoAddressEtPhone = (ClearableEditText) bindings[10];
        this.vcoAddressEtPhone.setTag(this.vcoAddressEtPhone.getResources().getString(th.co.thaisale.R.string.vco_rule_phone_number));
        this.vcoAddressEtZip = (EditText) bindings[9];
        this.vcoAddressEtZip.setTag(null);
        this.vcoAddressForm = (RelativeLayout) bindings[0];
        this.vcoAddressForm.setTag(null);
        this.vcoAddressIvErasefield = (ImageView) bindings[3];
        this.vcoAddressIvErasefield.setTag(null);
        this.vcoAddressIvShowLine2 = (ImageView) bindings[2];
        this.vcoAddressIvShowLine2.setTag(null);
        this.vcoAddressNameLayout = (VcoAddressNameViewBinding) bindings[11];
        // Registers the included name binding as a child, so it shares this binding's lifecycle.
        setContainedBinding(this.vcoAddressNameLayout);
        this.vcoAddressSpinnerState = (Spinner) bindings[8];
        this.vcoAddressSpinnerState.setTag(this.vcoAddressSpinnerState.getResources().getString(th.co.thaisale.R.string.vco_rule_state));
        this.vcoAddressTilCity = (TextInputLayout) bindings[14];
        this.vcoAddressTilLine1 = (TextInputLayout) bindings[13];
        this.vcoAddressTilLine2 = (TextInputLayout) bindings[4];
        this.vcoAddressTilLine2.setTag(null);
        this.vcoAddressTilPhone = (TextInputLayout) bindings[16];
        this.vcoAddressTilZip = (TextInputLayout) bindings[15];
        this.vcoAddressTvLine1 = (AutoCompleteTextView) bindings[1];
        this.vcoAddressTvLine1.setTag(this.vcoAddressTvLine1.getResources().getString(th.co.thaisale.R.string.vco_rule_line1));
        this.vcoAddressTvStateHint = (TextView) bindings[7];
        this.vcoAddressTvStateHint.setTag(null);
        // Associates this binding with the root view, so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // The second argument is the source id the callback passes back; it must match the case
        // labels in the _internalCallback methods.
        this.mCallback245 = new android.databinding.generated.callback.AfterTextChanged(this, 6);
        this.mCallback246 = new android.databinding.generated.callback.OnFocusChangeListener(this, 7);
        this.mCallback250 = new android.databinding.generated.callback.OnFocusChangeListener(this, 11);
        this.mCallback243 = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.mCallback244 = new android.databinding.generated.callback.OnClickListener(this, 5);
        this.mCallback249 = new android.databinding.generated.callback.AfterTextChanged(this, 10);
        this.mCallback241 = new android.databinding.generated.callback.OnFocusChangeListener(this, 2);
        this.mCallback242 = new android.databinding.generated.callback.OnTextChanged(this, 3);
        this.mCallback247 = new android.databinding.generated.callback.AfterTextChanged(this, 8);
        this.mCallback251 = new android.databinding.generated.callback.AfterTextChanged(this, 12);
        this.mCallback248 = new android.databinding.generated.callback.OnFocusChangeListener(this, 9);
        this.mCallback252 = new android.databinding.generated.callback.OnFocusChangeListener(this, 13);
        this.mCallback240 = new android.databinding.generated.callback.AfterTextChanged(this, 1);
        // Runs last so that every field and callback exists before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4096;
        }
        // The included layout is invalidated as well, so its next execution refreshes all of its
        // own views.
        this.vcoAddressNameLayout.invalidateAll();
        requestRebind();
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
     * Bit 4 only reaches the 4100 mask in executeBindings, so a rebind for a new validator touches
     * just the included name layout.
     */
    public void setValidator(AddressRulesValidations Validator) {
        this.mValidator = Validator;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // Notifies observers of this binding that variable 32 changed, then schedules the rebind.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public AddressRulesValidations getValidator() {
        return this.mValidator;
    }

    /**
     * Bit 2 is part of every view-model mask, so replacing the model refreshes all bound texts,
     * visibilities, the spinner, the postal code tag and the name layout.
     */
    public void setViewModel(AddressViewModel ViewModel) {
        // After registration, property changes from this model arrive at onFieldChange with
        // localFieldId 1. Passing null stops observing the previous model.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public AddressViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVcoAddressNameLayout((VcoAddressNameViewBinding) object, fieldId);
            case 1:
                return onChangeViewModel((AddressViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Any property change with fieldId 0 on the included layout sets bit 1. No mask in
     * executeBindings tests bit 1, so it only feeds hasPendingBindings and the rebind request.
     */
    private boolean onChangeVcoAddressNameLayout(VcoAddressNameViewBinding VcoAddressNameLayout, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(AddressViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // fieldId 0 sets bit 2, the same bit as replacing the model, so every view-model value
            // is re-read.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            case 5:
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                return true;
            case 10:
                synchronized (this) {
                    this.mDirtyFlags |= 512;
                }
                return true;
            case 19:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            case 20:
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            case 24:
                synchronized (this) {
                    this.mDirtyFlags |= 2048;
                }
                return true;
            case 26:
                synchronized (this) {
                    this.mDirtyFlags |= 1024;
                }
                return true;
            case 29:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            case 30:
                synchronized (this) {
                    this.mDirtyFlags |= 128;
                }
                return true;
            case 31:
                synchronized (this) {
                    this.mDirtyFlags |= 256;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change arriving while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String viewModelLine1 = null;
        String viewModelCity = null;
        String viewModelLine2 = null;
        String viewModelStateProvinceCode = null;
        int vcoAddressTvStateHintAndroidVisibilityViewModelIsShowSpinnerHintVisibleInvisible = 0;
        String vcoAddressEtZipAndroidStringVcoRuleZipDublinViewModelDublinVcoAddressEtZipAndroidStringVcoRuleZip = null;
        int viewModelIsShowAddressLine2Visible = 0;
        int viewModelIsShowAddressLine2VisibleGone = 0;
        String viewModelPostalCode = null;
        String viewModelPhone = null;
        // Both variables are read once into locals, so the whole pass uses one consistent pair
        // even if a setter runs concurrently.
        AddressRulesValidations Validator = this.mValidator;
        AddressViewModel ViewModel = this.mViewModel;
        boolean ViewModelIsShowSpinnerHint = false;
        boolean ViewModelIsShowAddressLine2 = false;
        boolean ViewModelIsDublin = false;
        // 4226 is 4096, 128 and 2: a full rebind, a new view model, or a spinner hint change.
        if ((dirtyFlags & 4226) != 0) {
            if (ViewModel != null) {
                ViewModelIsShowSpinnerHint = ViewModel.isShowSpinnerHint();
            }
            if ((dirtyFlags & 4226) != 0) {
                if (ViewModelIsShowSpinnerHint) {
                    dirtyFlags |= 262144;
                } else {
                    dirtyFlags |= 131072;
                }
            }
            // Android visibility 0 is VISIBLE and 4 is INVISIBLE, so a hidden hint still keeps its
            // space. A null view model leaves the flag false and gives 4.
            if (ViewModelIsShowSpinnerHint) {
                vcoAddressTvStateHintAndroidVisibilityViewModelIsShowSpinnerHintVisibleInvisible = 0;
            } else {
                vcoAddressTvStateHintAndroidVisibilityViewModelIsShowSpinnerHintVisibleInvisible = 4;
            }
        }
        // 8186 is the union of bit 2 and bits 8 through 4096, every bit a view-model change can
        // set. Bits 1 and 4 are excluded.
        if ((dirtyFlags & 8186) != 0) {
            if ((dirtyFlags & 4114) != 0) {
                if (ViewModel != null) {
                    ViewModelIsShowAddressLine2 = ViewModel.isShowAddressLine2();
                }
                if ((dirtyFlags & 4114) != 0) {
                    if (ViewModelIsShowAddressLine2) {
                        dirtyFlags |= 65536;
                        dirtyFlags |= 1048576;
                    } else {
                        dirtyFlags |= 32768;
                        dirtyFlags |= 524288;
                    }
                }
                if (!ViewModelIsShowAddressLine2) {
                    viewModelIsShowAddressLine2Visible = 8;
                }
                // The "show line 2" button hides once line 2 is shown.
                if (ViewModelIsShowAddressLine2) {
                    viewModelIsShowAddressLine2VisibleGone = 8;
                } else {
                    viewModelIsShowAddressLine2VisibleGone = 0;
                }
            }
            if ((dirtyFlags & 4130) != 0 && ViewModel != null) {
                viewModelLine2 = ViewModel.getLine2();
            }
            if ((dirtyFlags & 4106) != 0 && ViewModel != null) {
                viewModelLine1 = ViewModel.getLine1();
            }
            if ((dirtyFlags & 4162) != 0 && ViewModel != null) {
                viewModelCity = ViewModel.getCity();
            }
            if ((dirtyFlags & 5122) != 0 && ViewModel != null) {
                viewModelPostalCode = ViewModel.getPostalCode();
            }
            if ((dirtyFlags & 4354) != 0 && ViewModel != null) {
                viewModelStateProvinceCode = ViewModel.getStateProvinceCode();
            }
            if ((dirtyFlags & 6146) != 0 && ViewModel != null) {
                viewModelPhone = ViewModel.getPhone();
            }
            // 4610 is 4096, 512 and 2. A null model leaves isDublin false, which selects the
            // standard zip rule string.
            if ((dirtyFlags & 4610) != 0) {
                if (ViewModel != null) {
                    ViewModelIsDublin = ViewModel.isDublin();
                }
                if ((dirtyFlags & 4610) != 0) {
                    if (ViewModelIsDublin) {
                        dirtyFlags |= 16384;
                    } else {
                        dirtyFlags |= 8192;
                    }
                }
                // The chosen rule string becomes the postal code view's tag below, the same way
                // the other fields carry their rule as a tag.
                vcoAddressEtZipAndroidStringVcoRuleZipDublinViewModelDublinVcoAddressEtZipAndroidStringVcoRuleZip = ViewModelIsDublin ? this.vcoAddressEtZip.getResources().getString(th.co.thaisale.R.string.vco_rule_zip_dublin) : this.vcoAddressEtZip.getResources().getString(th.co.thaisale.R.string.vco_rule_zip);
            }
        }
        // 4100 is 4096 and 4: the validator is passed to the name layout only on a full rebind or
        // after setValidator.
        if ((4100 & dirtyFlags) != 0) {
            this.vcoAddressNameLayout.setValidator(Validator);
        }
        // Focus, click and text listeners are attached only when the full-rebind bit is set, since
        // the callback objects are fixed. Later partial passes leave them in place.
        if ((4096 & dirtyFlags) != 0) {
            this.vcoAddressEtCity.setOnFocusChangeListener(this.mCallback248);
            // Arguments are the before, on and after callbacks and the inverse listener. Only
            // after-text validation and the two-way update are wired for this field.
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtCity, null, null, this.mCallback247, this.vcoAddressEtCityandroidTextAttrChanged);
            this.vcoAddressEtLine2.setOnFocusChangeListener(this.mCallback246);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine2, null, null, this.mCallback245, this.vcoAddressEtLine2androidTextAttrChanged);
            this.vcoAddressEtPhone.setOnFocusChangeListener(this.mCallback252);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtPhone, null, null, this.mCallback251, this.vcoAddressEtPhoneandroidTextAttrChanged);
            this.vcoAddressEtZip.setOnFocusChangeListener(this.mCallback250);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtZip, null, null, this.mCallback249, this.vcoAddressEtZipandroidTextAttrChanged);
            this.vcoAddressIvErasefield.setOnClickListener(this.mCallback244);
            this.vcoAddressIvShowLine2.setOnClickListener(this.mCallback243);
            this.vcoAddressTvLine1.setOnFocusChangeListener(this.mCallback241);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressTvLine1, null, this.mCallback242, this.mCallback240, this.vcoAddressTvLine1androidTextAttrChanged);
        }
        if ((4162 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtCity, viewModelCity);
        }
        if ((4130 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtLine2, viewModelLine2);
        }
        if ((4114 & dirtyFlags) != 0) {
            this.vcoAddressEtLine2.setVisibility(viewModelIsShowAddressLine2Visible);
            this.vcoAddressIvErasefield.setVisibility(viewModelIsShowAddressLine2Visible);
            this.vcoAddressIvShowLine2.setVisibility(viewModelIsShowAddressLine2VisibleGone);
            this.vcoAddressTilLine2.setVisibility(viewModelIsShowAddressLine2Visible);
        }
        if ((6146 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtPhone, viewModelPhone);
        }
        // The postal code tag is replaced only when the Dublin flag may have changed, so it keeps
        // its rule across other updates.
        if ((4610 & dirtyFlags) != 0) {
            this.vcoAddressEtZip.setTag(vcoAddressEtZipAndroidStringVcoRuleZipDublinViewModelDublinVcoAddressEtZipAndroidStringVcoRuleZip);
        }
        if ((5122 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtZip, viewModelPostalCode);
        }
        // 4098 is 4096 and 2: the name layout receives the same view model whenever it is
        // replaced.
        if ((4098 & dirtyFlags) != 0) {
            this.vcoAddressNameLayout.setViewModel(ViewModel);
        }
        if ((4354 & dirtyFlags) != 0) {
            // The spinner gets the state code and the inverse listener together;
            // AddressViewModel.bindSpinnerData decides how the selection is applied.
            AddressViewModel.bindSpinnerData(this.vcoAddressSpinnerState, viewModelStateProvinceCode, this.vcoAddressSpinnerStateselectedValueAttrChanged);
        }
        if ((4106 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressTvLine1, viewModelLine1);
        }
        if ((dirtyFlags & 4226) != 0) {
            this.vcoAddressTvStateHint.setVisibility(vcoAddressTvStateHintAndroidVisibilityViewModelIsShowSpinnerHintVisibleInvisible);
        }
        // Runs the included layout's pending bindings after it has received the current view model
        // and validator.
        executeBindingsOn(this.vcoAddressNameLayout);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean viewModelNotNull = false;
        AddressViewModel ViewModel;
        switch (sourceId) {
            case 4:
                ViewModel = this.mViewModel;
                if (ViewModel != null) {
                    viewModelNotNull = true;
                }
                if (viewModelNotNull) {
                    ViewModel.setShowAddressLine2(true);
                    return;
                }
                return;
            case 5:
                ViewModel = this.mViewModel;
                if (ViewModel != null) {
                    viewModelNotNull = true;
                }
                if (viewModelNotNull) {
                    ViewModel.clearLine1Data();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        boolean validatorNotNull = true;
        AddressRulesValidations Validator = this.mValidator;
        AddressViewModel ViewModel = this.mViewModel;
        if (Validator == null) {
            validatorNotNull = false;
        }
        if (validatorNotNull && ViewModel != null) {
            Validator.validateOnTextChange(ViewModel.getLine1());
        }
    }

    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, Editable callbackArg_0) {
        boolean viewModelNotNull = true;
        AddressRulesValidations Validator;
        AddressViewModel ViewModel;
        switch (sourceId) {
            case 1:
                Validator = this.mValidator;
                ViewModel = this.mViewModel;
                // In this method the flag is cleared when the validator is missing; the view model
                // is checked separately in the next condition.
                if (Validator == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull && ViewModel != null) {
                    Validator.validateAfterTextChange(ViewModel.getLine1());
                    return;
                }
                return;
            case 6:
                Validator = this.mValidator;
                ViewModel = this.mViewModel;
                if (Validator == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull && ViewModel != null) {
                    Validator.validateAfterTextChange(ViewModel.getLine2());
                    return;
                }
                return;
            case 8:
                Validator = this.mValidator;
                ViewModel = this.mViewModel;
                if (Validator == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull && ViewModel != null) {
                    Validator.validateAfterTextChange(ViewModel.getCity());
                    return;
                }
                return;
            case 10:
                Validator = this.mValidator;
                ViewModel = this.mViewModel;
                if (Validator == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull && ViewModel != null) {
                    Validator.validateAfterTextChange(ViewModel.getPostalCode());
                    return;
                }
                return;
            case 12:
                Validator = this.mValidator;
                ViewModel = this.mViewModel;
                if (Validator == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull && ViewModel != null) {
                    Validator.validateAfterTextChange(ViewModel.getPhone());
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void _internalCallbackOnFocusChange(int sourceId, View callbackArg_0, boolean callbackArg_1) {
        boolean validatorNotNull = true;
        AddressRulesValidations Validator;
        AddressViewModel ViewModel;
        switch (sourceId) {
            case 2:
                Validator = this.mValidator;
                ViewModel = this.mViewModel;
                if (Validator == null) {
                    validatorNotNull = false;
                }
                if (validatorNotNull && ViewModel != null) {
                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, ViewModel.getLine1());
                    return;
                }
                return;
            case 7:
                Validator = this.mValidator;
                ViewModel = this.mViewModel;
                if (Validator == null) {
                    validatorNotNull = false;
                }
                if (validatorNotNull && ViewModel != null) {
                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, ViewModel.getLine2());
                    return;
                }
                return;
            case 9:
                Validator = this.mValidator;
                ViewModel = this.mViewModel;
                if (Validator == null) {
                    validatorNotNull = false;
                }
                if (validatorNotNull && ViewModel != null) {
                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, ViewModel.getCity());
                    return;
                }
                return;
            case 11:
                Validator = this.mValidator;
                ViewModel = this.mViewModel;
                if (Validator == null) {
                    validatorNotNull = false;
                }
                if (validatorNotNull && ViewModel != null) {
                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, ViewModel.getPostalCode());
                    return;
                }
                return;
            case 13:
                Validator = this.mValidator;
                ViewModel = this.mViewModel;
                if (Validator == null) {
                    validatorNotNull = false;
                }
                if (validatorNotNull && ViewModel != null) {
                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, ViewModel.getPhone());
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Uses the default DataBindingComponent and inflates through DataBindingUtil, optionally
     * attaching to root.
     */
    public static VcoFragmentAddressIeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressIeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (VcoFragmentAddressIeBinding) DataBindingUtil.inflate(inflater, th.co.thaisale.R.layout.vco_fragment_address_ie, root, attachToRoot, bindingComponent);
    }

    public static VcoFragmentAddressIeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressIeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks the root tag through bind, which throws if the
        // layout variant does not match.
        return bind(inflater.inflate(th.co.thaisale.R.layout.vco_fragment_address_ie, null, false), bindingComponent);
    }

    public static VcoFragmentAddressIeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a root view tagged with the single supported layout variant is accepted; any other tag,
     * including null, raises a RuntimeException that names the tag found.
     */
    public static VcoFragmentAddressIeBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/vco_fragment_address_ie_0".equals(view.getTag())) {
            return new VcoFragmentAddressIeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    /**
     * These listeners are assigned in the constructor before mapBindings runs, and executeBindings
     * passes them to the text watchers and spinner.
     */
    private InverseBindingListener vcoAddressEtCityandroidTextAttrChanged;
    private InverseBindingListener vcoAddressEtLine2androidTextAttrChanged;
    private InverseBindingListener vcoAddressEtPhoneandroidTextAttrChanged;
    private InverseBindingListener vcoAddressEtZipandroidTextAttrChanged;
    private InverseBindingListener vcoAddressSpinnerStateselectedValueAttrChanged;
    private InverseBindingListener vcoAddressTvLine1androidTextAttrChanged;
    /**
     * Static and shared by every instance: sIncludes places included layouts in the 17-slot array,
     * and sViewsWithIds places views found by resource id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // Included name layout and the ids of views bound without expressions.
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // Included layouts under slot 0, the root form, are mapped so that vco_address_name_view
        // fills slot 11, the slot cast to VcoAddressNameViewBinding.
        sIncludes.setIncludes(0, new String[]{"vco_address_name_view"}, new int[]{11}, new int[]{R.layout.vco_address_name_view});
        sViewsWithIds = new SparseIntArray();
        // These five views have ids but no bound expressions, so they are found by id and stored
        // in slots 12 to 16.
        sViewsWithIds.put(R.id.vco_address_container, 12);
        sViewsWithIds.put(R.id.vco_address_til_line1, 13);
        sViewsWithIds.put(R.id.vco_address_til_city, 14);
        sViewsWithIds.put(R.id.vco_address_til_zip, 15);
        sViewsWithIds.put(R.id.vco_address_til_phone, 16);
    }
}
