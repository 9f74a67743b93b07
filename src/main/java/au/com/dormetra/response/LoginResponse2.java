/*
 * Reads the login reply's Value object under d. It takes a ticket from Ticket or else
 * AutoLoginTicket, then reads optional flags and an email.
 */
package au.com.dormetra.response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse2 extends BaseResponse {

    private String ticket;
    private boolean readTerms, registered, passwordRequired, accountExists;
    private String email;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);

        JSONObject obj = null;
        try {
            // If Value is missing, or neither ticket key is present, parse returns before the
            // optional fields, which keep their defaults.
            obj = getData().getJSONObject("Value");
            try {
                ticket = obj.getString("Ticket");
            } catch (JSONException e) {
                ticket = obj.getString("AutoLoginTicket");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Each optional field is read on its own, so a missing key leaves only that field at false
        // or null.
        try {
            readTerms = obj.getBoolean("ReadTerms");
        } catch (JSONException e) {
        }

        try {
            registered = obj.getBoolean("Registered");
        } catch (JSONException e) {
        }

        try {
            passwordRequired = obj.getBoolean("PasswordRequired");
        } catch (JSONException e) {
        }

        try {
            email = obj.getString("Email");
        } catch (JSONException e) {
        }

        try {
            accountExists = obj.getBoolean("AccountExists");
        } catch (JSONException e) {
        }

    }

    public String getTicket() {
        return ticket;
    }

    public boolean isPasswordRequired() {
        return passwordRequired;
    }

    public String getEmail() {
        return email;
    }

    public boolean isAccountExists() {
        return accountExists;
    }
}
