/*
 * Lists three language names from the th, en and kr string resources under ChoiceListFragment's
 * title row and above its confirm button. A row tap stores the name in selectedLanguage, which
 * LanguageAdapter reads to tick the row. Confirm maps the name back to an AppConfig language call,
 * reloads config through CommonUtils and replaces home and the drawer panel in one back-stack
 * transaction.
 */
package au.com.dormetra.m.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import au.com.dormetra.MainActivity;
import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.AppConfig;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.home.BrandFragment;
import au.com.dormetra.home.CategoryFragment;

import java.util.ArrayList;

import th.co.thaisale.R;

/**
 * Language picker: lists the app's languages; confirm (ApplyLanguageClickListener) applies the chosen one
 * and rebuilds home, keeping the session.
 */
public class AddressFragment extends ChoiceListFragment
{
    /**
     * Cleared before each refill in onActivityCreated, so a recreated view does not list the names
     * twice.
     */
    ArrayList<Object> languages;
    /**
     * Null until a row is tapped; it belongs to the fragment, so it outlives a rebuilt list and
     * keeps the same row ticked.
     */
    String selectedLanguage;

    public AddressFragment() {
        super();
        this.languages = new ArrayList<Object>();
        this.selectedLanguage = null;
    }

    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        // The same strings ApplyLanguageClickListener compares the chosen name with.
        this.languages.clear();
        this.languages.add(this.getResources().getString(R.string.th));
        this.languages.add(this.getResources().getString(R.string.en));
        this.languages.add(this.getResources().getString(R.string.kr));
        // One adapter instance serves both the list and the row listener, which notifies this same
        // instance to redraw the ticks.
        final LanguageAdapter adapter = new LanguageAdapter();
        this.showChoices(R.string.languageActionBarTitle, R.string.selectLanguageHeader, adapter,
                new LanguageClickListener(this, adapter), new ApplyLanguageClickListener(this));
    }

    class LanguageAdapter extends ChoiceAdapter
    {
        LanguageAdapter() {
            super(AddressFragment.this.getActivity(), AddressFragment.this.languages);
        }

        /**
         * Reads the fragment's field on every call, so a new choice shows once
         * notifyDataSetChanged redraws the rows.
         */
        String getChosen() {
            return AddressFragment.this.selectedLanguage;
        }
    }

    static class LanguageClickListener implements AdapterView.OnItemClickListener
    {
        final AddressFragment owner;
        final AddressFragment.LanguageAdapter adapter;
    
        LanguageClickListener(final AddressFragment fragment, final AddressFragment.LanguageAdapter adapter) {
            super();
            this.owner = fragment;
            this.adapter = adapter;
        }
    
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
            // Position 0 is skipped and position 1 maps to languages[0]. A tapped language enables
            // confirm and redraws the list.
            final int n3 = n - 1;
            if (n3 >= 0) {
                this.owner.selectedLanguage = (String) owner.languages.get(n3);
                // confirmButton exists only after showChoices has run, which onActivityCreated
                // does before any row can be tapped.
                this.owner.confirmButton.setEnabled(true);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Applies the chosen language and rebuilds the home screen.
     */
    static class ApplyLanguageClickListener implements View.OnClickListener
    {
        final AddressFragment owner;
    
        ApplyLanguageClickListener(final AddressFragment fragment) {
            super();
            this.owner = fragment;
        }
    
        /**
         * Confirm is enabled only after a row tap or when a name was already chosen, so
         * selectedLanguage is set by the time this runs.
         */
        public void onClick(final View view) {
            // The selection is compared case-insensitively with the th, en and kr string resources. A
            // name matching none leaves the language unchanged, but home is still rebuilt.
            if (this.owner.selectedLanguage.equalsIgnoreCase(this.owner.getBaseActivity().getResources().getString(R.string.th))) {
                AppConfig.applyThaiLanguage();
            }
            else if (this.owner.selectedLanguage.equalsIgnoreCase(this.owner.getBaseActivity().getResources().getString(R.string.en))) {
                AppConfig.applyEnglishLanguage();
            }
            else if (this.owner.selectedLanguage.equalsIgnoreCase(this.owner.getBaseActivity().getResources().getString(R.string.kr))) {
                AppConfig.applyKoreanLanguage();
            }
            // The requests send CommonUtils.channel as languageID, so the new language is copied there.
            CommonUtils.loadConfig();
            // Unlike the country change, this keeps the session, stored data and current activity and
            // only rebuilds home.
            final BaseActivity activity = this.owner.getBaseActivity();
            BaseFragment baseFragment;
            // Tablets start on BrandFragment and phones on CategoryFragment.
            if (CommonUtils.isTablet.booleanValue()) {
                baseFragment = new BrandFragment();
            }
            else {
                baseFragment = new CategoryFragment();
            }
            // The new drawer panel becomes the one MainActivity refreshes on login and logout.
            MainActivity.currentActivity.menuPanel = new au.com.dormetra.account.CategoryFragment();
            // Both replacements share one back-stack entry named home, so pressing back undoes
            // them together.
            activity.getSupportFragmentManager().beginTransaction().addToBackStack("home").replace(R.id.navigationItemsPlaceholder, MainActivity.currentActivity.menuPanel).replace(R.id.contentBody, baseFragment).commit();
        }
    }
}
