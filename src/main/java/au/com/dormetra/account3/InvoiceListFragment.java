/*
 * Lists the invoices the server offers for return and passes the chosen one to the return form.
 * onActivityCreated adds a header, binds JsonRowAdapter to invoices and starts the load. The
 * load's success action refills the rows and sets the header text. The click listener maps a list
 * position back into invoices and passes that invoice's number and description as arguments.
 */
package au.com.dormetra.account3;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import au.com.dormetra.base.ListFragment;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.orders.JsonRowAdapter;
import au.com.dormetra.orders.ListParts;
import au.com.dormetra.orders.ScreenRequest;
import au.com.dormetra.response.ListResponse2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * First step of a new return: the invoices that can be returned. A row opens the return form for
 * that invoice (InvoiceItemClickListener).
 */
public class InvoiceListFragment extends ListFragment {

    final ArrayList<JSONObject> invoices = new ArrayList<JSONObject>();
    /**
     * Built over invoices. The header text and the click listener both read that list after
     * setRows.
     */
    private JsonRowAdapter invoicesAdapter;
    /**
     * Kept so the load can replace the prompt with the empty message.
     */
    private View header;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One header row at position 0: row n is invoices[n - 1].
        header = ListParts.addHeader(getListView(), R.layout.orders_list_header, getString(R.string.invoices_choose));
        // Each row shows the description, then the invoice number formatted by invoices_number. A
        // missing key shows as an empty string, because optString returns "" by default.
        invoicesAdapter = new JsonRowAdapter(getActivity(), invoices, row -> new String[] {
                row.optString("Description"), getString(R.string.invoices_number, row.optString("InvoiceNo")) });
        getListView().setAdapter(invoicesAdapter);
        getListView().setOnItemClickListener(new InvoiceItemClickListener(this));
        loadInvoices();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setActionBarTitle(getString(R.string.returns_new));
        getBaseActivity().configureActionBar(true, true, false);
    }

    private void loadInvoices() {
        final ListResponse2 response = new ListResponse2();
        // There is no failure action, so a failed load leaves the header prompt and any earlier
        // rows in place.
        ScreenRequest.send(this, ApiRequest.getReturnOrders, ScreenRequest.params(), response, () -> {
            invoicesAdapter.setRows(response.getItems());
            // This is checked after setRows, so the text matches the rows just loaded: no invoices
            // gives invoices_empty, otherwise the prompt stays.
            ListParts.setHeaderText(header,
                    getString(invoices.isEmpty() ? R.string.invoices_empty : R.string.invoices_choose));
        }, null);
    }

    static class InvoiceItemClickListener implements AdapterView.OnItemClickListener {
        final InvoiceListFragment invoiceListFragment;

        InvoiceItemClickListener(InvoiceListFragment invoiceListFragment) {
            this.invoiceListFragment = invoiceListFragment;
        }

        @Override
        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            Bundle args = new Bundle();
            // position - 1 skips one header row at list position 0. Tapping row 1 reads invoices[0].
            JSONObject jsonObject = this.invoiceListFragment.invoices.get(position - 1);

            // If either key is missing, the exception is only printed. The fragment still opens with
            // whatever arguments were stored before the failure.
            try {
                args.putString("invoiceNo", jsonObject.getString("InvoiceNo"));
                args.putString("orderDescription", jsonObject.getString("Description"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // AddressListFragment reads invoiceNo and orderDescription from these arguments.
            Fragment fragment = new AddressListFragment();
            fragment.setArguments(args);
            this.invoiceListFragment.getBaseActivity().replaceContent(fragment, R.id.contentBody);
        }
    }
}
