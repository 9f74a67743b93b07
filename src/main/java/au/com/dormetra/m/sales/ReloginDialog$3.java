package au.com.dormetra.m.sales;

import android.view.View;
import android.widget.Toast;

import au.com.dormetra.MainActivity;
import au.com.dormetra.core.AppUtil;

class ReloginDialog$3 implements View.OnClickListener
{
    final ReloginDialog owner;
    
    ReloginDialog$3(final ReloginDialog this$0) {
        super();
        this.owner = this$0;
    }
    
    public void onClick(final View view) {
        AppUtil.hideKeyboard(this.owner.getBaseActivity());
        // The keyboard is hidden either way. The button is disabled only after validation passes,
        // so the user can fix fields and tap again.
        if (!this.owner.validateFields()) {
            Toast.makeText(MainActivity.currentActivity, (CharSequence)"Please populate required fields", 0).show();
        }
        else {
            view.setEnabled(false);
            this.owner.submit();
        }
    }
}
