/*
 * Binds an address form layout to an AddressViewModel and an AddressRulesValidations object. Text
 * fields and the state spinner work both ways: executeBindings pushes view-model values into the
 * views, and the InverseBindingListener fields write edits back through the view model's setters.
 * Setters and reported view-model changes set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears that mask and updates only the views whose bits are set.
 * Focus, text and click listeners built in the constructor call back with a numeric source id into
 * the _internalCallback methods, which call the validator or view model; the included name layout
 * gets the same two variables and is rebound after this one.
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
 * Implements the four callback listener interfaces so that each wrapped listener created in the
 * constructor can call back into this object along with its source id.
 */
public class VcoFragmentAddressAuBinding extends ViewDataBinding implements android.databinding.generated.callback.AfterTextChanged.Listener, android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnFocusChangeListener.Listener, android.databinding.generated.callback.OnTextChanged.Listener {
	/**
	 * Static and shared by all instances; the static block fills both once, and the constructor
	 * passes them to mapBindings to find the included layout and the id-only views.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	public final ImageView vcoAddressBtnShowLine2;
	public final EditText vcoAddressEtCity;
	public final AutoCompleteTextView vcoAddressEtLine1;
	public final EditText vcoAddressEtLine2;
	public final ClearableEditText vcoAddressEtPhone;
	public final Spinner vcoAddressEtState;
	public final EditText vcoAddressEtZipcode;
	public final RelativeLayout vcoAddressForm;
	public final VcoAddressNameViewBinding vcoAddressIncludeNameLayout;
	public final ImageView vcoAddressIvEraseField;
	public final RelativeLayout vcoAddressRlContainer;
	public final TextInputLayout vcoAddressTilCity;
	public final TextInputLayout vcoAddressTilLine1;
	public final TextInputLayout vcoAddressTilLine2;
	public final TextInputLayout vcoAddressTilPhone;
	public final TextInputLayout vcoAddressTilZip;
	public final TextView vcoAddressTvStateHint;
	public final View vcoAddressVAnchorStateZip;
	/**
	 * Each callback field wraps this binding with a fixed source id set in the constructor; the
	 * _internalCallback methods switch on that id to tell the fields apart.
	 */
	private final View.OnFocusChangeListener mCityFocusCallback;
	private final TextViewBindingAdapter.AfterTextChanged mZipcodeTextCallback;
	private final View.OnFocusChangeListener mLine2FocusCallback;
	private final View.OnFocusChangeListener mLine1FocusCallback;
	private final TextViewBindingAdapter.AfterTextChanged mCityTextCallback;
	private final TextViewBindingAdapter.OnTextChanged mLine1TextChangedCallback;
	private final View.OnClickListener mEraseLine1Callback;
	private final View.OnFocusChangeListener mPhoneFocusCallback;
	private final TextViewBindingAdapter.AfterTextChanged mLine2TextCallback;
	private final TextViewBindingAdapter.AfterTextChanged mLine1TextCallback;
	private final View.OnFocusChangeListener mZipcodeFocusCallback;
	private final View.OnClickListener mShowLine2Callback;
	private final TextViewBindingAdapter.AfterTextChanged mPhoneTextCallback;
	/**
	 * Not observed: setValidator triggers a rebind, but changes inside the validator object never
	 * set a dirty bit.
	 */
	private AddressRulesValidations mValidator;
	/**
	 * Observed under local field id 1, so its property changes arrive through onFieldChange.
	 */
	private AddressViewModel mViewModel;
	/**
	 * Two-way listener for the city field: reads the current text and writes it to the view model;
	 * while no view model is set the edit is not stored anywhere.
	 */
	private InverseBindingListener vcoAddressEtCityandroidTextAttrChanged = new InverseBindingListener() {
		public void onChange() {
			String city = TextViewBindingAdapter.getTextString(VcoFragmentAddressAuBinding.this.vcoAddressEtCity);
			AddressViewModel viewModel = VcoFragmentAddressAuBinding.this.mViewModel;

			if ((viewModel != null)) {
				viewModel.setCity(city);
			}
		}
	};
	private InverseBindingListener vcoAddressEtLine1androidTextAttrChanged = new InverseBindingListener() {
		public void onChange() {
			String line1 = TextViewBindingAdapter.getTextString(VcoFragmentAddressAuBinding.this.vcoAddressEtLine1);
			AddressViewModel viewModel = VcoFragmentAddressAuBinding.this.mViewModel;

			if ((viewModel != null)) {
				viewModel.setLine1(line1);
			}
		}
	};
	private InverseBindingListener vcoAddressEtLine2androidTextAttrChanged = new InverseBindingListener() {
		public void onChange() {
			String line2 = TextViewBindingAdapter.getTextString(VcoFragmentAddressAuBinding.this.vcoAddressEtLine2);
			AddressViewModel viewModel = VcoFragmentAddressAuBinding.this.mViewModel;

			if ((viewModel != null)) {
				viewModel.setLine2(line2);
			}
		}
	};
	private InverseBindingListener vcoAddressEtPhoneandroidTextAttrChanged = new InverseBindingListener() {
		public void onChange() {
			String phone = TextViewBindingAdapter.getTextString(VcoFragmentAddressAuBinding.this.vcoAddressEtPhone);
			AddressViewModel viewModel = VcoFragmentAddressAuBinding.this.mViewModel;

			if ((viewModel != null)) {
				viewModel.setPhone(phone);
			}
		}
	};
	/**
	 * The state spinner has no text, so its selected value comes from
	 * AddressViewModel.spinnerSelectedValue before it is stored as the state/province code.
	 */
	private InverseBindingListener vcoAddressEtStateselectedValueAttrChanged = new InverseBindingListener() {
		public void onChange() {
			String stateProvinceCode = AddressViewModel.spinnerSelectedValue(VcoFragmentAddressAuBinding.this.vcoAddressEtState);
			AddressViewModel viewModel = VcoFragmentAddressAuBinding.this.mViewModel;

			if ((viewModel != null)) {
				viewModel.setStateProvinceCode(stateProvinceCode);
			}
		}
	};
	private InverseBindingListener vcoAddressEtZipcodeandroidTextAttrChanged = new InverseBindingListener() {
		public void onChange() {
			String postalCode = TextViewBindingAdapter.getTextString(VcoFragmentAddressAuBinding.this.vcoAddressEtZipcode);
			AddressViewModel viewModel = VcoFragmentAddressAuBinding.this.mViewModel;

			if ((viewModel != null)) {
				viewModel.setPostalCode(postalCode);
			}
		}
	};
	private long mDirtyFlags;

	static {
		// 18 view slots in total; the root (slot 0) includes vco_address_name_view, whose binding
		// lands in slot 11.
		sIncludes = new ViewDataBinding.IncludedLayouts(18);
		sIncludes.setIncludes(0, new String[] { "vco_address_name_view" }, new int[] { 11 }, new int[] { R.layout.vco_address_name_view });
		// Slots 12 to 17 are views with ids but no binding expressions, so mapBindings collects
		// them by id and the constructor leaves their tags alone.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.vco_address_rl_container, 12);
		sViewsWithIds.put(R.id.vco_address_til_line1, 13);
		sViewsWithIds.put(R.id.vco_address_til_city, 14);
		sViewsWithIds.put(R.id.vco_address_v_anchorStateZip, 15);
		sViewsWithIds.put(R.id.vco_address_til_zip, 16);
		sViewsWithIds.put(R.id.vco_address_til_phone, 17);
	}

	public VcoFragmentAddressAuBinding(DataBindingComponent bindingComponent, View root) {
		// The 2 is the number of observed local fields, ids 0 and 1, which onFieldChange
		// dispatches on.
		super(bindingComponent, root, 2);
		// Overwritten by invalidateAll at the end of the constructor, which sets only bit 2048;
		// every check in executeBindings includes that bit.
		this.mDirtyFlags = -1L;
		// Returns views indexed by slot; the casts below depend on each slot holding the matching
		// widget type.
		Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);

		this.vcoAddressBtnShowLine2 = ((ImageView) bindings[2]);
		// Clearing the tag removes the binding marker that mapBindings used to locate the view.
		this.vcoAddressBtnShowLine2.setTag(null);
		this.vcoAddressEtCity = ((EditText) bindings[6]);
		// Unlike the cleared views, input fields get a rule string resource as their tag, so each
		// view carries that string afterwards.
		this.vcoAddressEtCity.setTag(vcoAddressEtCity.getResources().getString(th.co.thaisale.R.string.vco_rule_city));
		this.vcoAddressEtLine1 = ((AutoCompleteTextView) bindings[1]);
		this.vcoAddressEtLine1.setTag(vcoAddressEtLine1.getResources().getString(th.co.thaisale.R.string.vco_rule_line1));
		this.vcoAddressEtLine2 = ((EditText) bindings[5]);
		this.vcoAddressEtLine2.setTag(vcoAddressEtLine2.getResources().getString(th.co.thaisale.R.string.vco_rule_line2));
		this.vcoAddressEtPhone = ((ClearableEditText) bindings[10]);
		this.vcoAddressEtPhone.setTag(vcoAddressEtPhone.getResources().getString(th.co.thaisale.R.string.vco_rule_phone_number));
		this.vcoAddressEtState = ((Spinner) bindings[8]);
		this.vcoAddressEtState.setTag(vcoAddressEtState.getResources().getString(th.co.thaisale.R.string.vco_rule_state));
		this.vcoAddressEtZipcode = ((EditText) bindings[9]);
		this.vcoAddressEtZipcode.setTag(vcoAddressEtZipcode.getResources().getString(th.co.thaisale.R.string.vco_rule_zip));
		this.vcoAddressForm = ((RelativeLayout) bindings[0]);
		this.vcoAddressForm.setTag(null);
		this.vcoAddressIncludeNameLayout = ((VcoAddressNameViewBinding) bindings[11]);
		// Links the included binding to this one so that it is tracked and rebound along with it.
		setContainedBinding(this.vcoAddressIncludeNameLayout);
		this.vcoAddressIvEraseField = ((ImageView) bindings[3]);
		this.vcoAddressIvEraseField.setTag(null);
		this.vcoAddressRlContainer = ((RelativeLayout) bindings[12]);
		this.vcoAddressTilCity = ((TextInputLayout) bindings[14]);
		this.vcoAddressTilLine1 = ((TextInputLayout) bindings[13]);
		this.vcoAddressTilLine2 = ((TextInputLayout) bindings[4]);
		this.vcoAddressTilLine2.setTag(null);
		this.vcoAddressTilPhone = ((TextInputLayout) bindings[17]);
		this.vcoAddressTilZip = ((TextInputLayout) bindings[16]);
		this.vcoAddressTvStateHint = ((TextView) bindings[7]);
		this.vcoAddressTvStateHint.setTag(null);
		this.vcoAddressVAnchorStateZip = ((View) bindings[15]);
		setRootTag(root);

		this.mCityFocusCallback = new android.databinding.generated.callback.OnFocusChangeListener(this, 9);
		this.mZipcodeTextCallback = new android.databinding.generated.callback.AfterTextChanged(this, 10);
		this.mLine2FocusCallback = new android.databinding.generated.callback.OnFocusChangeListener(this, 7);
		this.mLine1FocusCallback = new android.databinding.generated.callback.OnFocusChangeListener(this, 2);
		this.mCityTextCallback = new android.databinding.generated.callback.AfterTextChanged(this, 8);
		this.mLine1TextChangedCallback = new android.databinding.generated.callback.OnTextChanged(this, 3);
		this.mEraseLine1Callback = new android.databinding.generated.callback.OnClickListener(this, 5);
		this.mPhoneFocusCallback = new android.databinding.generated.callback.OnFocusChangeListener(this, 13);
		this.mLine2TextCallback = new android.databinding.generated.callback.AfterTextChanged(this, 6);
		this.mLine1TextCallback = new android.databinding.generated.callback.AfterTextChanged(this, 1);
		this.mZipcodeFocusCallback = new android.databinding.generated.callback.OnFocusChangeListener(this, 11);
		this.mShowLine2Callback = new android.databinding.generated.callback.OnClickListener(this, 4);
		this.mPhoneTextCallback = new android.databinding.generated.callback.AfterTextChanged(this, 12);
		// Schedules the first executeBindings, which attaches all listeners and fills every view.
		invalidateAll();
	}

	public static VcoFragmentAddressAuBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static VcoFragmentAddressAuBinding bind(View view, DataBindingComponent bindingComponent) {
		// Throws when the root view's tag is not this layout's marker; a view with no tag fails
		// too, with "null" in the message.
		if (!("layout/vco_fragment_address_au_0".equals(view.getTag()))) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}

		return new VcoFragmentAddressAuBinding(bindingComponent, view);
	}

	public static VcoFragmentAddressAuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static VcoFragmentAddressAuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates the layout with the given parent and builds the binding itself.
		return ((VcoFragmentAddressAuBinding) DataBindingUtil.inflate(inflater, th.co.thaisale.R.layout.vco_fragment_address_au, root, attachToRoot, bindingComponent));
	}

	public static VcoFragmentAddressAuBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static VcoFragmentAddressAuBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		// Inflates without a parent and then goes through bind, so the tag check applies.
		return bind(inflater.inflate(th.co.thaisale.R.layout.vco_fragment_address_au, null, false), bindingComponent);
	}

	/**
	 * Sets exactly 0x800; because every mask in executeBindings contains it, the next pass
	 * recomputes all values and reattaches the listeners. The included layout is invalidated as
	 * well.
	 */
	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 2048L;
		}

		this.vcoAddressIncludeNameLayout.invalidateAll();
		requestRebind();
	}

	/**
	 * True while this mask is nonzero or the included layout has pending work; the child is
	 * checked after the lock is released.
	 */
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0L) {
				return true;
			}
		}

		if (this.vcoAddressIncludeNameLayout.hasPendingBindings()) {
			return true;
		}

		return false;
	}

	/**
	 * Variable id 32 goes to setValidator and 33 to setViewModel; any other id returns false and
	 * changes nothing, so a wrong object type for 32 or 33 fails at the cast.
	 */
	public boolean setVariable(int variableId, Object variable) {
		boolean hadVariableSet = true;

		switch (variableId) {
		case 32:
			setValidator((AddressRulesValidations) variable);
			break;
		case 33:
			setViewModel((AddressViewModel) variable);
			break;
		default:
			hadVariableSet = false;
		}

		return hadVariableSet;
	}

	/**
	 * Bit 4 matches only mask 0x804, so a validator change alone just forwards it to the included
	 * layout; no view of this layout reads the validator during binding.
	 */
	public void setValidator(AddressRulesValidations Validator) {
		this.mValidator = Validator;
		synchronized (this) {
			this.mDirtyFlags |= 4L;
		}

		notifyPropertyChanged(32);
		super.requestRebind();
	}

	public AddressRulesValidations getValidator() {
		return this.mValidator;
	}

	public void setViewModel(AddressViewModel ViewModel) {
		// Moves observation from any previous view model to the new one under local field id 1, or
		// drops it for null, before the field is replaced.
		updateRegistration(1, ViewModel);
		this.mViewModel = ViewModel;
		synchronized (this) {
			// Bit 2 is in every view-model mask, so a new view model refreshes all fields and
			// visibilities.
			this.mDirtyFlags |= 2L;
		}

		notifyPropertyChanged(33);
		super.requestRebind();
	}

	public AddressViewModel getViewModel() {
		return this.mViewModel;
	}

	/**
	 * A true result means a dirty bit was set, and the base class then schedules a rebind.
	 */
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		boolean localVcoAddressIncludeNameLayoutInvalidated = false;
		switch (localFieldId) {
		case 0:
			localVcoAddressIncludeNameLayoutInvalidated = onChangeVcoAddressIncludeNameLayout(
					(VcoAddressNameViewBinding) object, fieldId);
			break;
		case 1:
			localVcoAddressIncludeNameLayoutInvalidated = onChangeViewModel((AddressViewModel) object, fieldId);
			break;
		}
		return localVcoAddressIncludeNameLayoutInvalidated;
	}

	/**
	 * Only field id 0 of the included layout counts; it sets bit 1 and asks for a rebind. Other
	 * ids are ignored.
	 */
	private boolean onChangeVcoAddressIncludeNameLayout(VcoAddressNameViewBinding VcoAddressIncludeNameLayout,
			int fieldId) {
		switch (fieldId) {
		case 0:
			synchronized (this) {
				this.mDirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Maps each view-model property id to one dirty bit; id 0 means all properties changed and
	 * sets bit 2. Example: id 26 sets 512, and 0xA02 & 512 is nonzero, so only the postal code
	 * field is rewritten. Unknown ids return false and cause no rebind.
	 */
	private boolean onChangeViewModel(AddressViewModel ViewModel, int fieldId) {
		switch (fieldId) {
		case 29:
			synchronized (this) {
				this.mDirtyFlags |= 16L;
			}
			return true;
		case 5:
			synchronized (this) {
				this.mDirtyFlags |= 64L;
			}
			return true;
		case 26:
			synchronized (this) {
				this.mDirtyFlags |= 512L;
			}
			return true;
		case 31:
			synchronized (this) {
				this.mDirtyFlags |= 256L;
			}
			return true;
		case 30:
			synchronized (this) {
				this.mDirtyFlags |= 128L;
			}
			return true;
		case 0:
			synchronized (this) {
				this.mDirtyFlags |= 2L;
			}
			return true;
		case 19:
			synchronized (this) {
				this.mDirtyFlags |= 8L;
			}
			return true;
		case 24:
			synchronized (this) {
				this.mDirtyFlags |= 1024L;
			}
			return true;
		case 20:
			synchronized (this) {
				this.mDirtyFlags |= 32L;
			}
			return true;
		}
		return false;
	}

	protected void executeBindings() {
		long dirtyFlags = 0L;
		// The mask is taken and cleared under the lock, so changes that arrive during this pass
		// set fresh bits for the next one.
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}

		// Values are read from the view model first and applied to views afterwards; with a null
		// view model the strings stay null and the flags false.
		int viewModelIsShowSpinnerHintVisibleVISIBLEGONE = 0;
		String viewModelStateProvinceCode = null;
		String viewModelLine1 = null;
		int viewModelIsShowAddressLine2BtnShowLine2AndroidVis = 0;
		int viewModelIsShowAddressLine2Vis = 0;
		String viewModelCity = null;
		String viewModelPhone = null;
		AddressRulesValidations Validator = this.mValidator;
		String viewModelPostalCode = null;
		String viewModelLine2 = null;
		AddressViewModel ViewModel = this.mViewModel;
		// 0xFFA covers every view-model bit plus 2048; when only bit 1 or 4 is set, the view model
		// is not read at all.
		if ((dirtyFlags & 0xFFAL) != 0L) {
			// 0x882 combines the view model (2), the spinner hint (128) and full invalidation
			// (2048).
			if ((dirtyFlags & 0x882L) != 0L) {
				boolean viewModelIsShowSpinnerHint = false;
				if (ViewModel != null) {
					viewModelIsShowSpinnerHint = ViewModel.isShowSpinnerHint();
				}

				if ((dirtyFlags & 0x882L) != 0L) {
					if (viewModelIsShowSpinnerHint) {
						dirtyFlags |= 32768L;
					} else {
						dirtyFlags |= 16384L;
					}
				}
				// 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden hint still keeps its
				// space in the layout.
				viewModelIsShowSpinnerHintVisibleVISIBLEGONE = viewModelIsShowSpinnerHint ? 0 : 4;
			}
			// Each getter runs only when its own field's bit, the view-model bit or the full bit
			// is set; for phone that is 0xC02 = 1024 + 2 + 2048.
			if (((dirtyFlags & 0xC02L) != 0L) &&
				(ViewModel != null)) {
				viewModelPhone = ViewModel.getPhone();
			}
			if (((dirtyFlags & 0x902L) != 0L) &&
				(ViewModel != null)) {
				viewModelStateProvinceCode = ViewModel.getStateProvinceCode();
			}
			if (((dirtyFlags & 0xA02L) != 0L) &&
				(ViewModel != null)) {
				viewModelPostalCode = ViewModel.getPostalCode();
			}
			if (((dirtyFlags & 0x80AL) != 0L) &&
				(ViewModel != null)) {
				viewModelLine1 = ViewModel.getLine1();
			}
			if (((dirtyFlags & 0x822L) != 0L) &&
				(ViewModel != null)) {
				viewModelLine2 = ViewModel.getLine2();
			}
			if ((dirtyFlags & 0x812L) != 0L) {
				boolean viewModelIsShowAddressLine2 = false;
				if (ViewModel != null) {
					viewModelIsShowAddressLine2 = ViewModel.isShowAddressLine2();
				}

				if ((dirtyFlags & 0x812L) != 0L) {
					if (viewModelIsShowAddressLine2) {
						dirtyFlags = dirtyFlags | 8192L | 131072L;
					} else {
						dirtyFlags = dirtyFlags | 4096L | 65536L;
					}
				}
				viewModelIsShowAddressLine2BtnShowLine2AndroidVis = viewModelIsShowAddressLine2 ? 8 : 0;
				viewModelIsShowAddressLine2Vis = viewModelIsShowAddressLine2 ? 0 : 8;
			}
			if (((dirtyFlags & 0x842L) != 0L) &&
				(ViewModel != null)) {
				viewModelCity = ViewModel.getCity();
			}
		}

		// Listeners are attached only on a full invalidation
		if ((dirtyFlags & 0x800L) != 0L) {
			this.vcoAddressBtnShowLine2.setOnClickListener(this.mShowLine2Callback);
			this.vcoAddressEtCity.setOnFocusChangeListener(this.mCityFocusCallback);
			TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtCity, null, null, this.mCityTextCallback,
				this.vcoAddressEtCityandroidTextAttrChanged);
			this.vcoAddressEtLine1.setOnFocusChangeListener(this.mLine1FocusCallback);
			TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine1, null, this.mLine1TextChangedCallback, this.mLine1TextCallback,
				this.vcoAddressEtLine1androidTextAttrChanged);
			this.vcoAddressEtLine2.setOnFocusChangeListener(this.mLine2FocusCallback);
			TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtLine2, null, null, this.mLine2TextCallback,
				this.vcoAddressEtLine2androidTextAttrChanged);
			this.vcoAddressEtPhone.setOnFocusChangeListener(this.mPhoneFocusCallback);
			TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtPhone, null, null, this.mPhoneTextCallback,
				this.vcoAddressEtPhoneandroidTextAttrChanged);
			this.vcoAddressEtZipcode.setOnFocusChangeListener(this.mZipcodeFocusCallback);
			TextViewBindingAdapter.setTextWatcher(this.vcoAddressEtZipcode, null, null, this.mZipcodeTextCallback,
				this.vcoAddressEtZipcodeandroidTextAttrChanged);

			this.vcoAddressIvEraseField.setOnClickListener(this.mEraseLine1Callback);
		}
		if ((dirtyFlags & 0x812L) != 0L) {
			this.vcoAddressBtnShowLine2.setVisibility(viewModelIsShowAddressLine2BtnShowLine2AndroidVis);
			this.vcoAddressEtLine2.setVisibility(viewModelIsShowAddressLine2Vis);
			this.vcoAddressIvEraseField.setVisibility(viewModelIsShowAddressLine2Vis);
			this.vcoAddressTilLine2.setVisibility(viewModelIsShowAddressLine2Vis);
		}
		if ((dirtyFlags & 0x842L) != 0L) {
			// setText skips the update when the text is unchanged, so a value that came from the
			// view itself does not reset the field or loop back through the listener.
			TextViewBindingAdapter.setText(this.vcoAddressEtCity, viewModelCity);
		}
		if ((dirtyFlags & 0x80AL) != 0L) {
			TextViewBindingAdapter.setText(this.vcoAddressEtLine1, viewModelLine1);
		}
		if ((dirtyFlags & 0x822L) != 0L) {
			TextViewBindingAdapter.setText(this.vcoAddressEtLine2, viewModelLine2);
		}
		if ((dirtyFlags & 0xC02L) != 0L) {
			TextViewBindingAdapter.setText(this.vcoAddressEtPhone, viewModelPhone);
		}
		if ((dirtyFlags & 0x902L) != 0L) {
			// The spinner is set through AddressViewModel's static helper together with the
			// selection listener, so picks made by the user flow back through the state inverse
			// listener.
			AddressViewModel.bindSpinnerData(this.vcoAddressEtState,
				viewModelStateProvinceCode, this.vcoAddressEtStateselectedValueAttrChanged);
		}
		if ((dirtyFlags & 0xA02L) != 0L) {
			TextViewBindingAdapter.setText(this.vcoAddressEtZipcode, viewModelPostalCode);
		}
		if ((dirtyFlags & 0x804L) != 0L) {
			// The validator is not used by this layout's views; it only passes through to the
			// included name layout.
			this.vcoAddressIncludeNameLayout.setValidator(Validator);
		}
		if ((dirtyFlags & 0x802L) != 0L) {
			this.vcoAddressIncludeNameLayout.setViewModel(ViewModel);
		}
		if ((dirtyFlags & 0x882L) != 0L) {
			this.vcoAddressTvStateHint.setVisibility(viewModelIsShowSpinnerHintVisibleVISIBLEGONE);
		}
		// Runs the included layout's pending bindings after its variables are set, so it sees this
		// pass's values.
		executeBindingsOn(this.vcoAddressIncludeNameLayout);
	}

	public final void _internalCallbackOnFocusChange(int sourceId, View callbackArg_0, boolean callbackArg_1) {
		switch (sourceId) {
		case 9: {
			AddressRulesValidations Validator = this.mValidator;
			AddressViewModel ViewModel = this.mViewModel;
			if ((Validator != null) && (ViewModel != null)) {
				Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, ViewModel.getCity());
			}
			break;
		}
		case 13: {
			AddressRulesValidations Validator = this.mValidator;
			AddressViewModel ViewModel = this.mViewModel;
			if ((Validator != null) && (ViewModel != null)) {
				Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, ViewModel.getPhone());
			}
			break;
		}
		case 11: {
			AddressRulesValidations Validator = this.mValidator;
			AddressViewModel ViewModel = this.mViewModel;
			if ((Validator != null) && (ViewModel != null)) {
				Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, ViewModel.getPostalCode());
			}
			break;
		}
		case 7: {
			AddressRulesValidations Validator = this.mValidator;
			AddressViewModel ViewModel = this.mViewModel;
			if ((Validator != null) && (ViewModel != null)) {
				Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, ViewModel.getLine2());
			}
			break;
		}
		case 2: {
			AddressRulesValidations Validator = this.mValidator;
			AddressViewModel ViewModel = this.mViewModel;
			if ((Validator != null) && (ViewModel != null)) {
				Validator.validateOnFocusChange(callbackArg_0, callbackArg_1, ViewModel.getLine1());
			}
			break;
		}
		}
	}

	/**
	 * The Editable argument is not used: each case reads the field's value from the view model,
	 * which the two-way listener has already updated for the same edit.
	 */
	public final void _internalCallbackAfterTextChanged(int sourceId, Editable callbackArg_0) {
		switch (sourceId) {
		case 10: {
			AddressRulesValidations Validator = this.mValidator;
			AddressViewModel ViewModel = this.mViewModel;
			if ((Validator != null) && (ViewModel != null)) {
				Validator.validateAfterTextChange(ViewModel.getPostalCode());
			}
			break;
		}
		case 1: {
			AddressRulesValidations Validator = this.mValidator;
			AddressViewModel ViewModel = this.mViewModel;
			if ((Validator != null) && (ViewModel != null)) {
				Validator.validateAfterTextChange(ViewModel.getLine1());
			}
			break;
		}
		case 6: {
			AddressRulesValidations Validator = this.mValidator;
			AddressViewModel ViewModel = this.mViewModel;
			if ((Validator != null) && (ViewModel != null)) {
				Validator.validateAfterTextChange(ViewModel.getLine2());
			}
			break;
		}
		case 12: {
			AddressRulesValidations Validator = this.mValidator;
			AddressViewModel ViewModel = this.mViewModel;
			if ((Validator != null) && (ViewModel != null)) {
				Validator.validateAfterTextChange(ViewModel.getPhone());
			}
			break;
		}
		case 8: {
			AddressRulesValidations Validator = this.mValidator;
			AddressViewModel ViewModel = this.mViewModel;
			if ((Validator != null) && (ViewModel != null)) {
				Validator.validateAfterTextChange(ViewModel.getCity());
			}
			break;
		}
		}
	}

	public final void _internalCallbackOnTextChanged(int sourceId, CharSequence callbackArg_0, int callbackArg_1,
			int callbackArg_2, int callbackArg_3) {
		boolean viewModelIsNull = false;

		AddressRulesValidations Validator = this.mValidator;
		AddressViewModel ViewModel = this.mViewModel;

		viewModelIsNull = (ViewModel == null);
		if ((Validator != null) && (!viewModelIsNull))
			Validator.validateOnTextChange(ViewModel.getLine1());
	}

	public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
		switch (sourceId) {
		case 5: {
			AddressViewModel ViewModel = this.mViewModel;
			if (ViewModel != null) {
				ViewModel.clearLine1Data();
			}
			break;
		}
		case 4: {
			AddressViewModel ViewModel = this.mViewModel;
			if (ViewModel != null)
				ViewModel.setShowAddressLine2(true);
			break;
		}
		}
	}
}
