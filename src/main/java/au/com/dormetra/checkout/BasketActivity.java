/*
 * Runs the cart checkout screen and the payment steps that follow it. On create it may first fetch
 * app settings, then on wide layouts creates a PaymentManager and requests a payment token before
 * building the cart, payment, offer and method fragments and showing the cart. Submissions branch
 * on THREE_DS_REQUIRED: when it is set, the site config's authentication type becomes "3DSOTP" and
 * the nonce, card or token goes to a separate call with the cart total. Results come back through
 * the overridden a(...) methods and onActivityResult. Those either hand a nonce to
 * AddPaymentFragment, pay through PaymentManager, or reset the state so that a new token is
 * requested.
 */
package au.com.dormetra.checkout;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import au.com.dormetra.AppBootstrap;
import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.base.BaseNavigationActivity;
import au.com.dormetra.checkoutpayment.AddPaymentFragment;
import au.com.dormetra.checkoutpayment.PaymentManager;
import au.com.dormetra.checkoutpayment.PaymentMethodFragment;
import au.com.dormetra.checkoutpayment.PaymentMethodListener;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.core.ShoppingCart;
import au.com.dormetra.debug.LogUtil;
import au.com.dormetra.objects.PaymentMethod;
import au.com.dormetra.ourpay.OurPayOfferFragment;
import au.com.dormetra.ourpay.PaymentDetails;
import au.com.dormetra.payment.InvoiceFragment;
import au.com.dormetra.utils.ActionCallback;
import au.com.dormetra.utils.AnalyticsLogger;
import au.com.dormetra.utils.DialogUtils;
import au.com.dormetra.utils.ViewUtils;

import com.braintreepayments.api.a.k;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.exceptions.l;
import com.braintreepayments.api.m;
import com.braintreepayments.api.models.AndroidPayCardNonce;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.braintreepayments.api.models.VenmoAccountNonce;
import com.crashlytics.android.Crashlytics;
import com.pelvinex.checkout.PurchaseInfo;
import com.pelvinex.checkout.VisaPaymentSummary;

import java.net.MalformedURLException;

import th.co.thaisale.R;

public class BasketActivity extends BaseNavigationActivity implements com.braintreepayments.api.a.b,
        com.braintreepayments.api.a.c, k {

    /**
     * True from onCreate or onStart until onStop. showCheckoutFragment commits a transaction only
     * while it is true.
     */
    private boolean started;
    /**
     * Set when showCheckoutFragment ran while stopped; onStart then shows the cart.
     */
    private boolean checkoutPending;
    /**
     * Assigned only on the wide-layout path of setupPaymentManager and stays null otherwise. Most
     * payment methods below call into it without a check.
     */
    private PaymentManager paymentManager;
    /**
     * Null until initBraintree runs, and null again after every resetPaymentState. The payment
     * starters pass it on as it is.
     */
    private com.braintreepayments.api.b braintreeFragment;
    /**
     * The four screens are created together in initFragments and are null before that. Other
     * classes may swap three of them through the setters.
     */
    private CartFragment checkoutFragment;
    private AddPaymentFragment paymentFragment;
    private OurPayOfferFragment reviewFragment;
    private PaymentMethodFragment paymentMethodFragment;
    private final PurchaseTracker purchaseTracker = new PurchaseTracker();

    /**
     * Only stored and returned for other classes; nothing in this class reads it.
     */
    private PaymentDetails callback;

    /**
     * Chooses the branch in submitSavedCardPayment, submitNonce and submitCardPayment. It stays
     * false until setThreeDsRequired changes it.
     */
    private boolean THREE_DS_REQUIRED = false;

    /**
     * When true, the next nonce reaching a(PaymentMethodNonce) logs its payment method to
     * analytics once and clears the flag. resetPaymentState also clears it.
     */
    private boolean paymentPending = false;

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        // Replays a cart display that was deferred while the activity was stopped, now that a
        // commit is allowed.
        if (checkoutPending) {
            showCheckoutFragment();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here as well, because initFragments can run synchronously inside onCreate, before
        // onStart, and must be able to commit.
        started = true;

        View view = getLayoutInflater().inflate(R.layout.shop_fragment, null);

        // The inflated shop layout takes the placeholder's place. The screens are later placed
        // into its R.id.contentBody container.
        ViewUtils.replaceView(findViewById(R.id.fragment_placeholder), view);

        setDrawerEnabled(false);
        resetNavigationIcon();
        setToolbarTitle("My Cart");

        // With accountType -1, app settings are fetched first and setup continues only on confirm.
        // A cancel leaves the activity with no fragments created.
        if (CommonUtils.accountType == -1) {
            AppBootstrap.fetchAppSettings(this, CommonUtils.siteCode, true,
                    new ActionCallback() {
                        @Override
                        public void onConfirm() {
                            setupPaymentManager();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            setupPaymentManager();
        }
    }

    private void setupPaymentManager() {
        // On wide layouts the fragments are built only after the token request confirms. Otherwise
        // they are built at once and no PaymentManager exists.
        if (CommonUtils.isWideLayout()) {

            paymentManager = new PaymentManager();
            paymentManager.requestPaymentToken(this, new ActionCallback() {
                @Override
                public void onConfirm() {
                    initFragments();
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            initFragments();
        }
    }

    /**
     * Each call makes new instances, so the getters return the fragments from the latest call. The
     * cart is shown right away.
     */
    protected void initFragments() {
        checkoutFragment = new CartFragment();
        paymentFragment = new AddPaymentFragment();
        reviewFragment = new OurPayOfferFragment();
        paymentMethodFragment = new PaymentMethodFragment();
        showCheckoutFragment();
    }

    protected void showCheckoutFragment() {

        // No transaction is committed while stopped, because committing after the state is saved
        // throws; onStart shows the cart instead.
        checkoutPending = !started;
        if (started) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The launching intent's "bundle" extra becomes the cart's arguments before the
            // transaction attaches the fragment.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            checkoutFragment.setArguments(bundle);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The entry is named by the class string, which is the tag onBackPressed uses to pop
            // back to the cart from the offer screen.
            transaction.addToBackStack(checkoutFragment.getClass().toString());
            transaction.replace(R.id.contentBody, checkoutFragment);
            transaction.commit();
        }
    }


    @Override
    public void onBackPressed() {
        if (getCurrentFragment() != null) {
            // From OurPayOfferFragment, back unwinds to the cart entry. From InvoiceFragment, back
            // goes to the home screen instead.
            if (getCurrentFragment().getClass() == OurPayOfferFragment.class) {
                AppUtil.popBackStackToTag(this, CartFragment.class.toString());
                return;
            }

            if (getCurrentFragment().getClass() == InvoiceFragment.class) {
                AppUtil.goToHome(this);
                return;
            }
        }

        // With only the cart's entry left, a count of 1, popping would leave contentBody empty, so
        // the activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            this.finish();
        }
    }

    @Override
    public void a(int requestCode) {
        dismissCurrentFragment();
        LogUtil.debug("BT_CANCEL", "requestCode: " + requestCode);
        resetPaymentState();
        paymentManager.requestPaymentToken(this, null);
    }

    /**
     * Used by a(PaymentMethodNonce) so that nonces go to AddPaymentFragment only while it is
     * attached.
     */
    protected boolean isFragmentAdded(BaseFragment fragment) {
        return fragment.isAdded();
    }

    @Override
    public void a(final Exception exception) {
        try {
            LogUtil.debug("BT_ERROR", exception.toString());
            if (exception instanceof ErrorWithResponse) {
                dismissCurrentFragment();
                DialogUtils.showMessage(BasketActivity.this, exception.getMessage().isEmpty() ? "An error occurred." : exception.getMessage(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
            } else {
                // resetPaymentState() clears the field, so keep the fragment for the analytics event
                com.braintreepayments.api.b failedFragment = braintreeFragment;
                resetPaymentState();
                paymentManager.requestPaymentToken(this, null);

                // Four exception types record the developer-error event, two record server-error,
                // one records server-unavailable, and MalformedURLException records the generic
                // error. Any other type records nothing.
                if (exception instanceof com.braintreepayments.api.exceptions.b) {
                    failedFragment.a("sdk.exit.developer-error");
                } else if (exception instanceof com.braintreepayments.api.exceptions.c) {
                    failedFragment.a("sdk.exit.developer-error");
                } else if (exception instanceof com.braintreepayments.api.exceptions.n) {
                    failedFragment.a("sdk.exit.developer-error");
                } else if (exception instanceof com.braintreepayments.api.exceptions.f) {
                    failedFragment.a("sdk.exit.developer-error");
                } else if (exception instanceof com.braintreepayments.api.exceptions.k) {
                    failedFragment.a("sdk.exit.server-error");
                } else if (exception instanceof l) {
                    failedFragment.a("sdk.exit.server-error");
                } else if (exception instanceof com.braintreepayments.api.exceptions.g) {
                    failedFragment.a("sdk.exit.server-unavailable");
                } else if (exception instanceof MalformedURLException) {
                    failedFragment.a("sdk.exit.error");
                }

            }
        } catch (NullPointerException e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * Handles the result returned by the Visa Checkout SDK.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only this fixed request code is handled; results for any other code are ignored here.
        if (requestCode == 13592) {

            LogUtil.debug("VC_onActivityResult Basket", "Result got back from Visa Checkout SDK");

            String message = "";

            // Only an OK result carrying a "payment_summary" extra goes on to payment. For
            // example, an OK result with null data skips every other branch and logs "Purchase
            // failed!".
            if (resultCode == Activity.RESULT_OK && data != null) {
                VisaPaymentSummary paymentSummary = data
                        .getParcelableExtra("payment_summary");

                if (paymentSummary != null) {
                    paymentManager.payWithVisaCheckout(BasketActivity.this, paymentSummary);
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                message = "User Canceled, Result Code : " + resultCode;
            } else if (resultCode == 1) {
                message = "Sdk not initialized  failed, Result Code : " + resultCode;
            } else if (resultCode == 5) {
                message = "VisaPaymentInfo validation failed, Result Code : " + resultCode;
            } else {
                message = "Purchase failed!";
            }

            // The message is empty after an OK result with data, whether or not it held a summary,
            // so nothing is logged in that case.
            if (!message.isEmpty()) {
                LogUtil.debug("VC_Message", message);
            }
        }
    }

    @Override
    public void a(final PaymentMethodNonce paymentMethodNonce) {
        if (paymentMethodNonce instanceof PayPalAccountNonce) {
            braintreeFragment.a("add-paypal.success");
        } else if (paymentMethodNonce instanceof AndroidPayCardNonce) {
            braintreeFragment.a("add-android-pay.success");
        } else if (paymentMethodNonce instanceof VenmoAccountNonce) {
            braintreeFragment.a("add-pay-with-venmo.success");
        }

        if (isPaymentPending()) {
            AnalyticsLogger.logPaymentMethod(this, paymentMethodNonce.a());
            setPaymentPending(false);
        }

        // regularPaymentPending is checked before ourpayPending, so when both are set the nonce
        // goes to handleOurpayNonce. When neither is set, or the fragment is not attached, the
        // nonce is paid through PaymentManager.
        if (isFragmentAdded(paymentFragment)) {
            if (paymentFragment.regularPaymentPending) {
                paymentFragment.handleOurpayNonce(paymentMethodNonce);
                return;
            } else if (paymentFragment.ourpayPending) {
                paymentFragment.handlePhoneVerificationNonce(paymentMethodNonce);
                return;
            }
        }

        paymentManager.payWithNonce(this, paymentMethodNonce.c());
    }

    private void dismissCurrentFragment() {
        // Only hides the progress of whatever sits in contentBody; the fragment stays on screen.
        // The cast expects that fragment to be a BaseFragment.
        BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.contentBody);
        if (currentFragment != null) {
            currentFragment.hideProgress();
        }
    }

    /**
     * Creates braintreeFragment from the token, then starts device-data collection, and the
     * listener stores the result in PaymentManager when it fires. If the caught exception type
     * comes from the creation call, it is only logged and braintreeFragment keeps its previous
     * value.
     */
    public void initBraintree(String token) {
        try {
            braintreeFragment = com.braintreepayments.api.b.a(this, token);

            com.braintreepayments.api.a.e deviceDataListener = new com.braintreepayments.api.a.e<String>() {
                @Override
                public void a(String data) {
                    paymentManager.setDeviceData(data);
                    LogUtil.debug("BT_DEVICE_DATA", "Device Data: " + data);
                }
            };

            // The Kount merchant id from the site config is passed only when isKountEnabled is
            // true.
            if (getSiteConfig().isKountEnabled()) {
                LogUtil.debug("BT_KOUNT", "KOUNT ENABLED");
                com.braintreepayments.api.f.a(braintreeFragment, getSiteConfig().getKountMerchantId(), deviceDataListener);
            } else {
                com.braintreepayments.api.f.a(braintreeFragment, deviceDataListener);
            }


        } catch (com.braintreepayments.api.exceptions.i error) {
            LogUtil.debug("BT_ERROR", error.getMessage());
        }
    }

    /**
     * Clears PaymentManager and the pending flag, and removes braintreeFragment when a fragment
     * with that tag is attached. braintreeFragment ends up null in every case. The removal goes
     * through getFragmentManager, not the support manager that holds the checkout screens.
     */
    public void resetPaymentState() {
        paymentManager.reset();

        if (braintreeFragment != null && getFragmentManager().findFragmentByTag("com.braintreepayments.api.BraintreeFragment") != null) {
            // commit is asynchronous, so the removal finishes after this method returns.
            getFragmentManager().beginTransaction().remove(braintreeFragment).commit();
            braintreeFragment = null;
        }

        braintreeFragment = null;
        paymentPending = false;
    }

    public boolean hasBraintreeFragment() {
        return braintreeFragment != null;
    }

    public PaymentDetails getCallback() {
        return callback;
    }

    public void setCallback(PaymentDetails callback) {
        this.callback = callback;
    }

    public void payWithNonce(PaymentMethodNonce paymentMethodNonce) {
        // Both entry points set the payment type to "mypay" before the 3DS branch is chosen.
        paymentManager.setPaymentType("mypay");
        submitNonce(paymentMethodNonce);
    }

    public void payWithSavedCard(PaymentMethod paymentMethod) {
        paymentManager.setPaymentType("mypay");
        submitSavedCardPayment(paymentMethod);
    }

    public void selectDefaultCard() {
        // The selection is kept when nothing is selected or a card is selected. Otherwise the
        // first card wins, for example index 1 in [non-card, card, card], or -1 when there is no
        // card.
        if (paymentManager.getSelectedPaymentMethod() == null
                || paymentManager.getSelectedPaymentMethod().isCard()) {

        } else {
            for (int i = 0; i < paymentManager.getPaymentMethods().size(); i++) {
                if (paymentManager.getPaymentMethods().get(i).isCard()) {
                    paymentManager.setSelectedIndex(i);
                    return;
                }
            }

            paymentManager.setSelectedIndex(-1);
        }
    }

    public void selectCardByName() {
        // Runs only when nothing is selected, methods exist and the invoice number is non-empty.
        // It picks the first method whose token matches getInvoiceNo ignoring case, for example
        // "cd34" matches "CD34" at index 1 in ["ab12", "CD34"]. With no match it sets -2, not the
        // -1 used by selectDefaultCard.
        if (paymentManager.getSelectedPaymentMethod() == null &&
                !paymentManager.getPaymentMethods().isEmpty() &&
                !paymentManager.getInvoiceNo().isEmpty()) {
            for (int i = 0; i < paymentManager.getPaymentMethods().size(); i++) {
                if (paymentManager.getPaymentMethods().get(i).getToken().equalsIgnoreCase(paymentManager.getInvoiceNo())) {
                    paymentManager.setSelectedIndex(i);
                    return;
                }
            }

            paymentManager.setSelectedIndex(-2);
        }
    }

    public void submitSavedCardPayment(PaymentMethod paymentMethod) {
        // With 3DS required, it asks PaymentManager for a nonce from the saved method's token.
        // Otherwise it pays with the saved method directly.
        if (isThreeDsRequired()) {
            LogUtil.debug("BT_TokenPayment", "3DS Required");
            getSiteConfig().setAuthenticationType("3DSOTP");
            paymentManager.fetchNonceFromToken(this, paymentMethod.getToken());
        } else {
            LogUtil.debug("BT_TokenPayment", "3DS NOT Required");
            paymentManager.payWithSavedMethod(this, paymentMethod);
        }
    }

    public void submitNonce(PaymentMethodNonce paymentMethodNonce) {
        // The total is sent as Double.toString, so a cart of 25.5 gives "25.5". Without 3DS the
        // nonce takes the same route as a received one, through a(PaymentMethodNonce).
        if (isThreeDsRequired()) {
            LogUtil.debug("BT_NoncePayment", "3DS Required -- Cost: " + ShoppingCart.getCartTotal());
            getSiteConfig().setAuthenticationType("3DSOTP");
            com.braintreepayments.api.j.a(braintreeFragment, paymentMethodNonce.c(), Double.toString(ShoppingCart.getCartTotal()));
        } else {
            LogUtil.debug("BT_NoncePayment", "3DS  NOT Required");
            a(paymentMethodNonce);
        }
    }

    public void submitCardPayment(CardBuilder cardBuilder) {
        // The same 3DS split applies to a raw card: the CardBuilder goes with the total in the 3DS
        // branch, or to c.a without a total.
        if (isThreeDsRequired()) {
            LogUtil.debug("BT_CardPayment", "3DS Required");
            getSiteConfig().setAuthenticationType("3DSOTP");
            com.braintreepayments.api.j.a(braintreeFragment, cardBuilder, Double.toString(ShoppingCart.getCartTotal()));
        } else {
            LogUtil.debug("BT_CardPayment", "3DS NOT Required");
            com.braintreepayments.api.c.a(braintreeFragment, cardBuilder);
        }
    }

    public void startPaypalPayment() {
        LogUtil.debug("BT_Paypal", "startPaypalPayment");
        PayPalRequest request = new PayPalRequest();
        com.braintreepayments.api.i.a(getBraintreeFragment(), request);
    }

    public void startPaypalCreditPayment() {
        LogUtil.debug("BT_Paypal", "startPaypalCreditPayment");
        // The amount is String.valueOf of the cart total, so 40.0 gives "40.0". Unlike the plain
        // request above, this one has a(true) applied.
        PayPalRequest request = new PayPalRequest(String.valueOf(ShoppingCart.getCartTotal())).a(true);
        com.braintreepayments.api.i.b(getBraintreeFragment(), request);
    }

    public void startVisaCheckoutPayment(PurchaseInfo.PurchaseInfoBuilder builder) {
        LogUtil.debug("BT_VisaCheckout", "startVisaCheckoutPayment");
        // Passes the current braintreeFragment as it is, which is null if resetPaymentState ran
        // after the last initBraintree.
        m.a(braintreeFragment, builder);
    }

    public void openPaymentOption(String purchaseType, PaymentMethodListener listener) {
        // Delegates to PaymentManager with this activity and the caller's listener.
        paymentManager.createPaymentMethod(this, purchaseType, listener);
    }

    public boolean isThreeDsRequired() {
        return THREE_DS_REQUIRED;
    }

    public void setThreeDsRequired(boolean val) {
        this.THREE_DS_REQUIRED = val;
    }

    public PaymentManager getPaymentManager() {
        return this.paymentManager;
    }

    @Override
    public com.braintreepayments.api.b getBraintreeFragment() {
        return braintreeFragment;
    }

    public CartFragment getCheckoutFragment() {
        return checkoutFragment;
    }

    public AddPaymentFragment getPaymentFragment() {
        return paymentFragment;
    }

    public void setPaymentFragment(AddPaymentFragment paymentFragment) {
        this.paymentFragment = paymentFragment;
    }

    public OurPayOfferFragment getReviewFragment() {
        return reviewFragment;
    }

    public void setReviewFragment(OurPayOfferFragment reviewFragment) {
        this.reviewFragment = reviewFragment;
    }

    public boolean isPaymentPending() {
        return paymentPending;
    }

    public void setPaymentPending(boolean paymentPending) {
        this.paymentPending = paymentPending;
    }

    public PaymentMethodFragment getPaymentMethodFragment() {
        return paymentMethodFragment;
    }

    public void setPaymentMethodFragment(PaymentMethodFragment paymentMethodFragment) {
        this.paymentMethodFragment = paymentMethodFragment;
    }

    public PurchaseTracker getPurchaseTracker() {
        return purchaseTracker;
    }

    /**
     * After the store has answered a payment: the used Braintree fragment and token are dropped,
     * so the next payment starts from a new token.
     */
    public void onPaymentAttemptFinished() {
        resetPaymentState();
        // A cart on screen shows the payment method afresh; one under another screen reloads on its return.
        if (getCurrentFragment() == checkoutFragment) {
            checkoutFragment.refresh();
        }
    }
}
