package au.com.dormetra.account3;

import android.os.Bundle;
import android.view.View;

import au.com.dormetra.base.ListFragment;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.orders.JsonRowAdapter;
import au.com.dormetra.orders.ListParts;
import au.com.dormetra.orders.ScreenRequest;
import au.com.dormetra.response.ListResponse2;

import java.util.ArrayList;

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
        // The header takes position 0, so row n is returns[n - 1] (ReturnListFragment$2).
        header = ListParts.addHeader(getListView(), R.layout.orders_list_header, "");
        ListParts.showHeaderButton(header, R.string.returns_new, new ReturnListFragment$1(this));
        returnsAdapter = new JsonRowAdapter(getActivity(), returns,
                row -> new String[] { row.optString("Description"), row.optString("Status") });
        getListView().setAdapter(returnsAdapter);
        getListView().setOnItemClickListener(new ReturnListFragment$2(this));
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
        ScreenRequest.send(this, ApiRequest.getReturns, ScreenRequest.params(), response, () -> {
            returnsAdapter.setRows(response.getItems());
            ListParts.setHeaderText(header, returns.isEmpty() ? getString(R.string.returns_empty) : "");
        }, null);
    }
}
