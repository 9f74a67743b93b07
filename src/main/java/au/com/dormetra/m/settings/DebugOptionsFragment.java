/*
 * Debug screen that shows three config values in editable fields and, on Apply, writes any edited
 * ones to AppConfig, then clears session data and database tables, logs out and rebuilds the main
 * screen's drawer and content. A checked clear-db box alone also triggers that reset. The Run
 * tests button clears the cache instead.
 */
package au.com.dormetra.m.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import au.com.dormetra.MainActivity;
import au.com.dormetra.network.ApiClient;
import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.AppConfig;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.core.SessionManager;
import au.com.dormetra.home.BrandFragment;
import au.com.dormetra.home.CategoryFragment;
import au.com.dormetra.debug.CacheCleaner;
import au.com.dormetra.utils.ToastUtils;

import th.co.thaisale.R;

public class DebugOptionsFragment extends BaseFragment
{
    protected Button applyButton;
    protected CheckBox clearDbCheckBox;
    protected Button runTestsButton;
    protected EditText apiPathInput;
    protected EditText redirectUrlInput;
    protected EditText countryIdInput;
    protected View.OnClickListener clickListener;
    
    public DebugOptionsFragment() {
        super();
        // Each button is disabled on tap so it cannot fire twice; only an Apply with nothing
        // changed enables it again, and Run tests stays disabled.
        this.clickListener = (View.OnClickListener)new View.OnClickListener() {
            public void onClick(final View view) {
                view.setEnabled(false);
                if (view.getId() == R.id.button_apply) {
                    if (!DebugOptionsFragment.this.applyDebugChanges()) {
                        ToastUtils.showToast(DebugOptionsFragment.this.getBaseActivity(), "No changes in debug options");
                        view.setEnabled(true);
                    }
                }
                else if (view.getId() == R.id.button_runTests) {
                    CacheCleaner.clear();
                }
            }
        };
    }
    
    /**
     * Views exist only after this inflate, so applyDebugChanges and the listener rely on bindViews
     * having run.
     */
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        this.bindViews(this.inflateLayout(R.layout.fragment_debug_options));
    }
    
    public void onResume() {
        super.onResume();
        this.getBaseActivity().setActionBarTitle("Debug");
        this.getBaseActivity().configureActionBar(false, false, false);
        this.setSubtitle("");
    }
    
    protected void bindViews(final View view) {
        this.apiPathInput = (EditText)view.findViewById(R.id.edittext_apiPath);
        this.redirectUrlInput = (EditText)view.findViewById(R.id.edittext_redirectUrl);
        this.countryIdInput = (EditText)view.findViewById(R.id.edittext_countryId);
        this.clearDbCheckBox = (CheckBox)view.findViewById(R.id.checkbox_clearDb);
        this.applyButton = (Button)view.findViewById(R.id.button_apply);
        this.runTestsButton = (Button)view.findViewById(R.id.button_runTests);
        // Each field starts with the value applyDebugChanges compares it against, so an untouched
        // field counts as unchanged.
        this.apiPathInput.setText((CharSequence)CommonUtils.currencyCode);
        this.redirectUrlInput.setText((CharSequence)CommonUtils.apiHost);
        this.countryIdInput.setText((CharSequence)CommonUtils.siteCode);
        this.applyButton.setOnClickListener(this.clickListener);
        this.runTestsButton.setOnClickListener(this.clickListener);
    }
    
    // Stores any changed debug settings and restarts the app state; returns false when nothing changed.
    protected boolean applyDebugChanges() {
        boolean b = false;
        // Edits are compared as exact strings, so an added trailing space already counts as a
        // change.
        if (!this.apiPathInput.getText().toString().equals(CommonUtils.currencyCode)) {
            AppConfig.setApiBaseUrl(this.apiPathInput.getText().toString());
            b = true;
        }
        if (!this.redirectUrlInput.getText().toString().equals(CommonUtils.apiHost)) {
            AppConfig.setRedirectUrl(this.redirectUrlInput.getText().toString());
            b = true;
        }
        if (!this.countryIdInput.getText().toString().equals(CommonUtils.siteCode)) {
            AppConfig.setCountryCode(this.countryIdInput.getText().toString());
            b = true;
        }
        if (this.clearDbCheckBox.isChecked()) {
            b = true;
        }
        if (b) {
            ApacsaleApplication.clearSessionFields();
            // Outside MainActivity the current activity is closed, and the reset then runs on
            // MainActivity.currentActivity.
            if (!(this.getBaseActivity() instanceof MainActivity)) {
                this.getBaseActivity().finish();
            }
            final BaseActivity activity = MainActivity.currentActivity;
            // Config is reloaded only after every edit has been written to AppConfig.
            CommonUtils.loadConfig();
            ApacsaleApplication.instance.clearAllTables();
            ApiClient.refreshUserAgent();
            SessionManager.logout(activity);
            BaseFragment baseFragment;
            // Tablets land on BrandFragment and phones on CategoryFragment.
            if (CommonUtils.isTablet.booleanValue()) {
                baseFragment = new BrandFragment();
            }
            else {
                baseFragment = new CategoryFragment();
            }
            // The new drawer panel becomes the one MainActivity refreshes on login and logout.
            MainActivity.currentActivity.menuPanel = new au.com.dormetra.account.CategoryFragment();
            // Both panes are replaced in one transaction, pushed onto the back stack under "home".
            activity.getSupportFragmentManager().beginTransaction().addToBackStack("home").replace(R.id.navigationItemsPlaceholder, MainActivity.currentActivity.menuPanel).replace(R.id.contentBody, baseFragment).commit();
        }
        // False tells the click listener to show a toast and re-enable Apply.
        return b;
    }
}
