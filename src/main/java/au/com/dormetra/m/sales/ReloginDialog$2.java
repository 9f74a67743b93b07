package au.com.dormetra.m.sales;

import android.util.Log;

import au.com.dormetra.utils.ToggleSwitch.ToggleSwitchBase;

class ReloginDialog$2 implements ToggleSwitchBase.ToggleSwitchChangeListener
{
    final ReloginDialog owner;
    
    ReloginDialog$2(final ReloginDialog this$0) {
        super();
        this.owner = this$0;
    }
    
    @Override
    public void onToggleSwitchChanged(final int n, final boolean b) {
        Log.d("savesales", "saved");
        // Index 0 of the toggle turns saving sales on, and any other index turns it off.
        this.owner.setSaveSales(n == 0);
    }
}
