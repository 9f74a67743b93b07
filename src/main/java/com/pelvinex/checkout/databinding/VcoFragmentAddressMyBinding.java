/*
 * Binds an address entry form to an AddressViewModel in both directions and sends field focus,
 * typing and click events to an AddressRulesValidations and the view model. The constructor finds
 * the views, builds one listener object per event source and calls invalidateAll. executeBindings
 * then reads the view model according to the pending dirty bits and pushes text and visibility
 * into the views. The inverse listeners copy typed text back into the view model, and the
 * _internalCallback methods route each event by its source id. The dirty bits in mDirtyFlags are
 * the shared state, always read and written under synchronized(this).
 */
package com.pelvinex.checkout.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvinex.checkout.utils.AddressRulesValidations;
import com.pelvinex.checkout.viewmodel.AddressViewModel;
import com.pelvinex.checkout.widget.ClearableEditText;

/**
 * One instance serves the whole form, and it acts as the target of all fifteen listener objects.
 * Each listener reports back with the integer source id it was built with, and the matching
 * _internalCallback method switches on that id to reach the right field.
 */
public class VcoFragmentAddressMyBinding extends ViewDataBinding implements android.databinding.generated.callback.AfterTextChanged.Listener, android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnFocusChangeListener.Listener, android.databinding.generated.callback.OnTextChanged.Listener  {

    /**
     * Slot 10 of the bound-object array is the included name-view layout, which is nested inside
     * the view at index 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 11 to 17. These views are found by id rather than by tag, which is
     * why the constructor never resets their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 18 to match the slot count passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, new String[]{"vco_address_name_view"}, new int[]{10}, new int[]{com.pelvinex.checkout.R.layout.vco_address_name_view});
        // The slot numbers here must stay in step with the array indexes the constructor casts.
        // Moving an id to another slot would make a cast in the constructor fail or bind the wrong
        // view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_rl_container, 11);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_line1, 12);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_city, 13);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_v_anchor_state_zip, 14);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_state, 15);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_zip, 16);
        sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_phone, 17);
    }
    // views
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
    // variables
    private AddressRulesValidations mValidator;
    /**
     * This field is observed, unlike mValidator. setViewModel registers it as local field 1, so
     * its property-change notifications reach onChangeViewModel.
     */
    private AddressViewModel mViewModel;
    // listeners
    private final View.OnFocusChangeListener mCallback94;
    private final TextViewBindingAdapter.OnTextChanged mCallback82;
    private final View.OnFocusChangeListener mCallback81;
    private final View.OnFocusChangeListener mCallback88;
    private final TextViewBindingAdapter.AfterTextChanged mCallback93;
    private final View.OnClickListener mCallback84;
    private final View.OnFocusChangeListener mCallback90;
    private final TextViewBindingAdapter.AfterTextChanged mCallback89;
    private final View.OnFocusChangeListener mCallback86;
    private final View.OnClickListener mCallback83;
    private final TextViewBindingAdapter.AfterTextChanged mCallback87;
    private final View.OnFocusChangeListener mCallback92;
    private final TextViewBindingAdapter.AfterTextChanged mCallback80;
    private final TextViewBindingAdapter.AfterTextChanged mCallback91;
    private final TextViewBindingAdapter.AfterTextChanged mCallback85;
    // dirty flags
    private long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    private InverseBindingListener vcoAddressEtCityandroidTextAttrChanged = new InverseBindingListener() {
        // Runs whenever the city text changes. It copies the current text into the view model, and
        // does nothing while no view model is set.
        @Override
        public void onChange() {
            // Inverse of viewModel.city
            //         is viewModel.setCity((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(vcoAddressEtCity);
            // viewModel
            AddressViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setCity(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener vcoAddressEtLine1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.line1
            //         is viewModel.setLine1((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(vcoAddressEtLine1);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            AddressViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setLine1(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener vcoAddressEtLine2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.line2
            //         is viewModel.setLine2((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(vcoAddressEtLine2);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            AddressViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setLine2(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Write-back for the phone field, which is a ClearableEditText. Whatever that widget does to
     * the text reaches setPhone through this same path.
     */
    private InverseBindingListener vcoAddressEtPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone
            //         is viewModel.setPhone((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(vcoAddressEtPhone);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            AddressViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setPhone(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the state field's text to setStateProvinceCode, as typed. The view model receives
     * whatever is in the box, not a value chosen from the auto-complete list.
     */
    private InverseBindingListener vcoAddressEtStateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.stateProvinceCode
            //         is viewModel.setStateProvinceCode((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(vcoAddressEtState);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            AddressViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setStateProvinceCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Write-back for the postal code field, stored through setPostalCode.
     */
    private InverseBindingListener vcoAddressEtZipandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.postalCode
            //         is viewModel.setPostalCode((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(vcoAddressEtZip);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            AddressViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setPostalCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public VcoFragmentAddressMyBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observed local fields: 0 is the included name binding and 1 is
        // the view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Returns an 18-element array. Views marked by a binding tag fill slots 0 to 9, the
        // included binding fills slot 10, and the views in sViewsWithIds fill slots 11 to 17.
        final Object[] boundObjects = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.comVisaCheckoutAddressNameLayout = (VcoAddressNameViewBinding) boundObjects[10];
        // Links the included binding to this one, so that it is refreshed through
        // executeBindingsOn at the end of each pass.
        setContainedBinding(this.comVisaCheckoutAddressNameLayout);
        this.vcoAddressEtCity = (EditText) boundObjects[6];
        // Each edit text's tag is replaced with a rule string resource. The view passed to
        // validateOnFocusChange therefore carries this string as its tag.
        this.vcoAddressEtCity.setTag(vcoAddressEtCity.getResources().getString(th.co.thaisale.R.string.vco_rule_city));
        this.vcoAddressEtLine1 = (AutoCompleteTextView) boundObjects[1];
        this.vcoAddressEtLine1.setTag(vcoAddressEtLine1.getResources().getString(th.co.thaisale.R.string.vco_rule_line1));
        this.vcoAddressEtLine2 = (EditText) boundObjects[5];
        this.vcoAddressEtLine2.setTag(vcoAddressEtLine2.getResources().getString(th.co.thaisale.R.string.vco_rule_line2));
        this.vcoAddressEtPhone = (ClearableEditText) boundObjects[9];
        this.vcoAddressEtPhone.setTag(vcoAddressEtPhone.getResources().getString(th.co.thaisale.R.string.vco_rule_phone_number));
        this.vcoAddressEtState = (AutoCompleteTextView) boundObjects[7];
        this.vcoAddressEtState.setTag(vcoAddressEtState.getResources().getString(th.co.thaisale.R.string.vco_rule_state));
        this.vcoAddressEtZip = (EditText) boundObjects[8];
        this.vcoAddressEtZip.setTag(vcoAddressEtZip.getResources().getString(th.co.thaisale.R.string.vco_rule_zip));
        this.vcoAddressForm = (RelativeLayout) boundObjects[0];
        // Views without an id were located through their tag, so the tag is cleared once the view
        // has been found.
        this.vcoAddressForm.setTag(null);
        this.vcoAddressIvEraseField = (ImageView) boundObjects[3];
        this.vcoAddressIvEraseField.setTag(null);
        this.vcoAddressIvLine2 = (ImageView) boundObjects[2];
        this.vcoAddressIvLine2.setTag(null);
        this.vcoAddressRlContainer = (RelativeLayout) boundObjects[11];
        this.vcoAddressTilCity = (TextInputLayout) boundObjects[13];
        this.vcoAddressTilLine1 = (TextInputLayout) boundObjects[12];
        this.vcoAddressTilLine2 = (TextInputLayout) boundObjects[4];
        this.vcoAddressTilLine2.setTag(null);
        this.vcoAddressTilPhone = (TextInputLayout) boundObjects[17];
        this.vcoAddressTilState = (TextInputLayout) boundObjects[15];
        this.vcoAddressTilZip = (TextInputLayout) boundObjects[16];
        this.vcoAddressVAnchorStateZip = (View) boundObjects[14];
        // Marks the root view, so that a later lookup from the view can find this binding again.
        setRootTag(root);
        // listeners
        mCallback94 = new android.databinding.generated.callback.OnFocusChangeListener(this, 15);
        // The second argument is the source id that comes back to _internalCallbackOnTextChanged.
        // 3 is the only id given to an OnTextChanged listener.
        mCallback82 = new android.databinding.generated.callback.OnTextChanged(this, 3);
        mCallback83 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback89 = new android.databinding.generated.callback.AfterTextChanged(this, 10);
        mCallback92 = new android.databinding.generated.callback.OnFocusChangeListener(this, 13);
        mCallback80 = new android.databinding.generated.callback.AfterTextChanged(this, 1);
        mCallback81 = new android.databinding.generated.callback.OnFocusChangeListener(this, 2);
        mCallback93 = new android.databinding.generated.callback.AfterTextChanged(this, 14);
        mCallback87 = new android.databinding.generated.callback.AfterTextChanged(this, 8);
        mCallback86 = new android.databinding.generated.callback.OnFocusChangeListener(this, 7);
        mCallback90 = new android.databinding.generated.callback.OnFocusChangeListener(this, 11);
        mCallback88 = new android.databinding.generated.callback.OnFocusChangeListener(this, 9);
        mCallback91 = new android.databinding.generated.callback.AfterTextChanged(this, 12);
        mCallback84 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback85 = new android.databinding.generated.callback.AfterTextChanged(this, 6);
        // Must come last, after every view and listener field is set, because executeBindings
        // dereferences all of them. It replaces the starting mDirtyFlags value of -1 with 0x400.
        invalidateAll();
    }

    /**
     * Requests a full rebind. Bit 0x400 appears in every mask that executeBindings tests except
     * the validator-only one, so every property is reread and the listeners are attached.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any bits already pending rather than OR-ing with them,
                // which is enough because 0x400 alone covers every update made from the view
                // model.
                mDirtyFlags = 0x400L;
        }
        // The included name binding is invalidated as well, so that its own fields are rebound in
        // the same pass.
        comVisaCheckoutAddressNameLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has dirty bits, or if the included binding has some of
     * its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (comVisaCheckoutAddressNameLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable ids 32 and 33 and returns false for any other id, so callers can tell
     * when a variable does not belong to this layout. The cast throws if the object has the wrong
     * type.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (32 == variableId) {
            setValidator((AddressRulesValidations) variable);
        }
        else if (33 == variableId) {
            setViewModel((AddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The validator is not registered for change observation. Changes inside the validator never
     * trigger a rebind, and only replacing it sets bit 0x4.
     */
    public void setValidator(AddressRulesValidations Validator) {
        this.mValidator = Validator;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Bit 0x4 is tested only by the 0x404 mask, so the rebind that follows just hands the new
        // validator to the included name binding. The event handlers read mValidator at the time
        // of each event anyway.
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public AddressRulesValidations getValidator() {
        return mValidator;
    }
    public void setViewModel(AddressViewModel ViewModel) {
        // Moves the observation from any previous view model to the new one, or to none when the
        // argument is null, before the field is stored.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 appears in every view model read mask, so a new view model causes all seven
            // properties to be reread.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    public AddressViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Tells the framework whether a notification from an observed object should dirty this
     * binding. A true return schedules a rebind, and unknown local field ids are ignored with
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeComVisaCheckoutAddressNameLayout((VcoAddressNameViewBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((AddressViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 from the included binding is handled. It sets bit 0x1, which marks this
     * binding as pending so the next pass calls executeBindingsOn on the included binding.
     */
    private boolean onChangeComVisaCheckoutAddressNameLayout(VcoAddressNameViewBinding ComVisaCheckoutAddressNameLayout, int fieldId) {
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
     * Turns a view model property id into the bit for the one view that shows that property. For
     * example, id 26 sets 0x100, and 0x100 appears only in the 0x502 postal-code masks, so only
     * the zip field is reread and updated. Ids that are not listed here are ignored.
     */
    private boolean onChangeViewModel(AddressViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Id 0 is the catch-all change notification. It sets 0x2, the same bit as replacing
            // the view model, so every property is refreshed.
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                    }
                return true;
            }
            // Bit 0x10 feeds the 0x412 mask, which covers all four visibility updates that depend
            // on showAddressLine2.
            case 29: {
                synchronized (this) {
                        mDirtyFlags |= 0x10L;
                    }
                return true;
            }
            case 20: {
                synchronized (this) {
                        mDirtyFlags |= 0x20L;
                    }
                return true;
            }
            case 5: {
                synchronized (this) {
                        mDirtyFlags |= 0x40L;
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
            case 19: {
                synchronized (this) {
                        mDirtyFlags |= 0x8L;
                    }
                return true;
            }
        }
        // Properties not listed here, including any that nothing in this form displays, cause no
        // rebind.
        return false;
    }

    /**
     * Applies the pending changes on the UI thread. The view model is read first and the views are
     * written afterwards, each step guarded by the mask of the bits that affect it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared inside the lock. A notification that arrives during the
        // rest of the pass therefore sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowAddressLine2 = false;
        int vcoAddressEtLine2viewModelShowAddressLine2ViewVISIBLEViewGONE = 0;
        int vcoAddressIvLine2viewModelShowAddressLine2ViewGONEViewVISIBLE = 0;
        int vcoAddressTilLine2viewModelShowAddressLine2ViewVISIBLEViewGONE = 0;
        AddressRulesValidations Validator = mValidator;
        java.lang.String viewModelPhone = null;
        AddressViewModel ViewModel = mViewModel;
        java.lang.String viewModelLine2 = null;
        java.lang.String viewModelLine1 = null;
        java.lang.String viewModelPostalCode = null;
        java.lang.String viewModelCity = null;
        java.lang.String viewModelStateProvinceCode = null;

        // 0x7fa is the combination of every view model bit plus 0x400. It excludes 0x1 (the
        // included binding) and 0x4 (the validator), so changes to those two alone skip all view
        // model reads.
        if ((dirtyFlags & 0x7faL) != 0) {


            // When the view model is null, every read is skipped and the values stay null. The
            // matching setText calls then run with null. For example, after setViewModel(null)
            // only 0x2 is set, and all six text fields receive null.
            if (((dirtyFlags & 0x602L) != 0) && (ViewModel != null)) {
                // read viewModel.phone
                viewModelPhone = ViewModel.getPhone();
            }
            if (((dirtyFlags & 0x482L) != 0) && (ViewModel != null)) {
                // read viewModel.stateProvinceCode
                viewModelStateProvinceCode = ViewModel.getStateProvinceCode();
            }
            if (((dirtyFlags & 0x502L) != 0) && (ViewModel != null)) {
                // read viewModel.postalCode
                viewModelPostalCode = ViewModel.getPostalCode();
            }
            if (((dirtyFlags & 0x40aL) != 0) && (ViewModel != null)) {
                // read viewModel.line1
                viewModelLine1 = ViewModel.getLine1();
            }
            if (((dirtyFlags & 0x422L) != 0) && (ViewModel != null)) {
                // read viewModel.line2
                viewModelLine2 = ViewModel.getLine2();
            }
            if ((dirtyFlags & 0x412L) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.showAddressLine2
                        viewModelShowAddressLine2 = ViewModel.isShowAddressLine2();
                    }
                // The bits set here go into the local copy of the flags only, and they never reach
                // mDirtyFlags.
                if((dirtyFlags & 0x412L) != 0) {
                    if(viewModelShowAddressLine2) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.showAddressLine2 ? View.VISIBLE : View.GONE
                    vcoAddressEtLine2viewModelShowAddressLine2ViewVISIBLEViewGONE = ((viewModelShowAddressLine2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.showAddressLine2 ? View.GONE : View.VISIBLE
                    vcoAddressIvLine2viewModelShowAddressLine2ViewGONEViewVISIBLE = ((viewModelShowAddressLine2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.showAddressLine2 ? View.VISIBLE : View.GONE
                    vcoAddressTilLine2viewModelShowAddressLine2ViewVISIBLEViewGONE = ((viewModelShowAddressLine2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // City is read last among the properties but applied first below. Order does not
            // matter, because each view depends on exactly one property.
            if (((dirtyFlags & 0x442L) != 0) && (ViewModel != null)) {
                // read viewModel.city
                viewModelCity = ViewModel.getCity();
            }
        }

        // Pushes the validator into the included name binding so that both parts of the form share
        // the same validator instance.
        if ((dirtyFlags & 0x404L) != 0) {

                this.comVisaCheckoutAddressNameLayout.setValidator(Validator);
        }
        if ((dirtyFlags & 0x402L) != 0) {

                this.comVisaCheckoutAddressNameLayout.setViewModel(ViewModel);
        }
        // Runs only on a full pass. Attaching the listeners once keeps repeated rebinds from
        // stacking watchers on the same edit text.
        if ((dirtyFlags & 0x400L) != 0) {

                this.vcoAddressEtCity.setOnFocusChangeListener(mCallback88);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtCity, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, mCallback87, vcoAddressEtCityandroidTextAttrChanged);
                this.vcoAddressEtLine1.setOnFocusChangeListener(mCallback81);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine1, (TextViewBindingAdapter.BeforeTextChanged)null, mCallback82, mCallback80, vcoAddressEtLine1androidTextAttrChanged);
                this.vcoAddressEtLine2.setOnFocusChangeListener(mCallback86);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, mCallback85, vcoAddressEtLine2androidTextAttrChanged);
                this.vcoAddressEtPhone.setOnFocusChangeListener(mCallback94);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, mCallback93, vcoAddressEtPhoneandroidTextAttrChanged);
                this.vcoAddressEtState.setOnFocusChangeListener(mCallback90);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtState, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, mCallback89, vcoAddressEtStateandroidTextAttrChanged);
                this.vcoAddressEtZip.setOnFocusChangeListener(mCallback92);
            TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtZip, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, mCallback91, vcoAddressEtZipandroidTextAttrChanged);
                this.vcoAddressIvEraseField.setOnClickListener(mCallback84);
                // The erase icon (source 5) and the line-2 icon (source 4) get click listeners.
                // All the other sources are focus or text-watcher events.
                this.vcoAddressIvLine2.setOnClickListener(mCallback83);
        }
        // setText does nothing when the text is unchanged. This keeps it from fighting the inverse
        // listener that just wrote the same value from this view.
        if ((dirtyFlags & 0x442L) != 0) {

                TextViewBindingAdapter.setText(this.vcoAddressEtCity, viewModelCity);
        }
        if ((dirtyFlags & 0x40aL) != 0) {

                TextViewBindingAdapter.setText(this.vcoAddressEtLine1, viewModelLine1);
        }
        if ((dirtyFlags & 0x422L) != 0) {

                TextViewBindingAdapter.setText(this.vcoAddressEtLine2, viewModelLine2);
        }
        if ((dirtyFlags & 0x412L) != 0) {

                this.vcoAddressEtLine2.setVisibility(vcoAddressEtLine2viewModelShowAddressLine2ViewVISIBLEViewGONE);
                this.vcoAddressIvEraseField.setVisibility(vcoAddressEtLine2viewModelShowAddressLine2ViewVISIBLEViewGONE);
                this.vcoAddressIvLine2.setVisibility(vcoAddressIvLine2viewModelShowAddressLine2ViewGONEViewVISIBLE);
                this.vcoAddressTilLine2.setVisibility(vcoAddressTilLine2viewModelShowAddressLine2ViewVISIBLEViewGONE);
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
        // Always runs, whatever bits are set, so the included binding gets to apply its own
        // pending changes after this binding has handed it the validator and view model.
        ViewDataBinding.executeBindingsOn(comVisaCheckoutAddressNameLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        switch(sourceId) {
            case 2: {
                // Handler for vcoAddressEtLine1.setOnFocusChangeListener
                // Validator
                AddressRulesValidations Validator = mValidator;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AddressViewModel ViewModel = mViewModel;
                // viewModel.line1
                java.lang.String viewModelLine1 = null;


                viewModelJavaLangObjectNull = (ViewModel) != (null);
                // If either the validator or the view model is missing, the focus event is dropped
                // without validation.
                if (((Validator != null)) && (viewModelJavaLangObjectNull)) {


                    viewModelLine1 = ViewModel.getLine1();

                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModelLine1);
                }
                break;
            }
            case 7: {
                // Handler for vcoAddressEtLine2.setOnFocusChangeListener
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // Validator
                AddressRulesValidations Validator = mValidator;
                // viewModel.line2
                java.lang.String viewModelLine2 = null;
                // viewModel
                AddressViewModel ViewModel = mViewModel;


                viewModelJavaLangObjectNull = (ViewModel) != (null);
                if (((Validator != null)) && (viewModelJavaLangObjectNull)) {




                    viewModelLine2 = ViewModel.getLine2();

                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModelLine2);
                }
                break;
            }
            case 15: {
                // Handler for vcoAddressEtPhone.setOnFocusChangeListener
                // viewModel
                AddressViewModel ViewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // Validator != null
                boolean ValidatorJavaLangObjectNull = false;
                // Validator
                AddressRulesValidations Validator = mValidator;
                // viewModel.phone
                java.lang.String viewModelPhone = null;


                viewModelJavaLangObjectNull = (ViewModel) != (null);
                ValidatorJavaLangObjectNull = (Validator) != (null);
                // The value checked is the view model's phone, not the view's text. Both match
                // only after the inverse listener has run.
                if ((ValidatorJavaLangObjectNull) && (viewModelJavaLangObjectNull)) {




                    viewModelPhone = ViewModel.getPhone();

                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModelPhone);
                }
                break;
            }
            case 13: {
                // Handler for vcoAddressEtZip.setOnFocusChangeListener
                // Validator
                AddressRulesValidations Validator = mValidator;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.postalCode
                java.lang.String viewModelPostalCode = null;
                // viewModel
                AddressViewModel ViewModel = mViewModel;


                viewModelJavaLangObjectNull = (ViewModel) != (null);
                if (((Validator != null)) && (viewModelJavaLangObjectNull)) {




                    viewModelPostalCode = ViewModel.getPostalCode();

                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModelPostalCode);
                }
                break;
            }
            case 9: {
                // Handler for vcoAddressEtCity.setOnFocusChangeListener
                // viewModel
                AddressViewModel ViewModel = mViewModel;
                // Validator
                AddressRulesValidations Validator = mValidator;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.city
                java.lang.String viewModelCity = null;


                viewModelJavaLangObjectNull = (ViewModel) != (null);
                if (((Validator != null)) && (viewModelJavaLangObjectNull)) {



                    viewModelCity = ViewModel.getCity();

                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModelCity);
                }
                break;
            }
            case 11: {
                // Handler for vcoAddressEtState.setOnFocusChangeListener
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.stateProvinceCode
                java.lang.String viewModelStateProvinceCode = null;
                // Validator
                AddressRulesValidations Validator = mValidator;
                // viewModel
                AddressViewModel ViewModel = mViewModel;


                viewModelJavaLangObjectNull = (ViewModel) != (null);
                if (((Validator != null)) && (viewModelJavaLangObjectNull)) {




                    viewModelStateProvinceCode = ViewModel.getStateProvinceCode();

                    Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModelStateProvinceCode);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // Validator
        AddressRulesValidations Validator = mValidator;
        // viewModel
        AddressViewModel ViewModel = mViewModel;
        // Validator != null
        boolean ValidatorJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        ValidatorJavaLangObjectNull = (Validator) != (null);
        viewModelJavaLangObjectNull = (ViewModel) != (null);
        if ((ValidatorJavaLangObjectNull) && (viewModelJavaLangObjectNull)) {



            Validator.validateOnTextChange(ViewModel.getLine1());
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 5 is the erase icon and source 4 is the add-line-2 icon. Both handlers do nothing
        // while no view model is set.
        switch(sourceId) {
            case 5: {
                // Handler for vcoAddressIvEraseField.setOnClickListener
                // viewModel
                AddressViewModel ViewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (ViewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    ViewModel.clearLine1Data();
                }
                break;
            }
            case 4: {
                // Handler for vcoAddressIvLine2.setOnClickListener
                // viewModel
                AddressViewModel ViewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (ViewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    ViewModel.setShowAddressLine2(true);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        switch(sourceId) {
            case 8: {
                // Handler for vcoAddressEtCity afterTextChanged
                // Validator != null
                boolean ValidatorJavaLangObjectNull = false;
                // viewModel
                AddressViewModel ViewModel = mViewModel;
                // Validator
                AddressRulesValidations Validator = mValidator;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                ValidatorJavaLangObjectNull = (Validator) != (null);
                viewModelJavaLangObjectNull = (ViewModel) != (null);
                if ((ValidatorJavaLangObjectNull) && (viewModelJavaLangObjectNull)) {




                    // The Editable argument is ignored. The value handed to the validator is
                    // whatever getCity returns at this moment.
                    Validator.validateAfterTextChange(ViewModel.getCity());
                }
                break;
            }
            case 14: {
                // Handler for vcoAddressEtPhone afterTextChanged
                // Validator
                AddressRulesValidations Validator = mValidator;
                // viewModel
                AddressViewModel ViewModel = mViewModel;
                // Validator != null
                boolean ValidatorJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                ValidatorJavaLangObjectNull = (Validator) != (null);
                viewModelJavaLangObjectNull = (ViewModel) != (null);
                if ((ValidatorJavaLangObjectNull) && (viewModelJavaLangObjectNull)) {




                    Validator.validateAfterTextChange(ViewModel.getPhone());
                }
                break;
            }
            case 10: {
                // Handler for vcoAddressEtState afterTextChanged
                // viewModel
                AddressViewModel ViewModel = mViewModel;
                // Validator != null
                boolean ValidatorJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // Validator
                AddressRulesValidations Validator = mValidator;


                ValidatorJavaLangObjectNull = (Validator) != (null);
                viewModelJavaLangObjectNull = (ViewModel) != (null);
                if ((ValidatorJavaLangObjectNull) && (viewModelJavaLangObjectNull)) {




                    Validator.validateAfterTextChange(ViewModel.getStateProvinceCode());
                }
                break;
            }
            case 1: {
                // Handler for vcoAddressEtLine1 afterTextChanged
                // viewModel
                AddressViewModel ViewModel = mViewModel;
                // Validator
                AddressRulesValidations Validator = mValidator;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // Validator != null
                boolean ValidatorJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (ViewModel) != (null);
                ValidatorJavaLangObjectNull = (Validator) != (null);
                if ((ValidatorJavaLangObjectNull) && (viewModelJavaLangObjectNull)) {




                    Validator.validateAfterTextChange(ViewModel.getLine1());
                }
                break;
            }
            case 12: {
                // Handler for vcoAddressEtZip afterTextChanged
                // viewModel
                AddressViewModel ViewModel = mViewModel;
                // Validator != null
                boolean ValidatorJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // Validator
                AddressRulesValidations Validator = mValidator;


                ValidatorJavaLangObjectNull = (Validator) != (null);
                viewModelJavaLangObjectNull = (ViewModel) != (null);
                if ((ValidatorJavaLangObjectNull) && (viewModelJavaLangObjectNull)) {




                    Validator.validateAfterTextChange(ViewModel.getPostalCode());
                }
                break;
            }
            case 6: {
                // Handler for vcoAddressEtLine2 afterTextChanged
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // Validator
                AddressRulesValidations Validator = mValidator;
                // viewModel
                AddressViewModel ViewModel = mViewModel;


                viewModelJavaLangObjectNull = (ViewModel) != (null);
                // Same check as the other cases, with the validator null test written inline.
                // Behaviour is unchanged: both must be non-null.
                if (((Validator != null)) && (viewModelJavaLangObjectNull)) {



                    Validator.validateAfterTextChange(ViewModel.getLine2());
                }
                break;
            }
        }
    }
    // Binding Getters
    public static VcoFragmentAddressMyBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, which may be null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static VcoFragmentAddressMyBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates and returns this binding for the layout,
        // optionally attaching the view to root.
        return (VcoFragmentAddressMyBinding)DataBindingUtil.inflate(inflater, th.co.thaisale.R.layout.vco_fragment_address_my, root, attachToRoot, bindingComponent);
    }
    public static VcoFragmentAddressMyBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static VcoFragmentAddressMyBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params that depend on a parent are not applied.
        // bind then checks the root tag.
        return bind(inflater.inflate(th.co.thaisale.R.layout.vco_fragment_address_my, null, false), bindingComponent);
    }
    public static VcoFragmentAddressMyBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static VcoFragmentAddressMyBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this exact tag. Any other view, including one with no
        // tag, is rejected before any cast in the constructor can fail.
        if (!"layout/vco_fragment_address_my_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Building the binding sets the root tag and calls invalidateAll, so the first rebind is
        // already scheduled when the binding is returned.
        return new VcoFragmentAddressMyBinding(bindingComponent, view);
    }
}
