/*
 * Binds an address form layout to an AddressViewModel and an AddressRulesValidations instance in
 * both directions. Text typed into the six address fields is pushed into the view model through
 * inverse listeners. View model property notifications set bits in mDirtyFlags and schedule
 * executeBindings, which copies only the changed values back into the views and toggles the line-2
 * controls. Focus, text and click events arrive through numbered callback objects and are routed
 * by source id to validator or view model calls, each skipped when a needed object is null. An
 * included name sub-layout shares the same view model and validator and is rebound at the end of
 * each pass.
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

import com.pelvinex.checkout.utils.AddressRulesValidations;
import com.pelvinex.checkout.viewmodel.AddressViewModel;
import com.pelvinex.checkout.widget.ClearableEditText;

/**
 * Implements the four callback listener interfaces so that each callback object built in the
 * constructor forwards its event, with its fixed int source id, to one of the _internalCallback
 * methods below.
 */
public class VcoFragmentAddressNzBinding extends ViewDataBinding implements android.databinding.generated.callback.AfterTextChanged.Listener, android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnFocusChangeListener.Listener, android.databinding.generated.callback.OnTextChanged.Listener {
    /**
     * The 18 bound slots include one included layout, which is registered in the static block.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(18);
    /**
     * Maps the ids of views that have an id but no binding expression to the slots 11 to 17 of the
     * mapped array.
     */
    private static final SparseIntArray sViewsWithIds;
    public final EditText vcoAddressEtCity;
    /**
     * Inverse binding for the city field: on each text change it reads the field's current text
     * and stores it through setCity, and does nothing while no view model is set.
     */
    private InverseBindingListener vcoAddressEtCityTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // getTextString returns the text as a String, so the view model receives a plain copy
            // rather than the live Editable.
            String callbackArg0 = TextViewBindingAdapter.getTextString(VcoFragmentAddressNzBinding.this.vcoAddressEtCity);
            AddressViewModel viewModel = VcoFragmentAddressNzBinding.this.mViewModel;
            if (viewModel != null) {
                viewModel.setCity(callbackArg0);
            }
        }
    };
    public final AutoCompleteTextView vcoAddressEtLine1;
    /**
     * Same pattern as the city listener, storing the line-1 text through setLine1.
     */
    private InverseBindingListener vcoAddressEtLine1TextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg0 = TextViewBindingAdapter.getTextString(VcoFragmentAddressNzBinding.this.vcoAddressEtLine1);
            AddressViewModel viewModel = VcoFragmentAddressNzBinding.this.mViewModel;
            if (viewModel != null) {
                viewModel.setLine1(callbackArg0);
            }
        }
    };
    public final EditText vcoAddressEtLine2;
    private InverseBindingListener vcoAddressEtLine2TextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg0 = TextViewBindingAdapter.getTextString(VcoFragmentAddressNzBinding.this.vcoAddressEtLine2);
            AddressViewModel viewModel = VcoFragmentAddressNzBinding.this.mViewModel;
            if (viewModel != null) {
                viewModel.setLine2(callbackArg0);
            }
        }
    };
    public final EditText vcoAddressEtLine3;
    private InverseBindingListener vcoAddressEtLine3TextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg0 = TextViewBindingAdapter.getTextString(VcoFragmentAddressNzBinding.this.vcoAddressEtLine3);
            AddressViewModel viewModel = VcoFragmentAddressNzBinding.this.mViewModel;
            if (viewModel != null) {
                viewModel.setLine3(callbackArg0);
            }
        }
    };
    public final ClearableEditText vcoAddressEtPhone;
    /**
     * The phone field is a ClearableEditText but is read through the same TextView adapter, so its
     * text reaches setPhone like the other fields.
     */
    private InverseBindingListener vcoAddressEtPhoneTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg0 = TextViewBindingAdapter.getTextString(VcoFragmentAddressNzBinding.this.vcoAddressEtPhone);
            AddressViewModel viewModel = VcoFragmentAddressNzBinding.this.mViewModel;
            if (viewModel != null) {
                viewModel.setPhone(callbackArg0);
            }
        }
    };
    public final EditText vcoAddressEtZip;
    private InverseBindingListener vcoAddressEtZipTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg0 = TextViewBindingAdapter.getTextString(VcoFragmentAddressNzBinding.this.vcoAddressEtZip);
            AddressViewModel viewModel = VcoFragmentAddressNzBinding.this.mViewModel;
            if (viewModel != null) {
                viewModel.setPostalCode(callbackArg0);
            }
        }
    };
    public final RelativeLayout vcoAddressForm;
    public final ImageView vcoAddressIvEraseField;
    public final ImageView vcoAddressIvShowLine2;
    /**
     * Binding of the included name sub-layout, taken from slot 10 and observed as local field 0.
     */
    public final VcoAddressNameViewBinding vcoAddressNameLayout;
    public final RelativeLayout vcoAddressRlContainer;
    public final TextInputLayout vcoAddressTilCity;
    public final TextInputLayout vcoAddressTilLine1;
    public final TextInputLayout vcoAddressTilLine2;
    public final TextInputLayout vcoAddressTilLine3;
    public final TextInputLayout vcoAddressTilPhone;
    public final TextInputLayout vcoAddressTilZip;
    public final View vcoAnchorStateZip;
    /**
     * Each callback object below carries a fixed source id assigned in the constructor, and the
     * matching _internalCallback method switches on that id; ids 1 to 15 are unique across all
     * four kinds.
     */
    private final TextViewBindingAdapter.OnTextChanged mLine1BindingCallback;
    private final View.OnFocusChangeListener mPhoneFocusCallback;
    private final TextViewBindingAdapter.AfterTextChanged mLine2TextCallback;
    private final View.OnClickListener mShowLine2ClickCallback;
    private final View.OnFocusChangeListener mLine2FocusCallback;
    private final TextViewBindingAdapter.AfterTextChanged mLine1TextCallback;
    private final View.OnFocusChangeListener mZipFocusCallback;
    private final TextViewBindingAdapter.AfterTextChanged mPhoneTextCallback;
    private final View.OnFocusChangeListener mLine1FocusCallback;
    private final TextViewBindingAdapter.AfterTextChanged mCityTextCallback;
    private final TextViewBindingAdapter.AfterTextChanged mZipTextCallback;
    private final View.OnFocusChangeListener mCityFocusCallback;
    private final View.OnClickListener mEraseFieldClickCallback;
    private final TextViewBindingAdapter.AfterTextChanged mLine3TextCallback;
    private final View.OnFocusChangeListener mLine3FocusCallback;
    /**
     * Held but not observed: changes inside the validator trigger nothing, and only replacing it
     * through setValidator sets bit 4.
     */
    private AddressRulesValidations mValidator;
    /**
     * Observed through registration slot 1, so its property notifications reach onChangeViewModel.
     */
    private AddressViewModel mViewModel;
    private long mDirtyFlags;

    static {
        // Declares that the root view (index 0) contains the name sub-layout, and that its binding
        // is placed in slot 10 of the mapped array.
        sIncludes.setIncludes(0, new String[]{"vco_address_name_view"}, new int[]{10}, new int[]{com.pelvinex.checkout.R.layout.vco_address_name_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_rl_container, 11);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_line1, 12);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_line3, 13);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_anchor_state_zip, 14);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_city, 15);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_zip, 16);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_phone, 17);
    }

    public VcoFragmentAddressNzBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable slots: 0 for the included name binding, 1 for the view
        // model.
        super(bindingComponent, root, 2);
        // Starts with every bit set, so the binding counts as pending until invalidateAll, at the
        // end of the constructor, narrows it to the full-rebind bit.
        this.mDirtyFlags = -1;
        // Walks the root view and fills 18 slots: 0 to 9 are views with binding expressions, 10 is
        // the included binding, and 11 to 17 are the id-only views.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.vcoAddressEtCity = (EditText) bindings[7];
        // Each edit field's tag is replaced with a rule string resource, so after this point the
        // tag holds that text instead of the marker mapBindings used to find the view.
        this.vcoAddressEtCity.setTag(this.vcoAddressEtCity.getResources().getString(th.co.thaisale.R.string.vco_rule_city));
        this.vcoAddressEtLine1 = (AutoCompleteTextView) bindings[1];
        this.vcoAddressEtLine1.setTag(this.vcoAddressEtLine1.getResources().getString(th.co.thaisale.R.string.vco_rule_line1));
        this.vcoAddressEtLine2 = (EditText) bindings[5];
        this.vcoAddressEtLine2.setTag(this.vcoAddressEtLine2.getResources().getString(th.co.thaisale.R.string.vco_rule_line2));
        this.vcoAddressEtLine3 = (EditText) bindings[6];
        this.vcoAddressEtLine3.setTag(this.vcoAddressEtLine3.getResources().getString(th.co.thaisale.R.string.vco_rule_line3));
        this.vcoAddressEtPhone = (ClearableEditText) bindings[9];
        this.vcoAddressEtPhone.setTag(this.vcoAddressEtPhone.getResources().getString(th.co.thaisale.R.string.vco_rule_phone_number));
        this.vcoAddressEtZip = (EditText) bindings[8];
        this.vcoAddressEtZip.setTag(this.vcoAddressEtZip.getResources().getString(th.co.thaisale.R.string.vco_rule_zip));
        this.vcoAddressForm = (RelativeLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to locate these views.
        this.vcoAddressForm.setTag(null);
        this.vcoAddressIvEraseField = (ImageView) bindings[3];
        this.vcoAddressIvEraseField.setTag(null);
        this.vcoAddressIvShowLine2 = (ImageView) bindings[2];
        this.vcoAddressIvShowLine2.setTag(null);
        this.vcoAddressNameLayout = (VcoAddressNameViewBinding) bindings[10];
        // Registers the included binding as a child of this one, so its lifecycle follows this
        // binding.
        setContainedBinding(this.vcoAddressNameLayout);
        this.vcoAddressRlContainer = (RelativeLayout) bindings[11];
        this.vcoAddressTilCity = (TextInputLayout) bindings[15];
        this.vcoAddressTilLine1 = (TextInputLayout) bindings[12];
        this.vcoAddressTilLine2 = (TextInputLayout) bindings[4];
        this.vcoAddressTilLine2.setTag(null);
        this.vcoAddressTilLine3 = (TextInputLayout) bindings[13];
        this.vcoAddressTilPhone = (TextInputLayout) bindings[17];
        this.vcoAddressTilZip = (TextInputLayout) bindings[16];
        this.vcoAnchorStateZip = (View) bindings[14];
        // Stores this binding on the root view so that it can later be looked up from the view.
        setRootTag(root);
        // The source ids given here must match the switch cases in the _internalCallback methods,
        // or the events are silently dropped by their default branches.
        this.mLine1BindingCallback = new android.databinding.generated.callback.OnTextChanged(this, 3);
        this.mPhoneFocusCallback = new android.databinding.generated.callback.OnFocusChangeListener(this, 15);
        this.mLine2TextCallback = new android.databinding.generated.callback.AfterTextChanged(this, 6);
        this.mShowLine2ClickCallback = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.mLine2FocusCallback = new android.databinding.generated.callback.OnFocusChangeListener(this, 7);
        this.mLine1TextCallback = new android.databinding.generated.callback.AfterTextChanged(this, 1);
        this.mZipFocusCallback = new android.databinding.generated.callback.OnFocusChangeListener(this, 13);
        this.mPhoneTextCallback = new android.databinding.generated.callback.AfterTextChanged(this, 14);
        this.mLine1FocusCallback = new android.databinding.generated.callback.OnFocusChangeListener(this, 2);
        this.mCityTextCallback = new android.databinding.generated.callback.AfterTextChanged(this, 10);
        this.mZipTextCallback = new android.databinding.generated.callback.AfterTextChanged(this, 12);
        this.mCityFocusCallback = new android.databinding.generated.callback.OnFocusChangeListener(this, 11);
        this.mEraseFieldClickCallback = new android.databinding.generated.callback.OnClickListener(this, 5);
        this.mLine3TextCallback = new android.databinding.generated.callback.AfterTextChanged(this, 8);
        this.mLine3FocusCallback = new android.databinding.generated.callback.OnFocusChangeListener(this, 9);
        // Schedules the first full pass, which attaches all listeners and fills every field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, and 512 alone is enough because every mask tested in
            // executeBindings includes 512.
            this.mDirtyFlags = 512;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        this.vcoAddressNameLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only the flag read is locked; the child check runs outside the lock.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the name sub-layout counts as pending for this binding too.
        if (this.vcoAddressNameLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids 32 and 33 select the validator and the view model; any other id returns
        // false and leaves this binding unchanged.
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

    public void setValidator(AddressRulesValidations Validator) {
        // The field is assigned before the flag is set, so the next executeBindings reads the new
        // validator.
        this.mValidator = Validator;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // Notifies observers of this binding, then requestRebind schedules executeBindings instead
        // of running it immediately.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public AddressRulesValidations getValidator() {
        return this.mValidator;
    }

    public void setViewModel(AddressViewModel ViewModel) {
        // Moves observation to the new view model, whose notifications then arrive at
        // onFieldChange with local id 1; passing null stops observing.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 2 is part of every view-model mask, so all view-model-driven views refresh on
            // the next pass.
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
            // Local ids match the slot count passed to super: 0 is the included name binding, 1 is
            // the view model.
            case 0:
                return onChangeVcoAddressNameLayout((VcoAddressNameViewBinding) object, fieldId);
            case 1:
                return onChangeViewModel((AddressViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 (all properties) counts. Bit 1 appears in none of the masks tested in
     * executeBindings, but it keeps hasPendingBindings true, and the resulting pass ends with
     * executeBindingsOn for the child.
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
                    this.mDirtyFlags |= 256;
                }
                return true;
            case 26:
                synchronized (this) {
                    this.mDirtyFlags |= 128;
                }
                return true;
            case 29:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes the snapshot and clears the flags under the lock, so notifications arriving
            // during this pass set fresh bits and are handled by the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int vcoAddressIvShowLine2AndroidVisibleVcoAddressEtLine2Visible = 0;
        AddressRulesValidations validator = this.mValidator;
        String viewModelLine3 = null;
        AddressViewModel viewModel = this.mViewModel;
        String viewModelPhone;
        String viewModelPostalCode;
        String viewModelLine1;
        String viewModelLine2;
        int vcoAddressIvEraseFieldAndroidVisibleVcoAddressEtLine2Visible;
        String viewModelCity;
        // 1018 is the sum of all view-model bits (2, 8, 16, 32, 64, 128, 256) plus 512. When none
        // of them is set, the locals keep their defaults, and every view-model block below is
        // skipped because its mask is a subset of 1018.
        if ((dirtyFlags & 1018) != 0) {
            // Each field mask is 512 plus 2 plus the field's own bit; for example 770 is 512 + 256
            // + 2 for the phone. A null view model yields null, which clears the field.
            if ((dirtyFlags & 770) != 0 && viewModel != null) {
                viewModelPhone = viewModel.getPhone();
            } else {
                viewModelPhone = null;
            }
            if ((dirtyFlags & 642) != 0 && viewModel != null) {
                viewModelPostalCode = viewModel.getPostalCode();
            } else {
                viewModelPostalCode = null;
            }
            if ((dirtyFlags & 522) != 0 && viewModel != null) {
                viewModelLine1 = viewModel.getLine1();
            } else {
                viewModelLine1 = null;
            }
            if ((dirtyFlags & 546) != 0 && viewModel != null) {
                viewModelLine2 = viewModel.getLine2();
            } else {
                viewModelLine2 = null;
            }
            if ((dirtyFlags & 530) != 0) {
                boolean viewModelShowAddressLine2;
                if (viewModel != null) {
                    viewModelShowAddressLine2 = viewModel.isShowAddressLine2();
                } else {
                    viewModelShowAddressLine2 = false;
                }
                if ((dirtyFlags & 530) != 0) {
                    if (viewModelShowAddressLine2) {
                        dirtyFlags = dirtyFlags | 2048 | 8192;
                    } else {
                        dirtyFlags = dirtyFlags | 1024 | 4096;
                    }
                }
                // The "show line 2" button hides once line 2 is shown, and vice versa
                vcoAddressIvShowLine2AndroidVisibleVcoAddressEtLine2Visible = viewModelShowAddressLine2 ? 8 : 0;
                // 8 and 0 are View.GONE and View.VISIBLE. With showAddressLine2 false, the line-2
                // field, its layout and the erase icon get 8, and the show icon gets 0.
                vcoAddressIvEraseFieldAndroidVisibleVcoAddressEtLine2Visible = viewModelShowAddressLine2 ? 0 : 8;
            } else {
                // This default is never applied to a view, because the setVisibility block below
                // is gated by the same 530 mask.
                vcoAddressIvEraseFieldAndroidVisibleVcoAddressEtLine2Visible = 0;
            }
            if ((dirtyFlags & 514) != 0 && viewModel != null) {
                viewModelLine3 = viewModel.getLine3();
            }
            if ((dirtyFlags & 578) != 0 && viewModel != null) {
                viewModelCity = viewModel.getCity();
            } else {
                viewModelCity = null;
            }
        } else {
            viewModelPostalCode = null;
            viewModelPhone = null;
            vcoAddressIvShowLine2AndroidVisibleVcoAddressEtLine2Visible = 0;
            viewModelLine1 = null;
            vcoAddressIvEraseFieldAndroidVisibleVcoAddressEtLine2Visible = 0;
            viewModelLine2 = null;
            viewModelLine3 = null;
            viewModelCity = null;
        }
        // Listeners are attached only on a full rebind
        if ((dirtyFlags & 512) != 0) {
            this.vcoAddressEtCity.setOnFocusChangeListener(this.mCityFocusCallback);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtCity, null, null, this.mCityTextCallback, this.vcoAddressEtCityTextAttrChanged);
            this.vcoAddressEtLine1.setOnFocusChangeListener(this.mLine1FocusCallback);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine1, null, this.mLine1BindingCallback, this.mLine1TextCallback, this.vcoAddressEtLine1TextAttrChanged);
            this.vcoAddressEtLine2.setOnFocusChangeListener(this.mLine2FocusCallback);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine2, null, null, this.mLine2TextCallback, this.vcoAddressEtLine2TextAttrChanged);
            this.vcoAddressEtLine3.setOnFocusChangeListener(this.mLine3FocusCallback);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine3, null, null, this.mLine3TextCallback, this.vcoAddressEtLine3TextAttrChanged);
            this.vcoAddressEtPhone.setOnFocusChangeListener(this.mPhoneFocusCallback);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtPhone, null, null, this.mPhoneTextCallback, this.vcoAddressEtPhoneTextAttrChanged);
            this.vcoAddressEtZip.setOnFocusChangeListener(this.mZipFocusCallback);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtZip, null, null, this.mZipTextCallback, this.vcoAddressEtZipTextAttrChanged);
            this.vcoAddressIvEraseField.setOnClickListener(this.mEraseFieldClickCallback);
            this.vcoAddressIvShowLine2.setOnClickListener(this.mShowLine2ClickCallback);
        }
        // TextViewBindingAdapter.setText leaves a field untouched when its content already equals
        // the value, so writing back text the user just typed does not start a loop with the
        // inverse listener.
        if ((dirtyFlags & 578) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtCity, viewModelCity);
        }
        if ((dirtyFlags & 522) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtLine1, viewModelLine1);
        }
        if ((dirtyFlags & 546) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtLine2, viewModelLine2);
        }
        // The four views share the two visibility values: the line-2 field, its layout and the
        // erase icon follow the flag, and the show icon takes the opposite value.
        if ((dirtyFlags & 530) != 0) {
            this.vcoAddressEtLine2.setVisibility(vcoAddressIvEraseFieldAndroidVisibleVcoAddressEtLine2Visible);
            this.vcoAddressIvEraseField.setVisibility(vcoAddressIvEraseFieldAndroidVisibleVcoAddressEtLine2Visible);
            this.vcoAddressIvShowLine2.setVisibility(vcoAddressIvShowLine2AndroidVisibleVcoAddressEtLine2Visible);
            this.vcoAddressTilLine2.setVisibility(vcoAddressIvEraseFieldAndroidVisibleVcoAddressEtLine2Visible);
        }
        if ((dirtyFlags & 514) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtLine3, viewModelLine3);
            // The name sub-layout receives the same view model whenever the view model is replaced
            // or fully invalidated.
            this.vcoAddressNameLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 770) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtPhone, viewModelPhone);
        }
        if ((dirtyFlags & 642) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtZip, viewModelPostalCode);
        }
        // 516 is 512 + 4, so the validator is forwarded to the sub-layout on replacement or on a
        // full rebind.
        if ((dirtyFlags & 516) != 0) {
            this.vcoAddressNameLayout.setValidator(validator);
        }
        // Runs the child's pending bindings after this pass has pushed its variables into it, so
        // the child shows the new values in the same pass.
        executeBindingsOn(this.vcoAddressNameLayout);
    }

    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, CharSequence charSequence, int i, int i2, int i3) {
        AddressRulesValidations validator = this.mValidator;
        AddressViewModel viewModel = this.mViewModel;
        if (validator != null && viewModel != null) {
            validator.validateOnTextChange(viewModel.getLine1());
        }
    }

    @Override
    public final void _internalCallbackOnFocusChange(int sourceId, View callbackArg_0, boolean callbackArg_1) {
        boolean flag = false;
        AddressRulesValidations Validator;
        AddressViewModel ViewModel;
        switch (sourceId) {
            case 2:
                Validator = this.mValidator;
                ViewModel = this.mViewModel;
                if (Validator != null) {
                    flag = true;
                }
                // flag only records that a validator is set, so the call is skipped when either
                // the validator or the view model is missing.
                if (flag && ViewModel != null) {
                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, ViewModel.getLine1());
                    return;
                }
                return;
            case 7:
                Validator = this.mValidator;
                ViewModel = this.mViewModel;
                if (Validator != null) {
                    flag = true;
                }
                if (flag && ViewModel != null) {
                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, ViewModel.getLine2());
                    return;
                }
                return;
            case 9:
                Validator = this.mValidator;
                ViewModel = this.mViewModel;
                if (Validator != null) {
                    flag = true;
                }
                if (flag && ViewModel != null) {
                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, ViewModel.getLine3());
                    return;
                }
                return;
            case 11:
                Validator = this.mValidator;
                ViewModel = this.mViewModel;
                if (Validator != null) {
                    flag = true;
                }
                if (flag && ViewModel != null) {
                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, ViewModel.getCity());
                    return;
                }
                return;
            case 13:
                Validator = this.mValidator;
                ViewModel = this.mViewModel;
                if (Validator != null) {
                    flag = true;
                }
                if (flag && ViewModel != null) {
                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, ViewModel.getPostalCode());
                    return;
                }
                return;
            case 15:
                Validator = this.mValidator;
                ViewModel = this.mViewModel;
                if (Validator != null) {
                    flag = true;
                }
                if (flag && ViewModel != null) {
                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, ViewModel.getPhone());
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, Editable callbackArg_0) {
        AddressRulesValidations Validator = this.mValidator;
        AddressViewModel ViewModel = this.mViewModel;
        if (Validator == null || ViewModel == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                Validator.validateAfterTextChange(ViewModel.getLine1());
                return;
            case 6:
                Validator.validateAfterTextChange(ViewModel.getLine2());
                return;
            case 8:
                Validator.validateAfterTextChange(ViewModel.getLine3());
                return;
            case 10:
                Validator.validateAfterTextChange(ViewModel.getCity());
                return;
            case 12:
                Validator.validateAfterTextChange(ViewModel.getPostalCode());
                return;
            case 14:
                Validator.validateAfterTextChange(ViewModel.getPhone());
                return;
            default:
                return;
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        AddressViewModel ViewModel;
        switch (sourceId) {
            // Source 4, the show-line-2 icon, only sets the flag on the view model; the views
            // change after the view model reports the property and a rebind runs.
            case 4:
                ViewModel = this.mViewModel;
                if (ViewModel != null) {
                    ViewModel.setShowAddressLine2(true);
                }
                return;
            // Source 5 is the erase icon, which clears the line-1 data through the view model.
            case 5:
                ViewModel = this.mViewModel;
                if (ViewModel != null) {
                    ViewModel.clearLine1Data();
                }
                return;
            default:
                return;
        }
    }

    /**
     * Uses the default binding component.
     */
    public static VcoFragmentAddressNzBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout through DataBindingUtil, which attaches it to root when attachToRoot is
     * true and returns its binding cast to this class.
     */
    public static VcoFragmentAddressNzBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (VcoFragmentAddressNzBinding) DataBindingUtil.inflate(inflater, th.co.thaisale.R.layout.vco_fragment_address_nz, root, attachToRoot, bindingComponent);
    }

    public static VcoFragmentAddressNzBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and then binds the result, so the root's tag must pass the check
     * in bind.
     */
    public static VcoFragmentAddressNzBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(th.co.thaisale.R.layout.vco_fragment_address_nz, null, false), bindingComponent);
    }

    public static VcoFragmentAddressNzBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressNzBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this layout's marker is accepted; a null or different tag
        // fails the equals check.
        if ("layout/vco_fragment_address_nz_0".equals(view.getTag())) {
            return new VcoFragmentAddressNzBinding(bindingComponent, view);
        }
        // The message includes the actual tag, printed as "null" when the view has none.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
