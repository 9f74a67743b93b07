/*
 * Binds the name section of an address form to an AddressViewModel and an AddressRulesValidations.
 * Text the user types flows back into the view model through three inverse binding listeners.
 * View-model property changes set bits in mDirtyFlags, and a later executeBindings pass copies the
 * names and the edit-mode visibility back into the three ClearableEditText fields. Focus and
 * after-text events from those fields reach the two _internalCallback methods as a numeric source
 * id, and each one hands the matching view-model value to the validator. mDirtyFlags is shared by
 * the setters, onChangeViewModel and executeBindings, and every access to it synchronizes on this.
 */
package com.pelvinex.checkout.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.AfterTextChanged;
import android.databinding.generated.callback.OnFocusChangeListener;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.AddressRulesValidations;
import com.pelvinex.checkout.viewmodel.AddressViewModel;
import com.pelvinex.checkout.widget.ClearableEditText;

/**
 * Implements both callback listener interfaces so that the six listener objects built in the
 * constructor can route their events back here, each tagged with its own source id.
 */
public class VcoAddressNameViewBinding extends ViewDataBinding implements AfterTextChanged.Listener, OnFocusChangeListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places the three TextInputLayout ids in binding slots 4 to 6 so that mapBindings collects
     * them even though nothing is bound to them; slots 0 to 3 hold the root and the three edit
     * texts.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vco_til_firstName, 4);
        sViewsWithIds.put(R.id.vco_til_lastName, 5);
        sViewsWithIds.put(R.id.vco_til_fullName, 6);
    }

    public final ClearableEditText vcoEtFirstNameUs;
    public final ClearableEditText vcoEtFullNameUs;
    public final ClearableEditText vcoEtLastNameUs;
    public final RelativeLayout vcoPersonNameLayout;
    public final TextInputLayout vcoTilFirstName;
    public final TextInputLayout vcoTilFullName;
    public final TextInputLayout vcoTilLastName;
    private final TextViewBindingAdapter.AfterTextChanged firstNameTextListener;
    private final View.OnFocusChangeListener lastNameFocusListener;
    private final View.OnFocusChangeListener firstNameFocusListener;
    private final View.OnFocusChangeListener fullNameFocusListener;
    private final TextViewBindingAdapter.AfterTextChanged fullNameTextListener;
    private final TextViewBindingAdapter.AfterTextChanged lastNameTextListener;
    private AddressRulesValidations mValidator;
    private AddressViewModel mViewModel;
    /**
     * Inverse binding for the first-name field: on each text change the current text is pushed
     * into the view model's nick name, and with no view model set the edit stays only in the view.
     */
    private InverseBindingListener vcoEtFirstNameUsandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String str = TextViewBindingAdapter.getTextString(vcoEtFirstNameUs);
            AddressViewModel addressViewModel = mViewModel;

            if (addressViewModel != null) {
                addressViewModel.setNickName(str);
            }
        }
    };
    /**
     * Same pattern for the full-name field, writing the text into the view model's person name.
     */
    private InverseBindingListener vcoEtFullNameUsandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String str = TextViewBindingAdapter.getTextString(vcoEtFullNameUs);
            AddressViewModel addressViewModel = mViewModel;

            if (addressViewModel != null) {
                addressViewModel.setPersonName(str);
            }
        }
    };
    /**
     * The last-name field also writes into the person name, so the full-name and last-name fields
     * share one view-model value.
     */
    private InverseBindingListener vcoEtLastNameUsandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String str = TextViewBindingAdapter.getTextString(vcoEtLastNameUs);
            AddressViewModel addressViewModel = mViewModel;

            if (addressViewModel != null) {
                addressViewModel.setPersonName(str);
            }
        }
    };
    /**
     * Bit set of pending work: 0x1 for the view model, 0x2 for the validator and 0x20 for a full
     * rebind, plus the property bits listed at onChangeViewModel. It starts at -1, with every bit
     * set, until invalidateAll in the constructor replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

    public VcoAddressNameViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);

        // Collects the layout's 7 views into an array indexed by binding slot; each cast below
        // depends on that slot order.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        this.vcoEtFirstNameUs = ((ClearableEditText) bindings[1]);
        // Each edit text is tagged with a rule-name string resource, and the View passed to
        // validateOnFocusChange is one of these tagged fields.
        this.vcoEtFirstNameUs.setTag(vcoEtFirstNameUs.getResources().getString(th.co.thaisale.R.string.vco_rule_nickName));
        this.vcoEtFullNameUs = ((ClearableEditText) bindings[3]);
        this.vcoEtFullNameUs.setTag(vcoEtFullNameUs.getResources().getString(th.co.thaisale.R.string.vco_rule_fullName));
        this.vcoEtLastNameUs = ((ClearableEditText) bindings[2]);
        this.vcoEtLastNameUs.setTag(vcoEtLastNameUs.getResources().getString(th.co.thaisale.R.string.vco_rule_personName));
        this.vcoPersonNameLayout = ((RelativeLayout) bindings[0]);
        this.vcoPersonNameLayout.setTag(null);
        this.vcoTilFirstName = ((TextInputLayout) bindings[4]);
        this.vcoTilFullName = ((TextInputLayout) bindings[6]);
        this.vcoTilLastName = ((TextInputLayout) bindings[5]);
        // setRootTag links the root view back to this binding object.
        setRootTag(root);
        // listeners
        this.firstNameTextListener = new AfterTextChanged(this, 1);
        this.lastNameFocusListener = new OnFocusChangeListener(this, 4);
        this.firstNameFocusListener = new OnFocusChangeListener(this, 2);
        this.fullNameFocusListener = new OnFocusChangeListener(this, 6);
        this.fullNameTextListener = new AfterTextChanged(this, 5);
        this.lastNameTextListener = new AfterTextChanged(this, 3);
        // Sets only the 0x20 bit and schedules the first pass, which attaches the listeners and
        // reads every view-model value.
        invalidateAll();
    }

    public static VcoAddressNameViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads with no DataBindingComponent use the library's default one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VcoAddressNameViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (VcoAddressNameViewBinding) DataBindingUtil.inflate(inflater, R.layout.vco_address_name_view, root, attachToRoot, bindingComponent);
    }

    public static VcoAddressNameViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static VcoAddressNameViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent before binding, so the caller must attach the returned root
        // itself.
        return bind(inflater.inflate(R.layout.vco_address_name_view, null, false), bindingComponent);
    }

    public static VcoAddressNameViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static VcoAddressNameViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's root tag, so a view inflated from another
        // layout cannot be bound here.
        if (!"layout/vco_address_name_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new VcoAddressNameViewBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of OR-ing into them, because 0x20 on its own already
            // selects every block in executeBindings.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter call or property change until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 32 and 33 select the validator and the view model; any other id returns false, which
        // tells the caller that this layout lacks that variable.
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

    public AddressRulesValidations getValidator() {
        return mValidator;
    }

    public void setValidator(AddressRulesValidations validator) {
        this.mValidator = validator;
        synchronized (this) {
            // The 0x2 bit is in none of the masks tested in executeBindings, so this rebind
            // changes no view; the validator is read only when a callback fires.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public AddressViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(AddressViewModel viewModel) {
        // Registers this binding for the view model's property-change notices under local field id
        // 0, which onFieldChange then routes to onChangeViewModel.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field id 0 is the only registration made, by setViewModel.
                return onChangeViewModel((AddressViewModel) object, fieldId);
        }
        return false;
    }

    // 0x8 marks the edit state, 0x4 the nick name and 0x10 the person name as dirty
    private boolean onChangeViewModel(AddressViewModel object, int fieldId) {
        boolean rebindRequired = true;
        switch (fieldId) {
            // Field id 0 is the library's notice that all properties changed, so the whole view
            // model is marked dirty.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                break;
            case 11:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                break;
            case 21:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                break;
            case 23:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                break;
            default:
                // Any other property id returns false, so no rebind is scheduled for it.
                rebindRequired = false;
                break;
        }
        return rebindRequired;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int edit = 0;
        int centerVertical = 0;
        boolean isEdit = false;
        String personName = null;
        String nickName = null;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a change that arrives while the views
            // are being updated sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddressRulesValidations validator = mValidator;
        AddressViewModel viewModel = mViewModel;
        // 0x3d is 0x1, 0x4, 0x8, 0x10 and 0x20 combined, so reading from the view model is skipped
        // when only the validator bit is set.
        if ((dirtyFlags & 0x3dL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                // With no view model isEdit is false, so the separate first-name and last-name
                // fields are shown.
                isEdit = viewModel != null
                        ? viewModel.isEdit()
                        : false;
                if ((dirtyFlags & 0x29L) != 0) {
                    if (isEdit) {
                        dirtyFlags |= 0x80L | 0x200L;
                    } else {
                        dirtyFlags |= 0x40L | 0x100L;
                    }
                }
                // Example: isEdit true gives edit VISIBLE and centerVertical GONE, so only the
                // full-name field shows; isEdit false reverses this and shows the first-name and
                // last-name fields.
                edit = isEdit
                        ? View.VISIBLE
                        : View.GONE;
                centerVertical = isEdit
                        ? View.GONE
                        : View.VISIBLE;
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // personName stays null when there is no view model, and the setText calls
                    // below then empty the fields.
                    personName = viewModel.getPersonName();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (viewModel != null) {
                    nickName = viewModel.getNickName();
                }
            }
        }
        // Listeners are attached only on the full pass, which runs after construction or
        // invalidateAll. Each text watcher carries both the validation callback and the inverse
        // listener that writes the text back to the view model.
        if ((dirtyFlags & 0x20L) != 0) {
            this.vcoEtFirstNameUs.setOnFocusChangeListener(this.firstNameFocusListener);
            TextViewBindingAdapter.setTextWatcher(this.vcoEtFirstNameUs, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, this.firstNameTextListener, this.vcoEtFirstNameUsandroidTextAttrChanged);
            this.vcoEtFullNameUs.setOnFocusChangeListener(this.fullNameFocusListener);
            TextViewBindingAdapter.setTextWatcher(this.vcoEtFullNameUs, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, this.fullNameTextListener, this.vcoEtFullNameUsandroidTextAttrChanged);
            this.vcoEtLastNameUs.setOnFocusChangeListener(this.lastNameFocusListener);
            TextViewBindingAdapter.setTextWatcher(this.vcoEtLastNameUs, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, this.lastNameTextListener, this.vcoEtLastNameUsandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // a value that just came from the inverse listener does not trigger another text
            // change and loop.
            TextViewBindingAdapter.setText(this.vcoEtFirstNameUs, nickName);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.vcoEtFirstNameUs.setVisibility(centerVertical);
            this.vcoEtFullNameUs.setVisibility(edit);
            this.vcoEtLastNameUs.setVisibility(centerVertical);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Both fields show the same person name.
            TextViewBindingAdapter.setText(this.vcoEtFullNameUs, personName);
            TextViewBindingAdapter.setText(this.vcoEtLastNameUs, personName);
        }
    }

    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, Editable callbackArg_0) {
        switch (sourceId) {
            case 1: {
                AddressRulesValidations validator = mValidator;
                AddressViewModel viewModel = mViewModel;

                if (validator != null && viewModel != null) {
                    validator.validateAfterTextChange(viewModel.getNickName());
                }

                break;
            }
            case 5: {
                AddressRulesValidations validator = mValidator;
                AddressViewModel viewModel = mViewModel;

                if (validator != null && viewModel != null) {
                    // The full-name field (source 5) and the last-name field (source 3) both
                    // validate the person name.
                    validator.validateAfterTextChange(viewModel.getPersonName());
                }
                break;
            }
            case 3: {
                AddressRulesValidations validator = mValidator;
                AddressViewModel viewModel = mViewModel;

                if (validator != null && viewModel != null) {
                    validator.validateAfterTextChange(viewModel.getPersonName());
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnFocusChange(int sourceId, View callbackArg_0, boolean callbackArg_1) {
        switch (sourceId) {
            case 2: {
                AddressRulesValidations validator = mValidator;
                AddressViewModel viewModel = mViewModel;

                if (validator != null && viewModel != null) {
                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getNickName());
                }

                break;
            }
            case 6: {
                AddressRulesValidations validator = mValidator;
                AddressViewModel viewModel = mViewModel;

                if (validator != null && viewModel != null) {
                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getPersonName());
                }

                break;
            }
            case 4: {
                AddressRulesValidations validator = mValidator;
                AddressViewModel viewModel = mViewModel;

                if (validator != null && viewModel != null) {
                    validator.validateOnFocusChange(callbackArg_0, callbackArg_1, viewModel.getPersonName());
                }

                break;
            }
        }
    }

}
