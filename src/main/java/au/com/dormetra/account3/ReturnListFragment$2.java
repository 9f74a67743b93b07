package au.com.dormetra.account3;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

class ReturnListFragment$2 implements AdapterView.OnItemClickListener {
    final /* synthetic */ ReturnListFragment this$0;

    ReturnListFragment$2(ReturnListFragment returnListFragment) {
        this.this$0 = returnListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        Bundle args = new Bundle();
        // position - 1 skips one header row at list position 0. Tapping row 1 reads returns[0].
        JSONObject jsonObject = this.this$0.returns.get(position - 1);

        // A missing key is only printed. Navigation still happens with the arguments stored so
        // far.
        try {
            args.putString("returnId", jsonObject.getString("ID"));
            args.putString("returnDescription", jsonObject.getString("Description"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Fragment fragment = new ReturnDetailsFragment();
        fragment.setArguments(args);
        this.this$0.getBaseActivity().replaceContent(fragment, R.id.contentBody);
    }
}
