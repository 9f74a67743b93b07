/*
 * Parses the user's profile under Value into fields, keeping DateOfBirth as a raw JSON object.
 * DateOfBirth is read in its own try block, so a bad value there never blocks the other fields.
 * Every other field is read in a fixed order, where the first missing key stops the rest.
 */
package au.com.dormetra.response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileResponse extends BaseResponse {

    /**
     * Typed as Object to hold the JSONObject from the response. Once parsing has reached Value, it
     * is never null.
     */
    private Object dateOfBirth;
    private String nickname;
    private String email;
    private boolean gender;
    private String username;
    private String userpic;
    private String id;
    private String forename;
    private boolean receiveInvitations;
    private String surname;
    private String userPicsPath;

    @Override
    public void parse(JSONObject response) {
        super.parse(response);

        if (getError() == null) {
            try {
                JSONObject profileObject = getData().getJSONObject("Value");
                try {
                    JSONObject date = profileObject.getJSONObject("DateOfBirth");
                    setDateOfBirth(date);
                } catch (JSONException e) {
                    // A missing or non-object DateOfBirth becomes an empty JSONObject rather than
                    // null, so callers get an object with no keys.
                    setDateOfBirth(new JSONObject());
                }
                // Read in this order. For example, a profile without Username keeps Nickname,
                // Email and Gender, but leaves Username through UserPicsPath unset: strings null
                // and booleans false.
                setNickname(profileObject.getString("Nickname"));
                setEmail(profileObject.getString("Email"));
                // Read as a boolean, so a string or numeric gender value throws here and stops the
                // later fields.
                setGender(profileObject.getBoolean("Gender"));
                setUsername(profileObject.getString("Username"));
                setUserpic(profileObject.getString("Userpic"));
                setId(profileObject.getString("ID"));
                setForename(profileObject.getString("Forename"));
                setReceiveInvitations(profileObject.getBoolean("ReceiveInvitations"));
                setSurname(profileObject.getString("Surname"));
                setUserPicsPath(profileObject.getString("UserPicsPath"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public Object getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Object dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getForename() {
        return forename;
    }

    public void setForename(String forename) {
        this.forename = forename;
    }

    public boolean isReceiveInvitations() {
        return receiveInvitations;
    }

    public void setReceiveInvitations(boolean receiveInvitations) {
        this.receiveInvitations = receiveInvitations;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setUserPicsPath(String userPicsPath) {
        this.userPicsPath = userPicsPath;
    }
}
