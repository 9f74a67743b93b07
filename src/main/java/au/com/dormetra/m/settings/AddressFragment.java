package au.com.dormetra.m.settings;

import android.os.Bundle;

import java.util.ArrayList;

import th.co.thaisale.R;

/**
 * Language picker: lists the app's languages; confirm (AddressFragment$2) applies the chosen one
 * and rebuilds home, keeping the session.
 */
public class AddressFragment extends ChoiceListFragment
{
    ArrayList<Object> languages;
    String selectedLanguage;

    public AddressFragment() {
        super();
        this.languages = new ArrayList<Object>();
        this.selectedLanguage = null;
    }

    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        // The same strings AddressFragment$2 compares the chosen name with.
        this.languages.clear();
        this.languages.add(this.getResources().getString(R.string.th));
        this.languages.add(this.getResources().getString(R.string.en));
        this.languages.add(this.getResources().getString(R.string.kr));
        final LanguageAdapter adapter = new LanguageAdapter();
        this.showChoices(R.string.languageActionBarTitle, R.string.selectLanguageHeader, adapter,
                new AddressFragment$1(this, adapter), new AddressFragment$2(this));
    }

    class LanguageAdapter extends ChoiceAdapter
    {
        LanguageAdapter() {
            super(AddressFragment.this.getActivity(), AddressFragment.this.languages);
        }

        String getChosen() {
            return AddressFragment.this.selectedLanguage;
        }
    }
}
