// Stand-in for the checkout SDK's wallet servers: what the SDK asks at start-up and in passing
// (the merchant's config for its API key, the SDK version check, the terms texts, the log and
// marketing events it reports).
package standin.wallet;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WalletStartup {
    private WalletStartup() {
    }

    static void register(WalletServer server) {
        Wallet w = server.wallet;
        server.route("GET", "/wallet-services-web/merchant", c -> merchant(w, c));
        server.route("GET", "/mobile-sdk-version/?", c -> Wallet.ok(Wallet.obj("android", Wallet.obj("version", Wallet.SDK_VERSION))));
        server.route("GET", "/consumer-api/v1/termsAndConditions/service/vme/country/(\\w+)/language/(\\w+)", c -> terms(w, c));
        server.route("POST", "/logging/logEvent", c -> Wallet.ok(new JSONObject()));
        server.route("POST", "/marketing/v1/marketing/campaign(/[^/]+/events)?", c -> Wallet.ok(new JSONObject()));
    }

    /** apiKey, profileName -> {merchantConfig, merchantStatus}; an unknown key is refused (401). */
    static WalletServer.Reply merchant(Wallet w, WalletServer.Call c) throws JSONException {
        if (!Wallet.API_KEY.equals(c.query.optString("apiKey")))
            return Wallet.failure(401, "INVALID_API_KEY", "Unknown merchant API key.");
        return Wallet.ok(Wallet.obj("merchantConfig", w.merchantConfig(), "merchantStatus", "ACTIVE"));
    }

    /** The terms in force for a country and language: {TC [{guid, country, language, type, version, content}]}. */
    static WalletServer.Reply terms(Wallet w, WalletServer.Call c) throws JSONException {
        return Wallet.ok(Wallet.obj("TC", termsEntries(w, c.path.group(1), c.path.group(2))));
    }

    static JSONArray termsEntries(Wallet w, String country, String language) throws JSONException {
        JSONArray entries = new JSONArray();
        String[][] texts = {{"terms", "Terms of Service"}, {"privacy", "Privacy Notice"}};
        for (String[] text : texts)
            entries.put(Wallet.obj("guid", text[0] + "-v" + w.termsVersion, "country", country.toUpperCase(Locale.ROOT),
                    "language", language, "type", text[0], "version", w.termsVersion,
                    "content", "<p>" + text[1] + ", version " + w.termsVersion + ".</p>"));
        return entries;
    }
}
