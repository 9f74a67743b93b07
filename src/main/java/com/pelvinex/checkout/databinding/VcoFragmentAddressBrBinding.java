package com.pelvinex.checkout.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.AfterTextChanged;
import android.databinding.generated.callback.OnFocusChangeListener;
import android.databinding.generated.callback.OnTextChanged;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.AddressRulesValidations;
import com.pelvinex.checkout.viewmodel.AddressViewModel;
import com.pelvinex.checkout.widget.ClearableEditText;

public class VcoFragmentAddressBrBinding extends ViewDataBinding implements AfterTextChanged.Listener, OnFocusChangeListener.Listener, OnTextChanged.Listener {
   /**
    * Describes the one included layout, vco_address_name_view, which the static block places into
    * binding slot 11 under the root at slot 0.
    */
   private static final ViewDataBinding.IncludedLayouts sIncludes;
   /**
    * Maps the ids of views that carry no bound expressions to binding slots 12 through 21, so
    * mapBindings can find them by id alone.
    */
   private static final SparseIntArray sViewsWithIds;
   /**
    * Receives every after-text, focus and text-change event; it is set through setValidator or
    * setVariable id 32 and may stay null, in which case those events are ignored.
    */
   private AddressRulesValidations mValidator;
   /**
    * Source of every field value shown in the form and target of every edit; it is observed as
    * local field 1 once setViewModel registers it.
    */
   private AddressViewModel mViewModel;
   /**
    * Each of these nine listeners reads its EditText's current text and writes it into one setter
    * of mViewModel; executeBindings hands them to TextViewBindingAdapter.setTextWatcher, which
    * calls them as the text changes.
    */
   private InverseBindingListener vcoAddressEtPhoneandroidTextAttrChanged;
   private InverseBindingListener vcoAddressNumberandroidTextAttrChanged;
   private InverseBindingListener vcoEtAddress3PointOfRefandroidTextAttrChanged;
   private InverseBindingListener vcoEtAddressCityandroidTextAttrChanged;
   private InverseBindingListener vcoEtAddressComplimentandroidTextAttrChanged;
   private InverseBindingListener vcoEtAddressLine1androidTextAttrChanged;
   private InverseBindingListener vcoEtAddressNeighborhoodandroidTextAttrChanged;
   private InverseBindingListener vcoEtAddressStateandroidTextAttrChanged;
   private InverseBindingListener vcoEtAddressZipandroidTextAttrChanged;
   // bit flags of the bindings that still have to be re-evaluated
   private long mDirtyFlags;
   /**
    * Slot 10 of the mapped bindings; it is the only field typed as ClearableEditText, while the
    * other eight inputs are plain EditText.
    */
   public final ClearableEditText vcoAddressEtPhone;
   public final RelativeLayout vcoAddressForm;
   /**
    * The included name view's binding from slot 11; it receives the same validator and view model
    * as this binding and is executed and invalidated together with it.
    */
   public final VcoAddressNameViewBinding vcoAddressNameLayout;
   public final EditText vcoAddressNumber;
   public final RelativeLayout vcoAddressRlContainer;
   public final TextInputLayout vcoAddressTilCep;
   public final TextInputLayout vcoAddressTilCity;
   public final TextInputLayout vcoAddressTilCompliment;
   public final TextInputLayout vcoAddressTilLine1;
   public final TextInputLayout vcoAddressTilNeighborhood;
   public final TextInputLayout vcoAddressTilPhone;
   public final TextInputLayout vcoAddressTilPof;
   public final TextInputLayout vcoAddressTilState;
   public final TextInputLayout vcoAddressTilStreetNumber;
   public final EditText vcoEtAddress3PointOfRef;
   public final EditText vcoEtAddressCity;
   public final EditText vcoEtAddressCompliment;
   public final EditText vcoEtAddressLine1;
   public final EditText vcoEtAddressNeighborhood;
   public final EditText vcoEtAddressState;
   public final EditText vcoEtAddressZip;
   public final RelativeLayout vcoRlAddressContainer;
   private final TextViewBindingAdapter.AfterTextChanged mZipAfterTextChanged;
   private final View.OnFocusChangeListener mZipFocusChange;
   private final TextViewBindingAdapter.OnTextChanged mZipTextChanged;
   private final TextViewBindingAdapter.AfterTextChanged mLine1AfterTextChanged;
   private final View.OnFocusChangeListener mLine1FocusChange;
   private final TextViewBindingAdapter.OnTextChanged mLine1TextChanged;
   private final TextViewBindingAdapter.AfterTextChanged mStreetNumberAfterTextChanged;
   private final View.OnFocusChangeListener mStreetNumberFocusChange;
   private final TextViewBindingAdapter.OnTextChanged mStreetNumberTextChanged;
   private final TextViewBindingAdapter.AfterTextChanged mComplementAfterTextChanged;
   private final View.OnFocusChangeListener mComplementFocusChange;
   private final TextViewBindingAdapter.OnTextChanged mComplementTextChanged;
   private final TextViewBindingAdapter.AfterTextChanged mNeighborhoodAfterTextChanged;
   private final View.OnFocusChangeListener mNeighborhoodFocusChange;
   private final TextViewBindingAdapter.OnTextChanged mNeighborhoodTextChanged;
   private final TextViewBindingAdapter.AfterTextChanged mPointOfRefAfterTextChanged;
   private final View.OnFocusChangeListener mPointOfRefFocusChange;
   private final TextViewBindingAdapter.OnTextChanged mPointOfRefTextChanged;
   private final TextViewBindingAdapter.AfterTextChanged mCityAfterTextChanged;
   private final View.OnFocusChangeListener mCityFocusChange;
   private final TextViewBindingAdapter.OnTextChanged mCityTextChanged;
   private final TextViewBindingAdapter.AfterTextChanged mStateAfterTextChanged;
   private final View.OnFocusChangeListener mStateFocusChange;
   private final TextViewBindingAdapter.OnTextChanged mStateTextChanged;
   private final TextViewBindingAdapter.AfterTextChanged mPhoneAfterTextChanged;
   private final View.OnFocusChangeListener mPhoneFocusChange;
   private final TextViewBindingAdapter.OnTextChanged mPhoneTextChanged;

   static {
      // 22 is the total number of binding slots: root 0, the ten bound views 1–10, the included
      // layout 11 and the ten id-only views 12–21.
      ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(22);
      sIncludes = includes;
      // The include sits under slot 0 (the root form) and gets slot 11 for the layout
      // vco_address_name_view.
      includes.setIncludes(0, new String[]{"vco_address_name_view"}, new int[]{11}, new int[]{R.layout.vco_address_name_view});
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      // The text input layouts and the inner container have no bound expressions, so they are
      // found only through these ids; the slot numbers must match the casts in the constructor.
      viewsWithIds.put(R.id.vco_address_rl_container, 12);
      viewsWithIds.put(R.id.vco_address_til_cep, 13);
      viewsWithIds.put(R.id.vco_address_til_line1, 14);
      viewsWithIds.put(R.id.vco_address_til_street_number, 15);
      viewsWithIds.put(R.id.vco_address_til_compliment, 16);
      viewsWithIds.put(R.id.vco_address_til_neighborhood, 17);
      viewsWithIds.put(R.id.vco_address_til_pof, 18);
      viewsWithIds.put(R.id.vco_address_til_city, 19);
      viewsWithIds.put(R.id.vco_address_til_state, 20);
      viewsWithIds.put(R.id.vco_address_til_phone, 21);
   }

   /**
    * Builds the binding over an already inflated root, creates the nine inverse listeners and
    * twenty-seven event callbacks, and ends by invalidating everything so the first
    * executeBindings fills all views and attaches all listeners.
    */
   public VcoFragmentAddressBrBinding(DataBindingComponent bindingComponent, View root) {
      // The 2 is the count of observable local fields: the included name binding at index 0 and
      // the view model at index 1, matching the two cases of onFieldChange.
      super(bindingComponent, root, 2);
      // Walks the view tree once and returns the views in slot order, using sIncludes for the
      // nested layout and sViewsWithIds for views found by id.
      Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
      this.vcoAddressNumberandroidTextAttrChanged = new InverseBindingListener() {
         @Override
         public void onChange() {
            String text = TextViewBindingAdapter.getTextString(VcoFragmentAddressBrBinding.this.vcoAddressNumber);
            AddressViewModel model = VcoFragmentAddressBrBinding.this.mViewModel;
            // With no view model yet, the typed street number is dropped rather than stored
            // anywhere; the same null check guards each of the inverse listeners below.
            if(model != null) {
               model.setStreetNumber(text);
            }

         }
      };
      this.vcoAddressEtPhoneandroidTextAttrChanged = new InverseBindingListener() {
         @Override
         public void onChange() {
            String text = TextViewBindingAdapter.getTextString(VcoFragmentAddressBrBinding.this.vcoAddressEtPhone);
            AddressViewModel model = VcoFragmentAddressBrBinding.this.mViewModel;
            if(model != null) {
               model.setPhone(text);
            }

         }
      };
      this.vcoEtAddress3PointOfRefandroidTextAttrChanged = new InverseBindingListener() {
         @Override
         public void onChange() {
            String text = TextViewBindingAdapter.getTextString(VcoFragmentAddressBrBinding.this.vcoEtAddress3PointOfRef);
            AddressViewModel model = VcoFragmentAddressBrBinding.this.mViewModel;
            if(model != null) {
               model.setLine3(text);
            }

         }
      };
      this.vcoEtAddressCityandroidTextAttrChanged = new InverseBindingListener() {
         @Override
         public void onChange() {
            String text = TextViewBindingAdapter.getTextString(VcoFragmentAddressBrBinding.this.vcoEtAddressCity);
            AddressViewModel model = VcoFragmentAddressBrBinding.this.mViewModel;
            if(model != null) {
               model.setCity(text);
            }

         }
      };
      this.vcoEtAddressComplimentandroidTextAttrChanged = new InverseBindingListener() {
         @Override
         public void onChange() {
            String text = TextViewBindingAdapter.getTextString(VcoFragmentAddressBrBinding.this.vcoEtAddressCompliment);
            AddressViewModel model = VcoFragmentAddressBrBinding.this.mViewModel;
            if(model != null) {
               model.setComplement(text);
            }

         }
      };
      this.vcoEtAddressLine1androidTextAttrChanged = new InverseBindingListener() {
         @Override
         public void onChange() {
            String text = TextViewBindingAdapter.getTextString(VcoFragmentAddressBrBinding.this.vcoEtAddressLine1);
            AddressViewModel model = VcoFragmentAddressBrBinding.this.mViewModel;
            if(model != null) {
               model.setLine1(text);
            }

         }
      };
      this.vcoEtAddressNeighborhoodandroidTextAttrChanged = new InverseBindingListener() {
         @Override
         public void onChange() {
            String text = TextViewBindingAdapter.getTextString(VcoFragmentAddressBrBinding.this.vcoEtAddressNeighborhood);
            AddressViewModel model = VcoFragmentAddressBrBinding.this.mViewModel;
            if(model != null) {
               model.setLine2(text);
            }

         }
      };
      // The state field writes into setStateProvinceCode, and the zip field below writes into
      // setPostalCode.
      this.vcoEtAddressStateandroidTextAttrChanged = new InverseBindingListener() {
         @Override
         public void onChange() {
            String text = TextViewBindingAdapter.getTextString(VcoFragmentAddressBrBinding.this.vcoEtAddressState);
            AddressViewModel model = VcoFragmentAddressBrBinding.this.mViewModel;
            if(model != null) {
               model.setStateProvinceCode(text);
            }

         }
      };
      this.vcoEtAddressZipandroidTextAttrChanged = new InverseBindingListener() {
         @Override
         public void onChange() {
            String text = TextViewBindingAdapter.getTextString(VcoFragmentAddressBrBinding.this.vcoEtAddressZip);
            AddressViewModel model = VcoFragmentAddressBrBinding.this.mViewModel;
            if(model != null) {
               model.setPostalCode(text);
            }

         }
      };
      // Starts with all bits set, though invalidateAll at the end of the constructor replaces this
      // with the single full-rebind bit 2048.
      this.mDirtyFlags = -1L;
      this.vcoAddressEtPhone = (ClearableEditText)bindings[10];
      // Each bound EditText gets a rule string resource as its tag; the focus callback passes the
      // view itself to validateOnFocusChange, so that call has access to this tag.
      this.vcoAddressEtPhone.setTag(this.vcoAddressEtPhone.getResources().getString(th.co.thaisale.R.string.vco_rule_phone_number));
      this.vcoAddressForm = (RelativeLayout)bindings[0];
      // The root and the inner container get their tags cleared after mapping, since their binding
      // tags are no longer needed.
      this.vcoAddressForm.setTag(null);
      this.vcoAddressNameLayout = (VcoAddressNameViewBinding)bindings[11];
      // Registers the included binding so that changes in it arrive at onFieldChange as local
      // field 0.
      this.setContainedBinding(this.vcoAddressNameLayout);
      this.vcoAddressNumber = (EditText)bindings[4];
      this.vcoAddressNumber.setTag(this.vcoAddressNumber.getResources().getString(th.co.thaisale.R.string.vco_rule_street_number));
      this.vcoAddressRlContainer = (RelativeLayout)bindings[12];
      this.vcoAddressTilCep = (TextInputLayout)bindings[13];
      this.vcoAddressTilCity = (TextInputLayout)bindings[19];
      this.vcoAddressTilCompliment = (TextInputLayout)bindings[16];
      this.vcoAddressTilLine1 = (TextInputLayout)bindings[14];
      this.vcoAddressTilNeighborhood = (TextInputLayout)bindings[17];
      this.vcoAddressTilPhone = (TextInputLayout)bindings[21];
      this.vcoAddressTilPof = (TextInputLayout)bindings[18];
      this.vcoAddressTilState = (TextInputLayout)bindings[20];
      this.vcoAddressTilStreetNumber = (TextInputLayout)bindings[15];
      this.vcoEtAddress3PointOfRef = (EditText)bindings[7];
      this.vcoEtAddress3PointOfRef.setTag(this.vcoEtAddress3PointOfRef.getResources().getString(th.co.thaisale.R.string.vco_rule_line3));
      this.vcoEtAddressCity = (EditText)bindings[8];
      this.vcoEtAddressCity.setTag(this.vcoEtAddressCity.getResources().getString(th.co.thaisale.R.string.vco_rule_city));
      this.vcoEtAddressCompliment = (EditText)bindings[5];
      this.vcoEtAddressCompliment.setTag(this.vcoEtAddressCompliment.getResources().getString(th.co.thaisale.R.string.vco_rule_complement));
      this.vcoEtAddressLine1 = (EditText)bindings[3];
      this.vcoEtAddressLine1.setTag(this.vcoEtAddressLine1.getResources().getString(th.co.thaisale.R.string.vco_rule_line1));
      this.vcoEtAddressNeighborhood = (EditText)bindings[6];
      this.vcoEtAddressNeighborhood.setTag(this.vcoEtAddressNeighborhood.getResources().getString(th.co.thaisale.R.string.vco_rule_line2));
      this.vcoEtAddressState = (EditText)bindings[9];
      this.vcoEtAddressState.setTag(this.vcoEtAddressState.getResources().getString(th.co.thaisale.R.string.vco_rule_state));
      this.vcoEtAddressZip = (EditText)bindings[1];
      this.vcoEtAddressZip.setTag(this.vcoEtAddressZip.getResources().getString(th.co.thaisale.R.string.vco_rule_zip));
      this.vcoRlAddressContainer = (RelativeLayout)bindings[2];
      this.vcoRlAddressContainer.setTag(null);
      // Stores this binding on the root view so that later lookups of the view return this same
      // object.
      this.setRootTag(root);
      this.mStateFocusChange = new OnFocusChangeListener(this, 23);
      this.mComplementFocusChange = new OnFocusChangeListener(this, 11);
      this.mNeighborhoodTextChanged = new OnTextChanged(this, 15);
      this.mPhoneTextChanged = new OnTextChanged(this, 27);
      this.mComplementTextChanged = new OnTextChanged(this, 12);
      this.mStateTextChanged = new OnTextChanged(this, 24);
      this.mPointOfRefAfterTextChanged = new AfterTextChanged(this, 16);
      this.mCityTextChanged = new OnTextChanged(this, 21);
      this.mStreetNumberTextChanged = new OnTextChanged(this, 9);
      this.mComplementAfterTextChanged = new AfterTextChanged(this, 10);
      this.mStateAfterTextChanged = new AfterTextChanged(this, 22);
      this.mPhoneFocusChange = new OnFocusChangeListener(this, 26);
      this.mPhoneAfterTextChanged = new AfterTextChanged(this, 25);
      this.mZipTextChanged = new OnTextChanged(this, 3);
      this.mCityAfterTextChanged = new AfterTextChanged(this, 19);
      this.mStreetNumberAfterTextChanged = new AfterTextChanged(this, 7);
      this.mLine1AfterTextChanged = new AfterTextChanged(this, 4);
      this.mStreetNumberFocusChange = new OnFocusChangeListener(this, 8);
      this.mCityFocusChange = new OnFocusChangeListener(this, 20);
      this.mZipAfterTextChanged = new AfterTextChanged(this, 1);
      this.mNeighborhoodAfterTextChanged = new AfterTextChanged(this, 13);
      this.mPointOfRefFocusChange = new OnFocusChangeListener(this, 17);
      this.mLine1FocusChange = new OnFocusChangeListener(this, 5);
      this.mNeighborhoodFocusChange = new OnFocusChangeListener(this, 14);
      this.mZipFocusChange = new OnFocusChangeListener(this, 2);
      this.mLine1TextChanged = new OnTextChanged(this, 6);
      this.mPointOfRefTextChanged = new OnTextChanged(this, 18);
      // Sets the full-rebind bit and schedules the first executeBindings; until that runs, no
      // field has its text watcher or focus listener.
      this.invalidateAll();
   }

   /**
    * Bit 1 is set for any change the included name binding reports with field id 0, and returning
    * true makes the framework request a rebind; the included binding itself is brought up to date
    * by executeBindingsOn at the end of executeBindings.
    */
   private boolean onChangeVcoAddressNameLayout(VcoAddressNameViewBinding binding, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }

         return true;
      } else {
         return false;
      }
   }

   private boolean onChangeViewModel(AddressViewModel model, int fieldId) {
      switch(fieldId) {
      case 0:
         synchronized(this) {
            this.mDirtyFlags |= 2L;
         }

         return true;
      case 5:
         synchronized(this) {
            this.mDirtyFlags |= 256L;
         }

         return true;
      case 6:
         synchronized(this) {
            this.mDirtyFlags |= 64L;
         }

         return true;
      case 7:
         synchronized(this) {
            this.mDirtyFlags |= 16L;
         }

         return true;
      case 19:
         synchronized(this) {
            this.mDirtyFlags |= 32L;
         }

         return true;
      case 20:
         synchronized(this) {
            this.mDirtyFlags |= 128L;
         }

         return true;
      case 24:
         synchronized(this) {
            this.mDirtyFlags |= 1024L;
         }

         return true;
      case 26:
         synchronized(this) {
            this.mDirtyFlags |= 8L;
         }

         return true;
      case 31:
         synchronized(this) {
            this.mDirtyFlags |= 512L;
         }

         return true;
      default:
         return false;
      }
   }

   /**
    * Dispatches by observer slot: 0 is the included name binding registered by
    * setContainedBinding, and 1 is the view model registered by setViewModel.
    */
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         return this.onChangeVcoAddressNameLayout((VcoAddressNameViewBinding)object, fieldId);
      case 1:
         return this.onChangeViewModel((AddressViewModel)object, fieldId);
      default:
         return false;
      }
   }

   /**
    * Reads the model only for the properties whose bits are set, then writes only the views those
    * bits cover. Every mask includes 2048 (full rebind) and 2 (new model), so either of those
    * refreshes every field. For example, a phone change sets 1024, and 3074 = 2048 + 1024 + 2
    * matches it, while 2306 for city does not.
    */
   protected void executeBindings() {
      long dirtyFlags;
      // The flags are copied and cleared under the same lock the setters use, so a change that
      // arrives while the views are being written sets a fresh bit for the next pass instead of
      // being lost.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // A null view model leaves these defaults, so the fields are set to null text and the
      // container to visibility 0.
      String phone = null;
      int containerVisibility = 0;
      String city = null;
      String complement = null;
      String line2 = null;
      String line3 = null;
      String line1 = null;
      String postalCode = null;
      String stateProvinceCode = null;
      String streetNumber = null;
      AddressRulesValidations validator = this.mValidator;
      AddressViewModel viewModel = this.mViewModel;
      // 4090 is every bit from 2 to 2048 except 4, that is all bits that involve the view model; a
      // change that only sets the validator bit 4 or the name-layout bit 1 skips every getter
      // call.
      long changedFlags = 4090L & dirtyFlags;
      if(changedFlags != 0L) {
         if((2050L & dirtyFlags) != 0L && viewModel != null) {
            streetNumber = viewModel.getStreetNumber();
            line3 = viewModel.getLine3();
         }

         if((3074L & dirtyFlags) != 0L && viewModel != null) {
            phone = viewModel.getPhone();
         }

         if((2562L & dirtyFlags) != 0L && viewModel != null) {
            stateProvinceCode = viewModel.getStateProvinceCode();
         }

         if((2066L & dirtyFlags) != 0L && viewModel != null) {
            containerVisibility = viewModel.getContainerVisibility();
         }

         if((2058L & dirtyFlags) != 0L && viewModel != null) {
            postalCode = viewModel.getPostalCode();
         }

         if((2082L & dirtyFlags) != 0L && viewModel != null) {
            line1 = viewModel.getLine1();
         }

         if((2178L & dirtyFlags) != 0L && viewModel != null) {
            line2 = viewModel.getLine2();
         }

         if((2114L & dirtyFlags) != 0L && viewModel != null) {
            complement = viewModel.getComplement();
         }

         if((2306L & dirtyFlags) != 0L && viewModel != null) {
            city = viewModel.getCity();
         }
      }

      // Listeners are attached only on a full rebind; bit 2048 is set by invalidateAll, so this
      // normally happens once after construction.
      if((2048L & dirtyFlags) != 0L) {
         this.vcoAddressEtPhone.setOnFocusChangeListener(this.mPhoneFocusChange);
         // Passes a null before-text callback, the field's text-change and after-text callbacks,
         // and its inverse listener, so one watcher both validates and pushes typed text into the
         // model.
         TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtPhone, (TextViewBindingAdapter.BeforeTextChanged)null, this.mPhoneTextChanged, this.mPhoneAfterTextChanged, this.vcoAddressEtPhoneandroidTextAttrChanged);
         this.vcoAddressNumber.setOnFocusChangeListener(this.mStreetNumberFocusChange);
         TextViewBindingAdapter.setTextWatcher(this.vcoAddressNumber, (TextViewBindingAdapter.BeforeTextChanged)null, this.mStreetNumberTextChanged, this.mStreetNumberAfterTextChanged, this.vcoAddressNumberandroidTextAttrChanged);
         this.vcoEtAddress3PointOfRef.setOnFocusChangeListener(this.mPointOfRefFocusChange);
         TextViewBindingAdapter.setTextWatcher(this.vcoEtAddress3PointOfRef, (TextViewBindingAdapter.BeforeTextChanged)null, this.mPointOfRefTextChanged, this.mPointOfRefAfterTextChanged, this.vcoEtAddress3PointOfRefandroidTextAttrChanged);
         this.vcoEtAddressCity.setOnFocusChangeListener(this.mCityFocusChange);
         TextViewBindingAdapter.setTextWatcher(this.vcoEtAddressCity, (TextViewBindingAdapter.BeforeTextChanged)null, this.mCityTextChanged, this.mCityAfterTextChanged, this.vcoEtAddressCityandroidTextAttrChanged);
         this.vcoEtAddressCompliment.setOnFocusChangeListener(this.mComplementFocusChange);
         TextViewBindingAdapter.setTextWatcher(this.vcoEtAddressCompliment, (TextViewBindingAdapter.BeforeTextChanged)null, this.mComplementTextChanged, this.mComplementAfterTextChanged, this.vcoEtAddressComplimentandroidTextAttrChanged);
         this.vcoEtAddressLine1.setOnFocusChangeListener(this.mLine1FocusChange);
         TextViewBindingAdapter.setTextWatcher(this.vcoEtAddressLine1, (TextViewBindingAdapter.BeforeTextChanged)null, this.mLine1TextChanged, this.mLine1AfterTextChanged, this.vcoEtAddressLine1androidTextAttrChanged);
         this.vcoEtAddressNeighborhood.setOnFocusChangeListener(this.mNeighborhoodFocusChange);
         TextViewBindingAdapter.setTextWatcher(this.vcoEtAddressNeighborhood, (TextViewBindingAdapter.BeforeTextChanged)null, this.mNeighborhoodTextChanged, this.mNeighborhoodAfterTextChanged, this.vcoEtAddressNeighborhoodandroidTextAttrChanged);
         this.vcoEtAddressState.setOnFocusChangeListener(this.mStateFocusChange);
         TextViewBindingAdapter.setTextWatcher(this.vcoEtAddressState, (TextViewBindingAdapter.BeforeTextChanged)null, this.mStateTextChanged, this.mStateAfterTextChanged, this.vcoEtAddressStateandroidTextAttrChanged);
         this.vcoEtAddressZip.setOnFocusChangeListener(this.mZipFocusChange);
         TextViewBindingAdapter.setTextWatcher(this.vcoEtAddressZip, (TextViewBindingAdapter.BeforeTextChanged)null, this.mZipTextChanged, this.mZipAfterTextChanged, this.vcoEtAddressZipandroidTextAttrChanged);
      }

      // TextViewBindingAdapter.setText leaves the view alone when the new text matches what it
      // already shows, which keeps a value pushed by the inverse listener from being written
      // straight back.
      if((3074L & dirtyFlags) != 0L) {
         TextViewBindingAdapter.setText(this.vcoAddressEtPhone, phone);
      }

      // 2052 is 2048 + 4, so the included layout gets the validator on a full rebind or after
      // setValidator.
      if((2052L & dirtyFlags) != 0L) {
         this.vcoAddressNameLayout.setValidator(validator);
      }

      if((2050L & dirtyFlags) != 0L) {
         this.vcoAddressNameLayout.setViewModel(viewModel);
         TextViewBindingAdapter.setText(this.vcoAddressNumber, streetNumber);
         TextViewBindingAdapter.setText(this.vcoEtAddress3PointOfRef, line3);
      }

      if((2306L & dirtyFlags) != 0L) {
         TextViewBindingAdapter.setText(this.vcoEtAddressCity, city);
      }

      if((2114L & dirtyFlags) != 0L) {
         TextViewBindingAdapter.setText(this.vcoEtAddressCompliment, complement);
      }

      if((2082L & dirtyFlags) != 0L) {
         TextViewBindingAdapter.setText(this.vcoEtAddressLine1, line1);
      }

      if((2178L & dirtyFlags) != 0L) {
         TextViewBindingAdapter.setText(this.vcoEtAddressNeighborhood, line2);
      }

      if((2562L & dirtyFlags) != 0L) {
         TextViewBindingAdapter.setText(this.vcoEtAddressState, stateProvinceCode);
      }

      if((2058L & dirtyFlags) != 0L) {
         TextViewBindingAdapter.setText(this.vcoEtAddressZip, postalCode);
      }

      // 2066 is 2048 + 16 + 2: the inner container's visibility follows the model's container
      // visibility on its own change, a new model or a full rebind.
      if((2066L & dirtyFlags) != 0L) {
         this.vcoRlAddressContainer.setVisibility(containerVisibility);
      }

      // Runs the included name binding's pending work in the same pass, after this binding has set
      // its validator and view model.
      executeBindingsOn(this.vcoAddressNameLayout);
   }

   public AddressRulesValidations getValidator() {
      return this.mValidator;
   }

   public AddressViewModel getViewModel() {
      return this.mViewModel;
   }

   /**
    * Only bit 2048 is set, yet since every mask in executeBindings contains it, all views are
    * refreshed and all listeners reattached; the included binding is invalidated as well.
    */
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 2048L;
      }

      this.vcoAddressNameLayout.invalidateAll();
      this.requestRebind();
   }

   /**
    * Reports pending work if this binding has any dirty bit or the included name binding still has
    * pending bindings.
    */
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }

      return this.vcoAddressNameLayout.hasPendingBindings();
   }

   /**
    * Handles the after-text ids 1, 4, 7, …, 25 by passing the matching model value to
    * validateAfterTextChange. The value comes from the model, not from the Editable argument, so
    * it is whatever the inverse listener last stored. An unknown id, a null validator or a null
    * model does nothing.
    */
   public final void _internalCallbackAfterTextChanged(int sourceId, Editable editable) {
      AddressRulesValidations validator = this.mValidator;
      AddressViewModel viewModel = this.mViewModel;
      if(validator != null && viewModel != null) {
         switch(sourceId) {
         default:
            break;
         case 1:
            validator.validateAfterTextChange(viewModel.getPostalCode());
            break;
         case 4:
            validator.validateAfterTextChange(viewModel.getLine1());
            break;
         case 7:
            validator.validateAfterTextChange(viewModel.getStreetNumber());
            break;
         case 10:
            validator.validateAfterTextChange(viewModel.getComplement());
            break;
         case 13:
            validator.validateAfterTextChange(viewModel.getLine2());
            break;
         case 16:
            validator.validateAfterTextChange(viewModel.getLine3());
            break;
         case 19:
            validator.validateAfterTextChange(viewModel.getCity());
            break;
         case 22:
            validator.validateAfterTextChange(viewModel.getStateProvinceCode());
            break;
         case 25:
            validator.validateAfterTextChange(viewModel.getPhone());
         }
      }

   }

   /**
    * Handles the focus ids 2, 5, 8, …, 26, passing the focused view, the focus state and the
    * field's model value to validateOnFocusChange; for example id 8 is the street number field.
    * Nothing happens until both the validator and the model are set.
    */
   public final void _internalCallbackOnFocusChange(int sourceId, View view, boolean hasFocus) {
      AddressRulesValidations validator = this.mValidator;
      AddressViewModel viewModel = this.mViewModel;
      if(validator != null && viewModel != null) {
         switch(sourceId) {
         default:
            break;
         case 2:
            validator.validateOnFocusChange(view, hasFocus, viewModel.getPostalCode());
            break;
         case 5:
            validator.validateOnFocusChange(view, hasFocus, viewModel.getLine1());
            break;
         case 8:
            validator.validateOnFocusChange(view, hasFocus, viewModel.getStreetNumber());
            break;
         case 11:
            validator.validateOnFocusChange(view, hasFocus, viewModel.getComplement());
            break;
         case 14:
            validator.validateOnFocusChange(view, hasFocus, viewModel.getLine2());
            break;
         case 17:
            validator.validateOnFocusChange(view, hasFocus, viewModel.getLine3());
            break;
         case 20:
            validator.validateOnFocusChange(view, hasFocus, viewModel.getCity());
            break;
         case 23:
            validator.validateOnFocusChange(view, hasFocus, viewModel.getStateProvinceCode());
            break;
         case 26:
            validator.validateOnFocusChange(view, hasFocus, viewModel.getPhone());
         }
      }

   }

   /**
    * Handles the text-change ids 3, 6, 9, …, 27, calling validateOnTextChange with the matching
    * model value and ignoring the text, start, before and count arguments. For example id 27
    * validates getPhone().
    */
   public final void _internalCallbackOnTextChanged(int sourceId, CharSequence text, int start, int before, int count) {
      AddressRulesValidations validator = this.mValidator;
      AddressViewModel viewModel = this.mViewModel;
      if(validator != null && viewModel != null) {
         switch(sourceId) {
         default:
            break;
         case 3:
            validator.validateOnTextChange(viewModel.getPostalCode());
            break;
         case 6:
            validator.validateOnTextChange(viewModel.getLine1());
            break;
         case 9:
            validator.validateOnTextChange(viewModel.getStreetNumber());
            break;
         case 12:
            validator.validateOnTextChange(viewModel.getComplement());
            break;
         case 15:
            validator.validateOnTextChange(viewModel.getLine2());
            break;
         case 18:
            validator.validateOnTextChange(viewModel.getLine3());
            break;
         case 21:
            validator.validateOnTextChange(viewModel.getCity());
            break;
         case 24:
            validator.validateOnTextChange(viewModel.getStateProvinceCode());
            break;
         case 27:
            validator.validateOnTextChange(viewModel.getPhone());
         }
      }

   }

   /**
    * Stores the validator, sets bit 4 so only the included layout's validator is rebound, raises
    * property id 32 and schedules a rebind. The validator is read at event time, so callbacks use
    * the new one at once.
    */
   public void setValidator(AddressRulesValidations validator) {
      this.mValidator = validator;
      synchronized(this) {
         this.mDirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(32);
      super.requestRebind();
   }

   /**
    * Replaces the model, then sets bit 2, which is part of every field mask, so the next pass
    * rewrites every field from the new model. Property id 33 is raised for observers of this
    * binding.
    */
   public void setViewModel(AddressViewModel viewModel) {
      // Moves the observer in slot 1 from the old model to the new one, so property changes of the
      // old model stop reaching onChangeViewModel.
      this.updateRegistration(1, viewModel);
      this.mViewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(33);
      super.requestRebind();
   }

   /**
    * Sets a variable by id: 32 is the validator and 33 the view model, the same ids the setters
    * raise. Any other id returns false; a value of the wrong type fails at the cast.
    */
   public boolean setVariable(int variableId, Object variable) {
      boolean handled = true;
      if(variableId == 32) {
         this.setValidator((AddressRulesValidations)variable);
      } else if(variableId == 33) {
         this.setViewModel((AddressViewModel)variable);
      } else {
         handled = false;
      }

      return handled;
   }

   /**
    * Inflates the layout with the default binding component.
    */
   public static VcoFragmentAddressBrBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   /**
    * Inflates through DataBindingUtil, which returns this binding type for this layout, with the
    * given parent and attach choice.
    */
   public static VcoFragmentAddressBrBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
      return (VcoFragmentAddressBrBinding)DataBindingUtil.inflate(inflater, th.co.thaisale.R.layout.vco_fragment_address_br, root, attachToRoot, bindingComponent);
   }

   public static VcoFragmentAddressBrBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   /**
    * Inflates with no parent and without attaching, then binds the resulting root view.
    */
   public static VcoFragmentAddressBrBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
      return bind(inflater.inflate(th.co.thaisale.R.layout.vco_fragment_address_br, null, false), bindingComponent);
   }

   public static VcoFragmentAddressBrBinding bind(View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   /**
    * Wraps an existing root view, but only one whose tag is exactly
    * layout/vco_fragment_address_br_0; any other tag, including null, throws a RuntimeException
    * that names the tag found.
    */
   public static VcoFragmentAddressBrBinding bind(View view, DataBindingComponent bindingComponent) {
      if(!"layout/vco_fragment_address_br_0".equals(view.getTag())) {
         throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }

      return new VcoFragmentAddressBrBinding(bindingComponent, view);
   }
}
