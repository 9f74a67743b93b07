/*
 * Reads and writes the app's settings in the "MyPrefsFile" SharedPreferences, opened through the
 * activity passed in. Each single-value setter writes its key through its own editor and apply(),
 * so readers see the value at once while the disk write happens in the background. resetConsent is
 * the one method that changes several keys in a single apply. Getters return a default when a key
 * was never written; some defaults are fixed and some come from AppConfig. setLoginTicket also
 * pushes the ticket to the ApacsaleApplication, and resetCheckoutState and setDefaultCheckoutFlags
 * are built from other setters.
 */
package au.com.dormetra;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.AppConfig;

import java.util.Date;

public class AppPreferences {
    /**
     * Kept for setLoginTicket, which reaches the application object through it.
     */
    private BaseActivity activity;
    private SharedPreferences preferences;

    /**
     * Mode 0 is Context.MODE_PRIVATE. The file is looked up by name rather than per activity, so
     * instances built from different activities read and write the same values.
     */
    public AppPreferences(BaseActivity activity) {
        this.activity = activity;
        this.preferences = activity.getSharedPreferences("MyPrefsFile", 0);
    }

    /**
     * Raw read of any string key, returning null when the key is absent, unlike most typed getters
     * below, which default to "". A key stored as another type makes getString throw
     * ClassCastException.
     */
    public String getString(String key) {
        return this.preferences.getString(key, null);
    }

    /**
     * Null is stored as "", so neither getLoginTicket nor the application receives null from here.
     * The preference is written before the application copy is set, and the cast requires the
     * activity's application to be an ApacsaleApplication.
     */
    public void setLoginTicket(String loginticket) {
        if (loginticket == null) {
            loginticket = "";
        }
        Editor editor = this.preferences.edit();
        editor.putString("loginticket", loginticket);
        editor.apply();
        Log.d("SharedPreferences", "----setLoginTicket");
        ((ApacsaleApplication) this.activity.getApplication()).setLoginTicket(loginticket);
    }

    /**
     * As with the other string setters, passing null removes the key, so the getter then returns
     * its default "".
     */
    public void setSaleCountryId(String countryId) {
        Editor editor = this.preferences.edit();
        editor.putString("mysalecountryid", countryId);
        editor.apply();
    }

    public void setSaleCurrency(String currency) {
        Editor editor = this.preferences.edit();
        editor.putString("mysalecurrency", currency);
        editor.apply();
    }

    public void setSaleSiteName(String sitename) {
        Editor editor = this.preferences.edit();
        editor.putString("mysalesitename", sitename);
        editor.apply();
    }

    /**
     * The boxed Boolean setters unbox with booleanValue(), so passing null throws
     * NullPointerException before anything is written.
     */
    public void setPaypalEnabled(Boolean flag) {
        Editor editor = this.preferences.edit();
        editor.putBoolean("mysalepaypal", flag.booleanValue());
        editor.apply();
    }

    public void setPaypalCreditEnabled(Boolean flag) {
        Editor editor = this.preferences.edit();
        editor.putBoolean("mysalepaypalcredit", flag.booleanValue());
        editor.apply();
    }

    public void setNotificationEnabled(Boolean flag) {
        Editor editor = this.preferences.edit();
        editor.putBoolean("myNotification", flag.booleanValue());
        editor.apply();
    }

    public String getLoginTicket() {
        // Unlike getString("loginticket"), this returns "" when unset, which is also what
        // setLoginTicket stores for null, so callers cannot tell a never-set ticket from a cleared
        // one.
        return this.preferences.getString("loginticket", "");
    }

    public void setMasterPass(Boolean flag) {
        Editor editor = this.preferences.edit();
        editor.putBoolean("masterpass", flag.booleanValue());
        editor.apply();
    }

    public void setCacheDate(long cacheDate) {
        Editor editor = this.preferences.edit();
        editor.putLong("cache_date", cacheDate);
        editor.apply();
    }

    /**
     * The default is the current time read at each call, so with no stored date an unset date
     * reads as "now" and two calls can return different values.
     */
    public long getCacheDate() {
        return this.preferences.getLong("cache_date", new Date().getTime());
    }

    public String getSaleCountryId() {
        return this.preferences.getString("mysalecountryid", "");
    }

    public String getSaleCurrency() {
        return this.preferences.getString("mysalecurrency", "");
    }

    public String getSaleSiteName() {
        return this.preferences.getString("mysalesitename", "");
    }

    public Boolean getPaypalEnabled() {
        // While "mysalepaypal" was never written, the result is whatever AppConfig.getAustralian()
        // returns at that moment; once stored, the value stays fixed.
        return Boolean.valueOf(this.preferences.getBoolean("mysalepaypal", AppConfig.getAustralian()));
    }

    public Boolean getPaypalCreditEnabled() {
        // The credit option stays off until true is stored, independent of the "mysalepaypal"
        // default.
        return Boolean.valueOf(this.preferences.getBoolean("mysalepaypalcredit", false));
    }

    /**
     * Notifications count as enabled until false is stored.
     */
    public Boolean getNotificationEnabled() {
        return Boolean.valueOf(this.preferences.getBoolean("myNotification", true));
    }

    public Boolean getMasterPass() {
        // AppConfig.getPrimaryRegion() supplies the value only while "masterpass" is unset.
        return Boolean.valueOf(this.preferences.getBoolean("masterpass", AppConfig.getPrimaryRegion()));
    }

    public void setPurchaseCount(int purchase_count) {
        Editor editor = this.preferences.edit();
        editor.putInt("purchasecount", purchase_count);
        editor.apply();
    }

    public int getPurchaseCount() {
        return this.preferences.getInt("purchasecount", 0);
    }

    public void setDbVersion(String db_version) {
        Editor editor = this.preferences.edit();
        editor.putString("db_version", db_version);
        editor.apply();
    }

    public String getDbVersion() {
        // "no_version" marks a version that was never written, distinct from a stored empty
        // string.
        return this.preferences.getString("db_version", "no_version");
    }

    /**
     * No typed getter exists here; the value is readable through getString("languageId"), which
     * gives null if unset.
     */
    public void setLanguageId(String languageId) {
        Editor editor = this.preferences.edit();
        editor.putString("languageId", languageId);
        editor.apply();
    }

    public void setMultiCountry(Boolean isMultiCountry) {
        Editor editor = this.preferences.edit();
        editor.putBoolean("multicountry", isMultiCountry.booleanValue());
        editor.apply();
    }

    public void setMultiLang(Boolean isMultiLang) {
        Editor editor = this.preferences.edit();
        editor.putBoolean("multilang", isMultiLang.booleanValue());
        editor.apply();
    }

    public void setSearchEnabled(boolean isSearchEnabled) {
        Editor editor = this.preferences.edit();
        editor.putBoolean("SearchEnabled", isSearchEnabled);
        editor.apply();
    }

    public boolean isSearchEnabled() {
        return this.preferences.getBoolean("SearchEnabled", false);
    }

    public void setSearchDefaultEnabled(boolean isSearchDefaultEnabled) {
        Editor editor = this.preferences.edit();
        editor.putBoolean("SearchDefaultEnabled", isSearchDefaultEnabled);
        editor.apply();
    }

    public boolean isSearchDefaultEnabled() {
        return this.preferences.getBoolean("SearchDefaultEnabled", false);
    }

    public void setServerTimeOffset(long offset) {
        Editor editor = this.preferences.edit();
        editor.putLong("ServerTimeOffset", offset);
        editor.apply();
    }

    /**
     * Returns 0 both when unset and when 0 was stored; hasServerTimeOffset tells the two apart.
     */
    public long getServerTimeOffset() {
        return this.preferences.getLong("ServerTimeOffset", 0);
    }

    public boolean hasServerTimeOffset() {
        return this.preferences.contains("ServerTimeOffset");
    }

    public void setCheckoutViewMode(int checkoutViewMode) {
        Editor editor = this.preferences.edit();
        editor.putInt("CheckoutViewMode", checkoutViewMode);
        editor.apply();
    }

    public int getCheckoutViewMode() {
        // Returns -1 until a mode is stored, keeping "never set" apart from a stored 0.
        return this.preferences.getInt("CheckoutViewMode", -1);
    }

    public void setSearchMaxPrice(int maxPrice) {
        Editor editor = this.preferences.edit();
        editor.putInt("SearchMaxPrice", maxPrice);
        editor.apply();
    }

    public int getSearchMaxPrice() {
        return this.preferences.getInt("SearchMaxPrice", 0);
    }

    public void setAmexEnabled(Boolean isAmexEnabled) {
        Editor editor = this.preferences.edit();
        editor.putBoolean("settings_payment_amex", isAmexEnabled.booleanValue());
        editor.apply();
    }

    public Boolean getAmexEnabled() {
        // AppConfig.getSecondaryRegion() supplies the value only while "settings_payment_amex" is
        // unset.
        return Boolean.valueOf(this.preferences.getBoolean("settings_payment_amex", AppConfig.getSecondaryRegion()));
    }

    public void setAppIsOpen(Boolean isAppIsOpen) {
        Editor editor = this.preferences.edit();
        editor.putBoolean("settings_appIsOpen", isAppIsOpen.booleanValue());
        editor.apply();
    }

    public Boolean getAppIsOpen() {
        // Same pattern: AppConfig.getShowTerms() supplies the value until setAppIsOpen writes one.
        return Boolean.valueOf(this.preferences.getBoolean("settings_appIsOpen", AppConfig.getShowTerms()));
    }

    public void setKountMerchantId(String merchantId) {
        Editor editor = this.preferences.edit();
        editor.putString("settings_kount_merchant_id", merchantId);
        editor.apply();
    }

    public String getKountMerchantId() {
        return this.preferences.getString("settings_kount_merchant_id", "");
    }

    public void setKountEnabled(boolean isKountEnabled) {
        Editor editor = this.preferences.edit();
        editor.putBoolean("settings_kount_enabled", isKountEnabled);
        editor.apply();
    }

    public boolean isKountEnabled() {
        return this.preferences.getBoolean("settings_kount_enabled", false);
    }

    /**
     * No getter here; the value is read with getString("settings_pickup_points_service_id").
     */
    public void setPickupPointsServiceId(String serviceId) {
        Editor editor = this.preferences.edit();
        editor.putString("settings_pickup_points_service_id", serviceId);
        editor.apply();
    }

    /**
     * There is no getter here, and getString cannot read this key because the value is a boolean.
     */
    public void setAuthToLeave(boolean authToLeave) {
        Editor editor = this.preferences.edit();
        editor.putBoolean("settings_auth_to_leave", authToLeave);
        editor.apply();
    }

    public void setMypayEnabled(boolean mypayEnabled) {
        Editor editor = this.preferences.edit();
        editor.putBoolean("settings_mypay_enabled", mypayEnabled);
        editor.apply();
    }

    public boolean isMypayEnabled() {
        return this.preferences.getBoolean("settings_mypay_enabled", false);
    }

    public void setMypayTemplateTexts(String templateTexts) {
        Editor editor = this.preferences.edit();
        editor.putString("settings_mypay_template_texts", templateTexts);
        editor.apply();
    }

    public void setGdprTemplateTexts(String templateTexts) {
        Editor editor = this.preferences.edit();
        editor.putString("settings_gdpr_template_texts", templateTexts);
        editor.apply();
    }

    public String getGdprTemplateTexts() {
        return this.preferences.getString("settings_gdpr_template_texts", "");
    }

    public String getMypayTemplateTexts() {
        return this.preferences.getString("settings_mypay_template_texts", "");
    }

    public void setVcoEnabled(boolean vcoEnabled) {
        Editor editor = this.preferences.edit();
        editor.putBoolean("settings_vco_enabled", vcoEnabled);
        editor.apply();
    }

    public boolean isVcoEnabled() {
        return this.preferences.getBoolean("settings_vco_enabled", false);
    }

    public void setVcoApiKey(String vcoApiKey) {
        Editor editor = this.preferences.edit();
        editor.putString("settings_vco_api_key", vcoApiKey);
        editor.apply();
    }

    public String getVcoApiKey() {
        return this.preferences.getString("settings_vco_api_key", "");
    }

    public void setVcoApiUrl(String vcoApiUrl) {
        Editor editor = this.preferences.edit();
        editor.putString("settings_vco_api_url", vcoApiUrl);
        editor.apply();
    }

    public String getVcoApiUrl() {
        return this.preferences.getString("settings_vco_api_url", "");
    }

    public void setVcoProviderType(int providerType) {
        Editor editor = this.preferences.edit();
        editor.putInt("settings_vco_provider_type", providerType);
        editor.apply();
    }

    public int getVcoProviderType() {
        // Returns 0 when unset, the same as a stored 0.
        return this.preferences.getInt("settings_vco_provider_type", 0);
    }

    public void setShowUnderPriceLabel(boolean isShowUnderPriceLabel) {
        Editor editor = this.preferences.edit();
        editor.putBoolean("settings_show_under_price_label", isShowUnderPriceLabel);
        editor.apply();
    }

    public boolean isShowUnderPriceLabel() {
        return this.preferences.getBoolean("settings_show_under_price_label", false);
    }

    public void setUnderPriceLabelTemplate(String underPriceLabelTemplate) {
        Editor editor = this.preferences.edit();
        editor.putString("settings_under_price_label_template", underPriceLabelTemplate);
        editor.apply();
    }

    public String getUnderPriceLabelTemplate() {
        return this.preferences.getString("settings_under_price_label_template", "");
    }

    /**
     * One editor and one apply, so all five keys change together. Explicit values are written
     * rather than the keys being removed, so contains() stays true. Each value still equals its
     * getter's default, e.g. afterwards getConsentMode() returns 0 and isRegTermsChecked() returns
     * false.
     */
    public void resetConsent() {
        this.preferences.edit()
                .putString("consent_short_text_pt_name", "")
                .putString("consent_full_text_pt_name", "")
                .putInt("consent_mode", 0)
                .putBoolean("RegAgreementTermsAndConditionCheckboxTicked", false)
                .putBoolean("RegAgreementReceiveEmailsCheckboxTicked", false)
                .apply();
    }

    /**
     * Writes only this key; resetConsent clears it to "", which is also what the getter returns
     * when the key is unset.
     */
    public void setConsentShortTextPtName(String shortTextPtName) {
        this.preferences.edit()
                .putString("consent_short_text_pt_name", shortTextPtName)
                .apply();
    }

    public String getConsentShortTextPtName() {
        return this.preferences.getString("consent_short_text_pt_name", "");
    }

    public void setConsentFullTextPtName(String fullTextPtName) {
        this.preferences.edit()
                .putString("consent_full_text_pt_name", fullTextPtName)
                .apply();
    }

    public String getConsentFullTextPtName() {
        return this.preferences.getString("consent_full_text_pt_name", "");
    }

    public void setConsentMode(int consentMode) {
        this.preferences.edit()
                .putInt("consent_mode", consentMode)
                .apply();
    }

    public int getConsentMode() {
        return this.preferences.getInt("consent_mode", 0);
    }

    /**
     * Makes three separate apply calls, setting new_user false, isNewCheckout true and
     * hasActiveCartSession false, so a reader on another thread can briefly see a mix of old and
     * new values.
     */
    public void resetCheckoutState() {
        setNewUser(false);
        setDefaultCheckoutFlags();
    }

    /**
     * Both values equal their getters' defaults, so afterwards the flags read the same as if never
     * written.
     */
    public void setDefaultCheckoutFlags() {
        setNewCheckout(true);
        setHasActiveCartSession(false);
    }

    public void setNewUser(boolean isNewUser) {
        this.preferences.edit()
                .putBoolean("new_user", isNewUser)
                .apply();
    }

    public boolean isNewUser() {
        // Defaults to false, and resetCheckoutState also sets it back to false.
        return this.preferences.getBoolean("new_user", false);
    }

    public void setNewCheckout(boolean isNewCheckout) {
        this.preferences.edit()
                .putBoolean("isNewCheckout", isNewCheckout)
                .apply();
    }

    public boolean isNewCheckout() {
        // Defaults to true, so a checkout counts as new until false is stored.
        return this.preferences.getBoolean("isNewCheckout", true);
    }

    public void setHasActiveCartSession(boolean hasActiveCartSession) {
        this.preferences.edit()
                .putBoolean("hasActiveCartSession", hasActiveCartSession)
                .apply();
    }

    public boolean hasActiveCartSession() {
        return this.preferences.getBoolean("hasActiveCartSession", false);
    }

    public void setCartLastRedirection(String cartLastRedirection) {
        this.preferences.edit()
                .putString("cartLastRedirection", cartLastRedirection)
                .apply();
    }

    /**
     * Prefixes "End" to the stored value, so a stored "Cart" gives "EndCart" and an unset key
     * gives just "End".
     */
    public String getCartLastRedirectionEnd() {
        return "End" + this.preferences.getString("cartLastRedirection", "");
    }

    /**
     * Shares its key with resetConsent, which sets it back to false.
     */
    public void setRegTermsChecked(boolean isRegTermsChecked) {
        this.preferences.edit()
                .putBoolean("RegAgreementTermsAndConditionCheckboxTicked", isRegTermsChecked)
                .apply();
    }

    public boolean isRegTermsChecked() {
        return this.preferences.getBoolean("RegAgreementTermsAndConditionCheckboxTicked", false);
    }

    /**
     * Shares its key with resetConsent too, which clears this box to false.
     */
    public void setRegEmailsChecked(boolean isRegEmailsChecked) {
        this.preferences.edit()
                .putBoolean("RegAgreementReceiveEmailsCheckboxTicked", isRegEmailsChecked)
                .apply();
    }

    public boolean isRegEmailsChecked() {
        return this.preferences.getBoolean("RegAgreementReceiveEmailsCheckboxTicked", false);
    }

    /**
     * The payment method last chosen at checkout, e.g. "PayPal" or "Masterpass".
     */
    public void setPaymentMethod(String paymentMethod) {
        // Stored under "PaymentMethod" with no getter here; getString("PaymentMethod") returns
        // null until a value is set.
        this.preferences.edit()
                .putString("PaymentMethod", paymentMethod)
                .apply();
    }

    /**
     * How the next card payment is authenticated; "3DSOTP" when the cart asks for 3-D Secure.
     */
    public void setAuthenticationType(String authenticationType) {
        // Same pattern, under the "AuthenticationType" key.
        this.preferences.edit()
                .putString("AuthenticationType", authenticationType)
                .apply();
    }
}
