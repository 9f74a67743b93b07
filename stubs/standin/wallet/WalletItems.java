// Stand-in for the checkout SDK's wallet servers: checkout intents (create with the wallet's cards
// and addresses, update = pay, delete), cards and addresses (add, edit, delete) and the metadata
// look-ups (postal code, card BINs). Items belong to the signed-in account, or during a sign-up to
// the intent the sign-up created. Paying is declined (unpaid) unless a test approved payments.
package standin.wallet;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WalletItems {
    private static final String ID = "/([^/]+)";

    private WalletItems() {
    }

    static void register(WalletServer server) {
        Wallet w = server.wallet;
        server.route("POST", "/wallet-services-web/xo/account/ARMGUID/intent", c -> createIntent(w, c));
        server.route("PUT", "/wallet-services-web/xo/intent" + ID, c -> pay(w, c));
        server.route("DELETE", "/wallet-services-web/xo/intent" + ID, c -> {
            w.intents.remove(c.path.group(1));
            return Wallet.ok(new JSONObject());
        });
        server.route("POST", "/wallet-services-web/pi/account/ARMGUID/paymentinstrument", c -> saveCard(w, c, null));
        server.route("PUT", "/wallet-services-web/pi/account/ARMGUID/paymentinstrument" + ID, c -> saveCard(w, c, c.path.group(1)));
        server.route("DELETE", "/wallet-services-web/pi/account/ARMGUID/paymentinstrument" + ID, c -> delete(w, c, true));
        server.route("POST", "/wallet-services-web/account/ARMGUID/address", c -> saveAddress(w, c, null));
        server.route("PUT", "/wallet-services-web/account/ARMGUID/address" + ID, c -> saveAddress(w, c, c.path.group(1)));
        server.route("DELETE", "/wallet-services-web/account/ARMGUID/address" + ID, c -> delete(w, c, false));
        server.route("GET", "/metadata-services/addressLookup/addresses", c -> lookUp(w, c));
        server.route("GET", "/cardMetadataSvc/cardBins", c -> Wallet.ok(Wallet.obj("cardBins",
                new JSONArray().put(Wallet.obj("eloBins", new JSONArray())))));
    }

    /** Whose items a call works on: the signed-in account, else the sign-up intent named in the body; null for none. */
    private static Wallet.Holder holder(Wallet w, WalletServer.Call c) {
        Wallet.Account account = w.signedIn(c);
        if (account != null)
            return account;
        Wallet.Intent intent = w.intents.get(c.body.optString("intentId"));
        return intent == null ? null : intent.holder;
    }

    private static JSONArray acceptedBrands(Wallet w, WalletServer.Call c) throws JSONException {
        Wallet.Intent intent = w.intents.get(c.body.optString("intentId"));
        return (intent == null ? w.merchantConfig() : w.merchantConfig(intent.request))
                .getJSONObject("paymentConstraints").getJSONObject("paymentTypes").getJSONArray("paymentType");
    }

    /** IntentCreateRequest -> {intentId, id, guid, shippingAddress [], paymentInstrument [], merchantConfig}. */
    static WalletServer.Reply createIntent(Wallet w, WalletServer.Call c) throws JSONException {
        Wallet.Account account = w.signedIn(c);
        Wallet.Intent intent = new Wallet.Intent(account != null ? account : new Wallet.Holder(), c.header("X-CORRELATION-ID"), c.body);
        w.intents.put(intent.id, intent);
        JSONObject config = w.merchantConfig(c.body);
        JSONArray brands = config.getJSONObject("paymentConstraints").getJSONObject("paymentTypes").getJSONArray("paymentType");
        JSONArray addresses = new JSONArray(), cards = new JSONArray();
        for (JSONObject address : intent.holder.addresses)
            addresses.put(w.address(address));
        for (JSONObject card : intent.holder.cards)
            cards.put(w.card(card, intent.holder, brands));
        return Wallet.ok(Wallet.obj("intentId", intent.id, "id", intent.id, "guid", intent.guid,
                "shippingAddress", addresses, "paymentInstrument", cards, "merchantConfig", config));
    }

    /**
     * paymentInstrumentId, shippingAddressId -> the payment data {encKey, encPaymentData (the user,
     * total, card and address, Base64), partialPaymentInstrument, partialShippingAddress}; a total
     * above 0 is declined (402) unless payments are approved.
     */
    static WalletServer.Reply pay(Wallet w, WalletServer.Call c) throws JSONException {
        Wallet.Intent intent = w.intents.get(c.path.group(1));
        if (intent == null || !(intent.holder instanceof Wallet.Account) || w.signedIn(c) != intent.holder)
            return Wallet.failure(404, "1004", "No such checkout.");
        JSONObject card = Wallet.find(intent.holder.cards, c.body.optString("paymentInstrumentId"));
        JSONObject address = Wallet.find(intent.holder.addresses, c.body.optString("shippingAddressId"));
        if (card == null)
            return Wallet.failure(400, "1015", "Choose a card of this wallet.");
        if (!c.body.optString("shippingAddressId").isEmpty() && address == null)
            return Wallet.failure(400, "1015", "Choose an address of this wallet.");
        if (Wallet.expired(card.getJSONObject("expirationDate")))
            return Wallet.failure(400, "1016", "The card has expired.");
        // a checkout with nothing to pay (e.g. a sign-up with Visa Checkout) only shares the wallet's data
        boolean payment = new BigDecimal(intent.request.optString("total", "0").replace("null", "0")).signum() > 0;
        if (payment && !w.approvePayments)
            return Wallet.failure(402, "PAYMENT_DECLINED", "The payment was declined.");
        intent.paid = payment;
        Wallet.Account account = (Wallet.Account) intent.holder;
        JSONObject data = Wallet.obj("intentId", intent.id, "total", intent.request.optString("total"),
                "currencyCode", intent.request.optString("currencyCode"), "email", account.userName,
                "firstName", account.firstName, "lastName", account.lastName, "card", card, "shippingAddress", address);
        String key = UUID.randomUUID().toString();
        // encPaymentData here is only the Base64 of plain JSON, and encKey is a random UUID that
        // encrypts nothing, whereas the wallet service this imitates returns the payment data
        // encrypted, with a key the merchant has to unwrap with its shared secret before reading
        // it.
        JSONObject reply = Wallet.obj("encKey", key,
                "encPaymentData", Base64.getEncoder().encodeToString(data.toString().getBytes(StandardCharsets.UTF_8)),
                "threeDSRequired", false,
                "partialPaymentInstrument", Wallet.obj("lastFourDigits", card.getString("lastFourDigits"), "paymentType", card.get("paymentType")));
        if (address != null)
            reply.put("partialShippingAddress", Wallet.obj("countryCode", address.optString("countryCode"), "postalCode", address.optString("postalCode")));
        return Wallet.ok(reply);
    }

    /** Adds (id null) or edits a card: the number checked (Luhn, expiry, CVV), not twice in one wallet; -> {paymentInstrument}. */
    static WalletServer.Reply saveCard(Wallet w, WalletServer.Call c, String id) throws JSONException {
        Wallet.Holder holder = holder(w, c);
        if (holder == null)
            return Wallet.failure(401, "1001", "Sign in first.");
        JSONObject given = c.body.optJSONObject("paymentInstrument");
        if (given == null)
            return Wallet.failure(400, "1015", "No card was given.");
        JSONObject card;
        if (id == null) {
            String number = given.optString("accountNumber").replaceAll("[^0-9]", "");
            String problem = Wallet.cardProblem(number, given.optJSONObject("expirationDate"), given.optString("cvv"));
            if (problem != null)
                return Wallet.failure(400, "1015", problem);
            for (JSONObject saved : holder.cards)
                if (saved.getString("binSixDigits").equals(number.substring(0, 6)) && saved.getString("lastFourDigits").equals(number.substring(number.length() - 4)))
                    return Wallet.failure(409, "1027", "This card is in the wallet already.");
            card = Wallet.obj("id", UUID.randomUUID().toString(), "accountNumber", "XXXXXXXXXXXX" + number.substring(number.length() - 4),
                    "binSixDigits", number.substring(0, 6), "lastFourDigits", number.substring(number.length() - 4),
                    "paymentType", Wallet.obj("cardBrand", Wallet.brand(number), "cardType", "CREDIT"),
                    "combinationCard", "N", "verificationStatus", "VERIFIED", "default", false);
            holder.cards.add(card);
        } else {
            card = Wallet.find(holder.cards, id);
            if (card == null)
                return Wallet.failure(404, "1004", "No such card.");
            if (given.optJSONObject("expirationDate") != null && Wallet.expired(given.getJSONObject("expirationDate")))
                return Wallet.failure(400, "1015", "The card has expired.");
        }
        for (String key : new String[] {"expirationDate", "nameOnCard", "nickName"})
            if (given.has(key))
                card.put(key, given.get(key));
        JSONObject newBilling = c.body.optJSONObject("newBillingAddress");
        String billingId = c.body.optString("billingAddressId");
        if (newBilling != null) {
            JSONObject address = newAddress(newBilling);
            holder.addresses.add(address);
            billingId = address.getString("id");
        }
        if (!billingId.isEmpty() && Wallet.find(holder.addresses, billingId) == null)
            return Wallet.failure(400, "1015", "No such billing address.");
        if (!billingId.isEmpty())
            card.put("billingAddressId", billingId);
        if (given.optBoolean("default") || holder.cards.size() == 1)
            Wallet.setDefault(holder.cards, card);
        return Wallet.ok(Wallet.obj("paymentInstrument", w.card(card, holder, acceptedBrands(w, c))));
    }

    private static JSONObject newAddress(JSONObject given) throws JSONException {
        JSONObject address = new JSONObject().put("id", UUID.randomUUID().toString());
        for (String key : new String[] {"personName", "nickName", "line1", "line1raw", "line2", "line3", "city",
                "stateProvinceCode", "postalCode", "countryCode", "phone"})
            if (given.has(key))
                address.put(key, given.get(key));
        return address.put("default", false);
    }

    /** Adds (id null) or edits an address: line 1, city and country required; -> {address}. */
    static WalletServer.Reply saveAddress(Wallet w, WalletServer.Call c, String id) throws JSONException {
        Wallet.Holder holder = holder(w, c);
        if (holder == null)
            return Wallet.failure(401, "1001", "Sign in first.");
        JSONObject given = c.body.optJSONObject("address");
        if (given == null || given.optString("line1").isBlank() || given.optString("countryCode").isBlank()
                || given.optString("city").isBlank())
            return Wallet.failure(400, "1015", "The address is incomplete.");
        JSONObject address;
        if (id == null) {
            address = newAddress(given);
            holder.addresses.add(address);
        } else {
            JSONObject saved = Wallet.find(holder.addresses, id);
            if (saved == null)
                return Wallet.failure(404, "1004", "No such address.");
            address = newAddress(given).put("id", id);
            holder.addresses.set(holder.addresses.indexOf(saved), address);
            address.put("default", saved.optBoolean("default"));
        }
        if (given.optBoolean("default") || holder.addresses.size() == 1)
            Wallet.setDefault(holder.addresses, address);
        return Wallet.ok(Wallet.obj("address", w.address(address)));
    }

    /** Deletes a card or an address of the signed-in account; an address a card bills to stays. */
    static WalletServer.Reply delete(Wallet w, WalletServer.Call c, boolean card) throws JSONException {
        Wallet.Account account = w.signedIn(c);
        if (account == null)
            return Wallet.failure(401, "1001", "Sign in first.");
        String id = c.path.group(1);
        JSONObject item = Wallet.find(card ? account.cards : account.addresses, id);
        if (item == null)
            return Wallet.failure(404, "1004", card ? "No such card." : "No such address.");
        if (!card)
            for (JSONObject saved : account.cards)
                if (id.equals(saved.optString("billingAddressId")))
                    return Wallet.failure(409, "1020", "A card bills to this address.");
        (card ? account.cards : account.addresses).remove(item);
        if (item.optBoolean("default") && !(card ? account.cards : account.addresses).isEmpty())
            Wallet.setDefault(card ? account.cards : account.addresses, (card ? account.cards : account.addresses).get(0));
        return Wallet.ok(new JSONObject());
    }

    /** postal_code, country -> {addresses [{streetName, city, stateProvinceCode, postalCode}]} from the addresses the wallet knows. */
    static WalletServer.Reply lookUp(Wallet w, WalletServer.Call c) throws JSONException {
        JSONArray found = new JSONArray();
        String code = c.query.optString("postal_code").replaceAll("[^0-9A-Za-z]", "");
        for (Wallet.Account account : w.accounts.values())
            for (JSONObject address : account.addresses)
                if (address.optString("countryCode").equalsIgnoreCase(c.query.optString("country"))
                        && address.optString("postalCode").replaceAll("[^0-9A-Za-z]", "").equalsIgnoreCase(code)
                        && found.length() == 0)
                    found.put(Wallet.obj("streetName", address.optString("line1"), "city", address.optString("city"),
                            "stateProvinceCode", address.optString("stateProvinceCode"), "postalCode", address.optString("postalCode")));
        return Wallet.ok(Wallet.obj("addresses", found));
    }
}
