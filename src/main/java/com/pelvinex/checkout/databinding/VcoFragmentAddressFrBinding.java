/*
 * Binds an address form layout to an AddressViewModel and an AddressRulesValidations, keeping five
 * text fields in step with the view model in both directions. Property change events from the view
 * model and from the included name-view binding arrive through onFieldChange and are stored as
 * bits in mDirtyFlags. executeBindings later consumes those bits and pushes only the affected
 * values into the views. User edits flow back through the inverse text listeners into the view
 * model setters, while focus, text and click callbacks are routed by source id to the validator or
 * the view model. Listeners are attached only on the full rebind that invalidateAll queues, and
 * every validation call is skipped unless both the validator and the view model are set.
 */
package com.pelvinex.checkout.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.AddressRulesValidations;
import com.pelvinex.checkout.viewmodel.AddressViewModel;
import com.pelvinex.checkout.widget.ClearableEditText;

/**
 * Implements the four callback listener interfaces so that each wrapped listener built in the
 * constructor can call back into one of the _internalCallback methods with its numeric source id.
 * That id alone tells those methods which field or icon fired.
 */
public class VcoFragmentAddressFrBinding extends ViewDataBinding
        implements android.databinding.generated.callback.AfterTextChanged.Listener,
        android.databinding.generated.callback.OnClickListener.Listener,
        android.databinding.generated.callback.OnFocusChangeListener.Listener,
        android.databinding.generated.callback.OnTextChanged.Listener {
    /**
     * Describes the single included layout: the view at index 0 holds an include whose binding is
     * placed in slot 9 of the array that mapBindings returns.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[]{"vco_address_name_view"}, new int[]{9}, new int[]{R.layout.vco_address_name_view});
        // Maps views that have ids but no binding expressions to slots 10 to 15 of the mapped
        // array; the constructor reads those slots directly by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vco_address_container, 10);
        sViewsWithIds.put(R.id.vco_address_til_line1, 11);
        sViewsWithIds.put(R.id.vco_address_ll, 12);
        sViewsWithIds.put(R.id.vco_address_til_zip, 13);
        sViewsWithIds.put(R.id.vco_address_til_city, 14);
        sViewsWithIds.put(R.id.vco_address_til_phone, 15);
    }

    /**
     * May be null, which turns every validation callback into a no-op. It is not registered for
     * observation, so changes inside the validator never trigger a rebind.
     */
    private AddressRulesValidations mValidator;
    /**
     * Observed as local field 1 once setViewModel registers it. Null is allowed: views then get
     * empty defaults, and user edits are kept only in the views.
     */
    private AddressViewModel mViewModel;
    public final android.widget.RelativeLayout vcoAddressContainer;
    public final android.widget.EditText vcoAddressEtCity;
    public final android.widget.EditText vcoAddressEtLine2;
    public final ClearableEditText vcoAddressEtPhone;
    public final android.widget.EditText vcoAddressEtZip;
    public final android.widget.RelativeLayout vcoAddressForm;
    public final android.widget.ImageView vcoAddressIvErasefield;
    public final android.widget.ImageView vcoAddressIvShowLine2;
    public final android.support.v7.widget.FitWindowsLinearLayout vcoAddressLl;
    public final VcoAddressNameViewBinding vcoAddressNameLayout;
    public final android.support.design.widget.TextInputLayout vcoAddressTilCity;
    public final android.support.design.widget.TextInputLayout vcoAddressTilLine1;
    public final android.support.design.widget.TextInputLayout vcoAddressTilLine2;
    public final android.support.design.widget.TextInputLayout vcoAddressTilPhone;
    public final android.support.design.widget.TextInputLayout vcoAddressTilZip;
    public final android.widget.AutoCompleteTextView vcoAddressTvLine1;
    /**
     * Each wrapper forwards to this object with the source id given in the constructor; for
     * example, mCallback110 carries id 1 and is the after-text callback of the first address line.
     */
    private final TextViewBindingAdapter.AfterTextChanged mCallback110;
    private final android.view.View.OnFocusChangeListener mCallback111;
    private final TextViewBindingAdapter.OnTextChanged mCallback112;
    private final android.view.View.OnClickListener mCallback113;
    private final android.view.View.OnClickListener mCallback114;
    private final TextViewBindingAdapter.AfterTextChanged mCallback115;
    private final android.view.View.OnFocusChangeListener mCallback116;
    private final TextViewBindingAdapter.AfterTextChanged mCallback117;
    private final android.view.View.OnFocusChangeListener mCallback118;
    private final TextViewBindingAdapter.AfterTextChanged mCallback119;
    private final android.view.View.OnFocusChangeListener mCallback120;
    private final TextViewBindingAdapter.AfterTextChanged mCallback121;
    private final android.view.View.OnFocusChangeListener mCallback122;
    /**
     * This is the reverse path for the city field. It reads the field's current text and writes it
     * to the view model, so the model holds what the user typed. With no view model set, the edit
     * is not stored anywhere.
     */
    private InverseBindingListener vcoAddressEtCityandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text =
                    TextViewBindingAdapter.getTextString(vcoAddressEtCity);
            AddressViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                viewModel.setCity(text);
            }
        }
    };
    /**
     * Same reverse path for the second address line, feeding setLine2.
     */
    private InverseBindingListener vcoAddressEtLine2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text =
                    TextViewBindingAdapter.getTextString(vcoAddressEtLine2);
            AddressViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                viewModel.setLine2(text);
            }
        }
    };
    /**
     * Same reverse path for the phone field, feeding setPhone.
     */
    private InverseBindingListener vcoAddressEtPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text =
                    TextViewBindingAdapter.getTextString(vcoAddressEtPhone);
            AddressViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                viewModel.setPhone(text);
            }
        }
    };
    /**
     * Same reverse path for the postal code field, feeding setPostalCode.
     */
    private InverseBindingListener vcoAddressEtZipandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text =
                    TextViewBindingAdapter.getTextString(vcoAddressEtZip);
            AddressViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                viewModel.setPostalCode(text);
            }
        }
    };
    /**
     * Same reverse path for the first address line, feeding setLine1.
     */
    private InverseBindingListener vcoAddressTvLine1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text =
                    TextViewBindingAdapter.getTextString(vcoAddressTvLine1);
            AddressViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                viewModel.setLine1(text);
            }
        }
    };

    /**
     * Set of pending work. 0x1 is the included layout, 0x2 a replaced view model and 0x4 the
     * validator. 0x8, 0x10, 0x20, 0x40, 0x80, 0x100 and 0x200 are first line, show-second-line
     * flag, second line, isDublin, postal code, city and phone. 0x400 means a full rebind. The
     * field starts as all ones, and every read and write happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * Pulls all sixteen views out of the inflated tree in one pass: slots 0 to 8 come from tagged
     * views, slot 9 from the include and slots 10 to 15 from sViewsWithIds. The super call
     * reserves two observable local fields, 0 for the included binding and 1 for the view model.
     */
    public VcoFragmentAddressFrBinding(DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.vcoAddressContainer = (android.widget.RelativeLayout) bindings[10];
        this.vcoAddressEtCity = (android.widget.EditText) bindings[7];
        // The view's tag is replaced by a rule string resource instead of being cleared. The
        // second line, phone and first line fields get the same treatment below.
        this.vcoAddressEtCity.setTag(vcoAddressEtCity.getResources().getString(th.co.thaisale.R.string.vco_rule_city));
        this.vcoAddressEtLine2 = (android.widget.EditText) bindings[5];
        this.vcoAddressEtLine2.setTag(vcoAddressEtLine2.getResources().getString(th.co.thaisale.R.string.vco_rule_line2));
        this.vcoAddressEtPhone = (ClearableEditText) bindings[8];
        this.vcoAddressEtPhone.setTag(vcoAddressEtPhone.getResources().getString(th.co.thaisale.R.string.vco_rule_phone_number));
        this.vcoAddressEtZip = (android.widget.EditText) bindings[6];
        // The postal code field starts with no tag. executeBindings later sets its tag to one of
        // two rule strings, depending on isDublin.
        this.vcoAddressEtZip.setTag(null);
        this.vcoAddressForm = (android.widget.RelativeLayout) bindings[0];
        this.vcoAddressForm.setTag(null);
        this.vcoAddressIvErasefield = (android.widget.ImageView) bindings[3];
        this.vcoAddressIvErasefield.setTag(null);
        this.vcoAddressIvShowLine2 = (android.widget.ImageView) bindings[2];
        this.vcoAddressIvShowLine2.setTag(null);
        this.vcoAddressLl = (android.support.v7.widget.FitWindowsLinearLayout) bindings[12];
        this.vcoAddressNameLayout = (VcoAddressNameViewBinding) bindings[9];
        // Registers the included binding so that its change events come back through onFieldChange
        // as local field 0.
        setContainedBinding(this.vcoAddressNameLayout);
        this.vcoAddressTilCity = (android.support.design.widget.TextInputLayout) bindings[14];
        this.vcoAddressTilLine1 = (android.support.design.widget.TextInputLayout) bindings[11];
        this.vcoAddressTilLine2 = (android.support.design.widget.TextInputLayout) bindings[4];
        this.vcoAddressTilLine2.setTag(null);
        this.vcoAddressTilPhone = (android.support.design.widget.TextInputLayout) bindings[15];
        this.vcoAddressTilZip = (android.support.design.widget.TextInputLayout) bindings[13];
        this.vcoAddressTvLine1 = (android.widget.AutoCompleteTextView) bindings[1];
        this.vcoAddressTvLine1.setTag(vcoAddressTvLine1.getResources().getString(th.co.thaisale.R.string.vco_rule_line1));
        setRootTag(root);
        // listeners
        mCallback112 = new android.databinding.generated.callback.OnTextChanged(this, 3);
        // Source ids 1 to 13 are what the _internalCallback methods switch on. Ids 1 to 3 belong
        // to the first line (after text, focus, on text), 4 to the show-second-line icon and 5 to
        // the erase icon. Ids 6 and 7 belong to the second line, 8 and 9 to the postal code, 10
        // and 11 to the city, and 12 and 13 to the phone.
        mCallback113 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback118 = new android.databinding.generated.callback.OnFocusChangeListener(this, 9);
        mCallback122 = new android.databinding.generated.callback.OnFocusChangeListener(this, 13);
        mCallback110 = new android.databinding.generated.callback.AfterTextChanged(this, 1);
        mCallback111 = new android.databinding.generated.callback.OnFocusChangeListener(this, 2);
        mCallback119 = new android.databinding.generated.callback.AfterTextChanged(this, 10);
        mCallback116 = new android.databinding.generated.callback.OnFocusChangeListener(this, 7);
        mCallback120 = new android.databinding.generated.callback.OnFocusChangeListener(this, 11);
        mCallback117 = new android.databinding.generated.callback.AfterTextChanged(this, 8);
        mCallback121 = new android.databinding.generated.callback.AfterTextChanged(this, 12);
        mCallback114 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback115 = new android.databinding.generated.callback.AfterTextChanged(this, 6);
        // Queues the first full bind. Until it runs, no field has any listener or validation
        // callback attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is overwritten rather than ORed in. 0x400 is part of every mask in
            // executeBindings, so this bit alone forces every value and every listener to be
            // applied again.
            mDirtyFlags = 0x400L;
        }
        // The included name layout is reset as well, so its own values are reapplied when
        // executeBindingsOn runs it.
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
        switch (variableId) {
            case 32:
                setValidator((AddressRulesValidations) variable);
                return true;
            case 33:
                setViewModel((AddressViewModel) variable);
                return true;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x4 is tested only by the 0x404 mask in executeBindings, so a new validator is merely
     * handed on to the included name layout. The callbacks in this class read mValidator directly
     * each time they fire.
     */
    public void setValidator(AddressRulesValidations Validator) {
        this.mValidator = Validator;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public AddressRulesValidations getValidator() {
        return mValidator;
    }

    public void setViewModel(AddressViewModel ViewModel) {
        // Registration comes before the assignment: it drops the listener on the previous view
        // model and attaches one to the new model, so later property changes reach
        // onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 appears in every view-model mask. It refreshes all five texts, the
            // second-line visibility, the zip tag and the view model of the included layout.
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
     * Only field id 0 from the included binding is recorded. Any other id returns false and causes
     * nothing.
     */
    private boolean onChangeVcoAddressNameLayout(VcoAddressNameViewBinding VcoAddressNameLayout, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    /**
     * Turns one property id into one dirty bit. For example, id 26 sets 0x80; executeBindings then
     * matches 0x80 only against the 0x482 mask, so only the postal code text is reread and set. Id
     * 0 sets 0x2 and refreshes everything, just as a new view model does.
     */
    private boolean onChangeViewModel(AddressViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            // In order, ids 19, 29, 20, 10, 26, 5 and 24 feed the first line, the show-second-line
            // flag, the second line, isDublin, the postal code, the city and the phone.
            case 19:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            case 29:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            case 20:
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            case 10:
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            case 26:
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            case 5:
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            case 24:
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear the flags under the lock. A change that arrives while the views are
        // being updated then sets fresh bits and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model is null: null texts and false flags. Fields
        // then show no text, the second line is hidden, the show icon is visible and the plain zip
        // rule string is chosen.
        java.lang.String viewModelPhone = null;
        int vcoAddressIvShowLine2AndroidVisibilityViewVISIBLEViewGONE = 0;
        AddressRulesValidations validator = mValidator;
        java.lang.String viewModelPostalCode = null;
        java.lang.String viewModelPostalCodeVcoAddressEtZipAndroidStringDublin = null;
        java.lang.String viewModelLine1 = null;
        boolean viewModelShowAddressLine2 = false;
        int vcoAddressEtLine2AndroidVisibilityViewModelShowAddressLine2ViewVISIBLEViewGONE = 0;
        java.lang.String viewModelLine2 = null;
        boolean viewModelDublin = false;
        AddressViewModel viewModel = mViewModel;
        java.lang.String viewModelCity = null;

        // 0x7fa covers every bit that requires reading the view model. A pass carrying only 0x1 or
        // 0x4 skips these reads entirely.
        if ((dirtyFlags & 0x7faL) != 0) {


            // Each mask is the property's own bit plus 0x2 and 0x400; for example, 0x602 is phone
            // 0x200 plus 0x2 plus 0x400.
            if ((dirtyFlags & 0x602L) != 0) {

                if (viewModel != null) {
                    viewModelPhone = viewModel.getPhone();
                }
            }
            if ((dirtyFlags & 0x482L) != 0) {

                if (viewModel != null) {
                    viewModelPostalCode = viewModel.getPostalCode();
                }
            }
            if ((dirtyFlags & 0x40aL) != 0) {

                if (viewModel != null) {
                    viewModelLine1 = viewModel.getLine1();
                }
            }
            if ((dirtyFlags & 0x422L) != 0) {

                if (viewModel != null) {
                    viewModelLine2 = viewModel.getLine2();
                }
            }
            // Example: when showAddressLine2 is true, the second line field, its input layout and
            // the erase icon get VISIBLE, and the show icon gets GONE. When it is false these are
            // swapped, so exactly one of the two icons is visible.
            if ((dirtyFlags & 0x412L) != 0) {

                if (viewModel != null) {
                    viewModelShowAddressLine2 = viewModel.isShowAddressLine2();
                }
                if ((dirtyFlags & 0x412L) != 0) {
                    if (viewModelShowAddressLine2) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                    }
                }
                vcoAddressIvShowLine2AndroidVisibilityViewVISIBLEViewGONE = ((viewModelShowAddressLine2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                vcoAddressEtLine2AndroidVisibilityViewModelShowAddressLine2ViewVISIBLEViewGONE = ((viewModelShowAddressLine2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // isDublin picks the rule string stored as the postal code field's tag:
            // vco_rule_zip_dublin when true, vco_rule_zip otherwise. The field's text is left
            // untouched here.
            if ((dirtyFlags & 0x442L) != 0) {

                if (viewModel != null) {
                    viewModelDublin = viewModel.isDublin();
                }
                if ((dirtyFlags & 0x442L) != 0) {
                    if (viewModelDublin) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                viewModelPostalCodeVcoAddressEtZipAndroidStringDublin = ((viewModelDublin) ? (vcoAddressEtZip.getResources().getString(th.co.thaisale.R.string.vco_rule_zip_dublin)) : (vcoAddressEtZip.getResources().getString(th.co.thaisale.R.string.vco_rule_zip)));
            }
            if ((dirtyFlags & 0x502L) != 0) {

                if (viewModel != null) {
                    viewModelCity = viewModel.getCity();
                }
            }
        }
        // Listeners are attached only when 0x400 is set, so later partial passes leave them as
        // they are. Each setTextWatcher call pairs a validation callback with the inverse listener
        // that writes the text back. Only the first line also gets an on-text-changed callback.
        if ((dirtyFlags & 0x400L) != 0) {

            this.vcoAddressEtCity.setOnFocusChangeListener(mCallback120);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtCity, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mCallback119, vcoAddressEtCityandroidTextAttrChanged);
            this.vcoAddressEtLine2.setOnFocusChangeListener(mCallback116);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mCallback115, vcoAddressEtLine2androidTextAttrChanged);
            this.vcoAddressEtPhone.setOnFocusChangeListener(mCallback122);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtPhone, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mCallback121, vcoAddressEtPhoneandroidTextAttrChanged);
            this.vcoAddressEtZip.setOnFocusChangeListener(mCallback118);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtZip, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mCallback117, vcoAddressEtZipandroidTextAttrChanged);
            this.vcoAddressIvErasefield.setOnClickListener(mCallback114);
            this.vcoAddressIvShowLine2.setOnClickListener(mCallback113);
            this.vcoAddressTvLine1.setOnFocusChangeListener(mCallback111);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressTvLine1, (TextViewBindingAdapter.BeforeTextChanged) null, mCallback112, mCallback110, vcoAddressTvLine1androidTextAttrChanged);
        }
        // The adapter's setText leaves a view alone when its text already matches. This keeps a
        // value that just came from the inverse listener from being written back into the field.
        if ((dirtyFlags & 0x502L) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressEtCity, viewModelCity);
        }
        if ((dirtyFlags & 0x422L) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressEtLine2, viewModelLine2);
        }
        if ((dirtyFlags & 0x412L) != 0) {

            this.vcoAddressEtLine2.setVisibility(vcoAddressEtLine2AndroidVisibilityViewModelShowAddressLine2ViewVISIBLEViewGONE);
            this.vcoAddressIvErasefield.setVisibility(vcoAddressEtLine2AndroidVisibilityViewModelShowAddressLine2ViewVISIBLEViewGONE);
            this.vcoAddressIvShowLine2.setVisibility(vcoAddressIvShowLine2AndroidVisibilityViewVISIBLEViewGONE);
            this.vcoAddressTilLine2.setVisibility(vcoAddressEtLine2AndroidVisibilityViewModelShowAddressLine2ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressEtPhone, viewModelPhone);
        }
        if ((dirtyFlags & 0x442L) != 0) {

            // The tag is updated only on passes that touch isDublin or the whole view model, so a
            // validator reading the tag sees the rule that matches the current flag.
            this.vcoAddressEtZip.setTag(viewModelPostalCodeVcoAddressEtZipAndroidStringDublin);
        }
        if ((dirtyFlags & 0x482L) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressEtZip, viewModelPostalCode);
        }
        // The validator is handed to the included layout only when bit 0x4 or a full rebind is
        // pending; the view model follows bit 0x2 or 0x400 on the next check.
        if ((dirtyFlags & 0x404L) != 0) {

            this.vcoAddressNameLayout.setValidator(validator);
        }
        if ((dirtyFlags & 0x402L) != 0) {

            this.vcoAddressNameLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x40aL) != 0) {

            TextViewBindingAdapter.setText(this.vcoAddressTvLine1, viewModelLine1);
        }
        // Runs the included binding's pending work after this binding's own updates, on every
        // pass, even when none of this binding's bits were set.
        executeBindingsOn(vcoAddressNameLayout);
    }

    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, CharSequence s, int start, int before, int count) {
        // validator != null
        boolean validatorJavaLangObjectNull = false;
        // validator
        AddressRulesValidations validator = mValidator;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        AddressViewModel viewModel = mViewModel;


        validatorJavaLangObjectNull = (validator) != (null);
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (((validatorJavaLangObjectNull) && (viewModelJavaLangObjectNull))) {


            validator.validateOnTextChange(viewModel.getLine1());
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        switch (sourceId) {
            // Id 4 is the show icon, which sets the flag in the view model. If the model then
            // reports that property, bit 0x10 hides this icon and shows the second line fields.
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AddressViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setShowAddressLine2(true);
                }
                break;
            }
            // Id 5 is the erase icon, which asks the view model to clear its first line data. Any
            // other id does nothing.
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AddressViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.clearLine1Data();
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnFocusChange(int sourceId, android.view.View view, boolean focus) {
        switch (sourceId) {
            case 9: {
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.getPostalCode()
                java.lang.String viewModelPostalCode = null;


                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // The whole case is skipped when either reference is null, so focus changes that
                // happen before both variables are set go unvalidated.
                if (((validatorJavaLangObjectNull) && (viewModelJavaLangObjectNull))) {



                    viewModelPostalCode = viewModel.getPostalCode();

                    validator.validateOnFocusChange(view, focus, viewModelPostalCode);
                }
                break;
            }
            case 2: {
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.getLine1()
                java.lang.String viewModelLine1 = null;


                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (((validatorJavaLangObjectNull) && (viewModelJavaLangObjectNull))) {



                    viewModelLine1 = viewModel.getLine1();

                    validator.validateOnFocusChange(view, focus, viewModelLine1);
                }
                break;
            }
            case 13: {
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.getPhone()
                java.lang.String viewModelPhone = null;


                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (((validatorJavaLangObjectNull) && (viewModelJavaLangObjectNull))) {



                    viewModelPhone = viewModel.getPhone();

                    validator.validateOnFocusChange(view, focus, viewModelPhone);
                }
                break;
            }
            case 11: {
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.getCity()
                java.lang.String viewModelCity = null;


                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (((validatorJavaLangObjectNull) && (viewModelJavaLangObjectNull))) {



                    viewModelCity = viewModel.getCity();

                    validator.validateOnFocusChange(view, focus, viewModelCity);
                }
                break;
            }
            case 7: {
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.getLine2()
                java.lang.String viewModelLine2 = null;


                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (((validatorJavaLangObjectNull) && (viewModelJavaLangObjectNull))) {



                    viewModelLine2 = viewModel.getLine2();

                    validator.validateOnFocusChange(view, focus, viewModelLine2);
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, android.text.Editable editable) {
        switch (sourceId) {
            case 10: {
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.getCity()
                java.lang.String viewModelCity = null;


                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no validator or no view model, typing in the field is not validated at all.
                if (((validatorJavaLangObjectNull) && (viewModelJavaLangObjectNull))) {



                    viewModelCity = viewModel.getCity();

                    validator.validateAfterTextChange(viewModelCity);
                }
                break;
            }
            case 6: {
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.getLine2()
                java.lang.String viewModelLine2 = null;


                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (((validatorJavaLangObjectNull) && (viewModelJavaLangObjectNull))) {



                    viewModelLine2 = viewModel.getLine2();

                    validator.validateAfterTextChange(viewModelLine2);
                }
                break;
            }
            case 1: {
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.getLine1()
                java.lang.String viewModelLine1 = null;


                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (((validatorJavaLangObjectNull) && (viewModelJavaLangObjectNull))) {



                    viewModelLine1 = viewModel.getLine1();

                    validator.validateAfterTextChange(viewModelLine1);
                }
                break;
            }
            case 8: {
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.getPostalCode()
                java.lang.String viewModelPostalCode = null;


                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (((validatorJavaLangObjectNull) && (viewModelJavaLangObjectNull))) {



                    viewModelPostalCode = viewModel.getPostalCode();

                    validator.validateAfterTextChange(viewModelPostalCode);
                }
                break;
            }
            case 12: {
                // validator != null
                boolean validatorJavaLangObjectNull = false;
                // validator
                AddressRulesValidations validator = mValidator;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AddressViewModel viewModel = mViewModel;
                // viewModel.getPhone()
                java.lang.String viewModelPhone = null;


                validatorJavaLangObjectNull = (validator) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (((validatorJavaLangObjectNull) && (viewModelJavaLangObjectNull))) {



                    viewModelPhone = viewModel.getPhone();

                    validator.validateAfterTextChange(viewModelPhone);
                }
                break;
            }
        }
    }

    // Inflate
    public static VcoFragmentAddressFrBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Variants without a component argument use the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static VcoFragmentAddressFrBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated layout is added to root as a child; with false,
        // root is used only for layout parameters.
        return (VcoFragmentAddressFrBinding) DataBindingUtil.inflate(inflater, th.co.thaisale.R.layout.vco_fragment_address_fr, root, attachToRoot, bindingComponent);
    }
    public static VcoFragmentAddressFrBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static VcoFragmentAddressFrBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters are not resolved against any
        // container, then binds by tag through bind.
        return bind(inflater.inflate(th.co.thaisale.R.layout.vco_fragment_address_fr, null, false), bindingComponent);
    }
    public static VcoFragmentAddressFrBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static VcoFragmentAddressFrBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this root tag. Any other view, including
        // one with a null tag, is rejected before the constructor runs.
        if (!"layout/vco_fragment_address_fr_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VcoFragmentAddressFrBinding(bindingComponent, view);
    }
}
