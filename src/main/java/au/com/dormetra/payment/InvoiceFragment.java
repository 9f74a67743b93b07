/*
 * Shows the confirmation for one invoice. newInstance stores the invoice number in the arguments,
 * and onActivityCreated shows it at once and asks getOrderPaymentDetails for the order's details.
 * If the reply arrives while the view is still there, it fills in the delivery address. onResume
 * sets the toolbar each time the screen comes back.
 */
package au.com.dormetra.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.DeliveryResponse;

import java.util.HashMap;

import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * Order confirmation after a payment: the invoice number (argument invoiceNo) and where the order
 * goes, read back from the store. Its button leads home.
 */
public class InvoiceFragment extends BaseFragment {

    /**
     * Kept as a field because the reply callback fills it after onActivityCreated has returned.
     */
    private TextView addressText;

    public static InvoiceFragment newInstance(String invoiceNo) {
        Bundle args = new Bundle();
        args.putString("invoiceNo", invoiceNo);
        InvoiceFragment fragment = new InvoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = inflate(R.layout.fragment_invoice);
        // Without arguments the number is "", and it is still shown and sent.
        String invoiceNo = getArguments() == null ? "" : getArguments().getString("invoiceNo", "");
        ((TextView) view.findViewById(R.id.invoice_number)).setText(invoiceNo);
        addressText = (TextView) view.findViewById(R.id.invoice_address);
        view.findViewById(R.id.invoice_confirm).setOnClickListener(new ConfirmClickListener(this));

        loadDelivery(invoiceNo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The OurPay screens hide the toolbar.
        showToolbar(true);
        getMainActivity().setToolbarTitle("Order Confirmed");
        // All three toolbar options are turned off on this screen.
        getMainActivity().setToolbarOptions(false, false, false);
    }

    private void loadDelivery(String invoiceNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("countryID", CommonUtils.siteCode);
        params.put("languageID", CommonUtils.channel);
        params.put("invoiceNo", invoiceNo);

        final DeliveryResponse response = new DeliveryResponse();
        new ApiRequest(this, ApiRequest.getOrderPaymentDetails, params, response, new ApiCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                super.onSuccess(statusCode, json);
                // Without the details the confirmation still stands on the invoice number alone.
                if (isViewReady() && response.getError() == null && response.getDeliveryAddress() != null) {
                    addressText.setText(response.getDeliveryAddress());
                    addressText.setVisibility(View.VISIBLE);
                }
            }
        }).execute();
    }
}
