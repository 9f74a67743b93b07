/*
 * Shows the card form on the basket screen and sends each payment button to the hosting
 * BasketActivity's flow. newInstance stores the delivery data as JSON strings, onCreate parses
 * them back, and onActivityCreated wires the views and then restores saved form state. A card
 * payment is either tokenized through the braintree client, with regularPaymentPending set, or
 * handed to the activity's submitCardPayment. When the OurPay delivery option is selected, the
 * OurPay panel replaces the other buttons and its click tokenizes the card with ourpayPending set.
 * handleOurpayNonce and handlePhoneVerificationNonce take the resulting nonces, and each clears
 * one of the two flags.
 */
package au.com.dormetra.checkoutpayment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.checkout.BasketActivity;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.core.ShoppingCart;
import au.com.dormetra.debug.LogUtil;
import au.com.dormetra.delivery.DeliveryOptionHelper;
import au.com.dormetra.objects.PaymentMethod;
import au.com.dormetra.ourpay.OurPayOfferFragment;
import au.com.dormetra.ourpay.OurPaySmsFragment;
import au.com.dormetra.ourpay.OurpayLauncher;
import au.com.dormetra.ourpay.OurpayOfferView;
import au.com.dormetra.ourpay.PaymentDetails;
import au.com.dormetra.payment.MasterpassFragment;
import au.com.dormetra.utils.AnalyticsLogger;
import au.com.dormetra.utils.CurrencyUtils;
import au.com.dormetra.utils.DialogUtils;
import au.com.dormetra.utils.ToggleSwitch.CustomToggleSwitch;
import au.com.dormetra.visacheckout.VisaCheckoutHandler;

import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.braintreepayments.cardform.OnCardFormFieldFocusedListener;
import com.braintreepayments.cardform.OnCardFormSubmitListener;
import com.braintreepayments.cardform.OnCardFormValidListener;
import com.braintreepayments.cardform.view.CardForm;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.pelvinex.checkout.PurchaseInfo;
import com.pelvinex.checkout.VisaCheckoutSdk;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * The fragment to pay with the credit card form. In addition, this is where
 * PayPal, Masterpass, Visa Checkout and OurPay payments are started.
 */
public class AddPaymentFragment extends BaseFragment implements View.OnClickListener,
        OnCardFormFieldFocusedListener, OnCardFormValidListener, OnCardFormSubmitListener {

    private CardForm cardForm;
    private Button payButton;
    private Button payPalButton;
    private ImageButton payPalCreditButton;
    private Button masterpassButton;
    private Button visaCheckoutButton;
    private LinearLayout ourpayPanel;

    /**
     * Becomes true in submitCardForm, is saved and restored across recreation, and no code in this
     * class sets it back to false.
     */
    private boolean formSubmitting;
    /**
     * Makes the focus event go out once per fragment; it is saved with the state so a restored
     * fragment does not send it again.
     */
    private boolean focusEventSent;

    private BasketActivity basketActivity;
    private DeliveryOptionHelper deliveryOptions;
    private JSONObject deliveryAddress;
    /**
     * Assigned from the activity in setupOurpayPanel; handlePhoneVerificationNonce reads it, so
     * that path expects the panel setup to have run.
     */
    private PaymentDetails ourpayOffer;

    /**
     * Found once in initViews and found again after setupOurpayPanel rebuilds the panel, since
     * removeAllViews drops the first view.
     */
    private RelativeLayout ourpayButtonLayout;
    /**
     * Looked up only when the offer's transaction count is non-zero; while it is null, the OurPay
     * click skips the terms check.
     */
    private CustomToggleSwitch tcToggleSwitch;

    com.braintreepayments.api.b braintreeClient;

    /**
     * Set before a card is tokenized for the regular path and cleared in handleOurpayNonce.
     */
    public boolean regularPaymentPending = false;
    /**
     * Set before the OurPay click tokenizes the card and cleared in handlePhoneVerificationNonce.
     */
    public boolean ourpayPending = false;

    /**
     * Arguments travel as strings under keys that onCreate reads back. deliveryOptions and
     * deliveryAddress are dereferenced, so they must not be null; a null selectedDelivery just
     * leaves its key out.
     */
    public static AddPaymentFragment newInstance(JSONArray deliveryOptions, JSONObject selectedDelivery, JSONObject deliveryAddress) {
        Bundle bundle = new Bundle();

        String deliveryOptionsStr;
        if(!(deliveryOptions instanceof JSONArray)){
            deliveryOptionsStr = deliveryOptions.toString();
        } else {
            deliveryOptionsStr = JSONArrayInstrumentation.toString((JSONArray)deliveryOptions);
        }


        bundle.putString("delivery_options", deliveryOptionsStr);

        if (selectedDelivery != null) {
            String selectedDeliveryStr;
            if(!(selectedDelivery instanceof JSONObject)){
                selectedDeliveryStr = selectedDelivery.toString();
            } else {
                selectedDeliveryStr = JSONObjectInstrumentation.toString((JSONObject)selectedDelivery);
            }
            bundle.putString("delivery_service_package_detail", selectedDeliveryStr);
        }

        String deliveryAddressStr;
        if(!(deliveryAddress instanceof JSONObject)){
            deliveryAddressStr = deliveryAddress.toString();
        } else {
            deliveryAddressStr = JSONObjectInstrumentation.toString((JSONObject)deliveryAddress);
        }
        bundle.putString("delivery_address", deliveryAddressStr);

        AddPaymentFragment fragment = new AddPaymentFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A parse failure is printed and leaves that value null; DeliveryOptionHelper is still
        // built with whatever parsed, and a bad address leaves deliveryAddress null.
        if(getArguments() != null) {

            JSONArray deliveryOptionsArray = null;
            try {
                deliveryOptionsArray = JSONArrayInstrumentation.init(getArguments().getString("delivery_options"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject selectedDelivery = null;
            try {
                selectedDelivery = JSONObjectInstrumentation.init(getArguments().getString("delivery_service_package_detail"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            deliveryOptions = new DeliveryOptionHelper(deliveryOptionsArray, selectedDelivery);

            try {
                deliveryAddress = JSONObjectInstrumentation.init(getArguments().getString("delivery_address"));
            } catch (JSONException e) {
                deliveryAddress = null;
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must exist before restoreState runs below, because it enables or disables the pay
        // button and form.
        initViews(inflateView(R.layout.fragment_braintree_add_payment));

        // Restored once the views it sets exist.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared toolbar each time the fragment comes back: the title is set and all
        // toolbar buttons and the menu are hidden.
        getBaseActivity().setTitleText("Add Payment Method");
        getBaseActivity().setToolbarButtons(false, false, false);
        setMenuVisible(false);
    }

    /**
     * Configures the form to need card number, expiry and CVV but not postal code or mobile
     * number, and registers this fragment for form events and button clicks. The button visibility
     * set first from flags is overridden at the end when OurPay delivery is selected.
     */
    protected void initViews(View view) {
        basketActivity = (BasketActivity)getBaseActivity();
        cardForm = (CardForm) view.findViewById(R.id.bt_card_form);
        payButton = (Button) view.findViewById(R.id.bt_button_pay);
        payPalButton = (Button) view.findViewById(R.id.bt_button_paypal);
        payPalCreditButton = (ImageButton) view.findViewById(R.id.ib_button_paypal_credit);
        masterpassButton = (Button) view.findViewById(R.id.bt_button_masterpass);
        ourpayPanel = (LinearLayout) view.findViewById(R.id.ourpay_panel_holder);
        ourpayButtonLayout = (RelativeLayout) ourpayPanel.findViewById(R.id.rl_button_ourpay);
        visaCheckoutButton = (Button) view.findViewById(R.id.bt_button_visa_checkout);

        updateButtonVisibility();

        CommonUtils.showPaymentLogos(view);

        // Taken from the activity; onClick ignores every click while this is null.
        braintreeClient = basketActivity.getBraintreeClient();

        cardForm.cardRequired(true).expirationRequired(true).cvvRequired(true).postalCodeRequired(false).mobileNumberRequired(false).actionLabel("PAY").setup(basketActivity);
        cardForm.setOnCardFormValidListener(this);
        cardForm.setOnCardFormSubmitListener(this);
        cardForm.setOnFormFieldFocusedListener(this);

        payButton.setOnClickListener(this);
        payPalButton.setOnClickListener(this);
        masterpassButton.setOnClickListener(this);
        visaCheckoutButton.setOnClickListener(this);
        payPalCreditButton.setOnClickListener(this);

        // The pay button stays disabled until the form reports itself valid through onCardFormValid.
        disableSubmit();

        setupOurpayButton();

        // Runs after updateButtonVisibility, so an OurPay selection hides all five buttons
        // whatever the payment flags say.
        if(deliveryOptions != null && deliveryOptions.isOurPaySelected()) {
            setupOurpayPanel();

            payButton.setVisibility(View.GONE);
            payPalButton.setVisibility(View.GONE);
            payPalCreditButton.setVisibility(View.GONE);
            masterpassButton.setVisibility(View.GONE);
            visaCheckoutButton.setVisibility(View.GONE);
        }
    }

    /**
     * Despite its name, this prepares Visa Checkout, and only on a wide layout with Visa Checkout
     * enabled. A cart count of 1 starts the native flow, 2 starts the braintree-backed one, and
     * any other count sets up nothing; onClick branches on the same two values.
     */
    private void setupOurpayButton(){
        if(CommonUtils.isWideLayout() == true && CommonUtils.vcoEnabled) {
            getBaseActivity().setVisaCheckoutHandler(new VisaCheckoutHandler(getBaseActivity()));
            if(CommonUtils.cartCount == 1) {
                getBaseActivity().getVisaCheckoutHandler().startNativeVisaCheckout(visaCheckoutButton);
            } else if(CommonUtils.cartCount == 2) {
                getBaseActivity().getVisaCheckoutHandler().initVisaCheckoutWithBraintree(basketActivity.getBraintreeClient(), visaCheckoutButton);
            }
        }
    }

    /**
     * Masterpass follows the stored preference while the others follow CommonUtils flags; the
     * PayPal Credit button is tied to isVip.
     */
    protected void updateButtonVisibility() {
        masterpassButton.setVisibility(basketActivity.getPreferences().getMasterPass() ? View.VISIBLE : View.GONE);
        payPalButton.setVisibility(CommonUtils.paypalEnabled ? View.VISIBLE : View.GONE);
        payPalCreditButton.setVisibility(CommonUtils.isVip ? View.VISIBLE : View.GONE);
        visaCheckoutButton.setVisibility(CommonUtils.vcoEnabled ? View.VISIBLE : View.GONE);

    }

    /**
     * Each key is optional, and a missing focus key reads as false. The last step can turn the pay
     * button back on over a restored disabled state when the form is valid and not submitting.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("com.braintreepayments.dropin.EXTRA_FORM_IS_SUBMITTING")) {
            formSubmitting = savedInstanceState.getBoolean("com.braintreepayments.dropin.EXTRA_FORM_IS_SUBMITTING");

            if (formSubmitting) {
                disableForm();
            }
        }

        if (savedInstanceState.containsKey("com.braintreepayments.dropin.EXTRA_SUBMIT_BUTTON_ENABLED")) {
            payButton.setEnabled(savedInstanceState.getBoolean("com.braintreepayments.dropin.EXTRA_SUBMIT_BUTTON_ENABLED"));
        }

        focusEventSent = savedInstanceState.getBoolean("com.braintreepayments.dropin.EXTRA_FOCUS_EVENT_SENT");

        if (!formSubmitting && cardForm.isValid()) {
            enableSubmit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys must match those read in restoreState.
        outState.putBoolean("com.braintreepayments.dropin.EXTRA_FORM_IS_SUBMITTING", formSubmitting);
        outState.putBoolean("com.braintreepayments.dropin.EXTRA_SUBMIT_BUTTON_ENABLED", payButton.isEnabled());
        outState.putBoolean("com.braintreepayments.dropin.EXTRA_FOCUS_EVENT_SENT", focusEventSent);
    }

    @Override
    public void onCardFormValid(boolean transitionToIconIfPossible) {
        // The flag is used as the validity signal: true enables the pay button, false disables it.
        if (transitionToIconIfPossible) {
            enableSubmit();
        } else {
            disableSubmit();
        }
    }

    @Override
    public void onCardFormSubmit() {
        AppUtil.hideKeyboard(getBaseActivity());
    }

    @Override
    public void onCardFormFieldFocused(View field) {
        // A NullPointerException from the event call is logged and the event is still marked as
        // sent, so there is no retry.
        if (!focusEventSent) {
            try {
                braintreeClient.a("card.form.focused");
            }
            catch(NullPointerException ex) {
                LogUtil.debug("BT_ERROR", "onCardFormFieldFocused");
            }
            focusEventSent = true;
        }
    }

    /**
     * Reads the form's current card number, expiry month and year, CVV and postal code at call
     * time, so each call reflects the latest input.
     */
    private CardBuilder buildCardBuilder() {
        return new CardBuilder()
                .a(cardForm.getCardNumber())
                .c(cardForm.getExpirationMonth())
                .d(cardForm.getExpirationYear())
                .b(cardForm.getCvv())
                .e(cardForm.getPostalCode());
    }

    /**
     * Locks both the form and the pay button.
     */
    private void submitCardForm() {
        cardForm.closeSoftKeyboard();
        formSubmitting = true;
        disableForm();
    }

    private void disableForm() {
        cardForm.setEnabled(false);
        payButton.setEnabled(false);
    }

    private void enableSubmit() {
        payButton.setEnabled(true);
    }

    private void disableSubmit() {
        payButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Logs the initiated-checkout event for every click before branching, including a failed
        // card validation.
        if (braintreeClient != null) {

            AnalyticsLogger.logFacebookInitiatedCheckout(getBaseActivity(), basketActivity.getPaymentManager().getPaymentType(),
                    ShoppingCart.getCartCount(), ShoppingCart.getCartTotal());

            if (v == payButton) {
                // The order label is set before validation, so an invalid card attempt still
                // changes it.
                basketActivity.getPaymentManager().setOrderNo("Regular");

                if (cardForm.isValid()) {
                    submitCardForm();

                    // When the activity's offer exists and is enabled, the card is tokenized and
                    // the regular pending flag is set; otherwise the activity submits the card
                    // directly. Both paths mark the activity's payment as pending.
                    if(basketActivity.getCallback() != null && basketActivity.getCallback().isEnabled() == true) {
                        basketActivity.setPaymentPending(true);
                        regularPaymentPending = true;
                        com.braintreepayments.api.c.a(braintreeClient, buildCardBuilder());
                    } else {
                        basketActivity.setPaymentPending(true);
                        basketActivity.submitCardPayment(buildCardBuilder());
                    }
                } else {
                    // Shows the field errors, keeps pay disabled and records a failed-submit
                    // event.
                    cardForm.validate();
                    disableSubmit();
                    braintreeClient.a("card.form.submitted.failed");
                }
            } else if (v == payPalButton) {

                    // PayPal and PayPal Credit set the same "PayPal" labels and differ only in
                    // which start method runs.
                    getBaseActivity().getPreferences().setPaymentMethod("PayPal");
                    basketActivity.getPaymentManager().setOrderNo("PayPal");
                    basketActivity.setPaymentPending(true);

                    basketActivity.startPaypalPayment();
            } else if (v == payPalCreditButton) {

                    getBaseActivity().getPreferences().setPaymentMethod("PayPal");
                    basketActivity.getPaymentManager().setOrderNo("PayPal");
                    basketActivity.setPaymentPending(true);

                    basketActivity.startPaypalCreditPayment();
            } else if (v == masterpassButton) {

                    // Masterpass does not mark a payment as pending; it only swaps in its own
                    // fragment.
                    getBaseActivity().getPreferences().setPaymentMethod("Masterpass");
                    basketActivity.getPaymentManager().setOrderNo("Masterpass");

                    basketActivity.replaceFragment(new MasterpassFragment(),  R.id.contentBody);
            } else if (v == visaCheckoutButton) {
                getBaseActivity().getPreferences().setPaymentMethod("VisaCheckout");
                basketActivity.getPaymentManager().setOrderNo("VisaCheckout");

                // A cart count of 1 opens the SDK checkout screen for the cart total in the site's
                // currency. A count of 2 marks a payment pending and passes the same purchase data
                // to the activity. Any other count only sets the labels.
                if (CommonUtils.cartCount == 1) {
                    Intent visaIntent = VisaCheckoutSdk.getCheckoutIntent(basketActivity, new PurchaseInfo.PurchaseInfoBuilder(new BigDecimal(ShoppingCart.getCartTotal()),
                            CurrencyUtils.currencyForCountry(CommonUtils.siteCode)).build());
                    basketActivity.startActivityForResult(visaIntent, 13592);
                } else if (CommonUtils.cartCount == 2) {
                    PurchaseInfo.PurchaseInfoBuilder builder = new PurchaseInfo.PurchaseInfoBuilder(new BigDecimal( ShoppingCart.getCartTotal()),
                            CurrencyUtils.currencyForCountry(CommonUtils.siteCode));

                    basketActivity.setPaymentPending(true);
                    basketActivity.startVisaCheckoutPayment(builder);
                }

            }
        }
    }

    private void setupOurpayPanel() {
        // Assigned before the checks below, so the field holds the activity's offer even when the
        // panel is not built.
        ourpayOffer = basketActivity.getCallback();

        // The panel is built only with a braintree fragment present, a non-null offer and account
        // type 2, and it is rebuilt only when hasGiftCards is set.
        if(!basketActivity.hasBraintreeFragment() || ourpayOffer == null || CommonUtils.accountType != 2) {
            return;
        }

        if(CommonUtils.hasGiftCards) {
            OurpayOfferView offerView = new OurpayOfferView(basketActivity);

            ourpayPanel.removeAllViews();
            ourpayPanel.addView(offerView.createView(ourpayOffer));

            if(ourpayOffer.isEnabled()) {
                ourpayButtonLayout = (RelativeLayout) ourpayPanel.findViewById(R.id.rl_button_ourpay);

                ourpayButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        AnalyticsLogger.logFacebookInitiatedCheckout(getBaseActivity(), basketActivity.getPaymentManager().getPaymentType(),
                                ShoppingCart.getCartCount(), ShoppingCart.getCartTotal());

                        // The terms toggle must be at position 0; any other position shows the
                        // translated message and returns before anything is marked pending.
                        if(tcToggleSwitch != null && tcToggleSwitch.getCheckedTogglePosition() != 0) {
                            DialogUtils.showMessage(basketActivity, OurpayLauncher.getTranslation(basketActivity, "_OurPayTCValidationFailed"),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                            return;
                        }

                        basketActivity.setPaymentPending(true);
                        ourpayPending = true;

                        com.braintreepayments.api.c.a(braintreeClient, buildCardBuilder());
                    }
                });

                // Looking the toggle up after the listener is attached is fine, because the
                // listener reads the field only when clicked.
                int transactionCount = ourpayOffer.getTransactionCount();
                if(transactionCount != 0) {
                    tcToggleSwitch = (CustomToggleSwitch) ourpayPanel.findViewById(R.id.ourpay_toggle_switch_tc);
                }
            }
        }
    }

    /**
     * Ends the regular path whose card was tokenized for an enabled offer. When the activity
     * reports the payment method as created, it records "OurpayOffer" and shows the offer review
     * fragment.
     */
    public void handleOurpayNonce(PaymentMethodNonce paymentMethodNonce) {
        regularPaymentPending = false;

        basketActivity.openPaymentOption(paymentMethodNonce.c(), new PaymentMethodListener() {
            @Override
            public void onPaymentMethodCreated(PaymentMethod paymentMethod) {
                getBaseActivity().getPreferences().setPaymentMethod("OurpayOffer");
                basketActivity.setReviewFragment(OurPayOfferFragment.newInstance(paymentMethod));
                basketActivity.replaceFragment(basketActivity.getReviewFragment(), R.id.contentBody);
            }
        });
    }

    /**
     * Ends the OurPay panel path. If the offer needs phone verification, it opens the SMS fragment
     * with the nonce and the serialized address; otherwise it pays with the nonce at once.
     */
    public void handlePhoneVerificationNonce(PaymentMethodNonce paymentMethodNonce){
        ourpayPending = false;
        if(ourpayOffer.isPhoneVerificationRequired() == true) {
            getBaseActivity().getPreferences().setPaymentMethod("OurpayPhoneVerification");
            OurPaySmsFragment fragment = OurPaySmsFragment.newInstance(paymentMethodNonce, !(deliveryAddress instanceof JSONObject) ? deliveryAddress.toString() : JSONObjectInstrumentation.toString((JSONObject)deliveryAddress));
            basketActivity.replaceFragment(fragment, R.id.contentBody);

            return;
        }

        basketActivity.payWithNonce(paymentMethodNonce);
    }
}
