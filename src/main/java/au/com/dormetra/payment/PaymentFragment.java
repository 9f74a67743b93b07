/*
 * Lets the shopper pay for the cart once a delivery address is chosen. On start it posts
 * applyDeliveryAddress for the address in the arguments. The reply fills in the address text, the
 * total on screen and the cart total in ShoppingCart. The card and eNETS buttons open their
 * screens through open, which passes the same addressId on. The Masterpass button, shown only when
 * the preferences enable it, opens MasterpassFragment without arguments.
 */
package au.com.dormetra.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.core.ShoppingCart;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.CheckoutSummaryResponse;
import au.com.dormetra.utils.DialogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * Payment for the cart on the layouts without saved payment methods: the order goes to the
 * address of argument addressId, and the shopper pays by card, by eNETS or, when the site offers
 * it, by Masterpass.
 */
public class PaymentFragment extends BaseFragment {

    /**
     * "" when no arguments were given; it is still sent and passed on to the payment screens.
     */
    private String addressId = "";
    private TextView addressText;
    private TextView totalText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            addressId = getArguments().getString("addressId", "");
        }

        View view = inflate(R.layout.fragment_payment);
        addressText = (TextView) view.findViewById(R.id.payment_address);
        totalText = (TextView) view.findViewById(R.id.payment_total);
        view.findViewById(R.id.payment_button_card).setOnClickListener(v -> open(new PaymentFormFragment()));
        view.findViewById(R.id.payment_button_enets).setOnClickListener(v -> open(new PaymentActionFragment()));
        View masterpass = view.findViewById(R.id.payment_button_masterpass);
        masterpass.setVisibility(getMainActivity().getPreferences().getMasterPass() ? View.VISIBLE : View.GONE);
        masterpass.setOnClickListener(v -> getMainActivity().replaceFragment(new MasterpassFragment(), R.id.contentBody));

        applyAddress();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().setToolbarTitle("Payment");
        getMainActivity().setToolbarOptions(false, false, false);
    }

    /**
     * Each payment screen gets a fresh Bundle with addressId and replaces this screen in
     * contentBody.
     */
    private void open(BaseFragment paymentScreen) {
        Bundle args = new Bundle();
        args.putString("addressId", addressId);
        paymentScreen.setArguments(args);
        getMainActivity().replaceFragment(paymentScreen, R.id.contentBody);
    }

    /**
     * The cart is delivered to the chosen address; the store answers with the cart and its total.
     * A refusal leads back to the address list.
     */
    private void applyAddress() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        params.put("imageSize", 100);
        params.put("addressID", addressId);

        final CheckoutSummaryResponse response = new CheckoutSummaryResponse();
        new ApiRequest(this, ApiRequest.applyDeliveryAddress, params, response, new ApiCallback() {
            @Override
            public void onStart() {
                super.onStart();
                // The shopper may have left the screen before the request starts.
                if (isAdded()) {
                    showProgress(getMainActivity(), "Loading", true, false, null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog opened in onStart, whatever the reply was.
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                super.onSuccess(statusCode, json);
                if (!isViewReady()) {
                    return;
                }
                if (response.getError() != null) {
                    DialogUtils.showMessage(getMainActivity(), response.getError().getMessage(),
                            (dialog, which) -> AppUtil.popBackStackIfMultiple(getMainActivity()));
                    // The error ends the handling here, so neither the address nor the total is
                    // shown.
                    return;
                }
                if (response.getDeliveryAddress() != null) {
                    // optString gives "" when Overview is missing, so the field then shows empty.
                    addressText.setText(response.getDeliveryAddress().optString("Overview").trim());
                }
                try {
                    double total = response.getSummary().getDouble("Total");
                    ShoppingCart.setCartTotal(total);
                    totalText.setText(CommonUtils.formatPrice(total));
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }
}
