package au.com.dormetra.m.settings;

import android.os.Bundle;

import au.com.dormetra.core.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;

import th.co.thaisale.R;

/**
 * Country picker: lists the countries of this app's brand; confirm (CountrySelectFragment$2)
 * switches the app to the chosen one, logs out and rebuilds home.
 */
public class CountrySelectFragment extends ChoiceListFragment
{
    ArrayList<Object> countries;
    String selectedCountry;

    public CountrySelectFragment() {
        super();
        this.countries = new ArrayList<Object>();
        this.selectedCountry = null;
    }

    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        this.countries.clear();
        this.countries.addAll(Arrays.asList(this.getResources().getStringArray(this.getBrandCountries())));
        final CountryAdapter adapter = new CountryAdapter();
        this.showChoices(R.string.countryActionBarTitle, R.string.selectCountryHeader, adapter,
                new CountrySelectFragment$1(this, adapter), new CountrySelectFragment$2(this));
    }

    /**
     * The names are the ones CountrySelectFragment$2 applies for the same brand.
     */
    private int getBrandCountries() {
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
}
