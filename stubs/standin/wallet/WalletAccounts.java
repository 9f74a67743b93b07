// Stand-in for the checkout SDK's wallet servers: accounts. Sign-in (oauth2/token with a password,
// a refresh token or a renewal), the second factor (a code e-mailed, or a question about the
// account), new terms, the user-name lookup, enrolment (which takes over the cards and addresses
// the sign-up collected on its intent), and lost password / verify code / reset password.
package standin.wallet;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WalletAccounts {
    static final String TOKEN_PATH = "/apps/vxo-mobile/oauth2/token";
    private static final Random CODES = new Random();

    private WalletAccounts() {
    }

    static void register(WalletServer server) {
        Wallet w = server.wallet;
        server.route("POST", TOKEN_PATH, c -> token(w, c));
        server.route("POST", TOKEN_PATH + "/renewal", c -> renewal(w, c));
        server.route("POST", TOKEN_PATH + "/2fa/challenge", c -> sendCode(w, c));
        server.route("POST", TOKEN_PATH + "/2fa", c -> secondFactor(w, c));
        server.route("POST", TOKEN_PATH + "/tnc", c -> acceptTerms(w, c));
        server.route("POST", "/consumer-api/v1/lookupUserName", c -> Wallet.ok(Wallet.obj("lookupStatus",
                w.account(c.body.optString("userName")) != null ? "PRESENT" : "NOTPRESENT")));
        server.route("POST", "/consumer-api/v1/account/ARMGUID", c -> enrol(w, c));
        server.route("POST", "/consumer-api/v1/lostPassword", c -> lostPassword(w, c));
        server.route("POST", "/consumer-api/v1/account/forgotPassword/verifyToken", c -> verifyCode(w, c));
        server.route("POST", "/consumer-api/v1/account/ARMGUID/resetPassword", c -> resetPassword(w, c));
    }

    private static String code() {
        return String.format("%06d", CODES.nextInt(1000000));
    }

    /** The account a bearer token (Authorization header) or access_token header names. */
    private static Wallet.Account bearer(Wallet w, WalletServer.Call c) {
        String token = c.header("Authorization").replaceFirst("^Bearer ", "");
        Wallet.Account account = w.tokens.get(token);
        return account != null ? account : w.signedIn(c);
    }

    /** The account a second-factor call is for: its token, else the user name it names (2faContextKey or contextKey). */
    private static Wallet.Account challenged(Wallet w, WalletServer.Call c) {
        Wallet.Account account = bearer(w, c);
        if (account == null)
            account = w.account(c.body.optString("2faContextKey"));
        return account != null ? account : w.account(c.body.optString("contextKey"));
    }

    /** A signed-in reply (LoginResponse): new terms to accept first, else success. */
    private static JSONObject signedIn(Wallet w, Wallet.Account a, String device) throws JSONException {
        JSONObject reply = Wallet.obj("access_token", w.issueToken(a), "token_type", "bearer", "expires_in", 1800,
                "refresh_token", w.issueToken(a), "uuid", a.guid, "deviceID", device, "country", a.country, "locale", a.locale,
                "status", "LOGIN_SUCCESS");
        if (a.termsAccepted < w.termsVersion)
            reply.put("status", "ACCEPT_NEW_TERMS").put("tncEntryInfo", WalletStartup.termsEntries(w, a.country, "en"));
        return reply;
    }

    /** grant_type password (username, password), refresh_token (refresh_token) -> LoginResponse; a wrong password is VMG-00215. */
    static WalletServer.Reply token(Wallet w, WalletServer.Call c) throws JSONException {
        String device = c.header("X-CORRELATION-ID");
        if (c.body.optString("grant_type").equals("refresh_token")) {
            Wallet.Account a = w.tokens.get(c.body.optString("refresh_token"));
            return a == null ? Wallet.accountError(401, "VMG-00216", "The saved sign-in has expired.") : Wallet.ok(signedIn(w, a, device));
        }
        Wallet.Account a = w.account(c.body.optString("username"));
        if (a == null || !a.password.equals(c.body.optString("password")))
            return Wallet.accountError(401, "VMG-00215", "The user name or password is incorrect.");
        if (a.challenge == null)
            return Wallet.ok(signedIn(w, a, device));
        // a second factor first: a code by e-mail, or a question about the account
        String scope = a.challenge.equals("code") ? TOKEN_PATH + "/2fa/challenge" : TOKEN_PATH + "/2fa";
        JSONObject reply = Wallet.obj("access_token", w.issueToken(a), "token_type", "bearer", "expires_in", 300,
                "uuid", a.guid, "status", "CHALLENGE", "scope", "https://wallet" + scope);
        if (a.challenge.equals("question"))
            reply.put("challengeInfo", question(a));
        return Wallet.ok(reply);
    }

    /** The question about the account: the postal code of its first address. */
    private static JSONObject question(Wallet.Account a) throws JSONException {
        return Wallet.obj("questionId", "Q1", "questionCode", "POSTAL_CODE", "questionText", "Confirm your account details",
                "answerValue", "postalCode", "answerText", "Postal code", "smChallengeToken", a.guid,
                "subQuestionList", new JSONArray().put(Wallet.obj("questionLabel", "Postal code of your address",
                        "answerType", "TYPE_IN", "subQuestionId", "SQ1")));
    }

    static WalletServer.Reply renewal(Wallet w, WalletServer.Call c) throws JSONException {
        Wallet.Account a = bearer(w, c);
        if (a == null)
            return Wallet.accountError(401, "VMG-00216", "The sign-in has expired.");
        return Wallet.ok(Wallet.obj("access_token", w.issueToken(a), "expires_in", 1800, "status", "LOGIN_SUCCESS"));
    }

    /** Sends a sign-in code to the account's e-mail: 201 {access_token, expires_in}. */
    static WalletServer.Reply sendCode(Wallet w, WalletServer.Call c) throws JSONException {
        Wallet.Account a = challenged(w, c);
        if (a == null)
            return Wallet.accountError(404, "VMG-00297", "No such account.");
        a.signInCode = code();
        return new WalletServer.Reply(201, Wallet.obj("access_token", w.issueToken(a), "expires_in", 300, "token_type", "bearer",
                "challengeStatus", "SENT"));
    }

    /** The answer to the second factor: a code (2faValue) or the question's answers (answerList). */
    static WalletServer.Reply secondFactor(Wallet w, WalletServer.Call c) throws JSONException {
        Wallet.Account a = challenged(w, c);
        if (a == null)
            return Wallet.accountError(401, "VMG-00211", "The sign-in session has ended.");
        String device = c.header("X-CORRELATION-ID");
        JSONArray answers = c.body.optJSONArray("answerList");
        if (answers != null) {
            String expected = a.addresses.isEmpty() ? "" : a.addresses.get(0).optString("postalCode");
            String given = answers.length() == 0 ? "" : answers.getJSONObject(0).optString("answer");
            if (expected.isEmpty() || !expected.equalsIgnoreCase(given.trim()))
                return Wallet.ok(question(a).put("status", "CHALLENGE"));
            a.challenge = null;
            JSONObject reply = signedIn(w, a, device);
            reply.put("status", reply.getString("status").equals("ACCEPT_NEW_TERMS") ? "ACCEPT_NEW_TERMS" : "SUCCESS");
            return Wallet.ok(reply);
        }
        if (a.signInCode == null || !a.signInCode.equals(c.body.optString("2faValue")))
            return Wallet.accountError(400, "VMG-00214", "The code does not match.");
        a.signInCode = null;
        a.challenge = null;
        JSONObject reply = signedIn(w, a, device);
        if (reply.getString("status").equals("LOGIN_SUCCESS"))
            reply.put("status", "SUCCESS");
        return Wallet.ok(reply);
    }

    /** Accepts the terms in force (termsGUIDs) for the signed-in account: {status SUCCESS, access_token}. */
    static WalletServer.Reply acceptTerms(Wallet w, WalletServer.Call c) throws JSONException {
        Wallet.Account a = bearer(w, c);
        if (a == null)
            return Wallet.failure(401, "VMG-00211", "The sign-in session has ended.");
        JSONArray guids = c.body.optJSONArray("termsGUIDs");
        if (guids == null || guids.length() == 0)
            return Wallet.failure(400, "VMG-00299", "No terms were accepted.");
        a.termsAccepted = w.termsVersion;
        return Wallet.ok(Wallet.obj("status", "SUCCESS", "access_token", w.issueToken(a), "expires_in", 1800));
    }

    /**
     * vuser {emailAddress, password, firstName, lastName, phoneNumber, countryCode, locale}, termsGUIDs:
     * a new account, holding the cards and addresses this device's sign-up put on its intent.
     */
    static WalletServer.Reply enrol(Wallet w, WalletServer.Call c) throws JSONException {
        JSONObject user = c.body.optJSONObject("vuser");
        if (user == null || user.optString("emailAddress").isEmpty() || user.optString("password").isEmpty())
            return Wallet.accountError(400, "VMG-00303", "The account details are incomplete.");
        if (w.account(user.getString("emailAddress")) != null)
            return Wallet.accountError(409, "VMG-00302", "An account with this user name exists.");
        JSONArray terms = c.body.optJSONArray("termsGUIDs");
        Wallet.Account a = new Wallet.Account();
        a.userName = user.getString("emailAddress").trim();
        a.password = user.getString("password");
        a.firstName = user.optString("firstName");
        a.lastName = user.optString("lastName");
        a.phone = user.optString("phoneNumber");
        a.country = user.optString("countryCode", w.merchantCountry);
        a.locale = user.optString("locale");
        a.termsAccepted = terms != null && terms.length() > 0 ? w.termsVersion : 0;
        for (Wallet.Intent intent : w.intents.values())
            if (!(intent.holder instanceof Wallet.Account) && intent.device.equals(c.header("X-CORRELATION-ID"))) {
                a.cards.addAll(intent.holder.cards);
                a.addresses.addAll(intent.holder.addresses);
                intent.holder.cards.clear();
                intent.holder.addresses.clear();
            }
        w.accounts.put(a.userName.toLowerCase(), a);
        return new WalletServer.Reply(201, Wallet.obj("guid", a.guid));
    }

    /** userName -> a code e-mailed to the account; an unknown user is VMG-00297. */
    static WalletServer.Reply lostPassword(Wallet w, WalletServer.Call c) throws JSONException {
        Wallet.Account a = w.account(c.body.optString("userName"));
        if (a == null)
            return Wallet.failure(404, "VMG-00297", "No account has this user name.");
        a.resetCode = code();
        a.resetVerified = false;
        return Wallet.ok(new JSONObject());
    }

    /** userName, activationToken (the e-mailed code) -> {status SUCCESS} and a v-token for the reset; a wrong code is VMG-00214. */
    static WalletServer.Reply verifyCode(Wallet w, WalletServer.Call c) throws JSONException {
        Wallet.Account a = w.account(c.body.optString("userName"));
        if (a == null || a.resetCode == null || !a.resetCode.equals(c.body.optString("activationToken").trim()))
            return Wallet.failure(400, "VMG-00214", "The code does not match.");
        a.resetCode = null;
        a.resetVerified = true;
        return Wallet.ok(Wallet.obj("status", "SUCCESS")).header("v-token", w.issueToken(a));
    }

    /** newPassword, for the account whose code was verified (v-token); the old password again is VMG-00300. */
    static WalletServer.Reply resetPassword(Wallet w, WalletServer.Call c) throws JSONException {
        Wallet.Account a = w.signedIn(c);
        if (a == null || !a.resetVerified)
            return Wallet.failure(401, "VMG-00218", "The reset code was not verified.");
        String password = c.body.optString("newPassword");
        if (password.isEmpty() || password.equals(a.password))
            return Wallet.failure(400, "VMG-00300", "Choose a password you have not used.");
        a.password = password;
        a.resetVerified = false;
        return Wallet.ok(Wallet.obj("status", "SUCCESS"));
    }
}
