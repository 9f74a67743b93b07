package au.com.dormetra.m.settings;

import android.view.View;

import au.com.dormetra.MainActivity;
import au.com.dormetra.network.ApiClient;
import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.base.BaseNavigationActivity;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.AppConfig;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.core.SessionManager;
import au.com.dormetra.home.BrandFragment;
import au.com.dormetra.home.CategoryFragment;

import th.co.thaisale.R;

class CountrySelectFragment$2 implements View.OnClickListener
{
    final CountrySelectFragment owner;
    
    CountrySelectFragment$2(final CountrySelectFragment this$0) {
        super();
        this.owner = this$0;
    }
    
    /**
     * Applies the country setup for the current brand, then resets session, data and login and
     * rebuilds home.
     */
    public void onClick(final View view) {
        // Country names match case-insensitively. An empty, null or unknown name leaves the config
        // unchanged, but the reset below still runs.
        if (CommonUtils.isAnzBrand()) {
            if (this.owner.selectedCountry != null && !this.owner.selectedCountry.isEmpty()) {
                if (this.owner.selectedCountry.equalsIgnoreCase("australia")) {
                    AppConfig.configureForAustralia();
                }
                else if (this.owner.selectedCountry.equalsIgnoreCase("new zealand")) {
                    AppConfig.configureForNewZealand();
                }
            }
        }
        else if (CommonUtils.isAnzUkBrand()) {
            if (this.owner.selectedCountry != null && !this.owner.selectedCountry.isEmpty()) {
                if (this.owner.selectedCountry.equalsIgnoreCase("australia")) {
                    AppConfig.configureAnzUkBrandForAustralia();
                }
                else if (this.owner.selectedCountry.equalsIgnoreCase("new zealand")) {
                    AppConfig.configureAnzUkBrandForNewZealand();
                }
                else if (this.owner.selectedCountry.equalsIgnoreCase("united kingdom")) {
                    AppConfig.configureAnzUkBrandForUk();
                }
            }
        }
        else if (CommonUtils.isSecondAnzUkBrand()) {
            if (this.owner.selectedCountry != null && !this.owner.selectedCountry.isEmpty()) {
                if (this.owner.selectedCountry.equalsIgnoreCase("australia")) {
                    AppConfig.configureSecondAnzUkBrandForAustralia();
                }
                else if (this.owner.selectedCountry.equalsIgnoreCase("new zealand")) {
                    AppConfig.configureSecondAnzUkBrandForNewZealand();
                }
                else if (this.owner.selectedCountry.equalsIgnoreCase("united kingdom")) {
                    AppConfig.configureSecondAnzUkBrandForUk();
                }
            }
        }
        else if (CommonUtils.isAsiaBrand()) {
            // This branch reads selectedCountry without a null check, so it must be set before
            // confirm is tapped.
            if (this.owner.selectedCountry.equalsIgnoreCase("malaysia")) {
                AppConfig.configureForMalaysia();
            }
            else if (this.owner.selectedCountry.equalsIgnoreCase("philippines")) {
                AppConfig.configureForPhilippines();
            }
            else if (this.owner.selectedCountry.equalsIgnoreCase("thailand")) {
                AppConfig.configureForThailand();
            }
            else if (this.owner.selectedCountry.equalsIgnoreCase("united kingdom")) {
                AppConfig.configureForUnitedKingdom();
            }
            else if (this.owner.selectedCountry.equalsIgnoreCase("hong kong")) {
                AppConfig.configureForHongKong();
            }
        }
        // The reset runs whatever country matched: session fields are cleared, config is reloaded,
        // tables are wiped, the user agent is refreshed, and the user is logged out.
        ApacsaleApplication.clearSessionFields();
        // Any activity other than MainActivity is finished, and home is rebuilt on
        // MainActivity.currentActivity.
        if (!(this.owner.getBaseActivity() instanceof MainActivity)) {
            this.owner.getBaseActivity().finish();
        }
        // This activity is cast to BaseNavigationActivity below, so currentActivity must be one.
        final BaseActivity activity = MainActivity.currentActivity;
        CommonUtils.loadConfig();
        ApacsaleApplication.instance.clearAllTables();
        ApiClient.refreshUserAgent();
        SessionManager.logout(activity);
        BaseFragment baseFragment;
        // Tablets start on BrandFragment and phones on CategoryFragment.
        if (CommonUtils.isTablet.booleanValue()) {
            baseFragment = new BrandFragment();
        }
        else {
            baseFragment = new CategoryFragment();
        }
        // The navigation placeholder gets the account CategoryFragment, not the home one imported
        // above; it becomes the drawer panel MainActivity refreshes on login and logout.
        MainActivity.currentActivity.menuPanel = new au.com.dormetra.account.CategoryFragment();
        activity.getSupportFragmentManager().beginTransaction().addToBackStack("home").replace(R.id.navigationItemsPlaceholder, MainActivity.currentActivity.menuPanel).replace(R.id.contentBody, baseFragment).commit();
        ((BaseNavigationActivity)activity).setDrawerEnabled(true);
    }
}
