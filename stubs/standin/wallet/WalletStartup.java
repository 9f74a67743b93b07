// Stand-in for the checkout SDK's wallet servers: what the SDK asks at start-up and in passing
// (the merchant's config for its API key, the SDK version check, the terms texts and the legal
// pages, the log and marketing events it reports).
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
        server.route("GET", "/legal/([A-Za-z]{2})/([A-Za-z-]+)/([a-z-]+)", c -> legalPage(w, c));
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
                    "content", termsText(w, text[1])));
        return entries;
    }

    private static String termsText(Wallet w, String title) {
        return "<p>" + title + ", version " + w.termsVersion + ".</p>";
    }

    /**
     * A legal page (/legal/<country>/<locale>/<document>, the SDK's LegalUrls): plain HTML with the
     * document's title and text for that country and locale; an unknown document is not found (404).
     */
    static WalletServer.Reply legalPage(Wallet w, WalletServer.Call c) {
        String country = c.path.group(1).toUpperCase(Locale.ROOT), locale = c.path.group(2);
        String terms = termsText(w, "Terms of Service");
        String[][] documents = {
            {"terms-of-service", "Terms of Service", terms
                    + "<p>Keep your password to yourself. Pay only with cards that are yours to use.</p>"},
            {"updated-terms-of-service", "Updated Terms of Service", terms
                    + "<p>The terms have changed. Agree to them to go on using your account.</p>"},
            {"privacy-policy", "Privacy Notice", termsText(w, "Privacy Notice")
                    + "<p>We keep your name, e-mail, addresses and cards, and share them only with the merchant you pay.</p>"},
            {"electronic-disclosure", "Electronic Disclosure",
                    "<p>You agree to receive notices about your account by e-mail and on screen, not on paper.</p>"},
            {"cookie-policy", "Cookie Policy",
                    "<p>A cookie on this device remembers you between checkouts. Clear it to be forgotten.</p>"},
        };
        for (String[] d : documents)
            if (d[0].equals(c.path.group(3)))
                return WalletServer.Reply.page("<html lang=\"" + locale + "\"><head><title>" + d[1] + "</title></head><body><h1>"
                        + d[1] + "</h1>" + d[2] + "<p>For wallet users in " + country + " (" + locale + ").</p></body></html>");
        return null;
    }
}
