// Stand-in for the store's server: accounts (log in by password, ticket, Facebook or Visa Checkout,
// log out, register, forgot password), my details, the address book, invitations, and device
// and subscriber registration.
package standin.store;

import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AccountApi {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private AccountApi() {
    }

    static void register(StoreServer.Routes routes) {
        routes.open("Login", AccountApi::login);
        routes.open("LoginTicket", AccountApi::loginTicket);
        routes.open("Logout", AccountApi::logout);
        routes.open("LoginFacebook", AccountApi::loginFacebook);
        routes.open("LoginVisa", AccountApi::loginVisa);
        routes.open("Registration", AccountApi::registration);
        routes.open("ForgotPassword", AccountApi::forgotPassword);
        routes.member("GetUserDetails", c -> c.ok(details(c, c.user())));
        routes.member("SetUserDetails", AccountApi::setUserDetails);
        routes.member("SaveReceiveSales", AccountApi::saveReceiveSales);
        routes.member("GetUserAddresses", c -> c.ok(addressBook(c.user())));
        routes.member("SetUserDeliveryAddress", AccountApi::setAddress);
        routes.member("DeleteUserDeliveryAddress", AccountApi::deleteAddress);
        routes.member("GetInviteLink", AccountApi::inviteLink);
        routes.open("SetInviteLink", AccountApi::setInviteLink);
        routes.member("kApiMethodSendInvite", AccountApi::sendInvite);
        routes.open("RegisterDevice", AccountApi::registerDevice);
        routes.open("RegisterSubscriber", AccountApi::registerSubscriber);
        routes.open("NotificationEvent", AccountApi::notificationEvent);
    }

    /** Logs the session in and hands out a ticket that LoginTicket accepts later. */
    private static JSONObject loggedIn(Call c, Store.User user, boolean registered) throws JSONException {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        c.store.tickets.put(ticket, user);
        c.session.user = user;
        c.session.ticket = ticket;
        return c.ok(Store.obj("Ticket", ticket, "AutoLoginTicket", ticket, "UserID", user.id, "Email", user.email,
                "Forename", user.forename, "Surname", user.surname, "ReadTerms", true, "Registered", registered,
                "PasswordRequired", false, "AccountExists", !registered, "CartCount", c.store.totals(user).count))
                .put("IsAuthenticated", true);
    }

    /** userName (e-mail or user name), password. */
    static JSONObject login(Call c) throws JSONException {
        Store.User user = c.store.userByEmail(c.str("userName"));
        if (user == null || user.password.isEmpty() || !user.password.equals(c.str("password")))
            return c.fail("The e-mail address or password is not correct.");
        return loggedIn(c, user, false);
    }

    /** ticket -> the ticket's user is logged in again. */
    static JSONObject loginTicket(Call c) throws JSONException {
        Store.User user = c.store.tickets.get(c.str("ticket"));
        if (user == null)
            return c.fail("Your login has expired. Please log in again.");
        c.session.user = user;
        c.session.ticket = c.str("ticket");
        return c.ok(Store.obj("Ticket", c.session.ticket, "UserID", user.id, "Email", user.email,
                "ReadTerms", true, "CartCount", c.store.totals(user).count)).put("IsAuthenticated", true);
    }

    static JSONObject logout(Call c) throws JSONException {
        if (c.session.ticket != null)
            c.store.tickets.remove(c.session.ticket);
        c.session.user = null;
        c.session.ticket = null;
        c.session.smsPhone = null;
        c.session.verifiedPhone = null;
        return c.ok();
    }

    /**
     * A login through another service that vouched for the e-mail: an account linked to it logs in,
     * an account with that e-mail needs its password once, a new e-mail gets a new account.
     */
    private static JSONObject external(Call c, Store.User linked, String email, String firstName, String lastName) throws JSONException {
        if (linked != null)
            return loggedIn(c, linked, false);
        Store.User known = c.store.userByEmail(email);
        if (known != null) {
            if (!known.password.isEmpty() && known.password.equals(c.str("password")))
                return loggedIn(c, known, false);
            if (!c.str("password").isEmpty())
                return c.fail("The password is not correct.");
            return c.ok(Store.obj("Ticket", "", "PasswordRequired", true, "AccountExists", true, "Email", known.email));
        }
        Store.User user = new Store.User();
        user.email = email.trim();
        user.username = user.email;
        user.password = c.str("password");
        user.forename = firstName;
        user.surname = lastName;
        user.nickname = firstName;
        user.consented = c.session.consented;
        user.inviteCode = user.id.substring(0, 8).toUpperCase(Locale.ROOT);
        c.store.users.add(user);
        return loggedIn(c, user, true);
    }

    /** email, firstName, lastName, facebookUserID, facebookCookieValue (signature "." base64url JSON with user_id), password. */
    static JSONObject loginFacebook(Call c) throws JSONException {
        String facebookId = c.str("facebookUserID");
        if (facebookId.isEmpty() || !EMAIL.matcher(c.str("email")).matches())
            return c.fail("Facebook did not share your e-mail address.");
        // Only the part after the first dot is read, and the part before it is never checked.
        // Facebook's signed requests carry there an HMAC-SHA256 signature of the payload, keyed
        // with the app secret.
        JSONObject cookie = decode(c.str("facebookCookieValue").substring(c.str("facebookCookieValue").indexOf('.') + 1));
        if (cookie == null || !facebookId.equals(cookie.optString("user_id")))
            return c.fail("The Facebook login could not be checked.");
        Store.User linked = null;
        for (Store.User u : c.store.users)
            if (u.facebookId.equals(facebookId))
                linked = u;
        JSONObject reply = external(c, linked, c.str("email"), c.str("firstName"), c.str("lastName"));
        if (reply.getBoolean("Result") && !reply.getJSONObject("Value").getString("Ticket").isEmpty())
            c.session.user.facebookId = facebookId;
        return reply;
    }

    /** data {email, firstName, lastName, ...} (Braintree), or {encPaymentData: base64 JSON with them} (the SDK). */
    static JSONObject loginVisa(Call c) throws JSONException {
        JSONObject data = c.object("data");
        if (data != null && !data.has("email"))
            data = decode(data.optString("encPaymentData"));
        if (data == null || !EMAIL.matcher(data.optString("email")).matches())
            return c.fail("Visa Checkout did not share your e-mail address.");
        return external(c, null, data.getString("email"), data.optString("firstName"), data.optString("lastName"));
    }

    private static JSONObject decode(String base64) {
        try {
            return new JSONObject(new String(Base64.getMimeDecoder().decode(base64.replace('-', '+').replace('_', '/')),
                    StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    /** email, password, firstName, lastName, acceptTerms b, receiveSales b, invitedBy. */
    static JSONObject registration(Call c) throws JSONException {
        String email = c.str("email").trim();
        if (!EMAIL.matcher(email).matches())
            return c.fail("Please enter a valid e-mail address.");
        if (c.str("password").length() < 6)
            return c.fail("The password needs at least 6 characters.");
        if (c.str("firstName").isBlank() || c.str("lastName").isBlank())
            return c.fail("Please enter your first and last name.");
        if (!c.flag("acceptTerms"))
            return c.fail("Please accept the terms and conditions.");
        if (c.store.userByEmail(email) != null)
            return c.fail("An account with this e-mail address already exists.");
        JSONObject reply = external(c, null, email, c.str("firstName").trim(), c.str("lastName").trim());
        c.session.user.receiveSales = c.flag("receiveSales");
        c.session.user.invitedBy = c.str("invitedBy").isEmpty() ? c.session.invitedBy : c.str("invitedBy");
        return reply;
    }

    static JSONObject forgotPassword(Call c) throws JSONException {
        Store.User user = c.store.userByEmail(c.str("email"));
        if (user == null)
            return c.fail("There is no account with this e-mail address.");
        user.passwordResets++;
        return c.ok().put("Message", "We have e-mailed a link to reset your password to " + user.email + ".");
    }

    /** The user's details as the app's UserProfileResponse reads them. */
    static JSONObject details(Call c, Store.User u) throws JSONException {
        return Store.obj("ID", u.id, "Username", u.username, "Email", u.email, "Nickname", u.nickname,
                "Forename", u.forename, "Surname", u.surname, "Gender", u.gender, "DateOfBirth", u.dateOfBirth,
                "ReceiveInvitations", u.receiveSales, "Userpic", u.userpic, "UserPicsPath", c.root + "/userpics/");
    }

    /** Any of forename, surname, nickname, gender b, dateOfBirth {Year, Month, Day}, receiveInvitations b. */
    static JSONObject setUserDetails(Call c) throws JSONException {
        Store.User u = c.user();
        for (String name : new String[] {"forename", "surname"})
            if (c.params.has(name) && c.str(name).isBlank())
                return c.fail("Please enter your " + (name.equals("forename") ? "first" : "last") + " name.");
        JSONObject born = c.object("dateOfBirth");
        if (c.params.has("dateOfBirth") && born != null) {
            try {
                LocalDate date = LocalDate.of(born.getInt("Year"), born.getInt("Month"), born.getInt("Day"));
                if (date.isAfter(LocalDate.now()) || date.getYear() < 1900)
                    return c.fail("Please enter a valid date of birth.");
            } catch (DateTimeException | JSONException e) {
                return c.fail("Please enter a valid date of birth.");
            }
            u.dateOfBirth = Store.obj("Year", born.getInt("Year"), "Month", born.getInt("Month"), "Day", born.getInt("Day"));
        }
        if (c.params.has("forename"))
            u.forename = c.str("forename").trim();
        if (c.params.has("surname"))
            u.surname = c.str("surname").trim();
        if (c.params.has("nickname"))
            u.nickname = c.str("nickname").trim();
        if (c.params.has("gender"))
            u.gender = c.flag("gender");
        if (c.params.has("receiveInvitations"))
            u.receiveSales = c.flag("receiveInvitations");
        return c.ok(details(c, u));
    }

    /** receiveSales b. */
    static JSONObject saveReceiveSales(Call c) throws JSONException {
        c.user().receiveSales = c.flag("receiveSales");
        return c.ok(Store.obj("ReceiveInvitations", c.user().receiveSales));
    }

    /** Value {AddressesList (Status 0 = deleted), DecorationInfoList (the form's fields)}. */
    static JSONObject addressBook(Store.User u) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject a : u.addresses)
            list.put(Store.withFullName(a));
        return Store.obj("AddressesList", list, "DecorationInfoList", Store.decoration());
    }

    /** addressID ("" = a new address) and the fields by their DecorationInfoList names plus FirstName, LastName. */
    static JSONObject setAddress(Call c) throws JSONException {
        Store.User u = c.user();
        JSONObject address;
        if (c.str("addressID").isEmpty()) {
            address = Store.obj("ID", c.store.nextId(), "Status", 1);
        } else {
            address = Store.address(u, c.str("addressID"));
            if (address == null)
                return c.fail("This address is not in your address book.");
        }
        if (c.str("FirstName").isBlank() || c.str("LastName").isBlank())
            return c.fail("Please fill in the first and last name.");
        for (JSONObject field : Store.each(Store.decoration())) {
            String name = field.getString("Name"), value = c.str(name).trim();
            if (field.getBoolean("Required") && value.isEmpty())
                return c.fail("Please fill in " + field.getString("Label") + ".");
            if (field.getBoolean("Numeric") && !value.matches("\\d*"))
                return c.fail(field.getString("Label") + " takes digits only.");
            if (value.length() > field.getInt("MaxLength"))
                return c.fail(field.getString("Label") + " takes at most " + field.getInt("MaxLength") + " characters.");
        }
        for (String name : new String[] {"FirstName", "LastName", "Street", "City", "State", "Postcode", "Phone"})
            address.put(name, c.str(name).trim());
        if (c.str("addressID").isEmpty())
            u.addresses.add(address);
        return c.ok(addressBook(u).put("ID", address.getString("ID")));
    }

    /** addressID: the address is marked deleted (Status 0) and leaves the cart. */
    static JSONObject deleteAddress(Call c) throws JSONException {
        Store.User u = c.user();
        JSONObject address = Store.address(u, c.str("addressID"));
        if (address == null)
            return c.fail("This address is not in your address book.");
        address.put("Status", 0);
        if (u.cart.addressId.equals(address.getString("ID")))
            u.cart.addressId = "";
        return c.ok(addressBook(u));
    }

    /** Value {BannerUrl, InviteMessage, InviteSubject, Link}: the user's own invitation link. */
    static JSONObject inviteLink(Call c) throws JSONException {
        String link = c.root + "/invite/" + c.user().inviteCode;
        return c.ok(Store.obj("BannerUrl", c.root + "/images/invite/banner.png", "Link", link,
                "InviteSubject", c.store.template("InviteSubject"), "InviteMessage", c.store.template("InviteMessage")));
    }

    /** link (an invitation link someone shared): registering from this session counts as invited by its owner. */
    static JSONObject setInviteLink(Call c) throws JSONException {
        String code = c.str("link").substring(c.str("link").lastIndexOf('/') + 1);
        for (Store.User u : c.store.users)
            if (!code.isEmpty() && u.inviteCode.equalsIgnoreCase(code)) {
                c.session.invitedBy = u.inviteCode;
                return c.ok(Store.obj("InvitedBy", u.forename));
            }
        return c.fail("This invitation link is not valid.");
    }

    /** emails (array or comma-separated text) -> Value = how many invitations went out. */
    static JSONObject sendInvite(Call c) throws JSONException {
        JSONArray given = c.array("emails");
        if (given.length() == 0)
            given = new JSONArray(Arrays.asList(c.str("emails").split(",")));
        int sent = 0;
        for (int i = 0; i < given.length(); i++)
            if (EMAIL.matcher(given.getString(i).trim()).matches()) {
                c.user().invitesSent.add(given.getString(i).trim());
                sent++;
            }
        if (sent == 0)
            return c.fail("Please enter at least one valid e-mail address.");
        return c.ok(sent);
    }

    /** deviceToken, enabled ("true"/"false"), platform: where push notifications go. */
    static JSONObject registerDevice(Call c) throws JSONException {
        if (c.str("deviceToken").isEmpty())
            return c.fail("deviceToken is missing.");
        c.session.device = Store.obj("DeviceToken", c.str("deviceToken"), "Enabled", !c.params.has("enabled") || c.flag("enabled"),
                "Platform", c.str("platform"), "UserID", c.session.user == null ? "" : c.session.user.id);
        return c.ok(c.session.device);
    }

    /** email: signs it up for the sales newsletter. */
    static JSONObject registerSubscriber(Call c) throws JSONException {
        if (!EMAIL.matcher(c.str("email").trim()).matches())
            return c.fail("Please enter a valid e-mail address.");
        if (!c.store.subscribers.contains(c.str("email").trim().toLowerCase(Locale.ROOT)))
            c.store.subscribers.add(c.str("email").trim().toLowerCase(Locale.ROOT));
        return c.ok();
    }

    /** notificationID, event: what the user did with a push notification. */
    static JSONObject notificationEvent(Call c) throws JSONException {
        c.session.events.add(Store.obj("Event", c.str("event"), "NotificationID", c.str("notificationID")));
        return c.ok();
    }
}
