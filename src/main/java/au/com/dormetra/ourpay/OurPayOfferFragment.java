/*
 * Shows a checkout screen offering OurPay for a saved payment method passed in through the
 * arguments. It fills a row with that method's image, name and type, then appends the offer panel
 * built from the basket activity's payment details. One click listener serves two targets. The pay
 * button submits the saved card directly. The OurPay area first checks the terms toggle when one
 * exists, then either opens SMS phone verification or pays with the saved card at once.
 */
package au.com.dormetra.ourpay;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.checkout.BasketActivity;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.objects.PaymentMethod;
import au.com.dormetra.utils.DialogUtils;
import au.com.dormetra.utils.ToggleSwitch.CustomToggleSwitch;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import th.co.thaisale.R;

public class OurPayOfferFragment extends BaseFragment {

    RelativeLayout paymentMethodLayout;

    Button payButton;
    RelativeLayout ourPayLayout;
    LinearLayout panelHolder;

    PaymentDetails checkoutConfig;
    BasketActivity basketActivity;
    PaymentMethod paymentMethod;
    private CustomToggleSwitch termsToggle;

    /**
     * The method travels as a Serializable under "payment_method", and onActivityCreated reads it
     * back under the same key.
     */
    public static OurPayOfferFragment newInstance(PaymentMethod paymentMethod) {

        Bundle args = new Bundle();
        OurPayOfferFragment fragment = new OurPayOfferFragment();
        args.putSerializable("payment_method", paymentMethod);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a BasketActivity, or this cast throws.
        basketActivity = (BasketActivity) getBaseActivity();
        // checkoutConfig must be set before bindViews, which reads its transaction count and
        // passes it to the offer view.
        checkoutConfig = basketActivity.getCallback();
        View view = inflateLayout(R.layout.fragment_ourpay_offer);
        showToolbar(false);

        // newInstance always supplies this key. Without it, paymentMethod stays null and bindViews
        // dereferences it.
        if(getArguments() != null && getArguments().containsKey("payment_method")) {
            paymentMethod = (PaymentMethod)getArguments().getSerializable("payment_method");
        }

        bindViews(view);
    }

    private void bindViews(View view) {

        TextView header = (TextView) view.findViewById(R.id.ourpay_header_text);
        header.setText(Html.fromHtml(OurpayLauncher.getTranslation(getBaseActivity(), "_OurPayThankYouTextMobileApp")));

        paymentMethodLayout = (RelativeLayout) view.findViewById(R.id.item_payment_method_layout);
        payButton = (Button) view.findViewById(R.id.bt_button_pay);
        panelHolder = (LinearLayout) view.findViewById(R.id.ourpay_panel_holder);

        ImageView cardImage = (ImageView)paymentMethodLayout.findViewById(R.id.item_payment_method_image);
        ImageViewAware imageAware = new ImageViewAware(cardImage, true);
        // The method's detail string is what the image loader is given to show in the card image.
        ImageLoader.getInstance().displayImage(paymentMethod.getDetail(), imageAware);

        TextView cardNumber = (TextView) paymentMethodLayout.findViewById(R.id.item_payment_method_title);
        cardNumber.setText(paymentMethod.getDisplayName());

        TextView expDate = (TextView) paymentMethodLayout.findViewById(R.id.item_payment_method_desc);
        expDate.setText(paymentMethod.getType());

        OurpayOfferView offerView = new OurpayOfferView(basketActivity);
        // The panel must be added before the lookups below, because the OurPay button area and the
        // toggle are searched for inside it.
        panelHolder.addView(offerView.createView(checkoutConfig));

        ourPayLayout = (RelativeLayout) panelHolder.findViewById(R.id.rl_button_ourpay);

        // The toggle is looked up only for a non-zero transaction count. Otherwise termsToggle
        // stays null and the click handler skips the terms check.
        if (checkoutConfig.getTransactionCount() != 0) {
            termsToggle = (CustomToggleSwitch) panelHolder.findViewById(R.id.ourpay_toggle_switch_tc);
        }

        payButton.setOnClickListener(clickListener);
        ourPayLayout.setOnClickListener(clickListener);

        CommonUtils.showPaymentLogos(view);
    }

    /**
     * Tells its two targets apart by comparing the clicked view's reference with the bound fields.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == payButton) {
                // Goes straight to the activity's saved-card submission, skipping the terms and
                // phone checks below.
                basketActivity.submitSavedCardPayment(paymentMethod);
            } else if (v == ourPayLayout) {
                // The terms toggle must be on its first position before paying with OurPay
                if(termsToggle!=null && termsToggle.getCheckedTogglePosition() != 0) {
                    // Stops the payment and shows the translated validation message. The dialog's
                    // button only dismisses it, so the user stays on this screen.
                    DialogUtils.showMessage(basketActivity, OurpayLauncher.getTranslation(basketActivity, "_OurPayTCValidationFailed"),  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // When phone verification is required, payment is deferred to the SMS screen.
                    // That screen is given the checkout address JSON and reads its Phone field.
                    if(checkoutConfig.isPhoneVerificationRequired()) {
                        getBaseActivity().getAnalytics().trackScreen("OurpayPhoneVerification");
                        OurPaySmsFragment nextFragment = OurPaySmsFragment.newInstance(paymentMethod, basketActivity.getCheckoutFragment().getAddressJson());
                        basketActivity.showFragment(nextFragment, R.id.contentBody);
                    } else {
                        // No verification is needed, so payment goes ahead at once.
                        basketActivity.payWithSavedCard(paymentMethod);
                    }
                }
            }
        }

    };
}
