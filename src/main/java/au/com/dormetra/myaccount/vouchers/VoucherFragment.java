/*
 * Builds the voucher screen: a header holding a code field and an add button, above a list of
 * vouchers showing each one's description and expiry date. The list loads from getUserVouchers
 * when the activity is created. Adding a code sends it with addVoucherByKey; once the request
 * succeeds, the field is cleared and the list loads again. The adapter writes into vouchers, so
 * the empty message is chosen by checking that list after setRows.
 */
package au.com.dormetra.myaccount.vouchers;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import au.com.dormetra.base.ListFragment;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.orders.JsonRowAdapter;
import au.com.dormetra.orders.ListParts;
import au.com.dormetra.orders.ScreenRequest;
import au.com.dormetra.response.ListResponse2;
import au.com.dormetra.response.VoucherResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * "My Vouchers": the user's vouchers, and a field to add one by its code. An unknown code shows
 * the server's message.
 */
public class VoucherFragment extends ListFragment {

    /**
     * The adapter's backing list: setRows clears and refills it, so after a load it holds exactly
     * the latest reply's rows.
     */
    private final ArrayList<JSONObject> vouchers = new ArrayList<JSONObject>();
    private JsonRowAdapter vouchersAdapter;
    private EditText keyField;
    private Button addButton;
    private View header;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The empty text keeps the header's message hidden until the first load decides whether
        // the list is empty.
        header = ListParts.addHeader(getListView(), R.layout.orders_voucher_header, "");
        keyField = (EditText) header.findViewById(R.id.voucher_key);
        addButton = (Button) header.findViewById(R.id.voucher_add);
        addButton.setOnClickListener(view -> addVoucher());
        // Each row: Description as title and ExpiryDate, through formatDateLong, as detail; a
        // missing key passes an empty string.
        vouchersAdapter = new JsonRowAdapter(getActivity(), vouchers, row -> new String[] {
                row.optString("Description"), CommonUtils.formatDateLong(row.optString("ExpiryDate")) });
        getListView().setAdapter(vouchersAdapter);
        loadVouchers();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setActionBarTitle(getString(R.string.myVouchersActionBarTitle));
        getBaseActivity().configureActionBar(true, true, false);
    }

    private void loadVouchers() {
        final ListResponse2 response = new ListResponse2();
        // The success callback reads response after the request has filled it. No failure callback
        // is given, so a failed load leaves the list and header as they were.
        ScreenRequest.send(this, ApiRequest.getUserVouchers, ScreenRequest.params(), response, () -> {
            vouchersAdapter.setRows(response.getItems());
            ListParts.setHeaderText(header, vouchers.isEmpty() ? getString(R.string.vouchers_empty) : "");
        }, null);
    }

    /**
     * Sends the code with AddVoucherByKey; once the server takes it the list loads again.
     */
    private void addVoucher() {
        String key = keyField.getText().toString().trim();
        // A blank or all-space code sends nothing and leaves the button enabled.
        if (key.isEmpty()) {
            return;
        }
        AppUtil.hideKeyboard(getBaseActivity());
        // Disabled while the request is out, so a second tap can't send the code again; both
        // callbacks below turn it back on.
        addButton.setEnabled(false);
        HashMap<String, Object> params = ScreenRequest.params();
        params.put("voucherKey", key);
        // On success the field is cleared and the list reloads to show the new voucher; on failure
        // only the button is re-enabled, so the typed code stays for another try.
        ScreenRequest.send(this, ApiRequest.addVoucherByKey, params, new VoucherResponse(), () -> {
            addButton.setEnabled(true);
            keyField.setText("");
            loadVouchers();
        }, () -> addButton.setEnabled(true));
    }
}
