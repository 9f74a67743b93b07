/*
 * Lists the user's returns under a header that holds the new-return button and, when the list is
 * empty, a message. loadReturns fills returns through the adapter and then sets the header text.
 * The row listener maps a position back into returns and opens ReturnDetailsFragment with that
 * return's ID and description. The header button opens InvoiceListFragment to start a new return.
 * AddressListFragment comes back here by popping the back stack to a tag made from this class's
 * name.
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
 * "My Returns": the user's returns with a button to start a new one. A row opens the return.
 */
public class ReturnListFragment extends ListFragment {

    final ArrayList<JSONObject> returns = new ArrayList<JSONObject>();
    private JsonRowAdapter returnsAdapter;
    private View header;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header takes position 0, so row n is returns[n - 1] (ReturnItemClickListener).
        header = ListParts.addHeader(getListView(), R.layout.orders_list_header, "");
        ListParts.showHeaderButton(header, R.string.returns_new, new NewReturnClickListener(this));
        // Rows show the description and the status text as the server sends them. Missing keys
        // show as empty strings.
        returnsAdapter = new JsonRowAdapter(getActivity(), returns,
                row -> new String[] { row.optString("Description"), row.optString("Status") });
        getListView().setAdapter(returnsAdapter);
        getListView().setOnItemClickListener(new ReturnItemClickListener(this));
        // This runs each time the view is created, so coming back to this screen loads the list
        // again.
        loadReturns();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setActionBarTitle(getString(R.string.myReturnsActionBarTitle));
        getBaseActivity().configureActionBar(true, true, false);
    }

    private void loadReturns() {
        final ListResponse2 response = new ListResponse2();
        // There is no failure action, so a failed load keeps whatever rows and header text were
        // already there.
        ScreenRequest.send(this, ApiRequest.getReturns, ScreenRequest.params(), response, () -> {
            returnsAdapter.setRows(response.getItems());
            ListParts.setHeaderText(header, returns.isEmpty() ? getString(R.string.returns_empty) : "");
        }, null);
    }

    static class NewReturnClickListener implements View.OnClickListener {
        final ReturnListFragment returnListFragment;

        NewReturnClickListener(ReturnListFragment returnListFragment) {
            this.returnListFragment = returnListFragment;
        }

        @Override
        public void onClick(View view) {
            // Replaces the current content with a fresh invoice list. No arguments are passed.
            Fragment fragment = new InvoiceListFragment();
            this.returnListFragment.getBaseActivity().replaceContent(fragment, R.id.contentBody);
        }
    }

    static class ReturnItemClickListener implements AdapterView.OnItemClickListener {
        final ReturnListFragment returnListFragment;

        ReturnItemClickListener(ReturnListFragment returnListFragment) {
            this.returnListFragment = returnListFragment;
        }

        @Override
        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            Bundle args = new Bundle();
            // position - 1 skips one header row at list position 0. Tapping row 1 reads returns[0].
            JSONObject jsonObject = this.returnListFragment.returns.get(position - 1);

            // A missing key is only printed. Navigation still happens with the arguments stored so
            // far.
            try {
                // ReturnDetailsFragment sends this ID as returnID for both its load and its
                // delete.
                args.putString("returnId", jsonObject.getString("ID"));
                args.putString("returnDescription", jsonObject.getString("Description"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Fragment fragment = new ReturnDetailsFragment();
            fragment.setArguments(args);
            this.returnListFragment.getBaseActivity().replaceContent(fragment, R.id.contentBody);
        }
    }
}
