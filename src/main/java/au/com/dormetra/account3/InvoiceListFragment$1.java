package au.com.dormetra.account3;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

class InvoiceListFragment$1 implements AdapterView.OnItemClickListener {
    final /* synthetic */ InvoiceListFragment this$0;

    InvoiceListFragment$1(InvoiceListFragment invoiceListFragment) {
        this.this$0 = invoiceListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        Bundle args = new Bundle();
        // position - 1 skips one header row at list position 0. Tapping row 1 reads invoices[0].
        JSONObject jsonObject = this.this$0.invoices.get(position - 1);

        // If either key is missing, the exception is only printed. The fragment still opens with
        // whatever arguments were stored before the failure.
        try {
            args.putString("invoiceNo", jsonObject.getString("InvoiceNo"));
            args.putString("orderDescription", jsonObject.getString("Description"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Fragment fragment = new AddressListFragment();
        fragment.setArguments(args);
        this.this$0.getBaseActivity().replaceContent(fragment, R.id.contentBody);
    }
}
