/*
 * Connects a US address form to an AddressViewModel and an AddressRulesValidations object, in both
 * directions. The constructor takes the views from the inflated hierarchy, tags the input fields
 * with rule strings from resources, and builds listener objects that send focus, text and click
 * events back into this class under a numeric source id. Setters and view-model change notices set
 * bits in the shared mDirtyFlags mask. executeBindings copies and clears that mask, reads only the
 * view-model values whose bits are set, and pushes them into the views and the included name
 * layout. Inverse listeners carry user edits back into the view model, and the callback methods
 * pass events to the validator only when both the validator and the view model are set.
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
 * Implements the four callback listener interfaces, so every listener object built in the
 * constructor can delegate to one switch on its source id instead of each having its own class.
 */
public class VcoFragmentAddressUsBinding extends ViewDataBinding implements
        android.databinding.generated.callback.AfterTextChanged.Listener,
        android.databinding.generated.callback.OnClickListener.Listener,
        android.databinding.generated.callback.OnFocusChangeListener.Listener,
        android.databinding.generated.callback.OnTextChanged.Listener {

    /**
     * Describes the single included name layout: it sits inside the view in slot 0 and its own
     * binding is stored in slot 11 of the 18-slot bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that take no binding expressions to slots 12 to 17, so mapBindings still
     * captures them for the public fields.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Not observed for changes; it may stay null, and every callback checks it before validating.
     */
    private AddressRulesValidations mValidator;
    /**
     * Observed through updateRegistration under local field id 1, so its property changes reach
     * onChangeViewModel.
     */
    private AddressViewModel mViewModel;
    /**
     * Each inverse listener reads the widget's current value and writes it to the matching
     * view-model setter; a null view model makes it do nothing.
     */
    private final InverseBindingListener vcoAddressEtCityandroidTextAttrChanged;
    private final InverseBindingListener vcoAddressEtLine1androidTextAttrChanged;
    private final InverseBindingListener vcoAddressEtLine2androidTextAttrChanged;
    private final InverseBindingListener vcoAddressEtPhoneandroidTextAttrChanged;
    private final InverseBindingListener vcoAddressEtZipCodeandroidTextAttrChanged;
    private final InverseBindingListener vcoAddressSpinnerStateselectedValueAttrChanged;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x800. Bit 0x2
     * means the view model object changed, 0x4 the validator, 0x800 a full rebind, and 0x8, 0x10,
     * 0x20, 0x40, 0x80, 0x100, 0x200 and 0x400 single view-model properties, as onChangeViewModel
     * assigns them.
     */
    private long mDirtyFlags = -1L;
    /**
     * Exposed to callers. The five text inputs and the spinner hold a rule string as their tag,
     * set in the constructor.
     */
    public final EditText vcoAddressEtCity;
    public final AutoCompleteTextView vcoAddressEtLine1;
    public final EditText vcoAddressEtLine2;
    public final ClearableEditText vcoAddressEtPhone;
    public final EditText vcoAddressEtZipCode;
    public final RelativeLayout vcoAddressForm;
    public final ImageView vcoAddressIvEraseField;
    public final ImageView vcoAddressIvShowLine2;
    /**
     * Binding of the included name layout. Its invalidation, pending-state check and execution are
     * cascaded from this binding.
     */
    public final VcoAddressNameViewBinding vcoAddressNameLayout;
    public final RelativeLayout vcoAddressRlContainer;
    public final Spinner vcoAddressSpinnerState;
    public final TextInputLayout vcoAddressTilCity;
    public final TextInputLayout vcoAddressTilLine1;
    public final TextInputLayout vcoAddressTilLine2;
    public final TextInputLayout vcoAddressTilPhone;
    public final TextInputLayout vcoAddressTilZip;
    public final TextView vcoAddressTvStateHint;
    public final View vcoAnchorStateZip;
    /**
     * Each listener wraps this binding with a source id that picks the case in the callback
     * methods: 1, 2 and 3 are line1 after-text, focus and on-text; 4 shows line2; 5 erases line1;
     * 6 and 7 are line2; 8 and 9 are city; 10 and 11 are zip; 12 and 13 are phone.
     */
    private final View.OnFocusChangeListener mLine1FocusListener;
    private final TextViewBindingAdapter.AfterTextChanged mLine2TextWatcher;
    private final View.OnFocusChangeListener mLine2FocusListener;
    private final TextViewBindingAdapter.AfterTextChanged mPhoneTextWatcher;
    private final View.OnClickListener mShowLine2Listener;
    private final TextViewBindingAdapter.AfterTextChanged mLine1TextWatcher;
    private final View.OnClickListener mEraseLine1Listener;
    private final TextViewBindingAdapter.AfterTextChanged mZipTextWatcher;
    private final View.OnFocusChangeListener mZipFocusListener;
    private final TextViewBindingAdapter.OnTextChanged mLine1TextChangedListener;
    private final TextViewBindingAdapter.AfterTextChanged mCityTextWatcher;
    private final View.OnFocusChangeListener mCityFocusListener;
    private final View.OnFocusChangeListener mPhoneFocusListener;

    static {
        // 18 is the total slot count used by mapBindings: slots 0 to 10 hold views with bindings,
        // 11 the included binding, and 12 to 17 the id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, new String[]{"vco_address_name_view"}, new int[]{11}, new int[]{R.layout.vco_address_name_view});
        // Views listed here are kept only so the public fields can reach them; nothing in
        // executeBindings writes to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vco_address_rl_container, 12);
        sViewsWithIds.put(R.id.vco_address_til_line1, 13);
        sViewsWithIds.put(R.id.vco_address_til_city, 14);
        sViewsWithIds.put(R.id.vco_anchor_state_zip, 15);
        sViewsWithIds.put(R.id.vco_address_til_zip, 16);
        sViewsWithIds.put(R.id.vco_address_til_phone, 17);
    }

    /**
     * The constructor sets up views and listeners; it ends with invalidateAll so the first
     * executeBindings does a full pass.
     */
    public VcoFragmentAddressUsBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the number of observed local fields: 0 for the included name layout and 1 for the
        // view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Walks the view hierarchy once and fills an array indexed by the slot numbers from the
        // layout, sIncludes and sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.vcoAddressEtCity = ((EditText) bindings[6]);
        // Input views receive a rule string from resources as their tag. Views that only get
        // listeners or visibility have their tag set to null instead.
        this.vcoAddressEtCity.setTag(vcoAddressEtCity.getResources().getString(th.co.thaisale.R.string.vco_rule_city));
        this.vcoAddressEtLine1 = ((AutoCompleteTextView) bindings[1]);
        this.vcoAddressEtLine1.setTag(vcoAddressEtLine1.getResources().getString(th.co.thaisale.R.string.vco_rule_line1));
        this.vcoAddressEtLine2 = ((EditText) bindings[5]);
        this.vcoAddressEtLine2.setTag(vcoAddressEtLine2.getResources().getString(th.co.thaisale.R.string.vco_rule_line2));
        this.vcoAddressEtPhone = ((ClearableEditText) bindings[10]);
        this.vcoAddressEtPhone.setTag(vcoAddressEtPhone.getResources().getString(th.co.thaisale.R.string.vco_rule_phone_number));
        this.vcoAddressEtZipCode = ((EditText) bindings[9]);
        this.vcoAddressEtZipCode.setTag(vcoAddressEtZipCode.getResources().getString(th.co.thaisale.R.string.vco_rule_zip));
        this.vcoAddressForm = ((RelativeLayout) bindings[0]);
        this.vcoAddressForm.setTag(null);
        this.vcoAddressIvEraseField = ((ImageView) bindings[3]);
        this.vcoAddressIvEraseField.setTag(null);
        this.vcoAddressIvShowLine2 = ((ImageView) bindings[2]);
        this.vcoAddressIvShowLine2.setTag(null);
        this.vcoAddressNameLayout = ((VcoAddressNameViewBinding) bindings[11]);
        // Registers the included binding as a child so it is tied to this binding's lifecycle.
        setContainedBinding(this.vcoAddressNameLayout);
        this.vcoAddressRlContainer = ((RelativeLayout) bindings[12]);
        this.vcoAddressSpinnerState = ((Spinner) bindings[8]);
        this.vcoAddressSpinnerState.setTag(vcoAddressSpinnerState.getResources().getString(th.co.thaisale.R.string.vco_rule_state));
        this.vcoAddressTilCity = ((TextInputLayout) bindings[14]);
        this.vcoAddressTilLine1 = ((TextInputLayout) bindings[13]);
        this.vcoAddressTilLine2 = ((TextInputLayout) bindings[4]);
        this.vcoAddressTilLine2.setTag(null);
        this.vcoAddressTilPhone = ((TextInputLayout) bindings[17]);
        this.vcoAddressTilZip = ((TextInputLayout) bindings[16]);
        this.vcoAddressTvStateHint = ((TextView) bindings[7]);
        this.vcoAddressTvStateHint.setTag(null);
        this.vcoAnchorStateZip = ((View) bindings[15]);
        // Stores this binding on the root view, so DataBindingUtil can later find it from the
        // view.
        setRootTag(root);
        // listeners
        this.mLine1FocusListener = new android.databinding.generated.callback.OnFocusChangeListener(this, 2);
        this.mLine2TextWatcher = new android.databinding.generated.callback.AfterTextChanged(this, 6);
        this.mLine2FocusListener = new android.databinding.generated.callback.OnFocusChangeListener(this, 7);
        this.mPhoneTextWatcher = new android.databinding.generated.callback.AfterTextChanged(this, 12);
        this.mShowLine2Listener = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.mLine1TextWatcher = new android.databinding.generated.callback.AfterTextChanged(this, 1);
        this.mEraseLine1Listener = new android.databinding.generated.callback.OnClickListener(this, 5);
        this.mZipTextWatcher = new android.databinding.generated.callback.AfterTextChanged(this, 10);
        this.mZipFocusListener = new android.databinding.generated.callback.OnFocusChangeListener(this, 11);
        this.mLine1TextChangedListener = new android.databinding.generated.callback.OnTextChanged(this, 3);
        this.mCityTextWatcher = new android.databinding.generated.callback.AfterTextChanged(this, 8);
        this.mCityFocusListener = new android.databinding.generated.callback.OnFocusChangeListener(this, 9);
        this.mPhoneFocusListener = new android.databinding.generated.callback.OnFocusChangeListener(this, 13);
        // Unlike the text fields, the spinner's current value is read through
        // AddressViewModel.spinnerSelectedValue; executeBindings hands this listener to
        // bindSpinnerData so selection changes can call it.
        this.vcoAddressSpinnerStateselectedValueAttrChanged = new InverseBindingListener() {

            @Override
            public void onChange() {
                // pushes the selected state back into the view model
                String callbackArg_0 = AddressViewModel.spinnerSelectedValue(vcoAddressSpinnerState);
                AddressViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.setStateProvinceCode(callbackArg_0);
                }
            }
        };
        this.vcoAddressEtCityandroidTextAttrChanged = new InverseBindingListener() {

            @Override
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(vcoAddressEtCity);
                AddressViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.setCity(callbackArg_0);
                }
            }
        };
        this.vcoAddressEtLine1androidTextAttrChanged = new InverseBindingListener() {

            @Override
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(vcoAddressEtLine1);
                AddressViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.setLine1(callbackArg_0);
                }
            }
        };
        this.vcoAddressEtLine2androidTextAttrChanged = new InverseBindingListener() {

            @Override
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(vcoAddressEtLine2);
                AddressViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.setLine2(callbackArg_0);
                }
            }
        };
        this.vcoAddressEtPhoneandroidTextAttrChanged = new InverseBindingListener() {

            @Override
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(vcoAddressEtPhone);
                AddressViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.setPhone(callbackArg_0);
                }
            }
        };
        this.vcoAddressEtZipCodeandroidTextAttrChanged = new InverseBindingListener() {

            @Override
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(vcoAddressEtZipCode);
                AddressViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.setPostalCode(callbackArg_0);
                }
            }
        };
        // Puts the binding in its full-rebind state, so the first pass wires every listener and
        // fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough, because every mask tested in executeBindings
            // includes 0x800; a full invalidation therefore refreshes everything.
            mDirtyFlags = 0x800L;
        }
        vcoAddressNameLayout.invalidateAll();
        requestRebind();
    }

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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (32 == variableId) {
            setValidator((AddressRulesValidations) variable);
        } else if (33 == variableId) {
            setViewModel((AddressViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets the validator, marks bit 0x4, notifies observers of the change and schedules a rebind.
     */
    public void setValidator(AddressRulesValidations Validator) {
        this.mValidator = Validator;
        // The mask is guarded by this binding's lock, because changes can arrive from threads
        // other than the one running executeBindings.
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        // Bit 0x4 alone only refreshes the name layout's validator; the callbacks read mValidator
        // when an event fires, so no listener needs rewiring.
        super.requestRebind();
    }

    public AddressRulesValidations getValidator() {
        return mValidator;
    }

    /**
     * Replaces the view model and marks bit 0x2, which every view-model mask in executeBindings
     * contains, so all fields are read again from the new object.
     */
    public void setViewModel(AddressViewModel ViewModel) {
        // Moves observation from the previous view model to the new one before storing it, so the
        // old object's later changes no longer mark this binding dirty.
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
            case 0:
                return onChangeVcoAddressNameLayout((VcoAddressNameViewBinding) object, fieldId);
            case 1:
                return onChangeViewModel((AddressViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Any property change on the included layout arrives as fieldId 0 here and sets bit 0x1; other
     * field ids return false.
     */
    private boolean onChangeVcoAddressNameLayout(VcoAddressNameViewBinding VcoAddressNameLayout, int fieldId) {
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
     * Turns a view-model property id into one dirty bit, so executeBindings refreshes only the
     * views tied to it. For example, fieldId 5 sets 0x40, and only the mask 0x842 tests that bit,
     * so only the city text is refreshed. fieldId 0 means every property changed and sets 0x2,
     * which refreshes all of them.
     */
    private boolean onChangeViewModel(AddressViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 5: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 19: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 20: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 24: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 26: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 29: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 30: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 31: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the mask and clears it under the lock; a change arriving during this pass sets
        // fresh bits that the next pass will handle instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelPhone = null;
        String viewModelStateProvinceCode = null;
        String viewModelPostalCode = null;
        String viewModelLine1 = null;
        int viewModelShowAddressLine2ViewGoneViewVisible = 0;
        String viewModelLine2 = null;
        AddressRulesValidations validator = mValidator;
        int viewModelShowAddressLine2ViewVisibleViewGone = 0;
        AddressViewModel viewModel = mViewModel;
        int viewModelShowSpinnerHintViewVisibleViewINVISIBLE = 0;
        String viewModelCity = null;

        // 0xffa covers the full-rebind bit, the view-model bit and every property bit, so a change
        // to the validator alone (0x4) skips all view-model reads.
        if ((dirtyFlags & 0xffaL) != 0) {
            if ((dirtyFlags & 0x882L) != 0) {
                // With a null view model the values keep their defaults: the hint becomes
                // INVISIBLE, line2 is hidden and every text is null.
                boolean viewModelShowSpinnerHint = false;
                if (viewModel != null) {
                    viewModelShowSpinnerHint = viewModel.isShowSpinnerHint();
                }
                if ((dirtyFlags & 0x882L) != 0) {
                    if (viewModelShowSpinnerHint) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // INVISIBLE rather than GONE keeps the hint's space in the layout while it is
                // hidden.
                viewModelShowSpinnerHintViewVisibleViewINVISIBLE = ((viewModelShowSpinnerHint) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // Each field is read only when its own bit, the view-model bit 0x2 or the full bit
            // 0x800 is set. For example, 0xc02 is 0x400 (phone), 0x800 and 0x2.
            if ((dirtyFlags & 0xc02L) != 0) {
                if (viewModel != null) {
                    viewModelPhone = viewModel.getPhone();
                }
            }
            if ((dirtyFlags & 0x902L) != 0) {
                if (viewModel != null) {
                    viewModelStateProvinceCode = viewModel.getStateProvinceCode();
                }
            }
            if ((dirtyFlags & 0xa02L) != 0) {
                if (viewModel != null) {
                    viewModelPostalCode = viewModel.getPostalCode();
                }
            }
            if ((dirtyFlags & 0x80aL) != 0) {
                if (viewModel != null) {
                    viewModelLine1 = viewModel.getLine1();
                }
            }
            if ((dirtyFlags & 0x822L) != 0) {
                if (viewModel != null) {
                    viewModelLine2 = viewModel.getLine2();
                }
            }
            if ((dirtyFlags & 0x812L) != 0) {
                // The two visibilities are opposites. If showAddressLine2 is true, line2, its
                // layout and the erase icon are VISIBLE and the show-line2 icon is GONE; if false,
                // the reverse.
                boolean viewModelShowAddressLine2 = false;
                if (viewModel != null) {
                    viewModelShowAddressLine2 = viewModel.isShowAddressLine2();
                }
                if ((dirtyFlags & 0x812L) != 0) {
                    if (viewModelShowAddressLine2) {
                        dirtyFlags = dirtyFlags | 0x2000L | 0x20000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x1000L | 0x10000L;
                    }
                }
                viewModelShowAddressLine2ViewGoneViewVisible = ((viewModelShowAddressLine2) ? (View.GONE) : (View.VISIBLE));
                viewModelShowAddressLine2ViewVisibleViewGone = ((viewModelShowAddressLine2) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x842L) != 0) {
                if (viewModel != null) {
                    viewModelCity = viewModel.getCity();
                }
            }
        }
        // Listeners are attached only on a full rebind, which happens first in the constructor.
        // They are fixed objects that read mViewModel and mValidator when an event fires, so later
        // setter calls need no rewiring.
        if ((dirtyFlags & 0x800L) != 0) {
            this.vcoAddressEtCity.setOnFocusChangeListener(this.mCityFocusListener);
            // One watcher per field combines the after-text validation callback with the inverse
            // listener that copies the text into the view model. Only line1 also gets an on-text
            // callback.
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtCity, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mCityTextWatcher, vcoAddressEtCityandroidTextAttrChanged);
            this.vcoAddressEtLine1.setOnFocusChangeListener(this.mLine1FocusListener);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine1, (TextViewBindingAdapter.BeforeTextChanged) null, this.mLine1TextChangedListener, mLine1TextWatcher, vcoAddressEtLine1androidTextAttrChanged);
            this.vcoAddressEtLine2.setOnFocusChangeListener(this.mLine2FocusListener);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mLine2TextWatcher, vcoAddressEtLine2androidTextAttrChanged);
            this.vcoAddressEtPhone.setOnFocusChangeListener(this.mPhoneFocusListener);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtPhone, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mPhoneTextWatcher, vcoAddressEtPhoneandroidTextAttrChanged);
            this.vcoAddressEtZipCode.setOnFocusChangeListener(this.mZipFocusListener);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtZipCode, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mZipTextWatcher, vcoAddressEtZipCodeandroidTextAttrChanged);
            this.vcoAddressIvEraseField.setOnClickListener(this.mEraseLine1Listener);
            this.vcoAddressIvShowLine2.setOnClickListener(this.mShowLine2Listener);
        }
        if ((dirtyFlags & 0x842L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when its content already
            // matches, so a value the inverse listener just wrote back does not reset the text or
            // loop.
            TextViewBindingAdapter.setText(this.vcoAddressEtCity, viewModelCity);
        }
        if ((dirtyFlags & 0x80aL) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtLine1, viewModelLine1);
        }
        if ((dirtyFlags & 0x822L) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtLine2, viewModelLine2);
        }
        if ((dirtyFlags & 0x812L) != 0) {
            // The line2 input, its layout and the erase icon share one visibility, and the
            // show-line2 icon takes the opposite one.
            this.vcoAddressEtLine2.setVisibility(viewModelShowAddressLine2ViewVisibleViewGone);
            this.vcoAddressIvEraseField.setVisibility(viewModelShowAddressLine2ViewVisibleViewGone);
            this.vcoAddressIvShowLine2.setVisibility(viewModelShowAddressLine2ViewGoneViewVisible);
            this.vcoAddressTilLine2.setVisibility(viewModelShowAddressLine2ViewVisibleViewGone);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtPhone, viewModelPhone);
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            TextViewBindingAdapter.setText(this.vcoAddressEtZipCode, viewModelPostalCode);
        }
        // The validator goes to the included name layout whenever it changes or on a full rebind;
        // it is not tied to view-model changes.
        if ((dirtyFlags & 0x804L) != 0) {
            this.vcoAddressNameLayout.setValidator(validator);
        }
        // The included layout gets the same view model, so both forms edit one object.
        if ((dirtyFlags & 0x802L) != 0) {
            this.vcoAddressNameLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x902L) != 0) {
            // Passing the inverse listener together with the selected code lets the spinner
            // adapter report user selections back through
            // vcoAddressSpinnerStateselectedValueAttrChanged.
            AddressViewModel.bindSpinnerData(this.vcoAddressSpinnerState, viewModelStateProvinceCode, vcoAddressSpinnerStateselectedValueAttrChanged);
        }
        if ((dirtyFlags & 0x882L) != 0) {
            this.vcoAddressTvStateHint.setVisibility(viewModelShowSpinnerHintViewVisibleViewINVISIBLE);
        }
        // Runs the included binding's pending work after this pass has given it its variables.
        executeBindingsOn(vcoAddressNameLayout);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId, View callbackArg_0, boolean callbackArg_1) {
        // Focus events validate the view-model value of the matching field together with the view
        // and its focus flag: 2 line1, 7 line2, 9 city, 11 zip, 13 phone. Nothing happens unless
        // both the validator and the view model are set.
        switch (sourceId) {
            case 2: {
                AddressRulesValidations addressValidator = mValidator;
                AddressViewModel addressViewModel = mViewModel;
                if (addressValidator != null && addressViewModel != null) {
                    addressValidator.validateOnFocusChange(callbackArg_0, callbackArg_1, addressViewModel.getLine1());
                }
                break;
            }
            case 7: {
                AddressRulesValidations addressValidator = mValidator;
                AddressViewModel addressViewModel = mViewModel;
                if (addressValidator != null && addressViewModel != null) {
                    addressValidator.validateOnFocusChange(callbackArg_0, callbackArg_1, addressViewModel.getLine2());
                }
                break;
            }
            case 9: {
                AddressRulesValidations addressValidator = mValidator;
                AddressViewModel addressViewModel = mViewModel;
                if (addressValidator != null && addressViewModel != null) {
                    addressValidator.validateOnFocusChange(callbackArg_0, callbackArg_1, addressViewModel.getCity());
                }
                break;
            }
            case 11: {
                AddressRulesValidations addressValidator = mValidator;
                AddressViewModel addressViewModel = mViewModel;
                if (addressValidator != null && addressViewModel != null) {
                    addressValidator.validateOnFocusChange(callbackArg_0, callbackArg_1, addressViewModel.getPostalCode());
                }
                break;
            }
            case 13: {
                AddressRulesValidations addressValidator = mValidator;
                AddressViewModel addressViewModel = mViewModel;
                if (addressValidator != null && addressViewModel != null) {
                    addressValidator.validateOnFocusChange(callbackArg_0, callbackArg_1, addressViewModel.getPhone());
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, Editable callbackArg_0) {
        // After-text events validate the view-model value rather than the Editable argument, so
        // they depend on the inverse listener registered with the same watcher to keep the view
        // model current. The ids are 1 line1, 6 line2, 8 city, 10 zip and 12 phone.
        switch (sourceId) {
            case 1: {
                AddressRulesValidations addressValidator = mValidator;
                AddressViewModel addressViewModel = mViewModel;
                if (addressValidator != null && addressViewModel != null) {
                    addressValidator.validateAfterTextChange(addressViewModel.getLine1());
                }
                break;
            }
            case 6: {
                AddressRulesValidations addressValidator = mValidator;
                AddressViewModel addressViewModel = mViewModel;
                if (addressValidator != null && addressViewModel != null) {
                    addressValidator.validateAfterTextChange(addressViewModel.getLine2());
                }
                break;
            }
            case 8: {
                AddressRulesValidations addressValidator = mValidator;
                AddressViewModel addressViewModel = mViewModel;
                if (addressValidator != null && addressViewModel != null) {
                    addressValidator.validateAfterTextChange(addressViewModel.getCity());
                }
                break;
            }
            case 10: {
                AddressRulesValidations addressValidator = mValidator;
                AddressViewModel addressViewModel = mViewModel;
                if (addressValidator != null && addressViewModel != null) {
                    addressValidator.validateAfterTextChange(addressViewModel.getPostalCode());
                }
                break;
            }
            case 12: {
                AddressRulesValidations addressValidator = mValidator;
                AddressViewModel addressViewModel = mViewModel;
                if (addressValidator != null && addressViewModel != null) {
                    addressValidator.validateAfterTextChange(addressViewModel.getPhone());
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Id 4 turns on showAddressLine2; the visibility switch then appears through the view
        // model's change notice and the next executeBindings. Id 5 asks the view model to clear
        // line1.
        switch (sourceId) {
            case 4: {
                AddressViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.setShowAddressLine2(true);
                }
                break;
            }
            case 5: {
                AddressViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.clearLine1Data();
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, CharSequence s, int start, int before, int count) {
        // Only the line1 field registers an on-text callback (source id 3), so the source id and
        // the text arguments are not examined and line1 is always the value validated.
        AddressRulesValidations addressValidator = mValidator;
        AddressViewModel addressViewModel = mViewModel;
        if (addressValidator != null && addressViewModel != null) {
            addressValidator.validateOnTextChange(addressViewModel.getLine1());
        }
    }

    /**
     * Inflates with the default binding component and may attach the result to root, depending on
     * attachToRoot.
     */
    public static VcoFragmentAddressUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding through the component; the
        // cast depends on the layout belonging to this class.
        return (VcoFragmentAddressUsBinding) DataBindingUtil.inflate(inflater, th.co.thaisale.R.layout.vco_fragment_address_us, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and the default component.
     */
    public static VcoFragmentAddressUsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressUsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(th.co.thaisale.R.layout.vco_fragment_address_us, null, false), bindingComponent);
    }

    /**
     * Binds an existing view with the default component.
     */
    public static VcoFragmentAddressUsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentAddressUsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout tag this binding expects; a view from any other layout
        // throws a RuntimeException naming the tag it found.
        if (!"layout/vco_fragment_address_us_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VcoFragmentAddressUsBinding(bindingComponent, view);
    }
}
