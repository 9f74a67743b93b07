/*
 * Drives the review-and-continue checkout screen. It builds a merchant header and hosts a card
 * carousel, plus either an address carousel or a single billing-address row, and it enables the
 * continue button only once loading has finished. onCreateView binds the static views and one-time
 * banners, onStart may offer fingerprint sign-in, and onResume rebuilds the carousels before
 * replaying the flow action left pending in SettingsManager and resetting it to NONE. Delete
 * results, retries and card refreshes arrive as EventBus events or loader callbacks that rebuild
 * the carousels or recompute the button. When a billing address is not accepted, its warning panel
 * collapses and expands through a two-step slide animation.
 */
package com.pelvinex.internal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvinex.checkout.Profile;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.CardType;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentTypeInfo;
import com.pelvinex.checkout.model.walletservices.external.common.FundingType;
import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;
import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.DialogHelper;
import com.pelvinex.checkout.utils.DialogType;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.checkout.utils.TextViewAutoSizer;
import com.pelvinex.checkout.utils.TrackingDimension;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * Registered on the default EventBus from onCreate until onDestroy, so it also receives events
 * while hidden; the event handlers check isVisible() before acting.
 */
public class CardDetailFragment extends CheckoutFragment implements ResultCallback, LoadingListener
{
	static final String simpleName = CardDetailFragment.class.getSimpleName();

	/**
	 * Returned by getScreenName, so the screen is identified by the class's canonical name.
	 */
	public static final String TAG = CardDetailFragment.class.getCanonicalName();
	
	
	/**
	 * Read from the purchase info in onCreateView. It chooses between the address carousel and the
	 * billing row, and it decides whether loadingState counts toward enabling the button.
	 */
	boolean shippingRequired = false;

	
	Button continueButton;
	CardCarouselFragment cardCarousel;
	AddressCarouselFragment addressCarousel;
	String intentId;
	
	

	private ImageView merchantLogo;
	private TextView merchantNameText;
	private TextView payWithText;
	private TextView shipToText;
	private View amountContainer;
	private View billingAddressRow;
	private TextView confirmationText;
	private RelativeLayout confirmNotification;
	private boolean confirmationVisible;
	/**
	 * Both load flags start true, so the continue button is enabled until a loader callback
	 * reports otherwise.
	 */
	private boolean loadingState = true;
	private boolean loadComplete = true;
	
	VisaActivity activity;
	SettingsManager settings;
	/**
	 * Set in onCreateView when a verified, non-shell user is seen, and consumed once in onResume
	 * to report enrollment completion.
	 */
	private boolean enrollmentPending;
	/**
	 * Holds only the fingerprint offer built in onStart, so onStop can dismiss it.
	 */
	private AlertDialog dialog = null;

	public static CardDetailFragment newInstance()
	{
		CardDetailFragment fragment = new CardDetailFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.activity = VisaActivity.getInstance();
		// The guard keeps a re-created fragment instance from registering the same subscriber
		// twice; onDestroy unregisters it.
		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
		
		setHasOptionsMenu(true);
	
		screen = AnalyticsScreen.REVIEW;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.vco_fragment_review_and_continue, null);

		confirmNotification = (RelativeLayout) rootView.findViewById(R.id.com_pelvinex_checkout_rl_confirm_notification);
		confirmationText = (TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_confirmation);

		continueButton = (Button) rootView.findViewById(R.id.com_pelvinex_checkout_bt_rc_pay_continue);
		merchantLogo = ((ImageView) rootView.findViewById(R.id.com_pelvinex_checkout_iv_rc_merchantlogo));
		merchantNameText = ((TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_merchant_name));
		payWithText = ((TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_pay_with));
		shipToText = ((TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tv_ship_to));
		amountContainer = rootView.findViewById(R.id.com_pelvinex_checkout_llAmountContainer);
		billingAddressRow = rootView.findViewById(R.id.com_pelvinex_checkout_rl_billing_address);

		// Must be set before setupCarousels and updateContinueEnabled run, since both branch on
		// it.
		shippingRequired = SessionManager.getInstance().getPurchaseInfo().isShippingAddressRequired();

		String merchantName = getMerchantName();
		// handle the case when a logo is set but no merchant name is passed
		Profile profile = SessionManager.getInstance().getProfile();
		
		// A null display name is turned into an empty string, so the blank checks below need no
		// null test.
		String customName = profile.getDisplayName();
		if (customName != null) {
			customName = customName.trim();
		} else {
			customName = "";
		}
		boolean isCustomNamePresent = !CheckoutTextUtils.isBlank(customName);
		boolean isMerchantNamePresent = !CheckoutTextUtils.isBlank(merchantName);
		
		boolean isVisible = true;
		boolean isNameVisible = true;
		boolean isLogoVisible = true;
		
		// The header follows one priority order. A logo resource shows the logo, plus the name
		// only when a custom display name exists; otherwise the custom name is shown, then the
		// intent's merchant name; with none of these, everything is hidden.
		if ( profile.getLogoResourceId() != 0) {
			merchantLogo.setImageResource(profile.getLogoResourceId());
			if (isCustomNamePresent) { // If explicit MerchantDisplayName is passed.        			
				merchantNameText.setText(buildMerchantNameText(customName));
				TextViewAutoSizer.autoSizeText(activity, this.merchantNameText);
			}
			
			isLogoVisible = true;
			isNameVisible = isCustomNamePresent;
		} else if (isCustomNamePresent) { // If explicit MerchantDisplayName is passed.        			
			merchantNameText.setText(buildMerchantNameText(customName));
			TextViewAutoSizer.autoSizeText(activity, this.merchantNameText);
			isNameVisible = true;
			isLogoVisible = false;
		} else if (isMerchantNamePresent) {       			
			merchantNameText.setText(buildMerchantNameText(merchantName));
			TextViewAutoSizer.autoSizeText(activity, this.merchantNameText);
			isNameVisible = true;
			isLogoVisible = false;
        } else  {
        	isLogoVisible = false;
			isNameVisible = false;
			isVisible = false;
		} 

		if (isLogoVisible) {
			merchantLogo.setVisibility(View.VISIBLE);
		} else {
			merchantLogo.setVisibility(View.GONE);
		}
		if (isNameVisible) {
			merchantNameText.setVisibility(View.VISIBLE);
		} else {
			merchantNameText.setVisibility(View.GONE);
		}

		// When nothing is shown, the logo goes INVISIBLE rather than GONE, so its space in the
		// layout is kept.
		if (!isVisible) {
			merchantNameText.setVisibility(View.GONE);
			merchantLogo.setVisibility(View.INVISIBLE);
		}
		
        // A non-empty review message overrides whatever header text was chosen above, and it
        // forces the name view visible even when the logo branch hid it.
        if (!TextUtils.isEmpty(SessionManager.getInstance().getPurchaseInfo().getReviewMessage())) {
        	merchantNameText.setText(SessionManager.getInstance().getPurchaseInfo().getReviewMessage());
        	merchantNameText.setVisibility(View.VISIBLE);
        }
			
		bindLegalLinks(rootView);
		VisaActivity.getInstance().showOrHideKeyboard(rootView, false);

		settings = SettingsManager.getInstance();
 

		continueButton.setOnClickListener(new CardDetailContinueClickListener(this));

		billingAddressRow.setOnClickListener(new BillingRowClickListener(this));

		// Verified user data from a non-shell account means sign-up just finished, so the sign-up
		// confirmation slides in; otherwise a pending password change shows its own banner once
		// and its flag is cleared.
		if ((SettingsManager.getInstance().getUserData() != null)
				&& (SettingsManager.getInstance().getUserData().isVerified())
				&& (!settings.isShellAccount()))
		{
			enrollmentPending = true;
			confirmationVisible = false;
			AnimationHelper.showAnimatedMessage(getActivity(), R.anim.com_pelvinex_checkout_slide_in_to_out,
					this.confirmNotification, this.confirmationText, getActivity().getResources().getString(R.string.vco_common_label_signUpConfirmation));
		}
		else
		{
			if (settings.isPasswordChanged())
			{
				confirmationVisible = false;
				AnimationHelper.showAnimatedMessage(getActivity(), R.anim.com_pelvinex_checkout_slide_in_to_out,
						this.confirmNotification, this.confirmationText, getActivity().getResources().getString(R.string.vco_rnc_alertMessage_passwordChangeSuccess));
				settings.setPasswordChanged(false);
			}
		}

		// Clears any no-cards error left by showAddCardDialog's add-card action, so it is not
		// carried into later screens.
		settings.setShellAccountError("");
		super.onCreateView(inflater, container, savedInstanceState);	

		SessionController.getInstance().createCampaign();
		
		// User data is cleared after the checks above, so the sign-up banner and enrollment
		// reporting fire only for the first view creation after it was set.
		SettingsManager.getInstance().setUserData(null);
		
		return rootView;
	}

	@Override
	public void onStop() {
		super.onStop();
		 // Dismissing and dropping the fingerprint dialog here keeps it from outliving the stopped
		 // screen; onStart can build a new one when the screen returns.
		 if (dialog != null) {
		        dialog.dismiss();
		        dialog = null;
		    }
	}
	
	@Override
	public void onDestroy()
	{
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Any exception in the lookup chain, for example a NullPointerException from a missing link,
	 * is swallowed and yields null, which the caller treats as no merchant name.
	 */
	private static String getMerchantName() {
		String merchantName = null;
		try {
			merchantName = SettingsManager.getInstance().getIntentData().getIntentCreateResponse().getMerchantConfig().getDisplayName();
		} catch (Exception e) {
			// no merchant name available
		}
		return merchantName;
	}

	/**
	 * Picks the message template by review action ("Add Card to Merchant", "Pay", or the default)
	 * and bolds the first occurrence of the name. For example, if the formatted text were
	 * "Checkout with Shop", indexOf gives start 14 and end 18.
	 */
	private SpannableString buildMerchantNameText(final String merchantName)
	{
		String message = getString(R.string.vco_rnc_label_merchantName, merchantName);
		
		if (SessionManager.getInstance().getPurchaseInfo().getUserReviewAction().equals("Add Card to Merchant")) {
			message = getString(R.string.vco_rnc_label_merchantNameAddCard,merchantName);
		} else if (SessionManager.getInstance().getPurchaseInfo().getUserReviewAction().equals("Pay")) {
			message = getString(R.string.vco_rnc_hint_digitalCheckout, merchantName);
		}
		
		SpannableString merchantNameBuilder = new SpannableString(message);
		int start = message.indexOf(merchantName);
		int end = start + merchantName.length();
		merchantNameBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return merchantNameBuilder;
	}

	@Override
	public void onStart()
	{
		super.onStart();
			// The fingerprint offer needs cookie consent (which counts as given when unset),
			// password login, a remembered username, available fingerprint hardware, fingerprint
			// not already enabled, and no earlier refusal by the user.
			if ( PreferenceStore.getInstance().getBoolean("vco_cookie_policy_consent", true)) {
				if (SettingsManager.getInstance().getAuthType() == SettingsManager.AuthType.OAUTH_LOGIN_WITH_PASSWORD) {

					String rememberedUsername = PreferenceStore.getInstance().getString("vco_rememberedUsername", null);
					if (!TextUtils.isEmpty(rememberedUsername)) {
						//check if the device has touch ID available or not
						FingerprintAuthManager.getInstance().isFingerprintAvailable();

						PreferenceStore.getInstance().getBoolean("vco_is_finger_print_enabled", false);
						PreferenceStore.getInstance().getBoolean("vco_user_disable_finger_print", false);

						if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("vco_rememberedUsername", null))
								&& FingerprintAuthManager.getInstance().isFingerprintAvailable()
								&& !PreferenceStore.getInstance().getBoolean("vco_is_finger_print_enabled", false) 
								&& !PreferenceStore.getInstance().getBoolean("vco_user_disable_finger_print", false)) {
							DialogInterface.OnClickListener enableClickListener = new EnableTouchIdClickListener(this);

							//user chooses to cancel
							DialogInterface.OnClickListener cancelListener = new DeclineTouchIdClickListener(this);
							// Kept in the dialog field so that onStop can dismiss it.
							dialog = DialogHelper.createAlertDialog(getActivity(), DialogType.ENABLE_TOUCH_ID,
									enableClickListener, cancelListener, null);
							dialog.show();

						}
					} 	
				}
			}
			
	}

	
	@Override
	public void onResume()
	{
		super.onResume();


		// Completes the enrollment that onCreateView flagged. It logs the app-event and, when a
		// locale country is known, reports the success page, then clears the flag so this runs
		// once. A shell account keeps the flag set.
		if (this.enrollmentPending){
			if (!settings.isShellAccount()){
				if (SessionManager.getInstance().getProfile().isFBAppEventsEnabled()) {
					com.pelvinex.internal.AnalyticsLogger.INSTANCE.logEvent(FacebookEvent.FACEBOOK_EVENTS_ENROLL_COMPLETE.getEventName());
					com.pelvinex.internal.AnalyticsLogger.INSTANCE.flush();
				}
				CountryCode countryCode = null;
				if (SettingsManager.getInstance() != null && SettingsManager.getInstance().getLocale() != null) {
					countryCode = SettingsManager.getInstance().getLocale().getCountry();
				}
				if (countryCode != null) {
					DdmActivityReporter.sendActivity(activity, DdmActivityReporter.CountryMerchantId.fromCountry(countryCode), DdmActivityReporter.CheckoutPage.ENROLLMENT_SUCCESS.getTag());
				}
				enrollmentPending = false;
			}
		}
		if (SessionManager.getInstance().getProfile().isFBAppEventsEnabled()) {
			com.pelvinex.internal.AnalyticsLogger.INSTANCE.logEvent(FacebookEvent.FACEBOOK_EVENTS_REVIEW_AND_CONTINUE.getEventName());
			com.pelvinex.internal.AnalyticsLogger.INSTANCE.flush();
		}
		// Rebuilding here means the carousels reflect any change made on a screen pushed on top of
		// this one.
		setupCarousels();
		getActivity().setTitle(shippingRequired ? getString(R.string.vco_rnc_accessibility_title) :  getString(R.string.vco_rnc_accessibility_titleDigitalFlow));
		// Sending a window-state event lets accessibility services announce the new title.
		getActivity().getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		continueButton.requestFocus();

		// Fingerprint logins skip the replay. Either way the flow is reset to NONE below, so each
		// pending action runs at most once.
		if(SettingsManager.getInstance().getAuthType() != SettingsManager.AuthType.OAUTH_LOGIN_WITH_FP){
			switch (SettingsManager.getInstance().getStartedFlow()) {
			case EDIT_CARD:
				SessionStateMachine.INSTANCE.pushState(new NameHolder(SettingsManager.getInstance().getCurrentlySelectedPi().getId()));
				break; 
			case ADD_CARD:
				// A non-null but empty instrument list marks a shell account; a null list counts
				// as not shell. The same flag is pushed to the state machine.
				if ((settings.getIntentData().getPaymentInstruments() != null) && (settings.getIntentData().getPaymentInstruments().size() == 0)) {
					settings.setShellAccount(true);
					SessionStateMachine.INSTANCE.pushState(new BooleanHolder(true));
				} else {
					settings.setShellAccount(false);
					SessionStateMachine.INSTANCE.pushState(new BooleanHolder(false));
				}				
				break;
			case DELETE_CARD:
				// Posted to the bus. onEventMainThread(WalletShippingHolder) in this class deletes
				// the instrument if the screen is visible.
				EventBus.getDefault().post(new WalletShippingHolder(SettingsManager.getInstance().getCurrentlySelectedPi()));
				break;
			case EDIT_ADDRESS:
				SessionStateMachine.INSTANCE.pushState(new CardEvent(SettingsManager.getInstance().getCurrentlySelectedShippingAddress()));
				break; 
			case ADD_ADDRESS:
				if ((settings.getIntentData().getPaymentInstruments() != null) && (settings.getIntentData().getPaymentInstruments().size() == 0)) {
					settings.setShellAccount(true);
				} else {
					settings.setShellAccount(false);
				}				
				
				SessionStateMachine.INSTANCE.pushState(new DismissEvent());
			
				break;
			case DELETE_ADDRESS:
				EventBus.getDefault().post(new CardContextEvent(SettingsManager.getInstance().getCurrentlySelectedShippingAddress(), activity));
				break;
			case UPDATE_CARD:
				// Reads the currently selected instrument, which onResult stores before asking for
				// login in the UPDATE_CARD case.
				SettingsManager.getInstance().updateCardScrollPosition(true, SettingsManager.getInstance().getCurrentlySelectedPi());
				PaymentInstrumentManager.getInstance().updatePaymentInstrument(
						SettingsManager.getInstance().getCurrentlySelectedPi(),SettingsManager.getInstance().getCurrentlySelectedPi().getBillingAddressId());
				break;
			default:
				break;
			}			
		}
		SettingsManager.getInstance().setStartedFlow(FlowAction.NONE);
	}

	/**
	 * Replaces the card carousel every time it runs: on each resume and after each delete event.
	 * With no intent data, the views built earlier stay as they are.
	 */
	private void setupCarousels()
	{
		// Rebuilds both carousels from the current intent data. It is called from onResume and
		// from the delete-success handlers.
		settings = SettingsManager.getInstance();

		IntentData intentData = settings.getIntentData();
		if (intentData == null) {
			return;
		}

		intentId = intentData.getIntentCreateResponse().getIntentId();
		cardCarousel = CardCarouselFragment.newInstance(this);
		// replace() swaps out any carousel from an earlier call, so repeated calls never stack
		// fragments.
		getChildFragmentManager().beginTransaction().replace(R.id.com_pelvinex_checkout_vp_card_carousel_container, cardCarousel).commit();
		updateActionText();

		if (this.shippingRequired)
		{
			billingAddressRow.setVisibility(View.GONE);
			addressCarousel = AddressCarouselFragment.newInstance(false, this);
			getChildFragmentManager().beginTransaction().replace(R.id.com_pelvinex_checkout_vp_address_carousel_container, addressCarousel).commit();
		}
		else
		{
			// Without shipping, the address carousel container is hidden and the billing row for
			// the selected card is shown in its place.
			rootView.findViewById(R.id.com_pelvinex_checkout_vp_address_carousel_container).setVisibility(View.GONE);
			billingAddressRow.setVisibility(View.VISIBLE);
			payWithText.setText(R.string.vco_rnc_label_cardDetails);
			shipToText.setText(R.string.vco_pi_label_ba);
			updateSelectedAddress();
		}
		
		if (SessionManager.getInstance().getPurchaseInfo().getUserReviewAction().equals("Add Card to Merchant")) {
			payWithText.setText(R.string.vco_rnc_label_selectCard);
		}

		// A shell account is prompted to add a card on every rebuild, including after delete
		// events.
		if (settings.isShellAccount())
		{
			showAddCardDialog();
		}
	}

	private void updateActionText()
	{
		// Only "Pay" shows the total. For example, currency "EUR" with total 12.5 in an en_US
		// default locale formats as "€12.50". Currency.getInstance rejects codes that are not ISO
		// 4217, and a null code leaves the value empty while the amount row stays visible.
		if ("Pay".equals(SessionManager.getInstance().getPurchaseInfo().getUserReviewAction())) {
			((TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tvAmountCurrency)).setText(getString(R.string.vco_rnc_label_total));
			String currencyCode = SessionManager.getInstance().getPurchaseInfo().getCurrency();
			BigDecimal amount = SessionManager.getInstance().getPurchaseInfo().getTotal();
			String value = "";
			if (currencyCode != null) {
				NumberFormat n = NumberFormat.getCurrencyInstance(Locale.getDefault());
				n.setCurrency(Currency.getInstance(currencyCode));
				value = n.format(amount);
			}
			((TextView) rootView.findViewById(R.id.com_pelvinex_checkout_tvAmountValue)).setText(value);
			amountContainer.setVisibility(View.VISIBLE);
			continueButton.setText(getString(R.string.vco_common_btn_pay));
		} else {
			amountContainer.setVisibility(View.GONE);
		}

		// "Continue" and "Add Card to Merchant" set their own button labels; any other action
		// keeps the text already on the button.
		if ("Continue".equals(SessionManager.getInstance().getPurchaseInfo().getUserReviewAction())) {
			continueButton.setText(getString(R.string.vco_addAddress_btn_continue));
		} else if ("Add Card to Merchant".equals(SessionManager.getInstance().getPurchaseInfo().getUserReviewAction()))  {
			continueButton.setText(getString(R.string.vco_common_btn_addCardToMerchant));
		}
	}

	/**
	 * Uses the carousel's selected card, or the default instrument when none is selected, and
	 * binds its billing address together with that card's index in the intent's instrument list.
	 */
	private void updateSelectedAddress()
	{
		 PaymentCard card = cardCarousel.getSelectedCard();
		 VerifiedAddress address = null;
		 if (card != null) {
			 address = card.getBillingAddress();
		 } else {
			 card = SettingsManager.getInstance().getDefaultPaymentInstrument();
			 if (card != null) {
				 address = card.getBillingAddress();
			 }
		 }
		 
		if (address != null) {
			List<PaymentCard> paymentInstruments = SettingsManager.getInstance().getIntentData().getPaymentInstruments();
			for (int i = 0; i < paymentInstruments.size(); i++) {
				// The index is needed because the collapse state is stored on the instrument at
				// that position. If no id matches, nothing is bound.
				if (paymentInstruments.get(i).getId().equals(card.getId())) {
					bindAddressCarouselItem(address, i);
					break;
				}
			}
		}
		else {
			// With no address, index 0 is passed only to satisfy the signature; the null branch
			// hides the text lines and never reads the position.
			bindAddressCarouselItem(address, 0);
		}
	}

	private void showAddCardDialog()
	{

		DialogInterface.OnClickListener addCardListener = (paramAnonymousDialogInterface, paramAnonymousInt) -> {
			VisaActivity.getInstance().clearBackStack();
			SettingsManager.getInstance().setShellAccountError(VisaActivity.getInstance().getString(R.string.vco_common_error_noCardsOnFile));
			SessionStateMachine.INSTANCE.pushState(new BooleanHolder(false));
		};

		DialogInterface.OnClickListener cancelListener = (paramAnonymousDialogInterface, paramAnonymousInt) -> {
			AuthManager.getInstance().signOut();
			CardDetailFragment.currentVisaActivity().purchaseCancelled();
		};
		VisaActivity.getInstance().showAlertDialog(this.activity, DialogType.ADD_A_CARD, addCardListener, cancelListener);
	}

	/**
	 * Fills the billing row from the address lines and shows the not-accepted warning when the
	 * address is refused, restoring the warning's collapsed state from the instrument at the given
	 * position.
	 */
	private void bindAddressCarouselItem(VerifiedAddress address, final int position)
	{
		final TextView id = (TextView) billingAddressRow.findViewById(R.id.com_pelvinex_checkout_tv_address_carousel_name);
		final TextView line1 = (TextView) billingAddressRow.findViewById(R.id.com_pelvinex_checkout_tv_address_carousel_line1);
		final TextView line2 = (TextView) billingAddressRow.findViewById(R.id.com_pelvinex_checkout_tv_address_carousel_line2);
		final TextView line3 = (TextView) billingAddressRow.findViewById(R.id.com_pelvinex_checkout_tv_address_carousel_line3);
		final TextView city = (TextView) billingAddressRow.findViewById(R.id.com_pelvinex_checkout_tv_address_carousel_citystatezip);
		final TextView country = (TextView) billingAddressRow.findViewById(R.id.com_pelvinex_checkout_tv_address_carousel_country);
		final TextView billingNotAccepted = (TextView) billingAddressRow.findViewById(R.id.com_pelvinex_checkout_tv_not_accepted);
		ImageView closeIcon = (ImageView) billingAddressRow.findViewById(R.id.com_pelvinex_checkout_iv_close);
		ImageView openIcon = (ImageView) billingAddressRow.findViewById(R.id.com_pelvinex_checkout_iv_open);


		if (address == null) {
			id.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
			city.setVisibility(View.GONE);
			country.setVisibility(View.GONE);
		} else {
			// At least two lines are read unconditionally. With 4 lines, for example, the name,
			// line1, line2 and line3 are shown, and city stays hidden; the country view is always
			// hidden on this path.
			List<String> lines = CheckoutTextUtils.buildAddressLines(address);
			id.setText(lines.get(0));
			line1.setText(lines.get(1));
			line2.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
			city.setVisibility(View.GONE);
			country.setVisibility(View.GONE);
			if (lines.size() >= 3) {
				line2.setText(lines.get(2));
				line2.setVisibility(View.VISIBLE);
			}

			if (lines.size() >= 4) {
				line3.setText(lines.get(3));
				line3.setVisibility(View.VISIBLE);
			}
			if (lines.size() >= 5) {
				city.setText(lines.get(4));
				city.setVisibility(View.VISIBLE);
			}
			String billingNotAcceptedText = "";

			if(address!=null){
				// Refused billing or a refused address both produce the same message, built from
				// the address's country code.
				if (!address.isBillingAccepted()) {
					billingNotAcceptedText = activity.getString(R.string.com_pelvinex_checkout_rc_tv_merchant_ship_msg, CountryCode.fromCode(address.getCountryCode()).toString());
				} else if (!address.getAccepted()) {
					billingNotAcceptedText = activity.getString(R.string.com_pelvinex_checkout_rc_tv_merchant_ship_msg, CountryCode.fromCode(address.getCountryCode()).toString());
				}
			}

			if (!TextUtils.isEmpty(billingNotAcceptedText)) {
				billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_card_not_accepted).setVisibility(View.VISIBLE);
				billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_not_available).setVisibility(View.GONE);
				billingNotAccepted.setText(billingNotAcceptedText);
			} else {
				billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_card_not_accepted).setVisibility(View.GONE);
				billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_not_available).setVisibility(View.GONE);
				billingNotAccepted.setText(billingNotAcceptedText);
			}

			// Each icon disables itself so a second tap cannot start an overlapping animation; the
			// animation chain re-enables the opposite icon when it ends. The collapse choice is
			// saved on the instrument so that rebinding keeps it.
			closeIcon.setOnClickListener((v) -> {
				v.setEnabled(false);
				animateNotAcceptedPanel(billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_card_not_accepted),
						billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_not_available), true);
				SettingsManager.getInstance().getIntentData().getPaymentInstruments().get(position).getBillingAddress().setErrorMsgCollapsed(true);
			});

			openIcon.setOnClickListener((v) -> {
				v.setEnabled(false);
				animateNotAcceptedPanel(billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_card_not_accepted),
						billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_not_available), false);
				SettingsManager.getInstance().getIntentData().getPaymentInstruments().get(position).getBillingAddress().setErrorMsgCollapsed(false);
			});

			// Applied last so that a saved collapsed state overrides the visibilities set just
			// above.
			if (SettingsManager.getInstance().getIntentData().getPaymentInstruments().get(position).getBillingAddress().isErrorMsgCollapsed()) {
				billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_not_available).setVisibility(View.VISIBLE);
				billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_card_not_accepted).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * First half of the swap. It slides the currently shown panel down by its own height: for flag
	 * true the warning panel over 500 ms, otherwise the collapsed panel over 300 ms.
	 * NotAcceptedPanelListener then swaps the visibilities and starts the second half.
	 */
	public void animateNotAcceptedPanel(final View notAccepted, final View available, final boolean flag) {

		Animation animation = null;

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, 1.0f);

		animation.setFillBefore(true);
		// Fill-after keeps the panel at its end position until the listener changes visibility and
		// AvailablePanelListener clears the animations.
		animation.setFillAfter(true);
		animation.setFillEnabled(true);

		if(flag){
			animation.setDuration(500);
			billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_card_not_accepted).startAnimation(animation);
		} else{
			animation.setDuration(300);
			billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_not_available).startAnimation(animation);
		}

		animation.setAnimationListener(new NotAcceptedPanelListener(notAccepted, available, flag));
	}

	/**
	 * Second half of the swap. It slides the incoming panel up from twice its height below to its
	 * resting place: for flag true the collapsed panel over 300 ms, otherwise the warning over 500
	 * ms.
	 */
	public void animateAvailablePanel(final View notAccepted, final View available, final boolean flag) {

		Animation animation = null;

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 2.0f,Animation.RELATIVE_TO_SELF, 0.0f);

		animation.setFillBefore(true);
		animation.setFillAfter(true);
		animation.setFillEnabled(true);

		if(flag){
			animation.setDuration(300);
			billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_not_available).startAnimation(animation);
		} else{
			animation.setDuration(500);
			billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_card_not_accepted).startAnimation(animation);
		}

		animation.setAnimationListener(new AvailablePanelListener(notAccepted, available, flag));
	}

	@Override
	public String getScreenName()
	{
		return TAG;
	}

	@Override
	public void onBackPressed()
	{
		// Authenticated users are asked to confirm leaving checkout; otherwise the intent manager
		// moves to its next screen.
		if (SessionManager.getInstance().isAuthenticated())
		{
			VisaActivity.getInstance().confirmExit(screen);
		}
		else
		{
			IntentManager.getInstance().showNextScreen();
		}
	}

	/**
	 * Handles an address-delete success: confirms with a toast, rebuilds the carousels so the
	 * removed address disappears, and reports the screen load.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(final BaseMarker marker)
	{
		if (isVisible() == true)
		{
			Toast.makeText(activity, getString(R.string.vco_address_alert_deleteSuccess), Toast.LENGTH_SHORT).show();
			setupCarousels();
			AnalyticsManager.getInstance().reportInfo(AnalyticsLogger.buildParams(new AnalyticsLogger.ParamsBuilder()
			.setActionType(AnalyticsLogger.TrackingEvent.SCREEN_LOAD)
            .setEventType(AnalyticsLogger.EventType.LOAD)
			.setFlowType(AnalyticsLogger.CheckoutType.SCREEN)
			.setCallback(AnalyticsScreen.DELETE_ADDRESS_SUCCESSFULL)));
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(final ResponseHolder holder)
	{
		// The cancel action does nothing, while retry re-posts the failed address delete with the
		// same response.
		DialogInterface.OnClickListener listener = (paramAnonymousDialogInterface, paramAnonymousInt) -> {
		};
		DialogInterface.OnClickListener retryListener = (paramAnonymousDialogInterface, paramAnonymousInt) -> {
			EventBus.getDefault().post(new CardContextEvent(holder.getResponse(), activity));
		};

		VisaActivity.getInstance().showAlertDialog(activity, DialogType.RETRY_DELETE_ADDRESS, retryListener, listener);
	}

	public void onEventMainThread(WalletShippingHolder holder)
	{
		if (isVisible() == true)
		{
			// Performs the card delete posted by the DELETE_CARD case in onResume.
			PaymentInstrumentManager.getInstance().deletePaymentInstrument(activity, holder.getShipping());
		}
	}

	/**
	 * Handles a card-delete success: it rebuilds the carousels, then names the removed card by its
	 * last four digits.
	 */
	public void onEventMainThread(final WalletDataHolder holder)
	{
		if (isVisible() == true)
		{
			setupCarousels();
			Toast.makeText(activity, getString(R.string.vco_pi_alert_deleteSuccess, holder.getWallet().getLastFourDigits()), Toast.LENGTH_SHORT)
					.show();
			AnalyticsManager.getInstance().reportInfo(AnalyticsLogger.buildParams(new AnalyticsLogger.ParamsBuilder()
			.setActionType(AnalyticsLogger.TrackingEvent.SCREEN_LOAD)
            .setEventType(AnalyticsLogger.EventType.LOAD)
			.setFlowType(AnalyticsLogger.CheckoutType.SCREEN)
			.setCallback(AnalyticsScreen.DELETE_CARD_SUCCESSFULL)));
		}
	}

	public void onEventMainThread(final WalletBillingHolder holder)
	{
		if (isVisible() == true)
		{
			// Offers one retry of the failed card delete and passes no cancel listener.
			DialogInterface.OnClickListener listener = (paramAnonymousDialogInterface, paramAnonymousInt) -> {
				PaymentInstrumentManager.getInstance().deletePaymentInstrument(activity, holder.getBilling());
			};
			VisaActivity.getInstance().showAlertDialog(this.activity, DialogType.RETRY_DELETE_PI, listener, null);
		}
	}

	/**
	 * Applies a funding choice to a card. The brand is always ELECTRON, and only DEBIT or CREDIT
	 * set a card type. Password logins save the change at once; other logins store the card as
	 * selected and require login first, with UPDATE_CARD as the flow.
	 */
	@Override
	public void onResult(PaymentCard card, FundingType option)
	{
		PaymentTypeInfo type = new PaymentTypeInfo();
		type.setCardBrand(CardBrand.ELECTRON.toString());
		if (option == FundingType.DEBIT) {
			type.setCardType(CardType.DEBIT);
		} else if (option == FundingType.CREDIT) {
			type.setCardType(CardType.CREDIT);
		}
		card.markComboProcessMethodChanged();
		card.setPaymentType(type);
		if (SettingsManager.getInstance().getAuthType() == SettingsManager.AuthType.OAUTH_LOGIN_WITH_PASSWORD) {
			PaymentInstrumentManager.getInstance().updatePaymentInstrument(card, card.getBillingAddressId());
		} else {
			SettingsManager.getInstance().setCurrentlySelectedPi(card);
			AuthManager.getInstance().showLoginResult(new AuthModeHolder(FlowAction.UPDATE_CARD));
		}
	}
	
	/**
	 * After linked cards arrive, the carousel is refreshed and loading is treated as complete; the
	 * billing row is refreshed only when it is in use.
	 */
	public void onEvent(LinkedHolder event)
	{
		cardCarousel.refreshCards();
		loadComplete = true;
		updateContinueEnabled();
		if (!shippingRequired) {
			updateSelectedAddress();
		}
		cardCarousel.updateContinueButton();
	}


	@Override
	public void onLoadComplete(boolean complete) {
		loadComplete = complete;
		updateContinueEnabled();
		if (!shippingRequired) {
			updateSelectedAddress();
		}
	}
	
	@Override
	public void onLoadingChanged(boolean paramBoolean) {
		loadingState = paramBoolean;
		updateContinueEnabled();
	}
	
	/**
	 * The button needs both flags true. Without shipping, loadingState is forced true, so only
	 * loadComplete matters. For example, with shipping required, loadComplete true and
	 * loadingState false leave it disabled.
	 */
	private void updateContinueEnabled() {
		if (!shippingRequired) {
			loadingState = true;
		}
		continueButton.setEnabled((loadComplete) &&  (loadingState));
	}
	
	public void onEvent(NullHolder holder) {
		cardCarousel.refreshCards();
		cardCarousel.updateContinueButton();
	}

	/**
	 * The panels and direction of one half of the panel swap.
	 */
	private abstract class PanelListener implements Animation.AnimationListener {
		/**
		 * Kept only so AvailablePanelListener can clear their animations; visibility changes look
		 * the views up by id in billingAddressRow.
		 */
		final View notAccepted;
		final View available;
		final boolean flag;

		PanelListener(final View notAccepted, final View available, final boolean flag) {
			this.notAccepted = notAccepted;
			this.available = available;
			this.flag = flag;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	private final class NotAcceptedPanelListener extends PanelListener {
		NotAcceptedPanelListener(final View notAccepted, final View available, final boolean flag) {
			super(notAccepted, available, flag);
		}

		/**
		 * Midpoint of the swap. It hides the panel that slid out, shows the other one, and starts
		 * its slide-in with the same direction flag.
		 */
		public void onAnimationEnd(Animation animation) {
			if(flag){
				billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_not_available).setVisibility(View.VISIBLE);
				billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_card_not_accepted).setVisibility(View.GONE);
				animateAvailablePanel(notAccepted, available, flag);
			} 
			else{
				billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_not_available).setVisibility(View.GONE);
				billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_card_not_accepted).setVisibility(View.VISIBLE);
				animateAvailablePanel(notAccepted, available, false);
			}
		}
	}

	private final class AvailablePanelListener extends PanelListener {
		AvailablePanelListener(final View notAccepted, final View available, final boolean flag) {
			super(notAccepted, available, flag);
		}

		/**
		 * End of the swap. It fixes the final visibilities and re-enables the icon that reverses
		 * the change. Clearing both animations removes the transforms that fill-after left in
		 * place.
		 */
		public void onAnimationEnd(Animation animation) {
			if(flag){
				billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_card_not_accepted).setVisibility(View.GONE);
				billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_not_available).setVisibility(View.VISIBLE);
				billingAddressRow.findViewById(R.id.com_pelvinex_checkout_iv_open).setEnabled(true);
			} 
			else{
				billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_not_available).setVisibility(View.GONE);
				billingAddressRow.findViewById(R.id.com_pelvinex_checkout_rl_card_not_accepted).setVisibility(View.VISIBLE);
				billingAddressRow.findViewById(R.id.com_pelvinex_checkout_iv_close).setEnabled(true);
			}

			notAccepted.clearAnimation();
			available.clearAnimation();
		}
	}

	static final class DeclineTouchIdClickListener implements DialogInterface.OnClickListener
	{

		private CardDetailFragment fragment;
	
		DeclineTouchIdClickListener(CardDetailFragment cardDetailfragment)
		{
				super();
				fragment = cardDetailfragment;
		}
	        @Override
	        public final void onClick(DialogInterface dialoginterface, int i)
	        {
	            // Recording the refusal stops onStart from offering fingerprint sign-in again. The
	            // stored encrypted token, key and enabled flag are removed, and session and
	            // fingerprint state are cleared with them.
	            PreferenceStore.getInstance().putBoolean("vco_user_disable_finger_print", true);
	            PreferenceStore.getInstance().remove("vco_encrypted_refresh_token");
	            PreferenceStore.getInstance().remove("vco_encrypted_key");
	            PreferenceStore.getInstance().remove("vco_is_finger_print_enabled");
	            SessionManager.getInstance().storeEncryptedTokens(null);
	            FingerprintAuthManager.getInstance().clear();
	            EventTracker.getInstance().setDimension(TrackingDimension.ENABLE_TOUCH_ID, CheckoutConstants.ToggleState.DISABLED.getLabel());
	        }
	}

	static final class BillingRowClickListener implements View.OnClickListener
	{

		private CardDetailFragment fragment;
	
		BillingRowClickListener(CardDetailFragment cardDetailfragment)
		{
			super();
			fragment = cardDetailfragment;
		}
	
		/**
		 * Depends on setupCarousels having created cardCarousel. Fingerprint logins store the card
		 * and require login for the EDIT_CARD flow. Other logins push the same edit state as the
		 * EDIT_CARD case in onResume, or push the add-card state when no card is selected.
		 */
		@Override
		public void onClick(View view) {
			PaymentCard paymentCard = fragment.cardCarousel.getSelectedCard();
			if (fragment.settings.getAuthType() == SettingsManager.AuthType.OAUTH_LOGIN_WITH_FP) {
				SettingsManager.getInstance().setCurrentlySelectedPi(paymentCard);
				AuthManager.getInstance().showLoginResult(new AuthModeHolder(FlowAction.EDIT_CARD));
			} else if (paymentCard != null) {
				SessionStateMachine.INSTANCE.pushState(new NameHolder(paymentCard.getId()));
			} else {
				SessionStateMachine.INSTANCE.pushState(new BooleanHolder(false));
			}
		
		}
	

	}
}
