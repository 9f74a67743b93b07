package au.com.dormetra.m.checkout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.dormetra.base.ListFragment;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.orders.JsonRowAdapter;
import au.com.dormetra.orders.ListParts;
import au.com.dormetra.orders.ScreenRequest;
import au.com.dormetra.response.AddressListResponse;
import au.com.dormetra.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * The address book ("My Address"): the user's delivery addresses, each with edit and delete, and
 * a button that adds one. The cart opens it with the argument calledFromBasket to choose the
 * order's delivery address (BasketFragment$2); the argument content, when given, is the address
 * JSON the add form starts from.
 */
public class BasketFragment extends ListFragment {

    /**
     * Told which row was chosen, to mark it.
     */
    interface AddressSelectListener {
        void setSelectedPosition(int position);
    }

    boolean calledFromBasket;
    String content;
    final ArrayList<JSONObject> items = new ArrayList<JSONObject>();
    AddressAdapter adapter;
    private View header;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            calledFromBasket = getArguments().getBoolean("calledFromBasket");
            content = getArguments().getString("content");
        }
        // The header takes position 0, so row n is items[n - 1].
        header = ListParts.addHeader(getListView(), R.layout.orders_list_header, "");
        ListParts.showHeaderButton(header, R.string.address_add, new BasketFragment$1(this));
        adapter = new AddressAdapter(getActivity());
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(new BasketFragment$2(this));
        loadAddresses();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setActionBarTitle(getString(R.string.myAddressActionBarTitle));
        // In the checkout the toolbar's search and cart buttons stay hidden.
        getBaseActivity().configureActionBar(!calledFromBasket, !calledFromBasket, false);
    }

    private void loadAddresses() {
        final AddressListResponse response = new AddressListResponse();
        ScreenRequest.send(this, ApiRequest.getUserAddresses, ScreenRequest.params(), response, () -> {
            adapter.setSelectedPosition(-1);
            adapter.clear();
            adapter.addAll(response.getAddresses());
            ListParts.setHeaderText(header, items.isEmpty() ? getString(R.string.address_empty) : "");
        }, null);
    }

    /**
     * Makes the address the current order's delivery address, then goes back to the cart.
     */
    void setDeliveryAddress(String addressId) {
        HashMap<String, Object> params = ScreenRequest.params();
        params.put("addressID", addressId);
        ScreenRequest.send(this, ApiRequest.applyDeliveryAddress, params, new BaseResponse(),
                () -> AppUtil.popBackStackIfMultiple(getBaseActivity()), null);
    }

    private void editAddress(JSONObject address) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("calledFromBasket", calledFromBasket);
        arguments.putString("content", address.toString());
        AddressFormFragment form = new AddressFormFragment();
        form.setArguments(arguments);
        getBaseActivity().replaceFragment(form, R.id.contentBody);
    }

    private void deleteAddress(JSONObject address) {
        HashMap<String, Object> params = ScreenRequest.params();
        params.put("addressID", address.optString("ID"));
        ScreenRequest.send(this, ApiRequest.deleteUserDeliveryAddress, params, new BaseResponse(),
                this::loadAddresses, null);
    }

    /**
     * Name on the first line; street, town, state, postcode and phone on the second.
     */
    static String[] addressTexts(JSONObject address) {
        return new String[] {
                (address.optString("FirstName") + " " + address.optString("LastName")).trim(),
                JsonRowAdapter.join(address.optString("Street"), address.optString("City"),
                        address.optString("State"), address.optString("Postcode"), address.optString("Phone")) };
    }

    class AddressAdapter extends ArrayAdapter<JSONObject> implements AddressSelectListener {

        private int selectedPosition = -1;

        AddressAdapter(Context context) {
            super(context, R.layout.orders_address_row, items);
        }

        @Override
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.orders_address_row, parent, false);
            }
            final JSONObject address = getItem(position);
            String[] texts = addressTexts(address);
            ((TextView) view.findViewById(R.id.row_title)).setText(texts[0]);
            ((TextView) view.findViewById(R.id.row_detail)).setText(texts[1]);
            view.setActivated(position == selectedPosition);
            view.findViewById(R.id.address_edit).setOnClickListener(button -> editAddress(address));
            view.findViewById(R.id.address_delete).setOnClickListener(button -> deleteAddress(address));
            return view;
        }
    }
}
