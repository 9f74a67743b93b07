package au.com.dormetra.account3;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import au.com.dormetra.base.ListFragment;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.orders.JsonRowAdapter;
import au.com.dormetra.orders.ListParts;
import au.com.dormetra.orders.ScreenRequest;
import au.com.dormetra.response.BaseResponse;
import au.com.dormetra.response.CountedListResponse;
import au.com.dormetra.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * The new-return form for one invoice (arguments invoiceNo, orderDescription): its items, each
 * with a tick and a quantity that -/+ keep between 1 and the item's Count, and a button that
 * sends the ticked items as the return. The header's button puts the counts back as the server
 * gave them.
 */
public class AddressListFragment extends ListFragment {

    /**
     * List position of the last row above the items (the header); a tap there does nothing and
     * row n is addresses[n - 1 - headerCount] (AddressListFragment$1).
     */
    static int headerCount = 0;

    /**
     * The invoice's items, with Count (the most that can be returned) and CountSelected.
     */
    final ArrayList<JSONObject> addresses = new ArrayList<JSONObject>();

    private QuantityAdapter quantityAdapter;
    private Button submitButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View header = ListParts.addHeader(getListView(), R.layout.orders_list_header,
                getArguments().getString("orderDescription"));
        ListParts.showHeaderButton(header, R.string.return_reset, new AddressListFragment$2(this));
        View footer = ListParts.addFooter(getListView(), R.string.return_submit, view -> submitReturn());
        footer.findViewById(R.id.list_footer_text).setVisibility(View.GONE);
        submitButton = (Button) footer.findViewById(R.id.list_footer_button);
        quantityAdapter = new QuantityAdapter(getActivity());
        getListView().setAdapter(quantityAdapter);
        getListView().setOnItemClickListener(new AddressListFragment$1(this));
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setActionBarTitle(getString(R.string.returns_new));
        getBaseActivity().configureActionBar(true, true, false);
    }

    /**
     * Loads the invoice's items again; counts and ticks start over.
     */
    void reload() {
        HashMap<String, Object> params = ScreenRequest.params();
        params.put("invoiceNo", getArguments().getString("invoiceNo"));
        final CountedListResponse response = new CountedListResponse();
        ScreenRequest.send(this, ApiRequest.getReturnOrderDetail, params, response,
                () -> quantityAdapter.setItems(response.getItems()), null);
    }

    /**
     * Sends CreateReturn with the ticked items and their counts, then goes back to the returns
     * list, which loads again.
     */
    private void submitReturn() {
        JSONArray items = new JSONArray();
        try {
            for (int i = 0; i < addresses.size(); i++) {
                if (quantityAdapter.isPositionSelected(i)) {
                    items.put(new JSONObject().put("ID", addresses.get(i).getString("ID"))
                            .put("Count", addresses.get(i).getInt("CountSelected")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (items.length() == 0) {
            ToastUtils.showToast(getBaseActivity(), getString(R.string.return_choose_item));
            return;
        }
        submitButton.setEnabled(false);
        HashMap<String, Object> params = ScreenRequest.params();
        params.put("invoiceNo", getArguments().getString("invoiceNo"));
        params.put("items", items);
        ScreenRequest.send(this, ApiRequest.createReturn, params, new BaseResponse(),
                () -> AppUtil.popBackStackToTag(getBaseActivity(), ReturnListFragment.class.toString()),
                () -> submitButton.setEnabled(true));
    }

    /**
     * Rows of the items: a tick, the description and the quantity with its - and + buttons. A
     * tap on the tick toggles the row; -/+ tick it too.
     */
    class QuantityAdapter extends ArrayAdapter<JSONObject> {

        private final SparseBooleanArray selected = new SparseBooleanArray();

        QuantityAdapter(Context context) {
            super(context, R.layout.orders_return_item_row, addresses);
        }

        void setItems(List<Object> items) {
            setNotifyOnChange(false);
            selected.clear();
            clear();
            for (Object item : items) {
                add((JSONObject) item);
            }
            notifyDataSetChanged();
        }

        void selectPosition(int position) {
            setPositionSelected(position, !isPositionSelected(position));
        }

        void setPositionSelected(int position, boolean isSelected) {
            selected.put(position, isSelected);
            notifyDataSetChanged();
        }

        boolean isPositionSelected(int position) {
            return selected.get(position);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.orders_return_item_row, parent, false);
            }
            JSONObject item = getItem(position);
            view.setActivated(isPositionSelected(position));
            CheckBox tick = (CheckBox) view.findViewById(R.id.return_item_select);
            tick.setChecked(isPositionSelected(position));
            ((TextView) view.findViewById(R.id.return_item_name)).setText(
                    JsonRowAdapter.join(item.optString("Name"), item.optString("SizeName")));
            TextView quantityView = (TextView) view.findViewById(R.id.return_item_quantity);
            quantityView.setText("" + item.optInt("CountSelected"));
            // New listeners on every bind, so a recycled row acts on its new position.
            tick.setOnClickListener(new AddressListFragment$QuantityAdapter$1(this, position));
            view.findViewById(R.id.return_item_minus).setOnClickListener(
                    new AddressListFragment$QuantityAdapter$2(this, position, quantityView, item));
            view.findViewById(R.id.return_item_plus).setOnClickListener(
                    new AddressListFragment$QuantityAdapter$3(this, position, quantityView, item.optInt("Count", 1), item));
            return view;
        }
    }
}
