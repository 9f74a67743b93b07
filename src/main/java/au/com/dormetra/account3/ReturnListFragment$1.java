package au.com.dormetra.account3;

import android.support.v4.app.Fragment;
import android.view.View;

import th.co.thaisale.R;

class ReturnListFragment$1 implements View.OnClickListener {
    final /* synthetic */ ReturnListFragment this$0;

    ReturnListFragment$1(ReturnListFragment returnListFragment) {
        this.this$0 = returnListFragment;
    }

    @Override
    public void onClick(View view) {
        // Replaces the current content with a fresh invoice list. No arguments are passed.
        Fragment fragment = new InvoiceListFragment();
        this.this$0.getBaseActivity().replaceContent(fragment, R.id.contentBody);
    }
}
