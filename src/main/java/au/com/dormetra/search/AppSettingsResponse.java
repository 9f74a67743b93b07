/*
 * Reads app-wide switches and settings from the GetAppSettings response into fields with fixed
 * defaults, which callers read through the getters after parse. Every key is read with the field's
 * current value as the fallback. A key that is absent, or whose value can't be read as the wanted
 * type, leaves its field alone, and a second parse only overrides what the new response carries.
 */
package au.com.dormetra.search;

import au.com.dormetra.response.BaseResponse;

import org.json.JSONObject;

/**
 * GetAppSettings: the server's switches for search, payment methods and checkout, in "Value".
 * A missing key keeps the default below.
 */
public class AppSettingsResponse extends BaseResponse {

    /**
     * These defaults are what callers see when the request failed, when Value is missing, or
     * before parse has run: search and every payment method off, the app open, and search prices
     * up to 200.
     */
    private boolean searchEnabled = false;
    private boolean searchDefaultEnabled = false;
    private int checkoutViewMode = 0;
    private String saleCountryId = "";
    /**
     * The Boolean fields are boxed, but parse only assigns them from optBoolean, so they are never
     * null.
     */
    private Boolean paypalEnabled = false;
    private Boolean masterPassEnabled = false;
    private Boolean amexEnabled = false;
    private Boolean appOpen = true;
    private String kountMerchantId = "";
    private int searchMaxPrice = 200;
    private boolean mypayEnabled = false;
    private Boolean paypalCreditEnabled = false;
    private String dbVersion = "";
    private String vcoApiKey = "";
    private String vcoApiUrl = "";
    /**
     * Has no initializer, so it starts at 0, which getVcoProviderType treats as Visa Checkout off.
     */
    private int vcoProviderType;
    private boolean authToLeave = false;
    private boolean showUnderPriceLabel = false;
    private String underPriceLabelTemplate = "";

    @Override
    public void parse(JSONObject response) {
        super.parse(response);

        // On an error nothing is read and every field keeps its default.
        if (getError() == null) {
            JSONObject value = getData().optJSONObject("Value");
            // A response without a Value object also keeps every default.
            if (value == null) {
                return;
            }
            searchEnabled = value.optBoolean("SearchEnabled", searchEnabled);
            searchDefaultEnabled = value.optBoolean("SearchDefaultEnabled", searchDefaultEnabled);
            // optInt drops the fraction of a decimal number, so 2.7 gives mode 2.
            checkoutViewMode = value.optInt("CheckoutViewMode", checkoutViewMode);
            saleCountryId = value.optString("SaleCountryID", saleCountryId);
            paypalEnabled = value.optBoolean("PaypalEnabled", paypalEnabled);
            masterPassEnabled = value.optBoolean("MasterPassEnabled", masterPassEnabled);
            amexEnabled = value.optBoolean("AmexEnabled", amexEnabled);
            appOpen = value.optBoolean("AppIsOpen", appOpen);
            kountMerchantId = value.optString("KountMerchantID", kountMerchantId);
            // A server value of 0 is taken as it is; only a missing key keeps 200.
            searchMaxPrice = value.optInt("SearchMaxPrice", searchMaxPrice);
            mypayEnabled = value.optBoolean("MypayEnabled", mypayEnabled);
            paypalCreditEnabled = value.optBoolean("PaypalCreditEnabled", paypalCreditEnabled);
            dbVersion = value.optString("DbVersion", dbVersion);
            vcoApiKey = value.optString("VcoApiKey", vcoApiKey);
            vcoApiUrl = value.optString("VcoApiUrl", vcoApiUrl);
            vcoProviderType = value.optInt("VcoProviderType", vcoProviderType);
            authToLeave = value.optBoolean("AuthToLeave", authToLeave);
            showUnderPriceLabel = value.optBoolean("ShowUnderPriceLabel", showUnderPriceLabel);
            underPriceLabelTemplate = value.optString("UnderPriceLabelTemplate", underPriceLabelTemplate);
        }
    }

    public boolean isSearchEnabled() {
        return searchEnabled;
    }

    public boolean getSearchDefaultEnabled() {
        return searchDefaultEnabled;
    }

    public int getCheckoutViewMode() {
        return checkoutViewMode;
    }

    public String getSaleCountryId() {
        return saleCountryId;
    }

    public Boolean isPaypalEnabled() {
        return paypalEnabled;
    }

    public Boolean isMasterPassEnabled() {
        return masterPassEnabled;
    }

    public Boolean isAmexEnabled() {
        return amexEnabled;
    }

    public Boolean isAppOpen() {
        return appOpen;
    }

    public String getKountMerchantId() {
        return kountMerchantId;
    }

    public int getSearchMaxPrice() {
        return searchMaxPrice;
    }

    public boolean isMypayEnabled() {
        return mypayEnabled;
    }

    public Boolean isPaypalCreditEnabled() {
        return paypalCreditEnabled;
    }

    public String getDbVersion() {
        return dbVersion;
    }

    public String getVcoApiKey() {
        return vcoApiKey;
    }

    public String getVcoApiUrl() {
        return vcoApiUrl;
    }

    /** How Visa Checkout runs: 1 the bundled SDK, 2 through Braintree, anything else not at all. */
    public int getVcoProviderType() {
        return vcoProviderType;
    }

    public boolean getAuthToLeave() {
        return authToLeave;
    }

    public boolean getShowUnderPriceLabel() {
        return showUnderPriceLabel;
    }

    public String getUnderPriceLabelTemplate() {
        return underPriceLabelTemplate;
    }
}
