// Stand-in for the checkout SDK's wallet servers: the in-memory state (the merchant, accounts with
// their cards and addresses, sign-in tokens, checkout intents, codes sent by e-mail) and the rules
// the handlers share (card brand and checks, accepted countries, reply shapes).
package standin.wallet;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Wallet {
    /** The merchant's API key, as the store's VcoApiKey setting hands it to the SDK. */
    static final String API_KEY = "standin-vco-key";
    /** The SDK version the version check reports. */
    static final String SDK_VERSION = "5.5.2";

    String merchantCountry = "AU";
    boolean approvePayments = false;
    /** The version of the terms now in force; an account that accepted an older one must accept again. */
    int termsVersion = 1;

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> tokens = new LinkedHashMap<>();
    final Map<String, Intent> intents = new LinkedHashMap<>();

    /** Cards and addresses: an account's, or those a sign-up collects before its account exists. */
    static class Holder {
        final List<JSONObject> cards = new ArrayList<>();
        final List<JSONObject> addresses = new ArrayList<>();
    }

    static final class Account extends Holder {
        final String guid = UUID.randomUUID().toString();
        String userName, password, firstName, lastName, phone = "", country, locale;
        int termsAccepted;
        /** The last code e-mailed for a lost password, and whether it was verified. */
        String resetCode;
        boolean resetVerified;
        /** The second factor the next sign-in asks ("code" or "question"), null for none; the code e-mailed for it. */
        String challenge, signInCode;

        JSONObject toJson() throws JSONException {
            return obj("guid", guid, "userName", userName, "firstName", firstName, "lastName", lastName,
                    "country", country, "cards", new JSONArray(cards), "addresses", new JSONArray(addresses));
        }
    }

    static final class Intent {
        final String id = UUID.randomUUID().toString();
        final String guid = UUID.randomUUID().toString();
        final Holder holder;
        /** The device (X-CORRELATION-ID) that created it; a sign-up's enrolment claims its items. */
        final String device;
        final JSONObject request;
        boolean paid;

        Intent(Holder holder, String device, JSONObject request) {
            this.holder = holder;
            this.device = device;
            this.request = request;
        }
    }

    Account account(String userName) {
        return userName == null ? null : accounts.get(userName.trim().toLowerCase());
    }

    String issueToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    /** The signed-in account of a call (its access_token or v-token header), or null. */
    Account signedIn(WalletServer.Call call) {
        Account account = tokens.get(call.header("access_token"));
        return account != null ? account : tokens.get(call.header("v-token"));
    }

    // ---- merchant ----

    JSONObject merchantConfig() throws JSONException {
        JSONArray brands = new JSONArray();
        for (String brand : new String[] {"VISA", "MASTERCARD", "AMEX", "DISCOVER"})
            brands.put(obj("cardBrand", brand));
        return obj("merchantCountryCode", merchantCountry, "displayName", "Thai Sale", "datalevel", "FULL",
                "logo", obj("displayName", "Thai Sale"),
                "shippingConstraints", obj("acceptedRegions", obj("region", new JSONArray().put(obj("countryCode", merchantCountry))),
                        "collectShipping", true),
                "paymentConstraints", obj("acceptCanadianVISADebit", false, "paymentTypes", obj("paymentType", brands)),
                "tokenizationSetup", obj("enableTokenization", true));
    }

    /** The merchant's config as an intent sees it: the card brands the checkout asked for narrow the merchant's. */
    JSONObject merchantConfig(JSONObject request) throws JSONException {
        JSONObject config = merchantConfig();
        JSONObject asked = request.optJSONObject("merchantConfig");
        JSONObject payment = asked == null ? null : asked.optJSONObject("paymentConstraints");
        if (payment != null && payment.optJSONObject("paymentTypes") != null)
            config.getJSONObject("paymentConstraints").put("paymentTypes", payment.getJSONObject("paymentTypes"));
        return config;
    }

    boolean shipsTo(String country) {
        return merchantCountry.equalsIgnoreCase(country);
    }

    // ---- cards ----

    static String brand(String number) {
        if (number.startsWith("4"))
            return "VISA";
        if (number.matches("5[1-5].*|2[2-7].*"))
            return "MASTERCARD";
        if (number.matches("3[47].*"))
            return "AMEX";
        if (number.matches("6011.*|65.*"))
            return "DISCOVER";
        return "UNKNOWN";
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    static boolean expired(JSONObject expiry) {
        try {
            int month = Integer.parseInt(expiry.optString("month")), year = Integer.parseInt(expiry.optString("year"));
            return YearMonth.of(year < 100 ? 2000 + year : year, month).isBefore(YearMonth.now());
        } catch (RuntimeException e) {
            return true;
        }
    }

    /** Why the card can't be saved, or null. */
    static String cardProblem(String number, JSONObject expiry, String cvv) {
        if (!number.matches("\\d{12,19}") || !luhn(number))
            return "Invalid card number.";
        if (expiry == null || expired(expiry))
            return "The card has expired.";
        if (cvv != null && !cvv.isEmpty() && !cvv.matches("\\d{3,4}"))
            return "Invalid security code.";
        return null;
    }

    /** A card as the wallet returns it (PaymentCard), its billing address resolved in the holder. */
    JSONObject card(JSONObject saved, Holder holder, JSONArray acceptedBrands) throws JSONException {
        JSONObject card = new JSONObject(saved.toString());
        boolean accepted = acceptedBrands == null;
        for (int i = 0; acceptedBrands != null && i < acceptedBrands.length(); i++)
            accepted |= acceptedBrands.getJSONObject(i).optString("cardBrand").equalsIgnoreCase(saved.getJSONObject("paymentType").getString("cardBrand"));
        card.put("accepted", accepted).put("expired", expired(saved.getJSONObject("expirationDate")));
        JSONObject billing = find(holder.addresses, saved.optString("billingAddressId"));
        if (billing != null)
            card.put("billingAddress", address(billing));
        return card;
    }

    // ---- addresses ----

    /** An address as the wallet returns it (VerifiedAddress). */
    JSONObject address(JSONObject saved) throws JSONException {
        return new JSONObject(saved.toString()).put("accepted", shipsTo(saved.optString("countryCode")))
                .put("billingAccepted", true).put("verificationStatus", "VERIFIED");
    }

    static JSONObject find(List<JSONObject> items, String id) {
        for (JSONObject item : items)
            if (item.optString("id").equals(id))
                return item;
        return null;
    }

    /** Makes one item of the list the default; the others lose the mark. */
    static void setDefault(List<JSONObject> items, JSONObject chosen) throws JSONException {
        for (JSONObject item : items)
            item.put("default", item == chosen);
    }

    // ---- replies ----

    static JSONObject obj(Object... keysAndValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2)
            o.put((String) keysAndValues[i], keysAndValues[i + 1] == null ? JSONObject.NULL : keysAndValues[i + 1]);
        return o;
    }

    static WalletServer.Reply ok(JSONObject body) {
        return new WalletServer.Reply(200, body);
    }

    /** A wallet-service error: responseStatus {status, code, message}. */
    static WalletServer.Reply failure(int status, String code, String message) throws JSONException {
        return new WalletServer.Reply(status, obj("responseStatus", obj("status", status, "code", code, "message", message)));
    }

    /** An account-service error: errorResponse {status, statusCode, message, details [{location}]}. */
    static WalletServer.Reply accountError(int status, String location, String message) throws JSONException {
        return new WalletServer.Reply(status, obj("errorResponse", obj("status", status, "statusCode", status,
                "message", message, "details", new JSONArray().put(obj("location", location)))));
    }
}
