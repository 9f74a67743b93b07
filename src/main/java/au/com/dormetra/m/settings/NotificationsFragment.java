/*
 * Settings list with a single "Notification" row whose switch turns notifications on or off.
 * Toggling the switch sets AppConfig.live, saves it in the activity's preferences and, for a user
 * tap, asks MainActivity's notification registrar to update. The row's checked state is read back
 * from preferences each time it is drawn. onResume publishes the fragment through the static
 * instance.
 */
package au.com.dormetra.m.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import au.com.dormetra.MainActivity;
import au.com.dormetra.base.ListFragment;
import au.com.dormetra.core.AppConfig;
import au.com.dormetra.utils.Fonts;

import java.util.ArrayList;

import th.co.thaisale.R;

public class NotificationsFragment extends ListFragment
{
    /**
     * Null until the first onResume; afterwards it keeps the last resumed fragment.
     */
    public static NotificationsFragment instance;
    private ArrayList<Object> notificationNames;
    
    static {
        NotificationsFragment.instance = null;
    }
    
    public NotificationsFragment() {
        super();
        this.notificationNames = null;
    }
    
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        // Entries must be strings, since getView casts each one.
        this.notificationNames = new ArrayList<Object>();
        this.notificationNames.add("Notification");
        final View inflate = this.getBaseActivity().getLayoutInflater().inflate(R.layout.notification_header, (ViewGroup)null);
        ((TextView)inflate.findViewById(R.id.header_language)).setTypeface(Fonts.saleHeaderFont);
        // The header must be added before setAdapter on older Android versions; it also takes list
        // position 0.
        this.getListView().addHeaderView(inflate);
        final NotificationAdapter adapter = new NotificationAdapter(this.getActivity(), R.layout.notification_row, this.notificationNames);
        adapter.setNotifyOnChange(true);
        this.getListView().setAdapter(adapter);
        this.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
                // Positions count the header, so the first row is 1 and maps to index 0; a tap on
                // the header gives -1 and does nothing.
                if (n - 1 >= 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    
    @Override
    public void onResume() {
        super.onResume();
        this.getBaseActivity().setActionBarTitle(this.getResources().getString(R.string.myOptionsActionBarTitle));
        this.getBaseActivity().configureActionBar(true, true, false);
        NotificationsFragment.instance = this;
        this.setSubtitle("");
    }
    
    public class NotificationAdapter extends ArrayAdapter<Object>
    {
        Context context;
        
        public NotificationAdapter(final Context context, final int n, final ArrayList<Object> list) {
            super(context, n, list);
            this.context = context;
        }
        
        public View getView(final int n, View inflate, final ViewGroup viewGroup) {
            // Row data is read from the fragment's list directly, so index n matches the adapter's
            // own items.
            final String s = (String)NotificationsFragment.this.notificationNames.get(n);
            final LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder viewHolder;
            // A recycled row already has its holder and switch listener, so the listener is
            // attached only once per view.
            if (inflate == null) {
                inflate = layoutInflater.inflate(R.layout.notification_row, (ViewGroup)null);
                viewHolder = new ViewHolder();
                viewHolder.switchView = (Switch)inflate.findViewById(R.id.switch_notification);
                viewHolder.nameView = (TextView)inflate.findViewById(R.id.textViewNotificationName);
                viewHolder.nameView.setTypeface(Fonts.defaultFont);
                viewHolder.switchView.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(final CompoundButton compoundButton, final boolean live) {
                        // Also fires when setChecked below changes the state, writing back the
                        // same stored value.
                        AppConfig.live = live;
                        NotificationsFragment.this.getBaseActivity().getPreferences().setNotificationEnabled(AppConfig.live);
                        // Only user-initiated toggles update the registration, not programmatic setChecked calls.
                        if (compoundButton.isPressed()) {
                            MainActivity.currentActivity.notificationRegistrar.update();
                        }
                    }
                });
                inflate.setTag((Object)viewHolder);
            }
            else {
                viewHolder = (ViewHolder)inflate.getTag();
            }
            viewHolder.nameView.setText((CharSequence)s);
            // Bound on every draw so a recycled row shows the saved setting rather than its old
            // state.
            viewHolder.switchView.setChecked(NotificationsFragment.this.getBaseActivity().getPreferences().getNotificationEnabled());
            return inflate;
        }
        
        /**
         * Caches the row's views so findViewById runs only when a row is first inflated.
         */
        private class ViewHolder
        {
            TextView nameView;
            Switch switchView;
        }
    }
}
