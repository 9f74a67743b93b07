package au.com.dormetra.account3;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

import au.com.dormetra.orders.AddressEditFragment;
import th.co.thaisale.R;

class AddressListFragment$1 implements AdapterView.OnItemClickListener {
    final /* synthetic */ AddressListFragment this$0;

    AddressListFragment$1(AddressListFragment addressListFragment) {
        this.this$0 = addressListFragment;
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
            JSONObject jsonObject = this.this$0.addresses.get(position - 1 - AddressListFragment.headerCount);
            try {
                args.putString("addressId", jsonObject.getString("ID"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fragment = new AddressEditFragment();
        }

        // Arguments are attached only when a destination fragment was chosen.
        if (fragment != null) {
            fragment.setArguments(args);
            this.this$0.getBaseActivity().replaceContent(fragment, R.id.contentBody);
        }
    }
}
