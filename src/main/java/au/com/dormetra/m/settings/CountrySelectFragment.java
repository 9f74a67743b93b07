/*
 * Lists the country names from the resource array chosen for the current brand, with
 * ChoiceListFragment's title row, tick and confirm button. A row tap stores the name in
 * selectedCountry, which CountryAdapter reads to tick the row. Confirm calls the AppConfig setup
 * matching brand and name, then resets the app's state, logs out on MainActivity.currentActivity
 * and rebuilds home and the drawer panel. getBrandCountries and ApplyCountryClickListener test
 * brands separately, so a name is set up only if that brand's branch lists it.
 */
package au.com.dormetra.m.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import au.com.dormetra.MainActivity;
import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.base.BaseNavigationActivity;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.AppConfig;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.core.SessionManager;
import au.com.dormetra.home.BrandFragment;
import au.com.dormetra.home.CategoryFragment;
import au.com.dormetra.network.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;

import th.co.thaisale.R;

/**
 * Country picker: lists the countries of this app's brand; confirm (ApplyCountryClickListener)
 * switches the app to the chosen one, logs out and rebuilds home.
 */
public class CountrySelectFragment extends ChoiceListFragment
{
    /**
     * Cleared before each refill in onActivityCreated, so a recreated view does not list the names
     * twice; the adapter holds this same list.
     */
    ArrayList<Object> countries;
    /**
     * Null until a row is tapped; held by the fragment, so it outlives a rebuilt list and keeps
     * its row ticked.
     */
    String selectedCountry;

    public CountrySelectFragment() {
        super();
        this.countries = new ArrayList<Object>();
        this.selectedCountry = null;
    }

    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        this.countries.clear();
        // addAll copies the array's entries into countries, so the list the adapter wraps is
        // filled in place.
        this.countries.addAll(Arrays.asList(this.getResources().getStringArray(this.getBrandCountries())));
        final CountryAdapter adapter = new CountryAdapter();
        this.showChoices(R.string.countryActionBarTitle, R.string.selectCountryHeader, adapter,
                new CountryClickListener(this, adapter), new ApplyCountryClickListener(this));
    }

    /**
     * The names are the ones ApplyCountryClickListener applies for the same brand.
     */
    private int getBrandCountries() {
        // ANZ is tested first and Asia second; any other brand gets the ANZ-UK array, the list the
        // two ANZ-UK branches of ApplyCountryClickListener can match.
        if (CommonUtils.isAnzBrand()) {
            return R.array.countries_anz;
        }
        if (CommonUtils.isAsiaBrand()) {
            return R.array.countries_asia;
        }
        return R.array.countries_anz_uk;
    }

    class CountryAdapter extends ChoiceAdapter
    {
        CountryAdapter() {
            super(CountrySelectFragment.this.getActivity(), CountrySelectFragment.this.countries);
        }

        String getChosen() {
            return CountrySelectFragment.this.selectedCountry;
        }
    }

    static class CountryClickListener implements AdapterView.OnItemClickListener
    {
        final CountrySelectFragment owner;
        final CountrySelectFragment.CountryAdapter adapter;
    
        CountryClickListener(final CountrySelectFragment fragment, final CountrySelectFragment.CountryAdapter adapter) {
            super();
            this.owner = fragment;
            this.adapter = adapter;
        }
    
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
            // Position 0 is skipped and position 1 maps to countries[0]. A tapped country enables
            // confirm and redraws the list.
            final int n3 = n - 1;
            if (n3 >= 0) {
                this.owner.selectedCountry = (String) this.owner.countries.get(n3);
                // Confirm stays enabled from the first tap on; no later tap disables it.
                this.owner.confirmButton.setEnabled(true);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    static class ApplyCountryClickListener implements View.OnClickListener
    {
        final CountrySelectFragment owner;
    
        ApplyCountryClickListener(final CountrySelectFragment fragment) {
            super();
            this.owner = fragment;
        }
    
        /**
         * Applies the country setup for the current brand, then resets session, data and login and
         * rebuilds home.
         */
        public void onClick(final View view) {
            // Country names match case-insensitively. An empty, null or unknown name leaves the config
            // unchanged, but the reset below still runs.
            if (CommonUtils.isAnzBrand()) {
                // For example, on the ANZ brand "NEW ZEALAND" calls configureForNewZealand, while
                // "United Kingdom" has no ANZ branch, so only the reset below runs.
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
                    // Here United Kingdom uses configureForUnitedKingdom, not the ANZ-UK setups
                    // above.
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
                // finish only asks the activity to close; the rest of this method still runs,
                // working on MainActivity.currentActivity.
                this.owner.getBaseActivity().finish();
            }
            // This activity is cast to BaseNavigationActivity below, so currentActivity must be one.
            final BaseActivity activity = MainActivity.currentActivity;
            // Runs after the AppConfig setup above, so it reloads whatever that setup changed,
            // before the tables are wiped and the user is logged out.
            CommonUtils.loadConfig();
            ApacsaleApplication.instance.clearAllTables();
            ApiClient.refreshUserAgent();
            // Logout gets MainActivity.currentActivity, not the fragment's own activity, which may
            // have just been finished above.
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
            // Both replacements share one back-stack entry named home, so pressing back undoes
            // them together.
            activity.getSupportFragmentManager().beginTransaction().addToBackStack("home").replace(R.id.navigationItemsPlaceholder, MainActivity.currentActivity.menuPanel).replace(R.id.contentBody, baseFragment).commit();
            ((BaseNavigationActivity)activity).setDrawerEnabled(true);
        }
    }
}
