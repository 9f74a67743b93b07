/*
 * Drives the card form used during checkout, either to add a new payment card or to edit the
 * expiry date, CVV, nickname, preferred flag and billing address of a saved one. onCreate reads
 * the flow and card id from the arguments that newInstance builds, and it may start a fetch of
 * card BINs. onCreateView binds the views, picks the billing address carousel and wires a watcher
 * and focus listener to each field. onResume prefills the fields for the chosen flow. The
 * watchers, focus listeners and validate methods keep the string fields, the error strings and
 * fieldValidity2 in step with the screen. submitPaymentInstrument and the EventBus onEvent
 * handlers then build an AccountCard or PaymentCard from those string fields and pass it to the
 * session or to PaymentInstrumentManager.
 */
package com.pelvinex.internal;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.AccountCard;
import com.pelvinex.checkout.model.walletservices.external.common.CardType;
import com.pelvinex.checkout.model.walletservices.external.common.ExpirationDate;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentConstraints;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentTypeInfo;
import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;
import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.CardInputWatcher;
import com.pelvinex.checkout.utils.CardNumberFormatter;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.DialogType;
import com.pelvinex.checkout.utils.FieldValidator;
import com.pelvinex.checkout.utils.SimpleTextWatcher;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.widget.ClearableEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The string fields below act as the form's model: watchers and readFormFields fill them, the
 * validate methods check them, and the build methods copy them. LoadingListener lets the loading
 * state enable or disable the done button.
 */
public class AddPaymentInstrumentFragment extends CheckoutFragment implements LoadingListener {

	/**
	 * Also returned by getScreenName.
	 */
	public static final String TAG = AddPaymentInstrumentFragment.class.getCanonicalName();

	/**
	 * Bundle keys that newInstance writes and onCreate reads back.
	 */
	private static final String CURRENT_FLOW = "CurrentFlow";
	private static final String SELECT_PAYMENT_INSTRUMENT_ID = "SelectPaymentInstrumentId";
	private static final String SHOW_ADD_CARD_ALERT = "showAddCardAlert";

	/**
	 * Used to reset text and error strings, since showInlineErrors treats an error of length 0 as
	 * no error.
	 */
	private final String emptyString = "";

	ImageView amexLogo;
	ImageView mastercardLogo;
	ImageView visaLogo;
	ImageView discoverLogo;
	private ImageView cardTypeIcon;
	private RelativeLayout cardIconContainer;
	private RelativeLayout billingAddressCarousel;
	private ScrollView scrollView;
	private TextView titleView;
	ImageView cardType;
	TextView cardNumberHint;
	TextView nicknameHint;
	TextView cvvHint;
	TextView expirationHint;

	/**
	 * Trimmed copies of the field texts, refreshed by the text watchers and by readFormFields.
	 * buildPaymentInstrument and buildSavedInstrument read these strings rather than the views, so
	 * a field's text only counts once it has been read back.
	 */
	String expirationDate;
	String securityCode;
	String cardNickname;
	/**
	 * Never edited on this screen: onResume copies it, trimmed, from the instrument being edited
	 * or restored, and the build methods pass it through.
	 */
	private String nameOnCard;

	/**
	 * Copied from preferredCardCheckBox only in readFormFields, so it is current only after a
	 * validation pass.
	 */
	boolean preferredCard;
	CheckBox preferredCardCheckBox;
	private TextView preferredCardLabel;
	private TextView preferredCardStatus;

	private TextView nextLabel;
	private Button doneButton;
	private TextView billingAddressLabel;
	boolean isExpressCheckout;
	private View cardNumberDivider;
	/**
	 * Billing address of the card being edited. When no shipping address has its id, onCreateView
	 * appends it to the shipping list so the carousel can show it, and sets billingAddressAdded so
	 * that onStop removes it again.
	 */
	private VerifiedAddress pendingBillingAddress;

	/**
	 * In the add flow, enteredCardType comes from detectCardType on the full number (15 or 16
	 * digits) and drives validation and the built instrument. selectedCardType comes from
	 * resolveCardType on the first six digits and drives the logos, the CVV icon and the CVV
	 * length rules. In the edit flow both take the saved card's brand.
	 */
	CardBrand enteredCardType = CardBrand.INVALID;
	/**
	 * Stays null until filterAcceptedCardBrands finds the merchant config loaded; while it is
	 * null, validateCardNumber skips its unsupported-brand check.
	 */
	private List<CardBrand> acceptedCardTypes;
	VerifiedAddress selectedBillingAddress;
	CardBrand selectedCardType = CardBrand.INVALID;

	private boolean billingAddressAdded;
	/**
	 * Set from isShellAccount(). It forces the edit flow in some cases, hides the preferred-card
	 * checkbox, makes buildPaymentInstrument mark the card default, and sends back presses
	 * straight to confirmExit.
	 */
	private boolean hasSavedCards;
	private RelativeLayout changePasswordNotification;
	private TextView changePasswordConfirmation;
	private TextView learnMoreView;

	/**
	 * List of fields validity.
	 */
	SparseBooleanArray fieldValidity2;

	/**
	 * Field view ids double as the keys of fieldValidity2.
	 */
	ClearableEditText cardNumberField;
	ClearableEditText expirationField;
	EditText cvvField;
	ClearableEditText nicknameField;
	/**
	 * Filled by the validate methods; an empty string means valid. onResume resets all four, and
	 * showInlineErrors shows only the non-empty ones.
	 */
	String cardNumberError;
	String expirationError;
	String cvvError;
	String nicknameError;

	// Billing Address Carousel
	AddressCarouselFragment addressCarousel;

	/**
	 * Either "AddPaymentInstrument" or "EditPaymentInstrument", compared as a string throughout.
	 * onCreateView can switch it to the edit flow after onCreate has read it.
	 */
	String currentFlow;
	private String selectedInstrumentId;
	PaymentCard selectedPaymentInstrument;
	/**
	 * Holds the raw digits of the card number. refreshCardType reads cardNumber from it, and
	 * onResume sets its digits when prefilling, so the formatted text in the view is never parsed
	 * directly.
	 */
	private CardInputWatcher cardNumberFormatter;
	private VisaActivity visaActivity;
	SettingsManager walletSession;
	/**
	 * Starts empty so the length checks in the digit listener work before the first
	 * refreshCardType.
	 */
	String cardNumber = emptyString;

	private PaymentCard defaultPaymentInstrument = null;
	private boolean showAddCardAlert = false;

	/**
	 * Set by highlightCardBrand after it runs once. While it is set, highlightCardBrand does
	 * nothing and resolveCardType keeps the current selectedCardType. The digit listener clears it
	 * when fewer than six digits remain or the brand is INVALID, and onResume clears it when
	 * prefilling.
	 */
	boolean cardTypeLocked = false;

	/**
	 * The saved instrument id is stored only for the edit flow, so in the add flow onCreate reads
	 * a null id whatever id is passed. The flow name and the alert flag are always stored.
	 */
	public static AddPaymentInstrumentFragment newInstance(String currentFlow, String savedPaymentInstrumentId, boolean showAddCardAlert) {
		AddPaymentInstrumentFragment fragment = new AddPaymentInstrumentFragment();
		Bundle args = new Bundle();
		if ("EditPaymentInstrument".equals(currentFlow)) {
			args.putString(SELECT_PAYMENT_INSTRUMENT_ID, savedPaymentInstrumentId);
		}
		args.putString(CURRENT_FLOW, currentFlow);
		args.putBoolean(SHOW_ADD_CARD_ALERT, showAddCardAlert);

		fragment.setArguments(args);
		return fragment;
	}

	@TargetApi(14)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Caches the activity and session singletons. onCreateView and the listeners use them, so
		// they must be set before any view is built.
		this.visaActivity = VisaActivity.getInstance();
		Bundle args = getArguments();
		walletSession = SettingsManager.getInstance();
		isExpressCheckout = walletSession.isSignUpFlow();
		hasSavedCards = walletSession.isShellAccount();

		currentFlow = args.getString(CURRENT_FLOW);
		showAddCardAlert = args.getBoolean(SHOW_ADD_CARD_ALERT);
		selectedInstrumentId = args.getString(SELECT_PAYMENT_INSTRUMENT_ID);

		// Fetches BINs only when none are cached and the merchant's payment types include ELO by
		// title, ignoring case. With no payment constraints at all, ELO is assumed, so the fetch
		// also runs. isEloBin later matches six-digit prefixes against this list.
		if ((SettingsManager.getInstance().getCardBins() == null) || (SettingsManager.getInstance().getCardBins().size() == 0)) {
			PaymentConstraints paymentConstraints = walletSession.getIntentData().getIntentCreateResponse().getMerchantConfig().getPaymentConstraints();

			boolean elo = false;
			if (paymentConstraints != null) {
				List<PaymentTypeInfo> paymentInstInfo = paymentConstraints.getPaymentTypes().getPaymentType();
				for (PaymentTypeInfo paymentTypeInfo : paymentInstInfo) {
					if ((CardBrand.ELO.getCardTitle()).equalsIgnoreCase(paymentTypeInfo.getCardBrand())) {
						elo = true;
						break;
					}
				}
			} else {
				elo = true;
			}
			if (elo) {
				PaymentInstrumentManager.getInstance().fetchCardBins();
			}
		}
		// The base onCreate runs last, after the flow and session fields are set.
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// For express checkout or a shell account, the form switches to editing the first saved
		// instrument unless the intent lists none or every listed one failed its 3DS check.
		// Example: two saved cards, one failed and one passed, give shallNative false and so the
		// edit flow on index 0. With an empty list, shallNative is true and the add flow stays.
		boolean goToEditWhenFailed = false;

		if (isExpressCheckout || hasSavedCards) {
			boolean shallNative = walletSession.getIntentData() != null && CheckoutTextUtils.isListEmpty(walletSession.getIntentData().getPaymentInstruments());
			if (!shallNative && walletSession.getIntentData() != null && !CheckoutTextUtils.isListEmpty(walletSession.getIntentData().getPaymentInstruments())) {
				shallNative =  true;
				for (PaymentCard paymentCard : walletSession.getIntentData().getPaymentInstruments()) {
					if (!paymentCard.isThreeDSCheckFailed()) {
						shallNative = false;
						break;
					}
				}
			}
			if (!shallNative) {
				goToEditWhenFailed = true;
		    }
		}

		if (goToEditWhenFailed) {
			currentFlow = "EditPaymentInstrument";
			// Uses the first instrument in the list, not a match by id.
			selectedInstrumentId = walletSession.getIntentData().getPaymentInstruments().get(0).getId();
		}

		// screen feeds the analytics event on submit and confirmExit on back.
		screen = currentFlow.equals("EditPaymentInstrument") ? AnalyticsScreen.EDIT_CARD : AnalyticsScreen.ADD_NEW_CARD;

		// Linear search by id. With no match, selectedPaymentInstrument stays null, nothing is
		// selected in the session, and the billing address steps are skipped.
		if (currentFlow.equals("EditPaymentInstrument") && selectedInstrumentId != null) {
			PaymentCard matchingInstrument = null;
			for (PaymentCard paymentCard : walletSession.getIntentData().getPaymentInstruments()) {
				if (selectedInstrumentId.equals(paymentCard.getId())) {
					matchingInstrument = paymentCard;
					break;
				}
			}
			selectedPaymentInstrument = matchingInstrument;

			if (selectedPaymentInstrument != null && !TextUtils.isEmpty(selectedPaymentInstrument.getId())) {
				walletSession.setCurrentlySelectedPi(selectedPaymentInstrument);

				pendingBillingAddress = selectedPaymentInstrument.getBillingAddress();
				if (pendingBillingAddress != null) {
					// The address object's own id is overwritten with the card's billingAddressId,
					// so the match below compares the card's reference against the shipping
					// addresses' ids.
					pendingBillingAddress.setId(selectedPaymentInstrument.getBillingAddressId());
				}
				if (pendingBillingAddress != null && !TextUtils.isEmpty(pendingBillingAddress.getId())) {
					boolean mappedToExistingAddress = false;
					for (VerifiedAddress address : walletSession.getIntentData().getShippingAddresses()) {
						if (pendingBillingAddress.getId().equals(address.getId())) {
							mappedToExistingAddress = true;
							break;
						}
					}
					// Appends only when no shipping address has the same id, so the list gets no
					// duplicate; onStop undoes this.
					if (!mappedToExistingAddress) {
						walletSession.getIntentData().getShippingAddresses().add(pendingBillingAddress);
						billingAddressAdded = true;
					}
					// Passes the edited card's billing address to the session's carousel scroll
					// setting, so the carousel can start on it.
					walletSession.updateAddressScrollPositionForPIFlow(true, pendingBillingAddress);
				}
			}
		} else {
			// In the add flow the carousel is positioned on the default card's billing address,
			// when that card and address both have ids.
			defaultPaymentInstrument = walletSession.getDefaultPaymentInstrument();
			if (defaultPaymentInstrument != null && !TextUtils.isEmpty(defaultPaymentInstrument.getId())) {
				VerifiedAddress defaultAddress = defaultPaymentInstrument.getBillingAddress();
				if (defaultAddress != null && !TextUtils.isEmpty(defaultAddress.getId())) {
					walletSession.updateAddressScrollPositionForPIFlow(true, defaultAddress);
				}
			}
		}

		// attachToRoot is false because the fragment manager attaches the returned view.
		rootView = inflater.inflate(R.layout.vco_fragment_add_payment_method, container, false);

		scrollView = (ScrollView) rootView.findViewById(R.id.com_pelvinex_checkout_sv_payment_form_container);
		cardNumberField = (ClearableEditText) rootView.findViewById(R.id.com_pelvinex_checkout_et_card_number);
		expirationField = (ClearableEditText) rootView.findViewById(R.id.com_pelvinex_checkout_et_card_expiration);
		cvvField = (EditText) rootView.findViewById(R.id.com_pelvinex_checkout_et_card_cvv);
		nicknameField = (ClearableEditText) rootView.findViewById(R.id.com_pelvinex_checkout_et_card_nickname);
		cardNumberHint = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tvAddPICardNumberHint);
		cvvHint = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tvAddPICvvHint);
		expirationHint = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tvAddPIExpDateHint);
		nicknameHint = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tvAddPICardNicknameHint);

		// Card brand image views
		visaLogo = (ImageView) rootView.findViewById(R.id.com_pelvinex_checkout_iv_visa_logo);
		cardType = (ImageView) rootView.findViewById(R.id.com_pelvinex_checkout_iv_elo_logo);
		mastercardLogo = (ImageView) rootView.findViewById(R.id.com_pelvinex_checkout_iv_mc_logo);
		discoverLogo = (ImageView) rootView.findViewById(R.id.com_pelvinex_checkout_iv_disc_logo);
		amexLogo = (ImageView) rootView.findViewById(R.id.com_pelvinex_checkout_iv_amex_logo);
		cardTypeIcon = (ImageView) rootView.findViewById(R.id.com_pelvinex_checkout_iv_pi_edit_card_type);

		titleView = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_addpayment_title);
		doneButton = (Button) rootView.findViewById(R.id.com_pelvinex_checkout_bt_payment_done);
		billingAddressLabel = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_ba_label);
		nextLabel = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tvAddPINext);
		cardIconContainer = (RelativeLayout) rootView.findViewById(R.id.com_pelvinex_checkout_rl_card_icon_container);
		billingAddressCarousel = (RelativeLayout) rootView.findViewById(R.id.com_pelvinex_checkout_rl_billing_address_carousel);
		preferredCardCheckBox = (CheckBox) rootView.findViewById(R.id.com_pelvinex_checkout_chb_card_preferred);
		// The checkbox always starts unchecked; preferredCard only follows it once readFormFields
		// runs.
		preferredCardCheckBox.setChecked(false);
		preferredCardLabel = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_chb_card_preferred);
		preferredCardStatus = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_card_preferred);
		cardNumberDivider = rootView.findViewById(R.id.com_pelvinex_checkout_addPMCardNumberDivider);
		changePasswordNotification = (RelativeLayout) rootView.findViewById(R.id.com_pelvinex_checkout_rl_change_password_confirm_notification);
		changePasswordConfirmation = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_change_password_confirmation);
		learnMoreView = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_learn_more);

		bindLegalLinks(rootView);

		SpannableString nextButtonTag = null;

		// The carousel is shown when shipping is required, when this is not express checkout, when
		// editing, or when saved shipping addresses exist. Only express checkout with none of
		// these hides it. commit() is scheduled rather than run at once, so readFormFields reads
		// the selection from the carousel again before each validation.
		if ((SessionManager.getInstance().getPurchaseInfo().isShippingAddressRequired()) || !(isExpressCheckout) || (currentFlow.equals("EditPaymentInstrument")) || !SettingsManager.getInstance().getIntentData().getShippingAddresses().isEmpty()) {
			addressCarousel = AddressCarouselFragment.newInstance(true, this);

			getChildFragmentManager().beginTransaction()
					.replace(R.id.com_pelvinex_checkout_vp_add_pi_address_container, addressCarousel)
					.commit();

			selectedBillingAddress = addressCarousel.getSelectedAddress();
			// The label text differs by branch, and boldNextLabel bolds its "Next:" prefix when
			// present.
			nextButtonTag = boldNextLabel(getString(R.string.vco_pi_label_next));
		} else {
			// Express Checkout without shipping and without saved addresses: no billing address carousel
			billingAddressLabel.setVisibility(View.GONE);
			billingAddressCarousel.setVisibility(View.GONE);
            learnMoreView.setVisibility(View.GONE);
			nextButtonTag = boldNextLabel(getString(R.string.vco_pi_label_nextBillingAddress));
		}
		nextLabel.setText(nextButtonTag);

		// Below API 11 the CVV uses a text password input. From API 11 it uses a numeric password
		// variation and a Next action, so the keyboard can move on to the nickname field.
		if (Build.VERSION.SDK_INT < 11) {
			cvvField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			cvvField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			cvvField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		}
		CheckoutTextUtils.applyPasswordTransformation(cvvField);
		// Keyed by field view id. All four start true, so focus gain does not restyle fields
		// nobody has left yet. An entry turns false only when validation fails on losing focus,
		// after which the watchers validate on every change.
		fieldValidity2 = new SparseBooleanArray();
		// Initialize the valid variable for the four fields to be true, so they will not display error until focus changed
		fieldValidity2.append(cardNumberField.getId(), true);
		fieldValidity2.append(expirationField.getId(), true);
		fieldValidity2.append(cvvField.getId(), true);
		fieldValidity2.append(nicknameField.getId(), true);
		bindErrorViews(rootView);
		// The keyboard starts hidden; in the add flow onResume focuses the card number and shows
		// it again.
		VisaActivity.getInstance().showOrHideKeyboard(rootView, false);

		// Each logo's description names its brand constant; highlightCardBrand replaces it with a
		// "detected" text for the brand it finds.
		visaLogo.setContentDescription(getResources().getString(R.string.vco_pi_label_cardBrand, CardBrand.VISA.name()));
		cardType.setContentDescription(getResources().getString(R.string.vco_pi_label_cardBrand, CardBrand.ELO.name()));
		mastercardLogo.setContentDescription(getResources().getString(R.string.vco_pi_label_cardBrand, CardBrand.MASTERCARD.name()));
		discoverLogo.setContentDescription(getResources().getString(R.string.vco_pi_label_cardBrand, CardBrand.DISCOVER.name()));
		amexLogo.setContentDescription(getResources().getString(R.string.vco_pi_label_cardBrand, CardBrand.AMEX.name()));

		//this looks at the payment constraints and images that are to be displayed
		filterAcceptedCardBrands();

		scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

		// The card number watcher is kept in a field because refreshCardType reads its digits and
		// onResume sets them, while the other two are only attached. The limit of 5 for the
		// expiration matches the MM/YY length that its watcher treats as complete.
		cardNumberFormatter = new CardInputWatcher(cardNumberField, CardInputWatcher.FormatType.CREDIT_CARD, 19);
		CardInputWatcher expirationFormatter = new CardInputWatcher(expirationField, CardInputWatcher.FormatType.EXPIRATION_DATE, 5);
		CardInputWatcher cvvFormatter = new CardInputWatcher(cvvField, CardInputWatcher.FormatType.NONE, 4);
		expirationField.addTextChangedListener(expirationFormatter);
		cvvField.addTextChangedListener(cvvFormatter);

		// Once the card brand is known from the first digits, highlight it and show the matching CVV hint
		cardNumberFormatter.setListener(new CardInputWatcher.DigitsListener() {
			@Override
			public void onDigitsChanged() {
				// Runs first so that cardNumber and both card types reflect the new digits before
				// the checks below.
				refreshCardType();
				// Six digits is the point where resolveCardType picks a brand. Example: typing the
				// sixth digit of a number starting 4 gives VISA, which dims the other logos, sets
				// the CVV icon and updates the CVV hint.
				if (cardNumber.length() >= 6 && !CardBrand.INVALID.equals(selectedCardType)) {
					highlightCardBrand();
					updateCvvHint();
					updateHintLabel(cvvField, cvvHint, 
						R.string.vco_pi_hint_cardCvv,
						selectedCardType.equals(CardBrand.AMEX) ? R.string.vco_pi_hint_secondaryCardCvvAmex : R.string.vco_pi_hint_secondaryCardCvv, 
						true);					
				} else {
					// Fewer than six digits or no known brand: the lock is cleared so the brand
					// can be detected again, all logos return to full opacity, the CVV icon is
					// removed and the CVV is cleared, because its length rule depends on the
					// brand.
					cardTypeLocked = false;
					amexLogo.setAlpha(1.0f);
					mastercardLogo.setAlpha(1.0f);
					visaLogo.setAlpha(1.0f);
					discoverLogo.setAlpha(1.0f);
					cardType.setAlpha(1.0f);
					Drawable[] cvvDraws = cvvField.getCompoundDrawables();
					// Index 2 is the right drawable; the left, top and bottom drawables are kept.
					cvvField.setCompoundDrawables(cvvDraws[0], cvvDraws[1], null, cvvDraws[3]);
					cvvField.setText("");
					updateHintLabel(cvvField, cvvHint,
						R.string.vco_pi_hint_cardCvv, 
						selectedCardType.equals(CardBrand.AMEX) ? R.string.vco_pi_hint_secondaryCardCvvAmex : R.string.vco_pi_hint_secondaryCardCvv,
						false);
				}

				// Focus moves to the expiration field only at the brand's full length, 15 digits
				// for AMEX and 16 for the others, and only when validation passes. Example: 16
				// digits starting 4 are detected as VISA, pass validation, and move focus on.
				if (cardNumber.length() > 14 && !CardBrand.INVALID.equals(enteredCardType)) {
					if ((CardBrand.AMEX.equals(enteredCardType) && cardNumber.length() == 15)
							|| (!CardBrand.AMEX.equals(enteredCardType) && cardNumber.length() == 16)) {
						// card number complete, advance to expDate if we're valid. validation's shown inline.
						if (validateCardNumber()) {
							expirationField.requestFocus();
						}
					}
				}

			}
		});

		// Attached after its listener is set, so the first change already reports to the listener.
		cardNumberField.addTextChangedListener(cardNumberFormatter);

		cardNumberField.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);

			}

		});

		// Losing focus (isForward false) re-reads the card type, validates and records the result.
		// Gaining focus restyles a field already marked invalid. The hint label then follows the
		// focus state.
		cardNumberField.setOnFocusChangeListener(new FocusChangeListener() {
			@Override
			public void onFocusChanged(boolean isForward) {
				if (!isForward) {
					refreshCardType();
					// Validate on losing the focus
					boolean fieldValid = validateCardNumber();
					// Once this entry is false, the focus-gain branch restyles the field on each
					// later visit.
					fieldValidity2.put(cardNumberField.getId(), fieldValid);

					if (!fieldValid) {
						CheckoutTextUtils.setFieldError(cardNumberField, cardNumberError);// show error for the first time
					}
				} else {
					// Remove error when entering the field
					if (!fieldValidity2.get(cardNumberField.getId())) {
						CheckoutTextUtils.setErrorBackground(cardNumberField, cardNumberField.hasFocus());
					}
				}
				
				updateHintLabel(cardNumberField, cardNumberHint, R.string.vco_pi_hint_cardNumber, 0, isForward);
			}

		});


		// IME Next moves focus to the expiration field and returns true to consume the action. Any
		// other action returns false, so default handling applies.
		cardNumberField.setOnEditorActionListener(new EditText.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isFocused = false;
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					expirationField.requestFocus();
					isFocused = true;
				}
				return isFocused;
			}

		});

		expirationField.addTextChangedListener(new SimpleTextWatcher() {
			public void afterTextChanged(Editable s) {
				// Keeps expirationDate current on every keystroke, so a later build or validation
				// uses the typed value.
				expirationDate = getTrimmedText(expirationField, expirationDate);

				// Validate once the field is already invalid or the MM/YY date is complete (length 5)
				if (!fieldValidity2.get(expirationField.getId()) || s.length() == 5) {
					// A valid date moves focus on to the CVV. Validation runs at five characters,
					// or on every change once the field has failed validation on losing focus.
					if (validateExpiration()) {
						cvvField.requestFocus();
					}
				}

				// Only a change made while the form is dirty clears the field's prefilled flag;
				// otherwise the method returns here.
				if (!textChanged || !expirationField.isPrePopulated()) {
					return;
				}
				expirationField.setPrePopulatedFlag(false);
			}
		});

		expirationField.setOnFocusChangeListener(new FocusChangeListener() {
			@Override
			public void onFocusChanged(boolean isForward) {
				// Same pattern as the card number: validate and record on losing focus, restyle an
				// invalid field on gaining it.
				if (!isForward) {
					// Validate on losing the focus
					boolean fieldValid = validateExpiration();
					fieldValidity2.put(expirationField.getId(), fieldValid);

					if (!fieldValid) {
						// If the expiration date is invalid, it should show an error message
						CheckoutTextUtils.setFieldError(expirationField, expirationError);
					}
				// Gaining the focus for invalid field
				} else {
					if (!fieldValidity2.get(expirationField.getId())) {
						CheckoutTextUtils.setErrorBackground(expirationField, expirationField.hasFocus());
					}
				}
				
				// The secondary hint resource describes the expected date format next to the
				// field.
				updateHintLabel(expirationField, expirationHint, 
					R.string.vco_pi_textfieldHint_cardExpiration,
					R.string.vco_pi_hint_secondaryCardExpiration, 
					isForward);
			}
		});

		cvvField.addTextChangedListener(new SimpleTextWatcher() {
			public void afterTextChanged(Editable s) {
				// Empty text is ignored, so the setText("") calls in onResume, resetFormAndScroll
				// and the digit listener never trigger CVV validation.
				if (!s.toString().isEmpty()) {
					securityCode = getTrimmedText(cvvField, securityCode);

					// The length check uses selectedCardType: 4 digits for AMEX and 3 for the
					// others. Example: a VISA card and "123" count as complete, so validation runs
					// and, when it passes, focus moves to the nickname. validateSecurityCode
					// itself checks against enteredCardType.
					boolean isValidCvv = (CardBrand.AMEX.equals(selectedCardType) && s.length() == 4) || (!CardBrand.AMEX.equals(selectedCardType) && s.length() == 3);
					// Validate once the field is already invalid or the CVV has the length for the card brand
					if (!fieldValidity2.get(cvvField.getId()) || isValidCvv) {
						if (validateSecurityCode()) {
							// Advance focus to nickname
							nicknameField.requestFocus();

							// Clears any error the EditText itself is showing once the CVV passes.
							cvvField.setError(null);
						}
					}
				}
			}
		});

		/**
		 * Validates the CVV when the field loses focus; limits its length to the card brand when it gains focus.
		 */
		cvvField.setOnFocusChangeListener(new FocusChangeListener() {
			// On losing focus the CVV is validated and the result recorded. On gaining focus its
			// maximum length is set from the current brand and the CVV icon is refreshed.
			@Override
			public void onFocusChanged(boolean isForward) {
				if (!isForward) {
					// Validate on losing the focus
					boolean fieldValid = validateSecurityCode();
					fieldValidity2.put(cvvField.getId(), fieldValid);

					if (!fieldValid) {
						CheckoutTextUtils.updateFieldError(cvvField, cvvError);
					}
				} else {
					// setFilters replaces every filter on the view, so rebuilding the array on
					// each focus gain tracks a brand change between visits: 3 characters, or 4 for
					// AMEX.
					InputFilter[] FilterArray = new InputFilter[1];
					int filterLength = 3;

					//Set the characters allowed based on the card type
					if (CardBrand.AMEX.equals(selectedCardType)) {
						filterLength = 4;
					}
					FilterArray[0] = new InputFilter.LengthFilter(filterLength);
					cvvField.setFilters(FilterArray);

					// updateCvvHint returns early for INVALID, so no icon is added before a brand
					// is known.
					updateCvvHint();

					// Remove error when gaining the focus for invalid field
					if (!fieldValidity2.get(cvvField.getId())) {
						CheckoutTextUtils.setErrorBackground(cvvField, cvvField.hasFocus());
					}
				}
				
				updateHintLabel(cvvField, cvvHint, 
					R.string.vco_pi_hint_cardCvv, 
					selectedCardType.equals(CardBrand.AMEX) ? R.string.vco_pi_hint_secondaryCardCvvAmex : R.string.vco_pi_hint_secondaryCardCvv,
					isForward);
			}

		});

		nicknameField.addTextChangedListener(new SimpleTextWatcher() {
			public void afterTextChanged(Editable s) {
				// Validation starts once the trimmed nickname has two or more characters, or on
				// every change once the field is marked invalid. Example: a single "a" skips
				// validation.
				cardNickname = getTrimmedText(nicknameField, cardNickname);
				// Validate once the field is already invalid or the nickname is longer than one character
				if (!fieldValidity2.get(nicknameField.getId()) || cardNickname.length() > 1) {
					if (validateNickname()) {
						// The field's error is cleared only when the nickname, expiration and CVV
						// errors are all empty; the card number error is not checked here.
						if (TextUtils.isEmpty(nicknameError) && TextUtils.isEmpty(expirationError) && TextUtils.isEmpty(cvvError)) {
							// Remove the error when all fields are valid
							nicknameField.setError(null);
						}
					} else {
						CheckoutTextUtils.setFieldError(nicknameField, nicknameError);
					}
				}

				// The prefilled flag simply follows whether the field has text.
				if (nicknameField.getText().toString().length() > 0) {
					nicknameField.setPrePopulatedFlag(true);
				} else {
					nicknameField.setPrePopulatedFlag(false);
				}
			}
		});

		/**
		 * Validates the nickname when the field loses focus.
		 */
		nicknameField.setOnFocusChangeListener(new FocusChangeListener() {
			@Override
			public void onFocusChanged(boolean isForward) {
				if (!isForward) {
					boolean fieldValid = validateNickname();
					fieldValidity2.put(nicknameField.getId(), fieldValid);

					if (!fieldValid) {
						CheckoutTextUtils.setFieldError(nicknameField, nicknameError);
					}
					// Writes the trimmed nickname back on losing focus. This fires the nickname
					// watcher once more with the same value.
					nicknameField.setText(cardNickname);

				} else {
					if (!fieldValidity2.get(nicknameField.getId())) {
						CheckoutTextUtils.setErrorBackground(nicknameField, nicknameField.hasFocus());
					}
				}
				
				updateHintLabel(nicknameField, nicknameHint,
					R.string.vco_pi_hint_cardNickname,
					R.string.vco_pi_hint_secondaryCardNickname,
					isForward);				
			}
		});

		nicknameField.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done trims the nickname and hides the keyboard. It submits only in express
				// checkout when no shipping address is required, where no carousel step follows.
				// It returns false so default editor handling still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					nicknameField.setText(CheckoutTextUtils.getTrimmedText(nicknameField));
					currentVisaActivity().showOrHideKeyboard(nicknameField, false);
					if (isExpressCheckout && !SessionManager.getInstance().getPurchaseInfo().isShippingAddressRequired()) {
						submitPaymentInstrument();//same as tapping the done button
					}
				}
				return false;
			}
		});

		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitPaymentInstrument();
			}
		});

		learnMoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentVisaActivity().showAlertDialog(getActivity(), DialogType.LEARN_MORE, null, null, getString(R.string.vco_pi_label_learnMore));
			}
		});

		// Any change of the checkbox marks the form dirty, which makes onBackPressed ask before
		// discarding.
		preferredCardCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				textChanged = true;
			}
		});

		// The password-changed banner is shown once, and then the session flag is cleared so it
		// does not show again.
		if (SettingsManager.getInstance().isPasswordChanged()) {
			AnimationHelper.showAnimatedMessage(getActivity(), R.anim.com_pelvinex_checkout_slide_in_to_out, changePasswordNotification, changePasswordConfirmation, getActivity().getResources().getString(R.string.vco_rnc_alertMessage_passwordChangeSuccess));
			SettingsManager.getInstance().setPasswordChanged(false);
		}

		// The base onCreateView runs after all wiring; its return value is not used and this
		// fragment's own rootView is returned.
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();

		// The add-card alert shows only when the arguments asked for it and the account is a shell
		// account. Its button signs out and cancels the purchase.
		if (showAddCardAlert && hasSavedCards) {
			VisaActivity.getInstance().showAlertDialog(visaActivity, DialogType.ADD_A_CARD, null, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AuthManager.getInstance().signOut();
					currentVisaActivity().purchaseCancelled();
				}
			});
		}
	}

	@Override
	public void onPause() {
		// Pairs with the register call in onResume. Any RuntimeException from unregister is
		// swallowed so pausing cannot fail here.
		super.onPause();
		try {
			EventBus.getDefault().unregister(this);
		} catch (RuntimeException rte) {
			// ignored
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Removes the billing address that onCreateView appended to the session's shipping list;
		// List.remove matches it by equals.
		if (billingAddressAdded) {
			walletSession.getIntentData().getShippingAddresses().remove(pendingBillingAddress);
		}
	}

	@TargetApi(14)
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Guarded because onResume can run many times while the fragment stays registered.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// A billing address error left in settings resets the CVV and scroll position;
		// resetFormAndScroll then clears it so it is handled once.
		if (currentFlow.equals("AddPaymentInstrument") || currentFlow.equals("EditPaymentInstrument")) {
			String newBillingError = SettingsManager.getInstance().getNewBillingAddressError();
			if (!TextUtils.isEmpty(newBillingError)) {
				resetFormAndScroll(newBillingError);
			}
		}

		// Called for its side effects: it reads the fields into the string fields and refreshes
		// the card type. The error strings it sets are reset further down.
		isFormValid2();
		getActivity().setTitle(titleView.getText());

		//Accessibility
		if (currentFlow.equals("AddPaymentInstrument")) {
			getActivity().getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

			// The activity report is sent only when a locale with a country is available.
			CountryCode lang = SettingsManager.getInstance() != null && SettingsManager.getInstance().getLocale() != null ? SettingsManager.getInstance().getLocale().getCountry() : null;

			if (lang != null) {
				lang = SettingsManager.getInstance() != null && SettingsManager.getInstance().getLocale() != null ? SettingsManager.getInstance().getLocale().getCountry() : null;
				DdmActivityReporter.sendActivity(visaActivity, DdmActivityReporter.CountryMerchantId.fromCountry(lang), DdmActivityReporter.CheckoutPage.ADD_CARD.getTag());
			}
		}

		if (currentFlow.equals("EditPaymentInstrument")) {
			cvvField.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
		} else if (currentFlow.equals("AddPaymentInstrument")) {
			cardNumberField.requestFocus();
			VisaActivity.getInstance().showOrHideKeyboard(cardNumberField, true);
			cardNumberField.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
		}

		// Restores the dirtiness flag when a saved value exists; otherwise the form starts clean.
		if (lastTextChanged != null) {
			new StringBuilder("Restoring form dirtiness flag: ").append(lastTextChanged);
			textChanged = lastTextChanged;
		} else {
			textChanged = false;
		}

		// In the add flow, any text in the card number or expiration field counts as a change.
		if (currentFlow.equals("AddPaymentInstrument") && (cardNumberField.length() > 0 || expirationField.length() > 0)) {
			textChanged = true;
		}

		if (!currentFlow.equals("AddPaymentInstrument") && cardNumberField.length() == 0) {
			cardNumberFormatter.setDigits("");
		}

		// All errors start empty on each resume, so showInlineErrors shows nothing until a
		// validation runs again.
		cardNumberError = emptyString;
		expirationError = emptyString;
		cvvError = emptyString;
		nicknameError = emptyString;

		if (currentFlow.equals("EditPaymentInstrument")) {
			// The edit flow takes both card types from the saved instrument's brand;
			// refreshCardType keeps doing so on every change.
			enteredCardType = CardBrand.fromString(selectedPaymentInstrument.getPaymentType().getCardBrand());
			selectedCardType = enteredCardType;
			titleView.setText(R.string.vco_pi_label_editpaymentTitle);
			doneButton.setText(R.string.vco_pi_btn_editDone);
			cardNumberHint.setVisibility(View.GONE);
			cardNumberDivider.setVisibility(View.GONE);
			cardIconContainer.setVisibility(View.GONE);
			cardTypeIcon.setVisibility(View.VISIBLE);

			// Maps the saved brand to its logo. Any other brand, including INVALID, gives 0 and so
			// no logo resource.
			int bgResId = 0;
			switch (selectedCardType) {
			case VISA:
				bgResId = R.drawable.com_pelvinex_checkout_cc_logo_visa;
				break;
			case ELO:
				bgResId = R.drawable.com_pelvinex_checkout_cc_logo_elo;
				break;
			case MASTERCARD:
				bgResId = R.drawable.com_pelvinex_checkout_cc_logo_mastercard;
				break;
			case AMEX:
				bgResId = R.drawable.com_pelvinex_checkout_cc_logo_amex;
				break;
			case DISCOVER:
				bgResId = R.drawable.com_pelvinex_checkout_cc_logo_discover;
				break;
			case ELECTRON:
				bgResId = R.drawable.com_pelvinex_checkout_cc_logo_electron;
				break;
			default:
				bgResId = 0;
				break;
			}
			cardTypeIcon.setImageResource(bgResId);
			cardTypeIcon.setContentDescription(selectedCardType.name());

			if (selectedPaymentInstrument != null) {
				String cardBrand = selectedPaymentInstrument.getPaymentType().getCardBrand();
				String last4CCDigits = selectedPaymentInstrument.getLastFourDigits();
				CardBrand cardType = CardBrand.fromString(cardBrand);

				if (CardBrand.AMEX.equals(cardType)) {
					// Only the last four digits of a saved card are known, so a prefix is added to
					// reach the brand's length: 11 + 4 = 15 digits for AMEX and 12 + 4 = 16 for
					// the others. These are the lengths the digit listener and validateCardNumber
					// check. The field shows the masked form.
					String fakeCardNumber = "37000000000" + last4CCDigits;
					cardNumberFormatter.setDigits(fakeCardNumber);
					cardNumberField.setText(CardNumberFormatter.maskCardNumber(fakeCardNumber, true));
				} else {
					String fakeCardNumber = "400000000000" + last4CCDigits;
					cardNumberFormatter.setDigits(fakeCardNumber);
					cardNumberField.setText(CardNumberFormatter.maskCardNumber(fakeCardNumber, false));
				}

				// The card number cannot be changed when editing; focus skips it.
				cardNumberField.setFocusable(false);
				cardNumberField.setBackgroundResource(0);
				//set background color to simulate disabled color
				cardNumberField.setBackgroundColor(Color.parseColor("#0A666666"));

				cardTypeLocked = false;

				setExpirationFromInfo(selectedPaymentInstrument.getExpirationDate());
				nameOnCard = !TextUtils.isEmpty(selectedPaymentInstrument.getNameOnCard()) ? selectedPaymentInstrument.getNameOnCard().trim() : emptyString;
				// A nickname already set, for example on an earlier resume, is kept; otherwise the
				// saved one is used, trimmed.
				if (TextUtils.isEmpty(cardNickname)) {
					cardNickname = !TextUtils.isEmpty(selectedPaymentInstrument.getNickName()) ? selectedPaymentInstrument.getNickName().trim() : emptyString;
				}
				if (cardNickname.length() > 0) {
					nicknameField.setPrePopulatedText(true, cardNickname);
				} else {
					nicknameField.setPrePopulatedText(false, cardNickname);
				}
				
				updateHintLabel(nicknameField, nicknameHint, 
					R.string.vco_pi_hint_cardNickname, 
					R.string.vco_pi_hint_secondaryCardNickname, 
					false);

				PaymentCard defaultPI = walletSession.getDefaultPaymentInstrument();
				// The edited card is the default when its id equals the default card's id. In that
				// case a status label replaces the checkbox, since it cannot be made preferred
				// again.
				if (defaultPI != null && !TextUtils.isEmpty((defaultPI.getId())) && selectedPaymentInstrument.getId().equals(defaultPI.getId())) {
					preferredCardStatus.setVisibility(View.VISIBLE);
					preferredCardLabel.setVisibility(View.GONE);
					preferredCardCheckBox.setVisibility(View.GONE);
				} else {
					preferredCardStatus.setVisibility(View.GONE);
					preferredCardLabel.setVisibility(View.VISIBLE);
					preferredCardCheckBox.setVisibility(View.VISIBLE);
				}
				// Express checkout hides all preferred-card controls, whatever the default state.
				if (isExpressCheckout) {
					preferredCardStatus.setVisibility(View.GONE);
					preferredCardLabel.setVisibility(View.GONE);
					preferredCardCheckBox.setVisibility(View.GONE);
				}
				// The CVV is never prefilled: it is focused and cleared so the user has to type it
				// again, and its icon follows the saved brand.
				cvvField.requestFocus();
				cvvField.setText(null);
				cvvField.setError(null);
				updateCvvHint();
			}
		}

		// Restores a card held in SettingsManager into an empty add form. submitPaymentInstrument
		// and exitFlow store such a card. The raw digits stored at submit take priority over the
		// card's own account number.
		if (currentFlow.equals("AddPaymentInstrument") && cardNumberField.length() == 0) {
			AccountCard newPI = SettingsManager.getInstance().getNewPaymentInstrument();
			if (newPI != null) {
				String accountNumber = newPI.getAccountNumber();
				if (accountNumber.length() > 0) {
					if (SettingsManager.getInstance().getIntialCardNumber() != null) {
						cardNumberFormatter.setDigits(SettingsManager.getInstance().getIntialCardNumber());
						cardNumberField.setText(SettingsManager.getInstance().getIntialCardNumber());
					} else {
						cardNumberFormatter.setDigits(accountNumber);
						cardNumberField.setText(accountNumber);
					}
				} else if (!TextUtils.isEmpty(cardNumber)) {
					cardNumberFormatter.setDigits(cardNumber);
					cardNumberField.setText(cardNumber);
				}

				// The brand comes from the stored card only when it has a payment type; otherwise
				// the types from refreshCardType stay.
				if (newPI.getPaymentType() != null) {
					enteredCardType = CardBrand.fromString(newPI.getPaymentType().getCardBrand());
					selectedCardType = enteredCardType;
				}
				setExpirationFromInfo(newPI.getExpirationDate());
				nameOnCard = !TextUtils.isEmpty(newPI.getNameOnCard()) ? newPI.getNameOnCard().trim() : emptyString;
				cardNickname = !TextUtils.isEmpty(newPI.getNickName()) ? newPI.getNickName().trim() : emptyString;
				if (cardNickname.length() > 0) {
					nicknameField.setPrePopulatedText(true, cardNickname);
				} else {
					nicknameField.setPrePopulatedText(false, cardNickname);
				}
				// The CVV is always cleared on restore. The lock is then cleared so
				// highlightCardBrand can mark the restored brand and lock again.
				cvvField.setText(emptyString);
				cardTypeLocked = false;
				highlightCardBrand();
			}

			// Shell accounts and express checkout always mark a new card default in
			// buildPaymentInstrument, so the checkbox is hidden for them.
			if (hasSavedCards || isExpressCheckout) {
				preferredCardCheckBox.setVisibility(View.GONE);
				preferredCardLabel.setVisibility(View.GONE);
			} else {
				preferredCardCheckBox.setVisibility(View.VISIBLE);
				preferredCardLabel.setVisibility(View.VISIBLE);
			}
			preferredCardStatus.setVisibility(View.GONE);
		}

		// The next-step label is shown for express checkout and shell accounts in both flows.
		if (isExpressCheckout || hasSavedCards) {
			nextLabel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final String getScreenName() {
		return TAG;
	}

	@Override
	public final void onBackPressed() {
		// without a shell account or shell account error, ask before discarding changes
		if (!hasSavedCards && TextUtils.isEmpty(walletSession.getShellAccountError())) {
			// Asks before leaving only when the form is dirty and this is not express checkout.
			// Yes saves the card, and in edit mode first keeps the scroll position on the edited
			// card. No resets the card scroll position, leaves the flow and clears the stored
			// billing address id and card, so onResume will not restore them.
			if (textChanged && !isExpressCheckout) {
				DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if ("EditPaymentInstrument".equals(currentFlow) && textChanged) {
							walletSession.updateCardScrollPosition(true, selectedPaymentInstrument);
						}
						submitPaymentInstrument();
					}
				};
				DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if ("EditPaymentInstrument".equals(currentFlow)) {
							walletSession.updateCardScrollPosition(false, null);
						}
						exitFlow();
						SettingsManager settings = SettingsManager.getInstance();
						settings.setNewBillingAddressId((String) null);
						settings.setNewPaymentInstrument((AccountCard) null);
					}
				};

				VisaActivity.getInstance().showAlertDialog(visaActivity, DialogType.EXIT_PAYMENT_DISCARD_CHANGES, positiveListener, negativeListener);
			} else {
				exitFlow();
			}
		} else {
			// Shell accounts, or a recorded shell account error, go to the activity's exit
			// confirmation for the screen chosen in onCreateView.
			VisaActivity.getInstance().confirmExit(screen);
		}
	}

	/**
	 * Adds the CVV graphic to the card per card brand
	 */
	final void updateCvvHint() {
		// INVALID leaves the CVV drawables and description unchanged.
		if (selectedCardType.equals(CardBrand.INVALID)) {
			return;
		}

		boolean isAmex = selectedCardType.equals(CardBrand.AMEX);
		Drawable icon = null;

		if (isAmex) {
			icon = getResources().getDrawable(R.drawable.com_pelvinex_checkout_icon_security_code_amex);
		} else {
			icon = getResources().getDrawable(R.drawable.com_pelvinex_checkout_icon_security_code);
		}
		// setCompoundDrawables uses each drawable's own bounds, so they are set here from
		// dimension resources before the icon is placed.
		int cvvIconHeight = getResources().getDimensionPixelSize(R.dimen.com_pelvinex_checkout_pi_cvv_card_image_height);
		int cvvIconWidth = getResources().getDimensionPixelSize(R.dimen.com_pelvinex_checkout_pi_cvv_card_image_width);
		icon.setBounds(0, 0, cvvIconWidth, cvvIconHeight);

		Drawable[] cvvDraws = cvvField.getCompoundDrawables();
		cvvField.setCompoundDrawables(cvvDraws[0], cvvDraws[1], icon, cvvDraws[3]);

		// The description joins the CVV hint with a label for AMEX or non-AMEX, then announces it
		// for accessibility.
		String cardBrandType = !isAmex ? getResources().getString(R.string.vco_pi_label_cardTypeNonAmex) : getResources().getString(R.string.vco_pi_label_cardTypeAmex);
		cvvField.setContentDescription(getResources().getString(R.string.vco_pi_hint_cardCvv) + cardBrandType);
		cvvField.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
	}

	private void setExpirationFromInfo(ExpirationDate exp) {
		String expirationDate = formatExpiration(exp);
		// A non-empty date is shown as prefilled text. An empty one clears the field without the
		// prefilled state.
		if (expirationDate.length() > 0) {
			this.expirationDate = expirationDate;
			expirationField.setPrePopulatedText(true, this.expirationDate);
		} else {
			this.expirationDate = emptyString;
			expirationField.setText(this.expirationDate);
		}
	}

	private String formatExpiration(ExpirationDate exp) {
		String formatedExpiration;
		String month = emptyString;
		String year = emptyString;
		// A null date gives "". Blank month and year give "" and also clear the field. A month
		// with a blank year gives the month alone. Otherwise the result is the trimmed month, a
		// slash, then the two year digits that CheckoutTextUtils returns. Any exception in that
		// last branch leaves both parts empty, so the result is "".
		if (exp == null) {
			formatedExpiration = "";
		} else if (CheckoutTextUtils.isBlank(exp.getMonth()) && CheckoutTextUtils.isBlank(exp.getYear())) {
			formatedExpiration = "";
			expirationField.setText(emptyString);
		} else if (!CheckoutTextUtils.isBlank(exp.getMonth()) && CheckoutTextUtils.isBlank(exp.getYear())) {
			formatedExpiration = exp.getMonth();
		} else {
			try {
				month = exp.getMonth().trim();
				year = "/" + CheckoutTextUtils.getYearLastTwoDigits(exp.getYear());
			} catch (Exception e) {
				month = emptyString;
			}
			formatedExpiration = month + year;
		}
		return formatedExpiration;
	}

	final void highlightCardBrand() {
		// Dims every logo but the detected brand to 20% opacity and announces it. API 16 and above
		// use announceForAccessibility; older versions send a window-state event. The lock and the
		// tracking call run even when no branch matched, such as for INVALID.
		if (!cardTypeLocked) {
			if (CardBrand.VISA.equals(selectedCardType)) {
				amexLogo.setAlpha(0.2f);
				mastercardLogo.setAlpha(0.2f);
				discoverLogo.setAlpha(0.2f);
				cardType.setAlpha(0.2f);
				
				visaLogo.setContentDescription(getResources().getString(R.string.vco_pi_cardBrandDetected, CardBrand.VISA.name()));
				if (Build.VERSION.SDK_INT >= 16) {
					visaLogo.announceForAccessibility(visaLogo.getContentDescription());
				} else {
					visaLogo.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
				}
			} else if (CardBrand.ELO.equals(selectedCardType)) {
				mastercardLogo.setAlpha(0.2f);
				discoverLogo.setAlpha(0.2f);
				visaLogo.setAlpha(0.2f);
				amexLogo.setAlpha(0.2f);

				cardType.setContentDescription(getResources().getString(R.string.vco_pi_cardBrandDetected, CardBrand.ELO.name()));
				if (Build.VERSION.SDK_INT >= 16) {
					cardType.announceForAccessibility(cardType.getContentDescription());
				} else {
					cardType.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
				}
			} else if (CardBrand.AMEX.equals(selectedCardType)) {
				mastercardLogo.setAlpha(0.2f);
				discoverLogo.setAlpha(0.2f);
				visaLogo.setAlpha(0.2f);
				cardType.setAlpha(.2f);
				
				amexLogo.setContentDescription(getResources().getString(R.string.vco_pi_cardBrandDetected, CardBrand.AMEX.name()));
				if (Build.VERSION.SDK_INT >= 16) {
					amexLogo.announceForAccessibility(amexLogo.getContentDescription());
				} else {
					amexLogo.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
				}
			} else if (CardBrand.MASTERCARD.equals(selectedCardType)) {
				amexLogo.setAlpha(0.2f);
				discoverLogo.setAlpha(0.2f);
				visaLogo.setAlpha(0.2f);
				cardType.setAlpha(.2f);
				mastercardLogo.setContentDescription(getResources().getString(R.string.vco_pi_cardBrandDetected, CardBrand.MASTERCARD.name()));
				if (Build.VERSION.SDK_INT >= 16) {
					mastercardLogo.announceForAccessibility(mastercardLogo.getContentDescription());
				} else {
					mastercardLogo.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
				}
			} else if (CardBrand.DISCOVER.equals(selectedCardType)) {
				amexLogo.setAlpha(0.2f);
				mastercardLogo.setAlpha(0.2f);
				visaLogo.setAlpha(0.2f);
				cardType.setAlpha(.2f);
				discoverLogo.setContentDescription(getResources().getString(R.string.vco_pi_cardBrandDetected, CardBrand.DISCOVER.name()));
				if (Build.VERSION.SDK_INT >= 16) {
					discoverLogo.announceForAccessibility(discoverLogo.getContentDescription());
				} else {
					discoverLogo.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
				}
			}
			cardTypeLocked = true;
			EventTracker.getInstance().trackCardProduct(selectedCardType);
		}
	}

	/**
	 * Bolds the first "Next:" in the text. Text without it, for example in another language, stays
	 * plain.
	 */
	private static SpannableString boldNextLabel(String nextText) {
		SpannableString nextTextSpan = new SpannableString(nextText);

		int start = nextText.indexOf("Next:");
		if (start >= 0) {
			int end = start + "Next:".length();
			nextTextSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
		}

		return nextTextSpan;

	}

	private void filterAcceptedCardBrands() {
		SettingsManager sManager = SettingsManager.getInstance();
		// Without a loaded merchant config, every logo stays visible and acceptedCardTypes stays
		// null.
		if (!sManager.isMerchantConfigLoaded()) {
			return;
		}

		// Each accepted payment type becomes a brand. Every brand not in the list hides its logo;
		// the cardType view is the ELO logo.
		List<PaymentTypeInfo> paymentInstInfo = walletSession.getIntentData().getIntentCreateResponse().getMerchantConfig().getPaymentConstraints().getPaymentTypes().getPaymentType();
		List<CardBrand> acceptableBrands = new ArrayList<CardBrand>();
		for (PaymentTypeInfo paymentTypeInfo : paymentInstInfo) {
			acceptableBrands.add(CardBrand.fromString(paymentTypeInfo.getCardBrand()));
		}
		acceptedCardTypes = Collections.unmodifiableList(acceptableBrands);

		if (!acceptedCardTypes.contains(CardBrand.VISA)) {
			visaLogo.setVisibility(View.GONE);
		}
		if (!acceptedCardTypes.contains(CardBrand.MASTERCARD)) {
			mastercardLogo.setVisibility(View.GONE);
		}
		if (!acceptedCardTypes.contains(CardBrand.DISCOVER)) {
			discoverLogo.setVisibility(View.GONE);
		}
		if (!acceptedCardTypes.contains(CardBrand.AMEX)) {
			amexLogo.setVisibility(View.GONE);
		}
		if (!acceptedCardTypes.contains(CardBrand.ELO)) {
			cardType.setVisibility(View.GONE);
		}
	}

	/**
	 * Logs the tap, validates the form and saves the new or edited card.
	 */
	private void submitPaymentInstrument() {
		// Analytics are reported for each tap, whether or not the form is valid.
		AnalyticsManager.getInstance().reportInfo(AnalyticsLogger.buildParams(new AnalyticsLogger.ParamsBuilder()
				.setActionType(AnalyticsLogger.TrackingEvent.BUTTON_CLICK).setEventType(AnalyticsLogger.EventType.CLICK)
				.setFlowType(AnalyticsLogger.CheckoutType.SCREEN).setCallback(screen)));
		// Stores the typed number without whitespace, for example "1234 5678" becomes "12345678".
		// onResume restores from it, and detectCardType reads it for masked numbers.
		SettingsManager.getInstance().setIntialCardNumber(cardNumberField.getText().toString().replaceAll("\\s+", ""));
		// Validation reads and checks every field. On failure the inline errors show and nothing
		// is sent.
		if (!isFormValid2()) {
			showInlineErrors();
		} else {
			walletSession.setNewPaymentInstrument(buildPaymentInstrument());
			if ("AddPaymentInstrument".equals(currentFlow)) {
				// The condition groups as (carousel present and in its empty selection state) or
				// no selected address. Either case pushes ResultMessage instead of adding the card
				// through the manager.
				if (addressCarousel != null && addressCarousel.isEmptySelectionState() || selectedBillingAddress == null) {
					SessionStateMachine.INSTANCE.pushState(new ResultMessage());
				} else {
					PaymentInstrumentManager.getInstance().addPaymentInstrument(buildPaymentInstrument(), selectedBillingAddress.getId());
				}
			} else if (addressCarousel != null && addressCarousel.isEmptySelectionState()) {
				// When editing, an empty carousel selection closes through CloseEvent; otherwise
				// the update is sent with the selected address id.
				SessionStateMachine.INSTANCE.pushState(new CloseEvent());
			} else {
				PaymentInstrumentManager.getInstance().updatePaymentInstrument(buildSavedInstrument(), selectedBillingAddress.getId());
			}
		}
		// Tracks the checkbox only when it is visible, and records the button tap for either flow
		// even after a failed validation.
		if (preferredCardCheckBox.getVisibility() == View.VISIBLE) {
			EventTracker.getInstance().trackCheckbox(CheckoutConstants.PreferenceItem.PREFERRED_CARD, false, preferredCard);
		}
		EventTracker.getInstance().trackButtonClick(currentFlow.equals("EditPaymentInstrument") ? CheckoutConstants.ButtonType.UPDATE_AND_CONTINUE
				: CheckoutConstants.ButtonType.CONTINUE);
	}

	final void exitFlow() {
		// Hides the keyboard, stores the current card for shell accounts and express checkout so
		// it can be restored, then pops both the session state and the activity back stack.
		VisaActivity.getInstance().showOrHideKeyboard(rootView, false);
		if (isExpressCheckout || hasSavedCards) {
			walletSession.setNewPaymentInstrument(buildPaymentInstrument());
		}
		SessionStateMachine.INSTANCE.popState();
		VisaActivity.getInstance().popBackOnce();
	}

	// LoadingListener interface
	@Override
	public final void onLoadingChanged(boolean enabled) {
		// The done button follows the loading state directly.
		doneButton.setEnabled(enabled);
	}

	@Override
	public final void onLoadComplete(boolean removeFragment) {
	}

	// event callback
	public void onEvent(PlainMarker event) {
		// Validates again before acting. Invalid input shows the inline errors and an alert when
		// an activity exists.
		if (!isFormValid2()) {
			showInlineErrors();
			if (VisaActivity.getInstance() != null) {
				VisaActivity.getInstance().showAlertDialog(visaActivity, DialogType.ERROR_PAYMENT_CANNOT_ADD, null, null);
			}
		} else {
			// Clearing the CVV text does not lose the code: isFormValid2 has already read it into
			// securityCode, and the watcher ignores empty text.
			cvvField.setText("");
			if ("AddPaymentInstrument".equals(currentFlow)) {
				walletSession.setNewPaymentInstrument(buildPaymentInstrument());
				SessionStateMachine.INSTANCE.pushState(new ResultMessage());
			} else {
				walletSession.setEditPaymentInstrument(buildSavedInstrument());
				SessionStateMachine.INSTANCE.pushState(new CloseEvent());
			}
		}
	}

	public void onEvent(IgnoredEvent event) {
	}

	public void onEvent(IgnoredNotice event) {
	}

	/**
	 * isAdded guards against events that arrive after the fragment is detached.
	 */
	public void onEvent(final SpareHolder holder) {
		if (isAdded()) {
			resetFormAndScroll(holder.getMessage());
		}
	}

	private void resetFormAndScroll(String newBillingAddressError) {
		// Shows the error, clears and focuses the CVV, then scrolls the form back to the top.
		handleError(newBillingAddressError);
		cvvField.setText(emptyString);
		cvvField.requestFocus();
		//Set scroll back to 0 after the field has a chance to come in view
		final AddPaymentInstrumentFragment fragment = this;
		Handler toScroll = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				fragment.scrollView.scrollTo(0, 0);
				return false;
			}
		});
		toScroll.sendEmptyMessageDelayed(0, 100);

		// Clears the stored error so onResume does not show it again.
		SettingsManager.getInstance().setNewBillingAddressError("");
	}

	public void onEvent(ExtraHolder event) {
	}

	public void onEvent(MiscHolder miscMarker) {
		if (isAdded()) {
			resetFormAndScroll(miscMarker.getMessage());
		}
	}

	final void showInlineErrors() {
		// Errors of length 0 are skipped, so only fields that failed their last validation are
		// marked.
		if (cardNumberError.length() > 0) {
			CheckoutTextUtils.setFieldError(cardNumberField, cardNumberError);
		}
		if (expirationError.length() > 0) {
			CheckoutTextUtils.setFieldError(expirationField, expirationError);
		}
		if (cvvError.length() > 0) {
			CheckoutTextUtils.setFieldError(cvvField, cvvError);
		}
		if (nicknameError.length() > 0) {
			CheckoutTextUtils.setFieldError(nicknameField, nicknameError);
		}
	}

	final AccountCard buildPaymentInstrument() {
		// The card type is always CREDIT and the brand is enteredCardType, which is INVALID until
		// detectCardType recognises a full number.
		PaymentTypeInfo payType = new PaymentTypeInfo();
		payType.setCardType(CardType.CREDIT);
		payType.setCardBrand(enteredCardType.toString());

		AccountCard newPI = new AccountCard();
		newPI.setAccountNumber(cardNumber);
		newPI.setCvv(securityCode);
		newPI.setNameOnCard(nameOnCard);
		newPI.setNickName(cardNickname);
		newPI.setPaymentType(payType);
		newPI.setExpirationDate(CheckoutTextUtils.parseExpiryDate(expirationDate));
		// The billing address id is set only when an address is selected.
		if (selectedBillingAddress != null) {
			newPI.setBillingAddressId(selectedBillingAddress.getAddressId());
		}

		// The card is default for express checkout, for shell accounts, or when the preferred box
		// was checked. Example: not express, no shell account and unchecked gives false.
		if (!isExpressCheckout && !hasSavedCards && !preferredCard) {
			newPI.setDefault(false);
		} else {
			newPI.setDefault(true);
		}

		return newPI;
	}

	final PaymentCard buildSavedInstrument() {
		// Carries the saved card's id with the editable fields only; the account number and brand
		// are not sent.
		PaymentCard savedPI = new PaymentCard();
		savedPI.setId(selectedPaymentInstrument.getId());
		savedPI.setNameOnCard(nameOnCard);
		savedPI.setNickName(cardNickname);
		savedPI.setExpirationDate(CheckoutTextUtils.parseExpiryDate(expirationDate));
		savedPI.setCvv(securityCode);
		// A card that is already default stays default even if the preferred box is unchecked.
		if (preferredCard || (selectedPaymentInstrument.getDefault() != null && selectedPaymentInstrument.getDefault())) {
			savedPI.setDefault(true);
		} else {
			savedPI.setDefault(false);
		}
		return savedPI;
	}

	/**
	 * Reads the form fields and validates all of them.
	 */
	final boolean isFormValid2() {
		// Reads the fields first so the checks use current values. All four validators run, rather
		// than stopping at the first failure, so every error string is filled for
		// showInlineErrors.
		readFormFields();
		boolean cardNumberValid = validateCardNumber();
		boolean expirationValid = validateExpiration();
		boolean securityCodeValid = validateSecurityCode();
		boolean nicknameValid = validateNickname();
		return cardNumberValid && expirationValid && securityCodeValid && nicknameValid;
	}

	/**
	 * Read the form fields from the UI.
	 */
	private void readFormFields() {
		// Updates cardNumber and the card types before the other fields.
		refreshCardType();

		expirationDate = getTrimmedText(expirationField, expirationDate);
		securityCode = getTrimmedText(cvvField, securityCode);
		cardNickname = getTrimmedText(nicknameField, cardNickname);
		if (addressCarousel != null) {
			selectedBillingAddress = addressCarousel.getSelectedAddress();
		}
		preferredCard = preferredCardCheckBox.isChecked();
	}

	/**
	 * Maps the validator result to an error string. REQUIRED means no number; INSUFFICIENT and
	 * INVALID share one message.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	final boolean validateCardNumber() {
		boolean isValid = false;
		new StringBuilder(">validateCardNumber>>").append(cardNumber).append("  ").append(enteredCardType);

		FieldValidator.ValidationResult validationResult = FieldValidator.validateCardNumber(cardNumber, enteredCardType);
		switch (validationResult) {
		case REQUIRED:
			isValid = false;
			cardNumberError = getString(R.string.vco_pi_error_cardNumberMissing);
			break;
		case INSUFFICIENT:
			isValid = false;
			cardNumberError = getString(R.string.vco_pi_error_cardInvalid);
			break;
		case INVALID:
			isValid = false;
			cardNumberError = getString(R.string.vco_pi_error_cardInvalid);
			break;
		default:
			isValid = true;
			cardNumberError = emptyString;
			break;
		}

		// A number that passes but whose brand the merchant does not accept gets the
		// unsupported-card error.
		if (isValid && acceptedCardTypes != null && (enteredCardType != null && !acceptedCardTypes.contains(enteredCardType))) {
			isValid = false;
			cardNumberError = getString(R.string.vco_pi_error_cardUnsupported);
		}

		// The edit flow never fails on the card number, since the field is read-only there.
		if (currentFlow.equals("EditPaymentInstrument")) {
			isValid = true;
			cardNumberError = emptyString;
		}

		//highlight error when there is a complete number
		if (!isValid && cardNumber != null && cardNumber.length() > 0) {
			// The inline error is shown only at a complete length, 15 digits for AMEX or 16 for a
			// known non-AMEX brand, so a partial number is not flagged while typing.
			if ((enteredCardType.equals(CardBrand.AMEX) && cardNumber.length() == 15) || (!enteredCardType.equals(CardBrand.AMEX) && !enteredCardType.equals(CardBrand.INVALID) && cardNumber.length() == 16)) {
				CheckoutTextUtils.setFieldError(cardNumberField, cardNumberError);
			}
		}

		return isValid;
	}

	final boolean validateExpiration() {
		boolean isValid = false;

		// The expired case has its own message; the other failures share the invalid-date message.
		FieldValidator.ValidationResult validationResult = FieldValidator.validateExpiryDate(expirationDate);
		switch (validationResult) {
		case REQUIRED:
			isValid = false;
			expirationError = getString(R.string.vco_pi_error_cardExpirationDateMissing);
			break;
		case INSUFFICIENT:
			isValid = false;
			expirationError = getString(R.string.vco_pi_error_cardExpirationDateInvalid);
			break;
		case INVALID:
			isValid = false;
			expirationError = getString(R.string.vco_pi_error_cardExpirationDateInvalid);
			break;
		case EXPDATE_INVALIDMONTH:
			isValid = false;
			expirationError = getString(R.string.vco_pi_error_cardExpirationDateInvalid);
			break;
		case EXPDATE_INVALIDYEAR:
			isValid = false;
			expirationError = getString(R.string.vco_pi_error_cardExpirationDateInvalid);
			break;
		case EXPDATE_EXPIRED:
			isValid = false;
			expirationError = getString(R.string.vco_pi_error_cardDateExpired);
			break;
		default:
			isValid = true;
			expirationError = emptyString;
			break;
		}

		return isValid;
	}

	final boolean validateSecurityCode() {
		boolean isValid = false;

		// Checks against enteredCardType, not the selectedCardType that the CVV watcher and length
		// filter use.
		FieldValidator.ValidationResult validationResult = FieldValidator.validateCvv(securityCode, enteredCardType);
		switch (validationResult) {
		case REQUIRED:
			isValid = false;
			cvvError = getString(R.string.vco_pi_error_cardSecCodeMissing);
			break;
		case INSUFFICIENT:
			isValid = false;
			cvvError = getString(R.string.vco_pi_error_cardSecCodeInvalid);
			break;
		case INVALID:
			isValid = false;
			cvvError = getString(R.string.vco_pi_error_cardSecCodeInvalid);
			break;
		case CVVCODE_AMEX:
			isValid = false;
			cvvError = getString(R.string.vco_pi_error_cardSecCodeInvalid);
			break;
		case CVVCODE_NONAMEX:
			isValid = false;
			cvvError = getString(R.string.vco_pi_error_cardSecCodeInvalid);
			break;
		default:
			isValid = true;
			cvvError = emptyString;
			break;
		}

		return isValid;
	}

	final boolean validateNickname() {
		boolean isValid = false;

		// INVALID and TOOLONG share one message; any other result counts as valid.
		FieldValidator.ValidationResult validationResult = FieldValidator.validateNote(cardNickname);
		switch (validationResult) {
		case INVALID:
			isValid = false;
			nicknameError = getString(R.string.vco_pi_error_cardNicknameEmptyInvalid);
			break;
		case TOOLONG:
			isValid = false;
			nicknameError = getString(R.string.vco_pi_error_cardNicknameEmptyInvalid);
			break;
		default:
			isValid = true;
			nicknameError = emptyString;
			break;
		}

		return isValid;
	}

	final void refreshCardType() {
		// The old digits are kept so that a real change can be detected.
		String oldCardNumber = cardNumber;
		cardNumber = cardNumberFormatter.getDigits();

		// In the add flow, any change to the digits marks the form dirty.
		if (currentFlow.equals("AddPaymentInstrument")) {
			enteredCardType = detectCardType();
			selectedCardType = resolveCardType();

			if (!CheckoutTextUtils.equalsNullSafe(oldCardNumber, cardNumber)) {
				textChanged = true;
			}
		} else if (currentFlow.equals("EditPaymentInstrument")) {

			// When editing, both types come from the saved card's payment type and are left as
			// they are when it has none.
			if (selectedPaymentInstrument.getPaymentType() != null) {
				enteredCardType = CardBrand.fromString(selectedPaymentInstrument.getPaymentType().getCardBrand());
				selectedCardType = enteredCardType;
			}

		}
	}

	private CardBrand detectCardType() {
		// Numbers shorter than 15 digits always give INVALID. Example: a 15-digit number with
		// prefix 371234 falls in 370000 to 379999 and gives AMEX; 16 digits with prefix 512345
		// give MASTERCARD.
		CardBrand detectedCardType = CardBrand.INVALID;
		if (cardNumber.length() >= 15) {
			if (cardNumber.contains("*")) {
				// masked number, use the stored initial card number
				cardNumber = SettingsManager.getInstance().getIntialCardNumber();
			}

			// Works on the first six digits as an integer. VISA needs a leading 4 and exactly 16
			// digits, AMEX exactly 15. ELO is never a result here.
			int cardPrefix = Integer.parseInt(cardNumber.substring(0, 6));

			if (cardNumber.startsWith("4") && (cardNumber.length() == 16)) {
				detectedCardType = CardBrand.VISA;
			} else if ((cardNumber.length() == 15) && ((cardPrefix >= 340000 && cardPrefix <= 349999) || (cardPrefix >= 370000 && cardPrefix <= 379999))) {
				detectedCardType = CardBrand.AMEX;
			} else if ((cardNumber.length() == 16) && ((cardPrefix >= 601100 && cardPrefix <= 601199) || (cardPrefix >= 644000 && cardPrefix <= 659999))) {
				detectedCardType = CardBrand.DISCOVER;
			} else if ((cardNumber.length() == 16) && ((cardPrefix >= 222100 && cardPrefix <= 272099) || (cardPrefix >= 510000 && cardPrefix <= 559999))) {
				detectedCardType = CardBrand.MASTERCARD;
			} else {
				// return the default CardBrand (Invalid)
				detectedCardType = CardBrand.INVALID;
			}
		}
		return detectedCardType;
	}

	private CardBrand resolveCardType() {
		CardBrand detectedCardType;
		// A locked brand is kept as it is. Otherwise a brand is chosen only at exactly six digits.
		if (cardTypeLocked) {
			detectedCardType = selectedCardType;
		} else {
			detectedCardType = CardBrand.INVALID;
		}

		if (cardNumber.length() == 6 && CardBrand.INVALID.equals(detectedCardType)) {
			// The ELO BIN list is checked before the other ranges. Example: "650000" gives ELO
			// when it is in the list, and otherwise DISCOVER, since it falls in 644000 to 659999.
			int cardPrefix = Integer.parseInt(cardNumber);
			if (isEloBin()) {
				detectedCardType = CardBrand.ELO;
			} else if (cardNumber.startsWith("4")) {
				detectedCardType = CardBrand.VISA;
			} else if ((cardPrefix >= 340000 && cardPrefix <= 349999) || (cardPrefix >= 370000 && cardPrefix <= 379999)) {
				detectedCardType = CardBrand.AMEX;
			} else if ((cardPrefix >= 601100 && cardPrefix <= 601199) || (cardPrefix >= 644000 && cardPrefix <= 659999)) {
				detectedCardType = CardBrand.DISCOVER;
			} else if ((cardPrefix >= 222100 && cardPrefix <= 272099) || (cardPrefix >= 510000 && cardPrefix <= 559999)) {
				detectedCardType = CardBrand.MASTERCARD;
			} else {
				detectedCardType = CardBrand.INVALID;
			}
		}

		return detectedCardType;
	}

	/**
	 * Method that will validate the bin snapshot against the entered card number
	 * @return true if matching a bin
	 */
	private boolean isEloBin() {
		// True when the number has at least six digits and starts with any cached BIN. A null list
		// gives false.
		boolean retVal = false;

		int len = cardNumber.length();
		List<String> bins = SettingsManager.getInstance().getCardBins();
		if (bins != null) {
			for (String bin : bins) {
				if (len >= 6 && cardNumber.startsWith(bin)) {
					return true;
				}
			}
		}

		return retVal;
	}
}
