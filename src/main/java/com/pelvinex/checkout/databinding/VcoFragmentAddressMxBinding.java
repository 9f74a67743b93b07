/*
 * Binds the address form layout to an AddressViewModel and an AddressRulesValidations object
 * across ten text inputs: street, exterior number, interior number, zip, colony, municipality,
 * city, state, point of reference and phone. Model values reach the views in executeBindings,
 * which setters and onFieldChange steer by raising bits in mDirtyFlags. Typed text flows back
 * through one InverseBindingListener per input, and each listener calls the matching view model
 * setter. Every input also has a focus callback, a text-changed callback and an after-text-changed
 * callback, each tagged with a numeric source id. These are routed into the three
 * _internalCallback methods, which give the validator the view model's current value for that
 * input. The nested name-view binding gets the same view model and validator, and it is refreshed
 * at the end of every pass.
 */
package com.pelvinex.checkout.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.pelvinex.checkout.viewmodel.AddressViewModel;

/**
 * Implements the three callback listener interfaces so that each callback object built in the
 * constructor can call back into this instance with its own source id. The matching
 * _internalCallback method then chooses the input by that id.
 */
public class VcoFragmentAddressMxBinding extends ViewDataBinding implements android.databinding.generated.callback.AfterTextChanged.Listener, android.databinding.generated.callback.OnFocusChangeListener.Listener, android.databinding.generated.callback.OnTextChanged.Listener
{
    /**
     * Describes the single included layout: the root at index 0 contains the name view, whose
     * binding is placed in slot 11 of the 23-slot array that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of views that carry no binding expression to slots 12 to 22, so that
     * mapBindings can find them by id rather than by tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Slots 1 to 10 hold the ten inputs. Each has its tag replaced in the constructor by a rule
     * string resource, and each is two-way bound to one view model property.
     */
    public final android.widget.EditText vcoAddressEtCity;
    public final android.widget.EditText vcoAddressEtColony;
    public final android.widget.EditText vcoAddressEtExteriorNo;
    public final android.widget.EditText vcoAddressEtInteriorNo;
    public final android.widget.EditText vcoAddressEtMunicipality;
    /**
     * The phone input is a ClearableEditText rather than a plain EditText and sits in slot 10. Its
     * text is still read and written through TextViewBindingAdapter, like the other inputs.
     */
    public final com.pelvinex.checkout.widget.ClearableEditText vcoAddressEtPhone;
    public final android.widget.EditText vcoAddressEtPointOfRef;
    public final android.widget.EditText vcoAddressEtState;
    public final android.widget.EditText vcoAddressEtStreet;
    public final android.widget.EditText vcoAddressEtZip;
    /**
     * Root view in slot 0. Its layout tag is cleared in the constructor once the binding has been
     * built.
     */
    public final android.widget.RelativeLayout vcoAddressForm;
    /**
     * Binding of the included name view in slot 11. It is observed as local field 0, and it
     * receives the view model and validator from executeBindings.
     */
    public final com.pelvinex.checkout.databinding.VcoAddressNameViewBinding vcoAddressNameLayout;
    /**
     * Container found by id in slot 12. Nothing is bound to it.
     */
    public final android.widget.RelativeLayout vcoAddressRlContainer;
    /**
     * Text input wrappers in slots 13 to 22, found by id. This class only exposes them, and no
     * expression or listener is attached to any of them here.
     */
    public final android.support.design.widget.TextInputLayout vcoAddressTilCity;
    public final android.support.design.widget.TextInputLayout vcoAddressTilColony;
    public final android.support.design.widget.TextInputLayout vcoAddressTilExteriorNo;
    public final android.support.design.widget.TextInputLayout vcoAddressTilInteriorNo;
    public final android.support.design.widget.TextInputLayout vcoAddressTilMunicipality;
    public final android.support.design.widget.TextInputLayout vcoAddressTilPhone;
    public final android.support.design.widget.TextInputLayout vcoAddressTilPointOfRef;
    public final android.support.design.widget.TextInputLayout vcoAddressTilState;
    public final android.support.design.widget.TextInputLayout vcoAddressTilStreet;
    public final android.support.design.widget.TextInputLayout vcoAddressTilZip;
    /**
     * Runs when the city text changes. It reads the current text and stores it with setCity, and
     * it does nothing while no view model is set.
     */
    private android.databinding.InverseBindingListener vcoAddressEtCityandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // getTextString turns the view's CharSequence into a String, so the setter receives a
            // plain String.
            String vcoAddressEtCityDandroidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressEtCity);
            AddressViewModel vcoViewModelJavaLangObjectNull = mViewModel;
            // vcoViewModel != null
            boolean vcoViewModelJavaLangObjectNullJavaLangObjectNull = (vcoViewModelJavaLangObjectNull) != (null);
            // Text typed before a view model is bound is kept only in the view. The pass after
            // setViewModel raises bit 0x2 and overwrites the input with the model's city.
            if (vcoViewModelJavaLangObjectNullJavaLangObjectNull) {

                vcoViewModelJavaLangObjectNull.setCity(((String) (vcoAddressEtCityDandroidTextString)));
            }
        }
    };
    /**
     * Pushes the colony input's text into setColony whenever it changes, and skips the push while
     * mViewModel is null.
     */
    private android.databinding.InverseBindingListener vcoAddressEtColonyandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtColonyDandroidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressEtColony);
            AddressViewModel vcoViewModelJavaLangObjectNull = mViewModel;
            // vcoViewModel != null
            boolean vcoViewModelJavaLangObjectNullJavaLangObjectNull = (vcoViewModelJavaLangObjectNull) != (null);
            if (vcoViewModelJavaLangObjectNullJavaLangObjectNull) {

                vcoViewModelJavaLangObjectNull.setColony(((String) (vcoAddressEtColonyDandroidTextString)));
            }
        }
    };
    /**
     * Pushes the exterior number input's text into setExteriorNo, following the same null rule as
     * the other inverse listeners.
     */
    private android.databinding.InverseBindingListener vcoAddressEtExteriorNoandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtExteriorNoDandroidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressEtExteriorNo);
            AddressViewModel vcoViewModelJavaLangObjectNull = mViewModel;
            // vcoViewModel != null
            boolean vcoViewModelJavaLangObjectNullJavaLangObjectNull = (vcoViewModelJavaLangObjectNull) != (null);
            if (vcoViewModelJavaLangObjectNullJavaLangObjectNull) {

                vcoViewModelJavaLangObjectNull.setExteriorNo(((String) (vcoAddressEtExteriorNoDandroidTextString)));
            }
        }
    };
    /**
     * Pushes the interior number input's text into setInteriorNo. Nothing is stored while no view
     * model is bound.
     */
    private android.databinding.InverseBindingListener vcoAddressEtInteriorNoandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtInteriorNoDandroidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressEtInteriorNo);
            AddressViewModel vcoViewModelJavaLangObjectNull = mViewModel;
            // vcoViewModel != null
            boolean vcoViewModelJavaLangObjectNullJavaLangObjectNull = (vcoViewModelJavaLangObjectNull) != (null);
            if (vcoViewModelJavaLangObjectNullJavaLangObjectNull) {

                vcoViewModelJavaLangObjectNull.setInteriorNo(((String) (vcoAddressEtInteriorNoDandroidTextString)));
            }
        }
    };
    /**
     * The municipality input writes to setCounty, which is the same property that executeBindings
     * reads back with getCounty to fill this input.
     */
    private android.databinding.InverseBindingListener vcoAddressEtMunicipalityandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtMunicipalityDandroidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressEtMunicipality);
            AddressViewModel vcoViewModelJavaLangObjectNull = mViewModel;
            // vcoViewModel != null
            boolean vcoViewModelJavaLangObjectNullJavaLangObjectNull = (vcoViewModelJavaLangObjectNull) != (null);
            if (vcoViewModelJavaLangObjectNullJavaLangObjectNull) {

                vcoViewModelJavaLangObjectNull.setCounty(((String) (vcoAddressEtMunicipalityDandroidTextString)));
            }
        }
    };
    /**
     * Pushes the phone input's text into setPhone. The ClearableEditText is read the same way as a
     * plain EditText.
     */
    private android.databinding.InverseBindingListener vcoAddressEtPhoneandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtPhoneDandroidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressEtPhone);
            AddressViewModel vcoViewModelJavaLangObjectNull = mViewModel;
            // vcoViewModel != null
            boolean vcoViewModelJavaLangObjectNullJavaLangObjectNull = (vcoViewModelJavaLangObjectNull) != (null);
            if (vcoViewModelJavaLangObjectNullJavaLangObjectNull) {

                vcoViewModelJavaLangObjectNull.setPhone(((String) (vcoAddressEtPhoneDandroidTextString)));
            }
        }
    };
    /**
     * Pushes the point-of-reference input's text into setPointOfRef, and skips the push while the
     * view model is null.
     */
    private android.databinding.InverseBindingListener vcoAddressEtPointOfRefandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtPointOfRefDandroidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressEtPointOfRef);
            AddressViewModel vcoViewModelJavaLangObjectNull = mViewModel;
            // vcoViewModel != null
            boolean vcoViewModelJavaLangObjectNullJavaLangObjectNull = (vcoViewModelJavaLangObjectNull) != (null);
            if (vcoViewModelJavaLangObjectNullJavaLangObjectNull) {

                vcoViewModelJavaLangObjectNull.setPointOfRef(((String) (vcoAddressEtPointOfRefDandroidTextString)));
            }
        }
    };
    /**
     * The state input writes to setStateProvinceCode, which is read back with getStateProvinceCode
     * when bit 0x20, 0x2 or 0x100 is pending.
     */
    private android.databinding.InverseBindingListener vcoAddressEtStateandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtStateDandroidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressEtState);
            AddressViewModel vcoViewModelJavaLangObjectNull = mViewModel;
            // vcoViewModel != null
            boolean vcoViewModelJavaLangObjectNullJavaLangObjectNull = (vcoViewModelJavaLangObjectNull) != (null);
            if (vcoViewModelJavaLangObjectNullJavaLangObjectNull) {

                vcoViewModelJavaLangObjectNull.setStateProvinceCode(((String) (vcoAddressEtStateDandroidTextString)));
            }
        }
    };
    /**
     * The street input writes to setStreetNumber. Its text is written back only on a whole-model
     * change or a full rebind, because it has no bit of its own.
     */
    private android.databinding.InverseBindingListener vcoAddressEtStreetandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtStreetDandroidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressEtStreet);
            AddressViewModel vcoViewModelJavaLangObjectNull = mViewModel;
            // vcoViewModel != null
            boolean vcoViewModelJavaLangObjectNullJavaLangObjectNull = (vcoViewModelJavaLangObjectNull) != (null);
            if (vcoViewModelJavaLangObjectNullJavaLangObjectNull) {

                vcoViewModelJavaLangObjectNull.setStreetNumber(((String) (vcoAddressEtStreetDandroidTextString)));
            }
        }
    };
    /**
     * The zip input writes to setPostalCode. It is written back when bit 0x8, 0x2 or 0x100 is
     * pending.
     */
    private android.databinding.InverseBindingListener vcoAddressEtZipandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String vcoAddressEtZipDandroidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoAddressEtZip);
            AddressViewModel vcoViewModelJavaLangObjectNull = mViewModel;
            // vcoViewModel != null
            boolean vcoViewModelJavaLangObjectNullJavaLangObjectNull = (vcoViewModelJavaLangObjectNull) != (null);
            if (vcoViewModelJavaLangObjectNullJavaLangObjectNull) {

                vcoViewModelJavaLangObjectNull.setPostalCode(((String) (vcoAddressEtZipDandroidTextString)));
            }
        }
    };
    // variables
    private com.pelvinex.checkout.utils.AddressRulesValidations mValidator;
    /**
     * Set only through setViewModel, which also registers it as observed local field 1.
     * executeBindings, the inverse listeners and all three callback methods read it at call time.
     */
    private com.pelvinex.checkout.viewmodel.AddressViewModel mViewModel;
    /**
     * Callback objects, one per input and event kind. The number passed to each constructor is its
     * source id, and that id selects the branch in the matching _internalCallback method.
     */
    private final View.OnFocusChangeListener mCallback148;
    private final View.OnFocusChangeListener mCallback124;
    private final View.OnFocusChangeListener mCallback136;
    private final android.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback140;
    private final android.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback152;
    private final android.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback137;
    private final android.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback149;
    private final android.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback125;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback141;
    private final android.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback146;
    private final android.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback134;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback150;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback135;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback147;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback123;
    private final View.OnFocusChangeListener mCallback151;
    private final android.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback128;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback144;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback132;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback129;
    private final View.OnFocusChangeListener mCallback133;
    private final View.OnFocusChangeListener mCallback145;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback126;
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback138;
    private final View.OnFocusChangeListener mCallback142;
    private final View.OnFocusChangeListener mCallback130;
    private final View.OnFocusChangeListener mCallback139;
    private final View.OnFocusChangeListener mCallback127;
    private final android.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback131;
    private final android.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback143;
    /**
     * Bit set of pending work: 0x1 name view changed, 0x2 whole view model, 0x4 validator, 0x8
     * zip, 0x10 city, 0x20 state, 0x40 point of reference, 0x80 phone, 0x100 full rebind including
     * listeners. It starts with all bits set, and the constructor's invalidateAll replaces that
     * with 0x100.
     */
    private long mDirtyFlags = -1L;

    static {
        // 23 slots in all: root at 0, the ten inputs at 1 to 10, the include at 11, and the
        // id-only views at 12 to 22.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // Only the root, at index 0, has an include. Its binding lands in slot 11, which the
        // constructor casts to VcoAddressNameViewBinding.
        sIncludes.setIncludes(0, new String[] {"vco_address_name_view"}, new int[] {11}, new int[] {com.pelvinex.checkout.R.layout.vco_address_name_view});
        sViewsWithIds = new android.util.SparseIntArray();
                // These slot numbers must match the indexes the constructor reads. A mismatch
                // would cast the wrong view and fail with ClassCastException.
                sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_rl_container, 12);
                sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_street, 13);
                sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_exterior_no, 14);
                sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_interior_no, 15);
                sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_zip, 16);
                sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_colony, 17);
                sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_municipality, 18);
                sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_city, 19);
                sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_state, 20);
                sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_point_of_ref, 21);
                sViewsWithIds.put(com.pelvinex.checkout.R.id.vco_address_til_phone, 22);
    }

    /**
     * Builds the binding over an inflated root. mapBindings collects the 23 views, the fields are
     * taken from their slots, and the callback objects are created before invalidateAll schedules
     * the first pass, which is when the listeners get attached.
     */
    public VcoFragmentAddressMxBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 reserves observer slots for local field 0 (the name view binding) and local field
        // 1 (the view model), which are the two cases handled in onFieldChange.
        super(bindingComponent, root, 2);
        // Must run before any tag is replaced, because mapBindings locates the expression views by
        // their layout tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.vcoAddressEtCity = ((android.widget.EditText) bindings[7]);
        // Replaces the binding tag on each input with a rule string taken from the app's
        // resources. The focus callbacks pass this same view to the validator, so the tag travels
        // with it.
        this.vcoAddressEtCity.setTag(this.vcoAddressEtCity.getResources().getString(th.co.thaisale.R.string.vco_rule_city));
        this.vcoAddressEtColony = ((android.widget.EditText) bindings[5]);
        this.vcoAddressEtColony.setTag(this.vcoAddressEtColony.getResources().getString(th.co.thaisale.R.string.vco_rule_colony));
        this.vcoAddressEtExteriorNo = ((android.widget.EditText) bindings[2]);
        this.vcoAddressEtExteriorNo.setTag(this.vcoAddressEtExteriorNo.getResources().getString(th.co.thaisale.R.string.vco_rule_exterior_no));
        this.vcoAddressEtInteriorNo = ((android.widget.EditText) bindings[3]);
        this.vcoAddressEtInteriorNo.setTag(this.vcoAddressEtInteriorNo.getResources().getString(th.co.thaisale.R.string.vco_rule_interior_no));
        this.vcoAddressEtMunicipality = ((android.widget.EditText) bindings[6]);
        this.vcoAddressEtMunicipality.setTag(this.vcoAddressEtMunicipality.getResources().getString(th.co.thaisale.R.string.vco_rule_county));
        this.vcoAddressEtPhone = ((com.pelvinex.checkout.widget.ClearableEditText) bindings[10]);
        this.vcoAddressEtPhone.setTag(this.vcoAddressEtPhone.getResources().getString(th.co.thaisale.R.string.vco_rule_phone_number));
        this.vcoAddressEtPointOfRef = ((android.widget.EditText) bindings[9]);
        this.vcoAddressEtPointOfRef.setTag(this.vcoAddressEtPointOfRef.getResources().getString(th.co.thaisale.R.string.vco_rule_point_of_ref));
        this.vcoAddressEtState = ((android.widget.EditText) bindings[8]);
        this.vcoAddressEtState.setTag(this.vcoAddressEtState.getResources().getString(th.co.thaisale.R.string.vco_rule_state));
        this.vcoAddressEtStreet = ((android.widget.EditText) bindings[1]);
        this.vcoAddressEtStreet.setTag(this.vcoAddressEtStreet.getResources().getString(th.co.thaisale.R.string.vco_rule_street_number));
        this.vcoAddressEtZip = ((android.widget.EditText) bindings[4]);
        this.vcoAddressEtZip.setTag(this.vcoAddressEtZip.getResources().getString(th.co.thaisale.R.string.vco_rule_zip));
        this.vcoAddressForm = ((android.widget.RelativeLayout) bindings[0]);
        // Clears the root's layout tag, which is the one bind checked before calling this
        // constructor.
        this.vcoAddressForm.setTag(null);
        this.vcoAddressNameLayout = ((com.pelvinex.checkout.databinding.VcoAddressNameViewBinding) bindings[11]);
        // Registers the nested binding so that its changes come back through onFieldChange as
        // local field 0.
        setContainedBinding(this.vcoAddressNameLayout);
        this.vcoAddressRlContainer = ((android.widget.RelativeLayout) bindings[12]);
        this.vcoAddressTilCity = ((android.support.design.widget.TextInputLayout) bindings[19]);
        this.vcoAddressTilColony = ((android.support.design.widget.TextInputLayout) bindings[17]);
        this.vcoAddressTilExteriorNo = ((android.support.design.widget.TextInputLayout) bindings[14]);
        this.vcoAddressTilInteriorNo = ((android.support.design.widget.TextInputLayout) bindings[15]);
        this.vcoAddressTilMunicipality = ((android.support.design.widget.TextInputLayout) bindings[18]);
        this.vcoAddressTilPhone = ((android.support.design.widget.TextInputLayout) bindings[22]);
        this.vcoAddressTilPointOfRef = ((android.support.design.widget.TextInputLayout) bindings[21]);
        this.vcoAddressTilState = ((android.support.design.widget.TextInputLayout) bindings[20]);
        this.vcoAddressTilStreet = ((android.support.design.widget.TextInputLayout) bindings[13]);
        this.vcoAddressTilZip = ((android.support.design.widget.TextInputLayout) bindings[16]);
        // Links the root view to this binding so that DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback148 = new android.databinding.generated.callback.OnFocusChangeListener(this, 26);
        mCallback124 = new android.databinding.generated.callback.OnFocusChangeListener(this, 2);
        mCallback136 = new android.databinding.generated.callback.OnFocusChangeListener(this, 14);
        mCallback140 = new android.databinding.generated.callback.OnTextChanged(this, 18);
        mCallback152 = new android.databinding.generated.callback.OnTextChanged(this, 30);
        mCallback137 = new android.databinding.generated.callback.OnTextChanged(this, 15);
        mCallback149 = new android.databinding.generated.callback.OnTextChanged(this, 27);
        mCallback125 = new android.databinding.generated.callback.OnTextChanged(this, 3);
        mCallback141 = new android.databinding.generated.callback.AfterTextChanged(this, 19);
        mCallback146 = new android.databinding.generated.callback.OnTextChanged(this, 24);
        mCallback134 = new android.databinding.generated.callback.OnTextChanged(this, 12);
        mCallback150 = new android.databinding.generated.callback.AfterTextChanged(this, 28);
        mCallback135 = new android.databinding.generated.callback.AfterTextChanged(this, 13);
        mCallback147 = new android.databinding.generated.callback.AfterTextChanged(this, 25);
        mCallback123 = new android.databinding.generated.callback.AfterTextChanged(this, 1);
        mCallback151 = new android.databinding.generated.callback.OnFocusChangeListener(this, 29);
        mCallback128 = new android.databinding.generated.callback.OnTextChanged(this, 6);
        mCallback144 = new android.databinding.generated.callback.AfterTextChanged(this, 22);
        mCallback132 = new android.databinding.generated.callback.AfterTextChanged(this, 10);
        mCallback129 = new android.databinding.generated.callback.AfterTextChanged(this, 7);
        mCallback133 = new android.databinding.generated.callback.OnFocusChangeListener(this, 11);
        mCallback145 = new android.databinding.generated.callback.OnFocusChangeListener(this, 23);
        mCallback126 = new android.databinding.generated.callback.AfterTextChanged(this, 4);
        mCallback138 = new android.databinding.generated.callback.AfterTextChanged(this, 16);
        mCallback142 = new android.databinding.generated.callback.OnFocusChangeListener(this, 20);
        mCallback130 = new android.databinding.generated.callback.OnFocusChangeListener(this, 8);
        mCallback139 = new android.databinding.generated.callback.OnFocusChangeListener(this, 17);
        mCallback127 = new android.databinding.generated.callback.OnFocusChangeListener(this, 5);
        mCallback131 = new android.databinding.generated.callback.OnTextChanged(this, 9);
        mCallback143 = new android.databinding.generated.callback.OnTextChanged(this, 21);
        // Schedules the first pass with bit 0x100 so that the text watchers and focus listeners
        // get installed. Until that pass runs, no typed text reaches the view model and no
        // validation fires.
        invalidateAll();
    }

    /**
     * Assigns 0x100 rather than OR-ing it in. Nothing is lost, because every mask tested in
     * executeBindings includes 0x100, so the next pass reads every getter, rewrites every view and
     * reattaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // Invalidates the nested name view as well, so that its own bindings are redone when
        // executeBindingsOn runs at the end of the pass.
        vcoAddressNameLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work while any bit of mDirtyFlags is set or while the nested binding has
     * work of its own. The lock is held only while the flags are read.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
     * Accepts variable id 32 as the validator and 33 as the view model, and returns false for any
     * other id so the caller knows the variable was not taken. A wrong object type fails the cast
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (32 == variableId) {
            setValidator((com.pelvinex.checkout.utils.AddressRulesValidations) variable);
        }
        else if (33 == variableId) {
            setViewModel((com.pelvinex.checkout.viewmodel.AddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the validator and raises 0x4. In the next pass that bit only forwards the validator
     * to the name view, through mask 0x104. The callbacks read mValidator directly, so they use
     * the new validator from the next event on, even before that pass runs.
     */
    public void setValidator(com.pelvinex.checkout.utils.AddressRulesValidations Validator) {
        this.mValidator = Validator;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that variable 32 has changed, then asks for a rebind so
        // that 0x4 is applied.
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public com.pelvinex.checkout.utils.AddressRulesValidations getValidator() {
        return mValidator;
    }
    /**
     * updateRegistration moves the local field 1 observation to the new model, so its property
     * changes arrive in onFieldChange. This happens before the field is stored and the rebind is
     * requested.
     */
    public void setViewModel(com.pelvinex.checkout.viewmodel.AddressViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in every view-model mask. The next pass therefore reads all ten getters,
            // rewrites all ten inputs and hands the model to the name view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    public com.pelvinex.checkout.viewmodel.AddressViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Routes change notifications from observed objects: local field 0 is the name view binding
     * and 1 is the view model. Returning true tells the caller that a rebind is needed, and any
     * other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVcoAddressNameLayout((com.pelvinex.checkout.databinding.VcoAddressNameViewBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.pelvinex.checkout.viewmodel.AddressViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 from the nested binding is handled, and it raises 0x1. Any other id returns
     * false and schedules nothing.
     */
    private boolean onChangeVcoAddressNameLayout(com.pelvinex.checkout.databinding.VcoAddressNameViewBinding vcoAddressNameLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Maps view model field ids to dirty bits. Id 0 marks the whole model (0x2). Ids 5, 24, 25, 26
     * and 31 each raise one bit that refreshes a single input: city, phone, point of reference,
     * zip and state respectively.
     */
    private boolean onChangeViewModel(com.pelvinex.checkout.viewmodel.AddressViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Street, exterior number, interior number, colony and municipality have no id of
            // their own here. They are rewritten only when this case or a full rebind marks the
            // whole model.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 5: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 24: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 25: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 26: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 31: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Applies pending changes in a single pass. It calls only the getters whose bits are set and
     * then writes the matching views. For example, a city notification (field 5) leaves 0x10,
     * which matches only 0x1fa and 0x112, so getCity alone runs and only the city input is
     * rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A change that arrives while the pass is
        // running then sets fresh bits and is handled by a later pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals stay null when the view model is null or their bit is clear. In the first
        // case null is passed to setText for each matching input.
        java.lang.String vcoViewModelPointOfRef = null;
        java.lang.String vcoViewModelStreetNumber = null;
        java.lang.String vcoViewModelExteriorNo = null;
        java.lang.String vcoViewModelCity = null;
        java.lang.String vcoViewModelPhone = null;
        java.lang.String vcoViewModelInteriorNo = null;
        // Both variables are read once, so every step of this pass sees the same validator and
        // view model even if a setter runs meanwhile.
        com.pelvinex.checkout.utils.AddressRulesValidations vcoValidator = mValidator;
        java.lang.String vcoViewModelStateProvinceCode = null;
        java.lang.String vcoViewModelPostalCode = null;
        java.lang.String vcoViewModelColony = null;
        com.pelvinex.checkout.viewmodel.AddressViewModel vcoViewModel = mViewModel;
        java.lang.String vcoViewModelCounty = null;

        // 0x1fa is the union of 0x100 and every view-model bit, so the whole getter block is
        // skipped when only the validator (0x4) or the name view (0x1) changed.
        if ((dirtyFlags & 0x1faL) != 0) {
                // 0x142 refreshes the point of reference on 0x40, on a whole-model change (0x2) or
                // on a full rebind (0x100).
                if ((dirtyFlags & 0x142L) != 0) {
                        if (vcoViewModel != null) {
                            vcoViewModelPointOfRef = vcoViewModel.getPointOfRef();
                        }
                }
                // 0x102 has no input-specific bit. These five getters therefore run only on a
                // whole-model change or a full rebind.
                if ((dirtyFlags & 0x102L) != 0) {
                        if (vcoViewModel != null) {
                            vcoViewModelStreetNumber = vcoViewModel.getStreetNumber();
                            vcoViewModelExteriorNo = vcoViewModel.getExteriorNo();
                            vcoViewModelInteriorNo = vcoViewModel.getInteriorNo();
                            vcoViewModelColony = vcoViewModel.getColony();
                            vcoViewModelCounty = vcoViewModel.getCounty();
                        }
                }
                // 0x112 reads the city on 0x10, 0x2 or 0x100.
                if ((dirtyFlags & 0x112L) != 0) {
                        if (vcoViewModel != null) {
                            vcoViewModelCity = vcoViewModel.getCity();
                        }
                }
                // 0x182 reads the phone on 0x80, 0x2 or 0x100.
                if ((dirtyFlags & 0x182L) != 0) {
                        if (vcoViewModel != null) {
                            vcoViewModelPhone = vcoViewModel.getPhone();
                        }
                }
                // 0x122 reads the state on 0x20, 0x2 or 0x100.
                if ((dirtyFlags & 0x122L) != 0) {
                        if (vcoViewModel != null) {
                            vcoViewModelStateProvinceCode = vcoViewModel.getStateProvinceCode();
                        }
                }
                // 0x10a reads the postal code on 0x8, 0x2 or 0x100.
                if ((dirtyFlags & 0x10aL) != 0) {
                        if (vcoViewModel != null) {
                            vcoViewModelPostalCode = vcoViewModel.getPostalCode();
                        }
                }
        }
        // Runs only on a full rebind and attaches one focus listener and one text watcher per
        // input. Each watcher chains the text-changed callback, the after-text-changed callback
        // and the inverse listener, and no before-text-changed callback is given.
        if ((dirtyFlags & 0x100L) != 0) {

            this.vcoAddressEtCity.setOnFocusChangeListener(mCallback142);
            // The order of arguments fixes what each callback sees: the watcher calls the
            // text-changed callback before the inverse listener has stored the new text, and the
            // after-text-changed callback after it.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtCity, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback143, mCallback141, vcoAddressEtCityandroidTextAttrChanged);
            this.vcoAddressEtColony.setOnFocusChangeListener(mCallback136);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtColony, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback137, mCallback135, vcoAddressEtColonyandroidTextAttrChanged);
            this.vcoAddressEtExteriorNo.setOnFocusChangeListener(mCallback127);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtExteriorNo, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback128, mCallback126, vcoAddressEtExteriorNoandroidTextAttrChanged);
            this.vcoAddressEtInteriorNo.setOnFocusChangeListener(mCallback130);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtInteriorNo, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback131, mCallback129, vcoAddressEtInteriorNoandroidTextAttrChanged);
            this.vcoAddressEtMunicipality.setOnFocusChangeListener(mCallback139);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtMunicipality, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback140, mCallback138, vcoAddressEtMunicipalityandroidTextAttrChanged);
            this.vcoAddressEtPhone.setOnFocusChangeListener(mCallback151);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtPhone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback152, mCallback150, vcoAddressEtPhoneandroidTextAttrChanged);
            this.vcoAddressEtPointOfRef.setOnFocusChangeListener(mCallback148);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtPointOfRef, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback149, mCallback147, vcoAddressEtPointOfRefandroidTextAttrChanged);
            this.vcoAddressEtState.setOnFocusChangeListener(mCallback145);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtState, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback146, mCallback144, vcoAddressEtStateandroidTextAttrChanged);
            this.vcoAddressEtStreet.setOnFocusChangeListener(mCallback124);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtStreet, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback125, mCallback123, vcoAddressEtStreetandroidTextAttrChanged);
            this.vcoAddressEtZip.setOnFocusChangeListener(mCallback133);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtZip, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback134, mCallback132, vcoAddressEtZipandroidTextAttrChanged);
        }
        // Writes back the city. TextViewBindingAdapter.setText returns early when the content is
        // unchanged, so text that the inverse listener has just stored does not reset the input or
        // move the cursor.
        if ((dirtyFlags & 0x112L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtCity, vcoViewModelCity);
        }
        // The name view receives the model under the same 0x102 mask, so it is handed over only on
        // a whole-model change or a full rebind.
        if ((dirtyFlags & 0x102L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtColony, vcoViewModelColony);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtExteriorNo, vcoViewModelExteriorNo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtInteriorNo, vcoViewModelInteriorNo);
            // The municipality input shows getCounty, the same property its inverse listener fills
            // with setCounty.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtMunicipality, vcoViewModelCounty);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtStreet, vcoViewModelStreetNumber);
            this.vcoAddressNameLayout.setViewModel(vcoViewModel);
        }
        // Phone rewrite on 0x80, 0x2 or 0x100.
        if ((dirtyFlags & 0x182L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtPhone, vcoViewModelPhone);
        }
        // Point-of-reference rewrite on 0x40, 0x2 or 0x100.
        if ((dirtyFlags & 0x142L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtPointOfRef, vcoViewModelPointOfRef);
        }
        // State rewrite on 0x20, 0x2 or 0x100.
        if ((dirtyFlags & 0x122L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtState, vcoViewModelStateProvinceCode);
        }
        // Zip rewrite on 0x8, 0x2 or 0x100.
        if ((dirtyFlags & 0x10aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoAddressEtZip, vcoViewModelPostalCode);
        }
        // 0x104 passes the validator to the name view when the validator itself changed or on a
        // full rebind.
        if ((dirtyFlags & 0x104L) != 0) {

            this.vcoAddressNameLayout.setValidator(vcoValidator);
        }
        // Runs after the view model and validator have been handed over, so the nested pass works
        // with the new values. It runs on every pass, whatever bits were set.
        executeBindingsOn(vcoAddressNameLayout);
    }
    /**
     * Dispatches focus changes by source id (2, 5, 8, up to 29, one per input) to
     * validateOnFocusChange. It passes the view, the new focus state and the value the view model
     * holds for that input. Both validator and view model are read when the event fires, and if
     * either is null the event is dropped; an id with no case does nothing.
     */
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // validator != null
        boolean vcoValidatorJavaLangObjectNull = false;
        // viewModel != null
        boolean vcoViewModelJavaLangObjectNull = false;
        // viewModel
        com.pelvinex.checkout.viewmodel.AddressViewModel vcoViewModel = null;
        // validator
        com.pelvinex.checkout.utils.AddressRulesValidations vcoValidator = null;
        // viewModel.getPointOfRef()
        java.lang.String vcoViewModelPointOfRef = null;
        // viewModel.getPhone()
        java.lang.String vcoViewModelPhone = null;
        // viewModel.getInteriorNo()
        java.lang.String vcoViewModelInteriorNo = null;
        // viewModel.getCounty()
        java.lang.String vcoViewModelCounty = null;
        // viewModel.getColony()
        java.lang.String vcoViewModelColony = null;
        // viewModel.getExteriorNo()
        java.lang.String vcoViewModelExteriorNo = null;
        // viewModel.getCity()
        java.lang.String vcoViewModelCity = null;
        // viewModel.getStateProvinceCode()
        java.lang.String vcoViewModelStateProvinceCode = null;
        // viewModel.getStreetNumber()
        java.lang.String vcoViewModelStreetNumber = null;
        // viewModel.getPostalCode()
        java.lang.String vcoViewModelPostalCode = null;

        switch(sourceId) {
            // Street input, through mCallback124: validates getStreetNumber.
            case 2: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                // The validator is checked before the model, so if either is missing no getter is
                // called.
                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelStreetNumber = vcoViewModel.getStreetNumber();

                        // callbackArg_0 is the street input, carrying the rule string tag set in
                        // the constructor. callbackArg_1 is true when the input gains focus and
                        // false when it loses it.
                        vcoValidator.validateOnFocusChange(callbackArg_0, callbackArg_1, vcoViewModelStreetNumber);
                    }
                }
                break;
            }
            // Exterior number input, through mCallback127: validates getExteriorNo.
            case 5: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelExteriorNo = vcoViewModel.getExteriorNo();

                        vcoValidator.validateOnFocusChange(callbackArg_0, callbackArg_1, vcoViewModelExteriorNo);
                    }
                }
                break;
            }
            // Interior number input, through mCallback130: validates getInteriorNo.
            case 8: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelInteriorNo = vcoViewModel.getInteriorNo();

                        vcoValidator.validateOnFocusChange(callbackArg_0, callbackArg_1, vcoViewModelInteriorNo);
                    }
                }
                break;
            }
            // Zip input, through mCallback133: validates getPostalCode.
            case 11: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelPostalCode = vcoViewModel.getPostalCode();

                        vcoValidator.validateOnFocusChange(callbackArg_0, callbackArg_1, vcoViewModelPostalCode);
                    }
                }
                break;
            }
            // Colony input, through mCallback136: validates getColony.
            case 14: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelColony = vcoViewModel.getColony();

                        vcoValidator.validateOnFocusChange(callbackArg_0, callbackArg_1, vcoViewModelColony);
                    }
                }
                break;
            }
            // Municipality input, through mCallback139: validates getCounty.
            case 17: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelCounty = vcoViewModel.getCounty();

                        vcoValidator.validateOnFocusChange(callbackArg_0, callbackArg_1, vcoViewModelCounty);
                    }
                }
                break;
            }
            // City input, through mCallback142: validates getCity.
            case 20: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelCity = vcoViewModel.getCity();

                        vcoValidator.validateOnFocusChange(callbackArg_0, callbackArg_1, vcoViewModelCity);
                    }
                }
                break;
            }
            // State input, through mCallback145: validates getStateProvinceCode.
            case 23: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelStateProvinceCode = vcoViewModel.getStateProvinceCode();

                        vcoValidator.validateOnFocusChange(callbackArg_0, callbackArg_1, vcoViewModelStateProvinceCode);
                    }
                }
                break;
            }
            // Point-of-reference input, through mCallback148: validates getPointOfRef.
            case 26: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelPointOfRef = vcoViewModel.getPointOfRef();

                        vcoValidator.validateOnFocusChange(callbackArg_0, callbackArg_1, vcoViewModelPointOfRef);
                    }
                }
                break;
            }
            // Phone input, through mCallback151: validates getPhone.
            case 29: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelPhone = vcoViewModel.getPhone();

                        vcoValidator.validateOnFocusChange(callbackArg_0, callbackArg_1, vcoViewModelPhone);
                    }
                }
                break;
            }
        }
    }
    /**
     * Handles ids 3, 6, 9, up to 30. The text, start, before and count arguments are not read.
     * validateOnTextChange gets the view model's value for the input, which the watcher still
     * holds from before this edit, because the inverse listener has not yet run.
     */
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence text, int start, int before, int count) {
        // validator
        com.pelvinex.checkout.utils.AddressRulesValidations vcoValidator = null;
        // viewModel != null
        boolean vcoViewModelJavaLangObjectNull = false;
        // validator != null
        boolean vcoValidatorJavaLangObjectNull = false;
        // viewModel
        com.pelvinex.checkout.viewmodel.AddressViewModel vcoViewModel = null;
        // viewModel.getPointOfRef()
        java.lang.String vcoViewModelPointOfRef = null;
        // viewModel.getPhone()
        java.lang.String vcoViewModelPhone = null;
        // viewModel.getInteriorNo()
        java.lang.String vcoViewModelInteriorNo = null;
        // viewModel.getCounty()
        java.lang.String vcoViewModelCounty = null;
        // viewModel.getColony()
        java.lang.String vcoViewModelColony = null;
        // viewModel.getExteriorNo()
        java.lang.String vcoViewModelExteriorNo = null;
        // viewModel.getCity()
        java.lang.String vcoViewModelCity = null;
        // viewModel.getStateProvinceCode()
        java.lang.String vcoViewModelStateProvinceCode = null;
        // viewModel.getStreetNumber()
        java.lang.String vcoViewModelStreetNumber = null;
        // viewModel.getPostalCode()
        java.lang.String vcoViewModelPostalCode = null;

        switch(sourceId) {
            // Street input, through mCallback125. If the field held "12" and the user types "3",
            // the validator receives "12", because setStreetNumber("123") is called only after
            // this returns.
            case 3: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelStreetNumber = vcoViewModel.getStreetNumber();

                        // Gets the model's street number rather than the text argument, so a null
                        // view model or validator means no validation on this keystroke.
                        vcoValidator.validateOnTextChange(vcoViewModelStreetNumber);
                    }
                }
                break;
            }
            // Exterior number input, through mCallback128.
            case 6: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelExteriorNo = vcoViewModel.getExteriorNo();

                        vcoValidator.validateOnTextChange(vcoViewModelExteriorNo);
                    }
                }
                break;
            }
            // Interior number input, through mCallback131.
            case 9: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelInteriorNo = vcoViewModel.getInteriorNo();

                        vcoValidator.validateOnTextChange(vcoViewModelInteriorNo);
                    }
                }
                break;
            }
            // Zip input, through mCallback134: receives the postal code held before this edit.
            case 12: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelPostalCode = vcoViewModel.getPostalCode();

                        vcoValidator.validateOnTextChange(vcoViewModelPostalCode);
                    }
                }
                break;
            }
            // Colony input, through mCallback137.
            case 15: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelColony = vcoViewModel.getColony();

                        vcoValidator.validateOnTextChange(vcoViewModelColony);
                    }
                }
                break;
            }
            // Municipality input, through mCallback140: receives getCounty.
            case 18: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelCounty = vcoViewModel.getCounty();

                        vcoValidator.validateOnTextChange(vcoViewModelCounty);
                    }
                }
                break;
            }
            // City input, through mCallback143.
            case 21: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelCity = vcoViewModel.getCity();

                        vcoValidator.validateOnTextChange(vcoViewModelCity);
                    }
                }
                break;
            }
            // State input, through mCallback146: receives getStateProvinceCode.
            case 24: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelStateProvinceCode = vcoViewModel.getStateProvinceCode();

                        vcoValidator.validateOnTextChange(vcoViewModelStateProvinceCode);
                    }
                }
                break;
            }
            // Point-of-reference input, through mCallback149.
            case 27: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelPointOfRef = vcoViewModel.getPointOfRef();

                        vcoValidator.validateOnTextChange(vcoViewModelPointOfRef);
                    }
                }
                break;
            }
            // Phone input, through mCallback152.
            case 30: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelPhone = vcoViewModel.getPhone();

                        vcoValidator.validateOnTextChange(vcoViewModelPhone);
                    }
                }
                break;
            }
        }
    }
    /**
     * Handles ids 1, 4, 7, up to 28. The Editable is not read. By the time this fires, the inverse
     * listener has already stored the edit, so validateAfterTextChange sees the updated model
     * value. If either variable is null the call is skipped.
     */
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // validator
        com.pelvinex.checkout.utils.AddressRulesValidations vcoValidator = null;
        // viewModel != null
        boolean vcoViewModelJavaLangObjectNull = false;
        // validator != null
        boolean vcoValidatorJavaLangObjectNull = false;
        // viewModel
        com.pelvinex.checkout.viewmodel.AddressViewModel vcoViewModel = null;
        // viewModel.getPointOfRef()
        java.lang.String vcoViewModelPointOfRef = null;
        // viewModel.getPhone()
        java.lang.String vcoViewModelPhone = null;
        // viewModel.getInteriorNo()
        java.lang.String vcoViewModelInteriorNo = null;
        // viewModel.getCounty()
        java.lang.String vcoViewModelCounty = null;
        // viewModel.getColony()
        java.lang.String vcoViewModelColony = null;
        // viewModel.getExteriorNo()
        java.lang.String vcoViewModelExteriorNo = null;
        // viewModel.getCity()
        java.lang.String vcoViewModelCity = null;
        // viewModel.getStateProvinceCode()
        java.lang.String vcoViewModelStateProvinceCode = null;
        // viewModel.getStreetNumber()
        java.lang.String vcoViewModelStreetNumber = null;
        // viewModel.getPostalCode()
        java.lang.String vcoViewModelPostalCode = null;

        switch(sourceId) {
            // Street input, through mCallback123. Continuing the earlier example, the validator
            // receives "123" here.
            case 1: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelStreetNumber = vcoViewModel.getStreetNumber();

                        vcoValidator.validateAfterTextChange(vcoViewModelStreetNumber);
                    }
                }
                break;
            }
            // Exterior number input, through mCallback126.
            case 4: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelExteriorNo = vcoViewModel.getExteriorNo();

                        vcoValidator.validateAfterTextChange(vcoViewModelExteriorNo);
                    }
                }
                break;
            }
            // Interior number input, through mCallback129.
            case 7: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelInteriorNo = vcoViewModel.getInteriorNo();

                        vcoValidator.validateAfterTextChange(vcoViewModelInteriorNo);
                    }
                }
                break;
            }
            // Zip input, through mCallback132: receives the updated postal code.
            case 10: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelPostalCode = vcoViewModel.getPostalCode();

                        vcoValidator.validateAfterTextChange(vcoViewModelPostalCode);
                    }
                }
                break;
            }
            // Colony input, through mCallback135.
            case 13: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelColony = vcoViewModel.getColony();

                        vcoValidator.validateAfterTextChange(vcoViewModelColony);
                    }
                }
                break;
            }
            // Municipality input, through mCallback138: receives the updated county value.
            case 16: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelCounty = vcoViewModel.getCounty();

                        vcoValidator.validateAfterTextChange(vcoViewModelCounty);
                    }
                }
                break;
            }
            // City input, through mCallback141.
            case 19: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelCity = vcoViewModel.getCity();

                        vcoValidator.validateAfterTextChange(vcoViewModelCity);
                    }
                }
                break;
            }
            // State input, through mCallback144: receives the updated state province code.
            case 22: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelStateProvinceCode = vcoViewModel.getStateProvinceCode();

                        vcoValidator.validateAfterTextChange(vcoViewModelStateProvinceCode);
                    }
                }
                break;
            }
            // Point-of-reference input, through mCallback147.
            case 25: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelPointOfRef = vcoViewModel.getPointOfRef();

                        vcoValidator.validateAfterTextChange(vcoViewModelPointOfRef);
                    }
                }
                break;
            }
            // Phone input, through mCallback150.
            case 28: {
                // validator
                vcoValidator = mValidator;
                // viewModel
                vcoViewModel = mViewModel;
                // viewModel != null
                vcoViewModelJavaLangObjectNull = (vcoViewModel) != (null);
                // validator != null
                vcoValidatorJavaLangObjectNull = (vcoValidator) != (null);




                if (vcoValidatorJavaLangObjectNull) {
                    if (vcoViewModelJavaLangObjectNull) {

                        vcoViewModelPhone = vcoViewModel.getPhone();

                        vcoValidator.validateAfterTextChange(vcoViewModelPhone);
                    }
                }
                break;
            }
        }
    }
    /**
     * Inflates the address form layout under a parent using the default binding component.
     */
    public static VcoFragmentAddressMxBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil.inflate inflates the layout and builds this binding, and attachToRoot
     * decides whether the new view is added to root.
     */
    public static VcoFragmentAddressMxBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (VcoFragmentAddressMxBinding)android.databinding.DataBindingUtil.inflate(inflater, th.co.thaisale.R.layout.vco_fragment_address_mx, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent using the default binding component.
     */
    public static VcoFragmentAddressMxBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VcoFragmentAddressMxBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, then runs the same tag check and
        // constructor as bind.
        return bind(inflater.inflate(th.co.thaisale.R.layout.vco_fragment_address_mx, null, false), bindingComponent);
    }
    /**
     * Binds an already-inflated view using the default binding component.
     */
    public static VcoFragmentAddressMxBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VcoFragmentAddressMxBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose plain tag is not this layout's marker, including a view with no
        // tag, by throwing RuntimeException before the constructor runs.
        if (!"layout/vco_fragment_address_mx_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VcoFragmentAddressMxBinding(bindingComponent, view);
    }
}
