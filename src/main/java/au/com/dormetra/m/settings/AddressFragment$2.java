package au.com.dormetra.m.settings;

import android.view.View;

import au.com.dormetra.MainActivity;
import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.AppConfig;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.home.BrandFragment;
import au.com.dormetra.home.CategoryFragment;

import th.co.thaisale.R;

/**
 * Applies the chosen language and rebuilds the home screen.
 */
class AddressFragment$2 implements View.OnClickListener
{
    final AddressFragment owner;
    
    AddressFragment$2(final AddressFragment this$0) {
        super();
        this.owner = this$0;
    }
    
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
        activity.getSupportFragmentManager().beginTransaction().addToBackStack("home").replace(R.id.navigationItemsPlaceholder, MainActivity.currentActivity.menuPanel).replace(R.id.contentBody, baseFragment).commit();
    }
}
