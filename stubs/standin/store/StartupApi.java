// Stand-in for the store's server: the start-up methods (server time, app settings, the consent
// section and the session's consent, template texts).
package standin.store;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StartupApi {
    /** The keys of GetAppSettings' Value, read by the app's AppSettingsResponse. */
    private static final String[] APP_SETTINGS = {"SearchEnabled", "SearchDefaultEnabled", "CheckoutViewMode",
            "SaleCountryID", "PaypalEnabled", "MasterPassEnabled", "AmexEnabled", "AppIsOpen", "KountMerchantID",
            "SearchMaxPrice", "MypayEnabled", "PaypalCreditEnabled", "DbVersion", "VcoApiKey", "VcoApiUrl", "VcoProviderType",
            "AuthToLeave", "ShowUnderPriceLabel", "UnderPriceLabelTemplate"};

    private StartupApi() {
    }

    static void register(StoreServer.Routes routes) {
        routes.open("GetPublicServerTimeOffset", StartupApi::serverTimeOffset);
        routes.member("GetServerTimeOffset", StartupApi::serverTimeOffset);
        routes.open("GetPublicAppSettings", StartupApi::appSettings);
        routes.member("GetAppSettings", StartupApi::appSettings);
        routes.open("GetPublicAppSettingsSection", StartupApi::appSettingsSection);
        routes.member("GetAppSettingsSection", StartupApi::appSettingsSection);
        routes.open("GetConsentData", StartupApi::consentData);
        routes.open("SaveConsentData", StartupApi::saveConsentData);
        routes.open("GetTemplateTexts", StartupApi::templateTexts);
        routes.open("GetTemplateText", StartupApi::templateText);
    }

    /** clientTime "yyyy-MM-dd HH:mm:ss a" (the device's clock) -> Value = server time minus it, in ms. */
    static JSONObject serverTimeOffset(Call c) throws JSONException {
        long now = c.store.now();
        for (Locale locale : new Locale[] {Locale.US, Locale.getDefault()}) {
            try {
                return c.ok(now - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a", locale).parse(c.str("clientTime")).getTime());
            } catch (ParseException e) {
                // try the next locale
            }
        }
        return c.fail("clientTime must be given as yyyy-MM-dd HH:mm:ss a.");
    }

    /** Value holds the app settings; a setting given as a path ("/x/") becomes a URL on this server. */
    static JSONObject appSettings(Call c) throws JSONException {
        JSONObject value = new JSONObject();
        for (String key : APP_SETTINGS) {
            Object setting = c.store.settings.opt(key);
            if (setting instanceof String && ((String) setting).startsWith("/"))
                setting = c.root + setting;
            value.put(key, setting == null ? JSONObject.NULL : setting);
        }
        return c.ok(value);
    }

    /** sectionName "consent" -> Value.Consent {ShortTextPTName, FullTextPTName, Mode, Reg...Ticked}. */
    static JSONObject appSettingsSection(Call c) throws JSONException {
        if (!c.str("sectionName").equalsIgnoreCase("consent"))
            return c.fail("Unknown settings section " + c.str("sectionName") + ".");
        return c.ok(Store.obj("Consent", new JSONObject(c.store.consent.toString())));
    }

    private static boolean consentGiven(Call c) {
        return c.session.consented || c.session.user != null && c.session.user.consented;
    }

    /** Value.ShowConsentRequired: the mode asks for consent (1 or 2) and this session has not given it. */
    static JSONObject consentData(Call c) throws JSONException {
        int mode = c.store.consent.optInt("Mode");
        return c.ok(Store.obj("ShowConsentRequired", (mode == 1 || mode == 2) && !consentGiven(c),
                "Mode", mode, "Consented", consentGiven(c)));
    }

    /** Records consent for the session (and its user); d.__type names the kind of visitor. */
    static JSONObject saveConsentData(Call c) throws JSONException {
        c.session.consented = true;
        if (c.session.user != null)
            c.session.user.consented = true;
        return c.ok(Store.obj("Mode", c.store.consent.optInt("Mode"), "ConsentDate", Store.date(c.store.now())))
                .put("__type", c.session.user != null ? "Member" : "Guest");
    }

    /** templateKeys [keys] -> Value = {key: text} for the keys the store knows. */
    static JSONObject templateTexts(Call c) throws JSONException {
        JSONArray keys = c.array("templateKeys");
        if (keys.length() == 0)
            return c.fail("templateKeys must list at least one key.");
        JSONObject texts = new JSONObject();
        for (int i = 0; i < keys.length(); i++)
            if (c.store.templates.has(keys.getString(i)))
                texts.put(keys.getString(i), c.store.template(keys.getString(i)));
        return c.ok(texts);
    }

    /** templateKey -> Value = that text. */
    static JSONObject templateText(Call c) throws JSONException {
        String key = c.str("templateKey");
        if (!c.store.templates.has(key))
            return c.fail("There is no text named " + key + ".");
        return c.ok(c.store.template(key));
    }
}
