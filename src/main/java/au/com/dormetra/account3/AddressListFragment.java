/*
 * Builds a return request for one invoice from a list with a header, a submit footer and
 * QuantityAdapter rows. reload fetches the items into addresses, the adapter's backing list, and
 * clears all ticks. The -/+ listeners edit each item's CountSelected in place, and submitReturn
 * later reads those same JSON objects for the ticked positions. Ticks live in the adapter keyed by
 * item position, so they hold only until the next setItems. The submit button stays disabled while
 * CreateReturn runs and is enabled again only if it fails.
 */
package au.com.dormetra.account3;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import au.com.dormetra.base.ListFragment;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.orders.AddressEditFragment;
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
     * row n is addresses[n - 1 - headerCount] (AddressItemClickListener).
     */
    static int headerCount = 0;

    /**
     * The invoice's items, with Count (the most that can be returned) and CountSelected.
     */
    final ArrayList<JSONObject> addresses = new ArrayList<JSONObject>();

    /**
     * Created in onActivityCreated. The load's success action and submitReturn both use it, so
     * neither may run before onActivityCreated has.
     */
    private QuantityAdapter quantityAdapter;
    /**
     * Kept so that submitReturn can disable it during the request and the failure action can
     * enable it again.
     */
    private Button submitButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View header = ListParts.addHeader(getListView(), R.layout.orders_list_header,
                getArguments().getString("orderDescription"));
        ListParts.showHeaderButton(header, R.string.return_reset, new ResetClickListener(this));
        View footer = ListParts.addFooter(getListView(), R.string.return_submit, view -> submitReturn());
        // ReturnDetailsFragment uses this footer text for its total; this form hides it and uses
        // only the button.
        footer.findViewById(R.id.list_footer_text).setVisibility(View.GONE);
        submitButton = (Button) footer.findViewById(R.id.list_footer_button);
        // The adapter must exist before reload, because the load's success action fills it.
        quantityAdapter = new QuantityAdapter(getActivity());
        getListView().setAdapter(quantityAdapter);
        getListView().setOnItemClickListener(new AddressItemClickListener(this));
        // The success action replaces every row, so counts start from the server's values and no
        // row is ticked.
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
        // There is no failure action, so a failed load leaves the previous rows and ticks as they
        // were.
        ScreenRequest.send(this, ApiRequest.getReturnOrderDetail, params, response,
                () -> quantityAdapter.setItems(response.getItems()), null);
    }

    /**
     * Sends CreateReturn with the ticked items and their counts, then goes back to the returns
     * list, which loads again.
     */
    private void submitReturn() {
        // Tick positions match indices in addresses, because the adapter's items are that same
        // list in the same order.
        JSONArray items = new JSONArray();
        // The catch sits outside the loop, so a ticked item missing ID or CountSelected stops the
        // loop there. Items added before it are still sent, and later ticked items are dropped.
        try {
            // For example, with three items and positions 0 and 2 ticked, items ends with two
            // objects, each holding that item's ID and its current CountSelected.
            for (int i = 0; i < addresses.size(); i++) {
                if (quantityAdapter.isPositionSelected(i)) {
                    items.put(new JSONObject().put("ID", addresses.get(i).getString("ID"))
                            .put("Count", addresses.get(i).getInt("CountSelected")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This covers nothing ticked, and also a first ticked item that failed to convert. A toast
        // asks for a choice and no request goes out.
        if (items.length() == 0) {
            ToastUtils.showToast(getBaseActivity(), getString(R.string.return_choose_item));
            return;
        }
        // Disabled before sending, so a second tap cannot send another CreateReturn while this one
        // runs.
        submitButton.setEnabled(false);
        HashMap<String, Object> params = ScreenRequest.params();
        params.put("invoiceNo", getArguments().getString("invoiceNo"));
        params.put("items", items);
        // The tag is ReturnListFragment's class name, the same naming BaseActivity.onBackPressed
        // compares against. On failure the button is enabled again so the user can retry.
        ScreenRequest.send(this, ApiRequest.createReturn, params, new BaseResponse(),
                () -> AppUtil.popBackStackToTag(getBaseActivity(), ReturnListFragment.class.toString()),
                () -> submitButton.setEnabled(true));
    }

    /**
     * Rows of the items: a tick, the description and the quantity with its - and + buttons. A
     * tap on the tick toggles the row; -/+ tick it too.
     */
    class QuantityAdapter extends ArrayAdapter<JSONObject> {

        /**
         * Tick state by row position. get returns false for positions never set, so new rows start
         * unticked.
         */
        private final SparseBooleanArray selected = new SparseBooleanArray();

        QuantityAdapter(Context context) {
            // ArrayAdapter keeps the given list as its own storage, so clear() and add() in
            // setItems change addresses itself.
            super(context, R.layout.orders_return_item_row, addresses);
        }

        void setItems(List<Object> items) {
            // Notification is off during the refill so the list redraws once, at
            // notifyDataSetChanged, instead of after every add. That call also turns automatic
            // notification back on.
            setNotifyOnChange(false);
            // Old ticks must go first: they are keyed by position and would otherwise land on the
            // new rows.
            selected.clear();
            clear();
            for (Object item : items) {
                // Every item must be a JSONObject, or the cast throws ClassCastException.
                add((JSONObject) item);
            }
            notifyDataSetChanged();
        }

        void selectPosition(int position) {
            // Flips the tick, so a second tap on the same row unticks it. The redraw happens in
            // setPositionSelected.
            setPositionSelected(position, !isPositionSelected(position));
        }

        void setPositionSelected(int position, boolean isSelected) {
            selected.put(position, isSelected);
            // Every change redraws the list so the checkbox and the activated state follow the
            // stored tick.
            notifyDataSetChanged();
        }

        boolean isPositionSelected(int position) {
            return selected.get(position);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused as given. Every field below is set on each bind, so nothing
            // from the row's previous item stays.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.orders_return_item_row, parent, false);
            }
            JSONObject item = getItem(position);
            // The activated state and the checkbox come from the same lookup, so after a bind they
            // always agree.
            view.setActivated(isPositionSelected(position));
            CheckBox tick = (CheckBox) view.findViewById(R.id.return_item_select);
            tick.setChecked(isPositionSelected(position));
            ((TextView) view.findViewById(R.id.return_item_name)).setText(
                    JsonRowAdapter.join(item.optString("Name"), item.optString("SizeName")));
            TextView quantityView = (TextView) view.findViewById(R.id.return_item_quantity);
            // The -/+ listeners read this text back as the current count, so it must stay a plain
            // integer. A missing CountSelected shows as 0.
            quantityView.setText("" + item.optInt("CountSelected"));
            // New listeners on every bind, so a recycled row acts on its new position.
            tick.setOnClickListener(new TickClickListener(this, position));
            view.findViewById(R.id.return_item_minus).setOnClickListener(
                    new MinusClickListener(this, position, quantityView, item));
            view.findViewById(R.id.return_item_plus).setOnClickListener(
                    new PlusClickListener(this, position, quantityView, item.optInt("Count", 1), item));
            return view;
        }
    }

    static class AddressItemClickListener implements AdapterView.OnItemClickListener {
        final AddressListFragment addressListFragment;

        AddressItemClickListener(AddressListFragment addressListFragment) {
            this.addressListFragment = addressListFragment;
        }

        @Override
        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            Fragment fragment = null;
            Bundle args = new Bundle();

            // Tapping the row at headerCount does nothing, because fragment stays null and no
            // navigation runs.
            if (position != AddressListFragment.headerCount) {
                // Other rows map to addresses[position - 1 - headerCount]. For example, with
                // headerCount 2, position 4 reads addresses[1].
                JSONObject jsonObject = this.addressListFragment.addresses.get(position - 1 - AddressListFragment.headerCount);
                try {
                    // A missing ID is only printed. The edit screen still opens, with no addressId
                    // argument.
                    args.putString("addressId", jsonObject.getString("ID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                fragment = new AddressEditFragment();
            }

            // Arguments are attached only when a destination fragment was chosen.
            if (fragment != null) {
                fragment.setArguments(args);
                this.addressListFragment.getBaseActivity().replaceContent(fragment, R.id.contentBody);
            }
        }
    }

    /**
     * Refresh click: dismisses the soft keyboard first, then reloads the fragment's data.
     */
    static class ResetClickListener implements View.OnClickListener {
        final AddressListFragment fragment;

        ResetClickListener(AddressListFragment addressListFragment) {
            this.fragment = addressListFragment;
        }

        @Override
        public void onClick(View view) {
            AppUtil.hideKeyboard(this.fragment.getBaseActivity());
            // reload drops every tick and changed count, because setItems clears the ticks and
            // refills the rows from the server.
            this.fragment.reload();
        }
    }

    static class TickClickListener implements View.OnClickListener {
        final AddressListFragment.QuantityAdapter adapter;
        /**
         * The row position is fixed when the listener is built. A recycled row must get a new listener
         * or it selects the old position.
         */
        final int position;

        TickClickListener(AddressListFragment.QuantityAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Toggles rather than sets, unlike the -/+ listeners, which always tick.
            this.adapter.selectPosition(this.position);
        }
    }

    static class MinusClickListener implements View.OnClickListener {
        final AddressListFragment.QuantityAdapter adapter;
        /**
         * The same JSONObject held in addresses, so writing CountSelected here changes what
         * submitReturn sends.
         */
        final JSONObject item;
        final int position;
        /**
         * The row's count view. Its text is treated as the current quantity, so the click reads
         * the number from here rather than from item.
         */
        final TextView quantityView;

        MinusClickListener(AddressListFragment.QuantityAdapter adapter, int position, TextView quantityView, JSONObject item) {
            this.adapter = adapter;
            this.position = position;
            this.quantityView = quantityView;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // The row is marked selected on every click, even when the count cannot go lower.
            this.adapter.setPositionSelected(this.position, true);
            // The view text must hold a plain integer, or parseInt throws NumberFormatException.
            int quantity = Integer.parseInt(this.quantityView.getText().toString());
            // For example, a shown 3 gives 2, which goes to both the view and the item.
            quantity--;
            // The floor is 1. At 1 the click leaves both the shown text and the item's CountSelected
            // unchanged.
            if (quantity >= 1) {
                // The view and the item change together, so the next click and the submit see the
                // same count.
                this.quantityView.setText("" + quantity);
                try {
                    this.item.put("CountSelected", quantity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static class PlusClickListener implements View.OnClickListener {
        final AddressListFragment.QuantityAdapter adapter;
        final JSONObject item;
        /**
         * The item's Count, or 1 when missing, fixed when the row is bound.
         */
        final int maxQuantity;
        final int position;
        final TextView quantityView;

        PlusClickListener(AddressListFragment.QuantityAdapter adapter, int position, TextView quantityView, int maxQuantity, JSONObject item) {
            this.adapter = adapter;
            this.position = position;
            this.quantityView = quantityView;
            this.maxQuantity = maxQuantity;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // The row is marked selected on every click, even when the count is already at its
            // maximum.
            this.adapter.setPositionSelected(this.position, true);
            // The view text must hold a plain integer, or parseInt throws NumberFormatException.
            int quantity = Integer.parseInt(this.quantityView.getText().toString());
            quantity++;
            // The ceiling is maxQuantity. With a max of 3, clicks from 1 show 2, then 3, then stop.
            // CountSelected is written only when the shown value changes.
            if (quantity <= this.maxQuantity) {
                this.quantityView.setText("" + quantity);

                try {
                    // This writes into the same object held in addresses, so submitReturn sends
                    // the new count.
                    this.item.put("CountSelected", quantity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
