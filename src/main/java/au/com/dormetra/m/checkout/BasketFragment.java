/*
 * Loads the user's addresses with ScreenRequest into items, the list AddressAdapter is built on,
 * behind a header that holds the add button and the empty message. Editing opens
 * AddressFormFragment with the row's JSON, and deleting sends the ID and then reloads the list.
 * From the cart, a tap either sets the delivery address at once or opens PaymentFragment with the
 * address ID. Every new screen is swapped into R.id.contentBody with replaceFragment.
 */
package au.com.dormetra.m.checkout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.dormetra.base.ListFragment;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.orders.JsonRowAdapter;
import au.com.dormetra.orders.ListParts;
import au.com.dormetra.orders.ScreenRequest;
import au.com.dormetra.payment.PaymentFragment;
import au.com.dormetra.response.AddressListResponse;
import au.com.dormetra.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * The address book ("My Address"): the user's delivery addresses, each with edit and delete, and
 * a button that adds one. The cart opens it with the argument calledFromBasket to choose the
 * order's delivery address (AddressItemClickListener); the argument content, when given, is the address
 * JSON the add form starts from.
 */
public class BasketFragment extends ListFragment {

    /**
     * Told which row was chosen, to mark it.
     */
    interface AddressSelectListener {
        /**
         * Takes the index in items, not the list position that counts the header.
         */
        void setSelectedPosition(int position);
    }

    /**
     * true when the cart opened this screen; it decides both the action bar and what a row tap
     * does.
     */
    boolean calledFromBasket;
    /**
     * Handed unchanged to the add form; edit passes the row's own JSON instead.
     */
    String content;
    /**
     * Backs AddressAdapter directly, so the adapter's clear and addAll change this list.
     */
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
        // The header's button opens the add form.
        ListParts.showHeaderButton(header, R.string.address_add, new AddAddressClickListener(this));
        adapter = new AddressAdapter(getActivity());
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(new AddressItemClickListener(this));
        // Runs on every onActivityCreated, so the list is fetched each time this fragment's view
        // is built.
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
            // An old selection index would point at a different row in the new list, so it is
            // cleared before the rows are replaced.
            adapter.setSelectedPosition(-1);
            adapter.clear();
            adapter.addAll(response.getAddresses());
            // Reads items after addAll, so the header shows the empty message exactly when the
            // server returned no addresses.
            ListParts.setHeaderText(header, items.isEmpty() ? getString(R.string.address_empty) : "");
        }, null);
    }

    /**
     * Makes the address the current order's delivery address, then goes back to the cart.
     */
    void setDeliveryAddress(String addressId) {
        HashMap<String, Object> params = ScreenRequest.params();
        params.put("addressID", addressId);
        // Success returns to the cart through the back stack. Failure has no handler, so the
        // screen stays.
        ScreenRequest.send(this, ApiRequest.applyDeliveryAddress, params, new BaseResponse(),
                () -> AppUtil.popBackStackIfMultiple(getBaseActivity()), null);
    }

    private void editAddress(JSONObject address) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("calledFromBasket", calledFromBasket);
        // Passes the row's JSON with its ID, so the form saves changes to this address instead of
        // adding one.
        arguments.putString("content", address.toString());
        AddressFormFragment form = new AddressFormFragment();
        form.setArguments(arguments);
        getBaseActivity().replaceFragment(form, R.id.contentBody);
    }

    private void deleteAddress(JSONObject address) {
        HashMap<String, Object> params = ScreenRequest.params();
        params.put("addressID", address.optString("ID"));
        // On success the whole list is reloaded rather than the row being removed, so the shown
        // list follows the server.
        ScreenRequest.send(this, ApiRequest.deleteUserDeliveryAddress, params, new BaseResponse(),
                this::loadAddresses, null);
    }

    /**
     * Name on the first line; street, town, state, postcode and phone on the second.
     */
    static String[] addressTexts(JSONObject address) {
        // The name is trimmed, so a missing first or last name leaves no stray space, and when
        // both are missing the line is "".
        return new String[] {
                (address.optString("FirstName") + " " + address.optString("LastName")).trim(),
                JsonRowAdapter.join(address.optString("Street"), address.optString("City"),
                        address.optString("State"), address.optString("Postcode"), address.optString("Phone")) };
    }

    /**
     * An inner class, so it reads the fragment's items and calls editAddress and deleteAddress
     * directly.
     */
    class AddressAdapter extends ArrayAdapter<JSONObject> implements AddressSelectListener {

        /**
         * -1 marks no row; it is set by taps and reset on each load.
         */
        private int selectedPosition = -1;

        AddressAdapter(Context context) {
            super(context, R.layout.orders_address_row, items);
        }

        @Override
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            // Redraws every row, so the old mark goes and the new one shows.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.orders_address_row, parent, false);
            }
            // Here position counts this adapter's rows only; the header offset applies to click
            // positions, not to getView.
            final JSONObject address = getItem(position);
            String[] texts = addressTexts(address);
            ((TextView) view.findViewById(R.id.row_title)).setText(texts[0]);
            ((TextView) view.findViewById(R.id.row_detail)).setText(texts[1]);
            // The activated state is set or cleared on every bind, so a recycled view never keeps
            // an old mark.
            view.setActivated(position == selectedPosition);
            // Listeners are replaced on every bind, so a recycled row acts on its current address.
            view.findViewById(R.id.address_edit).setOnClickListener(button -> editAddress(address));
            view.findViewById(R.id.address_delete).setOnClickListener(button -> deleteAddress(address));
            return view;
        }
    }

    /**
     * Opens an empty address form in the content area.
     */
    static class AddAddressClickListener implements View.OnClickListener
    {
        final BasketFragment owner;
    
        AddAddressClickListener(final BasketFragment fragment) {
            super();
            this.owner = fragment;
        }
    
        public void onClick(final View view) {
            final Bundle arguments = new Bundle();
            // The owner's calledFromBasket flag and content are passed on unchanged through the
            // argument bundle, so the form receives the same values.
            arguments.putBoolean("calledFromBasket", this.owner.calledFromBasket);
            arguments.putString("content", this.owner.content);
            final Fragment addressFormFragment = new AddressFormFragment();
            addressFormFragment.setArguments(arguments);
            this.owner.getBaseActivity().replaceFragment(addressFormFragment, R.id.contentBody);
        }
    }

    /**
     * Tapping an address either selects it in place or moves on to payment, depending on layout.
     */
    static class AddressItemClickListener implements AdapterView.OnItemClickListener
    {
        final BasketFragment owner;
    
        AddressItemClickListener(final BasketFragment fragment) {
            super();
            this.owner = fragment;
        }
    
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
            final Bundle bundle = new Bundle();
            Object o = null;
            // Position 0 is the list header, so item positions are shifted by one.
            if (this.owner.calledFromBasket && (CommonUtils.isCompactLayout() || CommonUtils.isWideLayout())) {
                // On compact and wide layouts the tap stays on this screen. It marks the row and sets
                // the delivery address from the item's ID.
                o = this.owner.items.get(n - 1);
                ((BasketFragment.AddressSelectListener)this.owner.adapter).setSelectedPosition(n - 1);
                try {
                    // getString throws when ID is missing. The exception is only logged, so no
                    // request is sent, though the row is already marked.
                    this.owner.setDeliveryAddress(((JSONObject)o).getString("ID"));
                }
                catch (JSONException ex) {
                    ((Throwable)ex).printStackTrace();
                }
                // Cleared so the check below skips navigation for these layouts.
                o = null;
            }
            else if (this.owner.calledFromBasket) {
                // Other layouts pass the address ID to payment. If ID is missing, the payment screen
                // still opens, only without addressId.
                o = this.owner.items.get(n - 1);
                try {
                    bundle.putString("addressId", ((JSONObject)o).getString("ID"));
                }
                catch (JSONException ex2) {
                    ((Throwable)ex2).printStackTrace();
                }
                // o now holds the fragment to show, and the bundle built above becomes its
                // arguments.
                o = new PaymentFragment();
            }
            // When calledFromBasket is false, o stays null and a tap does nothing.
            if (o != null) {
                ((Fragment)o).setArguments(bundle);
                // The payment screen replaces this one in the content area.
                this.owner.getBaseActivity().replaceFragment((Fragment)o, R.id.contentBody);
            }
        }
    }
}
