/*
 * Shows one return and lets the user delete it. The header holds the description from the
 * arguments, and the footer holds both the refund total and the delete button. The list shows each
 * item's name, then its size and count. The load and the delete both send the returnID parameter
 * built by returnParams.
 */
package au.com.dormetra.account3;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import au.com.dormetra.base.ListFragment;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.orders.JsonRowAdapter;
import au.com.dormetra.orders.ListParts;
import au.com.dormetra.orders.ScreenRequest;
import au.com.dormetra.response.BaseResponse;
import au.com.dormetra.response.ItemsTotalResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * One return (arguments returnId, returnDescription): its items and refund total, and a button
 * that deletes it and goes back to the list.
 */
public class ReturnDetailsFragment extends ListFragment {

    private final ArrayList<JSONObject> returnItems = new ArrayList<JSONObject>();
    private JsonRowAdapter itemsAdapter;
    private TextView totalText;
    private Button deleteButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ListParts.addHeader(getListView(), R.layout.orders_list_header, getArguments().getString("returnDescription"));
        View footer = ListParts.addFooter(getListView(), R.string.return_delete, view -> deleteReturn());
        totalText = (TextView) footer.findViewById(R.id.list_footer_text);
        deleteButton = (Button) footer.findViewById(R.id.list_footer_button);
        // The second line joins the size with the count. For example, a Count of 2 adds "x2", and
        // a missing Count gives "x0".
        itemsAdapter = new JsonRowAdapter(getActivity(), returnItems,
                row -> new String[] { row.optString("Name"), JsonRowAdapter.join(row.optString("SizeName"), "x" + row.optInt("Count")) });
        getListView().setAdapter(itemsAdapter);
        // The load runs once each time the view is created, and nothing retries it after a
        // failure.
        loadReturn();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setActionBarTitle(getString(R.string.return_details_title));
        getBaseActivity().configureActionBar(true, true, false);
    }

    private HashMap<String, Object> returnParams() {
        HashMap<String, Object> params = ScreenRequest.params();
        // The screen must be opened with a returnId argument, as ReturnListFragment does.
        params.put("returnID", getArguments().getString("returnId"));
        return params;
    }

    private void loadReturn() {
        final ItemsTotalResponse response = new ItemsTotalResponse();
        ScreenRequest.send(this, ApiRequest.getReturnDetails, returnParams(), response, () -> {
            itemsAdapter.setRows(response.getItemList());
            // With no total in the response, the footer text is cleared rather than showing a
            // formatted amount.
            totalText.setText(response.getTotal() == null ? ""
                    : getString(R.string.return_total, CommonUtils.formatPrice(response.getTotal())));
        }, null);
    }

    private void deleteReturn() {
        // The button stays disabled while the request runs, so one tap sends one delete. The
        // failure action enables it again.
        deleteButton.setEnabled(false);
        ScreenRequest.send(this, ApiRequest.returnDelete, returnParams(), new BaseResponse(),
                () -> AppUtil.popBackStackIfMultiple(getBaseActivity()), () -> deleteButton.setEnabled(true));
    }
}
