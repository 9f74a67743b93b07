/*
 * Starts an eNETS payment: the button sends paymentENets with the site's country, language and the
 * address from the arguments, and PaymentResultCallback handles the reply. No card goes along, so
 * showPaymentResult gets null for the card.
 */
package au.com.dormetra.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.InvoiceResponse;

import java.util.HashMap;

import th.co.thaisale.R;

/**
 * eNETS payment: one button that starts it for the order's address (argument addressId); the
 * store answers with the eNETS form that HtmlFormFragment submits.
 */
public class PaymentActionFragment extends PaymentBaseFragment {

    Button payButton;
    /**
     * Stays "" when no arguments were given, and is then sent as is.
     */
    private String addressId = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            addressId = getArguments().getString("addressId", "");
        }

        View view = inflate(R.layout.fragment_payment_action);
        payButton = (Button) view.findViewById(R.id.payment_action_pay);
        payButton.setOnClickListener(new ActionClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().setToolbarTitle("eNETS");
    }

    void submitPayment() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        params.put("addressID", addressId);

        InvoiceResponse response = new InvoiceResponse(4);
        new ApiRequest(this, ApiRequest.paymentENets, params, response,
                new PaymentResultCallback(this, response, null, payButton)).execute();
    }
}
