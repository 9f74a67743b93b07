/*
 * Keeps process-wide session state in a lazily created singleton: tokens, user, profile, purchase
 * info, region and flow flags. getInstance also registers the singleton with the default EventBus,
 * so a posted CodeHolder event triggers logout. Setting a non-null access token stamps a static
 * expiry and posts a Constants event, and setting a refresh token first drops the access token.
 * logout tears down dialog, auth, settings and checkout state before navigating to landing, while
 * clear only nulls identity and token fields. When fingerprint use and cookie consent are both on,
 * storeEncryptedTokens saves an encrypted form of a token, plus its encrypted key, in preferences.
 */
package com.pelvinex.internal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.checkout.Profile;
import com.pelvinex.checkout.PurchaseInfo;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.DialogHolder;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.checkout.utils.ReflectiveBootstrap;

import de.greenrobot.event.EventBus;

import java.security.NoSuchAlgorithmException;

public class SessionManager extends BaseManager {
    /**
     * This is created on the first getInstance call and kept for the life of the process.
     */
    private static SessionManager instance;
    /**
     * Because it is static, it is read through getExpiryTime; it is set 480 seconds ahead each
     * time a non-null access token is stored.
     */
    private static long accessTokenExpiry;
    private static final byte[] ENCODED = {76, 6, -96, -23, -11, 3, 64, -71, 14, -9, 19, 52, -52, -4, 4, 3, -7, -3, -5, 2,
            71, -70, 2, 12, -2, -6, 70, -70};
    private static int decodeSeed = 102;
    /**
     * This is an absolute wall-clock time in milliseconds, derived from a lifetime in seconds, and
     * is zero after clearRefreshToken.
     */
    private long refreshTokenExpiry;
    private String authenticatedUser;
    private String accessToken;
    private String sessionToken;
    private String refreshToken;
    private Profile profile;
    private PurchaseInfo purchaseInfo;
    private String deviceKey;
    private String fingerprintToken;
    private boolean authenticated;
    private CheckoutFlow checkoutFlow;
    private long lastActivityTime;
    private CountryCode region = CountryCode.GB;
    private boolean cookiesAccepted = true;
    private boolean headerBackDisabled;

    /**
     * Registration is checked on every call, so the singleton is registered again if it was ever
     * removed from the EventBus.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        if (!EventBus.getDefault().isRegistered(instance)) {
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    public final String getSessionToken() {
        return this.sessionToken;
    }

    public final void setSessionToken(String string) {
        this.sessionToken = string;
    }

    /**
     * For example, a lifetime of 3600 seconds at time T ms gives an expiry of T + 3,600,000. The
     * access token is nulled first, so a new refresh token needs a fresh access token.
     */
    public final synchronized void setRefreshToken(String string, long l) {
        this.setAccessToken(null);
        this.refreshToken = string;
        this.refreshTokenExpiry = 1000L * l + System.currentTimeMillis();
    }

    /**
     * The access token is left as it is; only the refresh token and its expiry are reset.
     */
    public final synchronized void clearRefreshToken() {
        this.refreshToken = null;
        this.refreshTokenExpiry = 0L;
    }

    public final void updateLastActivityTime() {
        this.lastActivityTime = System.currentTimeMillis();
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final long getTokenExpiry() {
        return this.refreshTokenExpiry;
    }

    public final long getLastActivityTime() {
        return this.lastActivityTime;
    }

    /**
     * This only clears the static running flag of TokenRenewalService.
     */
    public static void resetFingerprintState() {
        TokenRenewalService.running = false;
    }

    /**
     * This also starts TokenRenewalService and records that a user has authenticated at least
     * once, so getContext must already return a context here.
     */
    public final void setAuthenticatedUser(String string) {
        this.authenticatedUser = string;
        Intent intent = new Intent(this.getContext(), TokenRenewalService.class);
        this.getContext().startService(intent);
        SettingsManager.getInstance().getPreference().putBoolean("vco_hasUserEverAuthenticated", true);
    }

    public final String getAuthenticatedUser() {
        return this.authenticatedUser;
    }

    /**
     * EventBus calls this on the main thread for every posted CodeHolder, because getInstance
     * registered this object.
     */
    public void onEventMainThread(CodeHolder codeHolder) {
        TokenRenewalService.running = false;
        this.logout();
    }

    /**
     * Order: stop renewal, dismiss any shared dialog, clear auth, drop the access token, reset and
     * reconfigure settings, clear cached checkout data, reset the session state machine, and
     * navigate to landing last.
     */
    public final void logout() {
        TokenRenewalService.running = false;
        AlertDialog alertDialog = DialogHolder.getDialog();
        if (alertDialog != null) {
            // Any exception from dismiss is swallowed so that the rest of logout still runs.
            try {
                alertDialog.dismiss();
            }
            catch (Exception e) {}
        }
        AuthManager.getInstance();
        AuthManager.getInstance().clear();
        this.setAccessToken(null);
        SettingsManager.getInstance();
        // reset is static; the getInstance call after it supplies the settings object that the
        // defaults below are written to.
        SettingsManager.reset();
        SettingsManager settings = SettingsManager.getInstance();
        settings.setSignUpFlow(false);
        settings.setNewBillingAddressId(null);
        settings.setNewPaymentInstrument(null);
        settings.setNewAddressBackup(null);
        settings.setBABackup(null);
        settings.updateCardScrollPosition(false, null);
        settings.updateAddressScrollPosition(false, null);
        settings.updateAddressScrollPositionForPIFlow(false, null);
        // Intent data may be absent, so the payment instrument is cleared only when it exists.
        if (SettingsManager.getInstance().getIntentData() != null) {
            SettingsManager.getInstance().getIntentData().getIntentCreateResponse().setPaymentInstrument(null);
        }
        if (VisaActivity.getInstance() != null) {
            VisaActivity.getInstance().clearCachedData();
        }
        SessionStateMachine.INSTANCE.reset();
        SdkInitializer.getInstance();
        SdkInitializer.navigateToLanding(true);
    }

    public final String getDeviceKeyHolder() {
        return this.deviceKey;
    }

    public final void setDeviceKey(String string) {
        this.deviceKey = string;
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    /**
     * For example, setting a token at time T gives an expiry of T + 480,000 ms, which is eight
     * minutes. Passing null posts nothing and leaves the old expiry in place.
     */
    public final void setAccessToken(String string) {
        this.accessToken = string;
        if (this.accessToken != null) {
            accessTokenExpiry = 480000L + System.currentTimeMillis();
            EventBus.getDefault().post(new Constants());
        }
    }

    public static long getExpiryTime() {
        return accessTokenExpiry;
    }

    public final String getFingerprintToken() {
        return this.fingerprintToken;
    }

    // Encrypts the token through reflectively loaded helpers and stores the result with its key
    public final void storeEncryptedTokens(String string) {
        try {
            String encryptedToken = null;
            // The token is kept in the field before any check, so it is stored even when
            // encryption is skipped.
            this.fingerprintToken = string;
            // Both flags must be true; consent counts as given when it is unset, but fingerprint
            // use does not.
            if (PreferenceStore.getInstance().getBoolean("vco_is_finger_print_enabled", false)
                    && PreferenceStore.getInstance().getBoolean("vco_cookie_policy_consent", true)) {
                // All three class loads below call decode with 0, 0 and -1, so they resolve the
                // same class name.
                byte lengthStep = (byte) 0;
                byte startStep = (byte) lengthStep;
                byte tableStart = (byte) (startStep - 1);
                Object key;
                try {
                    // This calls a no-argument static method to obtain the key. Reflection wraps
                    // thrown exceptions, so the cause is rethrown: NoSuchAlgorithmException gives
                    // a null key, and any other cause reaches sneakyThrow.
                    key = ReflectiveBootstrap.loadClass(decode(lengthStep, startStep, tableStart)).getMethod("\u02ca", null).invoke(null, null);
                } catch (Throwable e) {
                    try {
                        throw e.getCause();
                    } catch (NoSuchAlgorithmException e1) {
                        key = null;
                    }
                }
                try {
                    // This encodes with the platform default charset.
                    byte[] bytes = string.getBytes();
                    try {
                        Object[] args = new Object[2];
                        args[1] = key;
                        args[0] = bytes;
                        byte encryptLength = (byte) 0;
                        byte encryptStart = (byte) encryptLength;
                        encryptedToken = (String) ReflectiveBootstrap.loadClass(decode(encryptLength, encryptStart, (byte) (encryptStart - 1)))
                                .getMethod("\u02ca", byte[].class, String.class).invoke(null, args);
                    } catch (Throwable e) {
                        // This unwraps the reflection wrapper; the catch below takes any Exception
                        // and leaves encryptedToken null, so the key is still processed and
                        // stored.
                        throw e.getCause();
                    }
                } catch (Exception e) {}
                // The key is encrypted with the activity context through a second static method;
                // failures here are not swallowed and propagate through sneakyThrow.
                Context visaActivityContext = VisaActivity.getVisaActivityContext();
                String encryptedKey;
                try {
                    Object[] args = new Object[2];
                    args[1] = visaActivityContext;
                    args[0] = key;
                    byte keyLength = (byte) 0;
                    byte keyStart = (byte) keyLength;
                    encryptedKey = (String) ReflectiveBootstrap.loadClass(decode(keyLength, keyStart, (byte) (keyStart - 1)))
                            .getMethod("\u0971", String.class, Context.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                // Both values are written even when encryptedToken is null, which replaces any
                // earlier stored value.
                PreferenceStore.getInstance().putString("vco_encrypted_refresh_token", encryptedToken);
                PreferenceStore.getInstance().putString("vco_encrypted_key", encryptedKey);
            }
        } catch (Throwable thrown) {
            // This lets checked exceptions from reflection escape a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void clear() {
        this.sessionToken = null;
        this.accessToken = null;
        this.refreshToken = null;
        this.authenticatedUser = null;
        this.deviceKey = null;
        this.fingerprintToken = null;
        this.purchaseInfo = null;
    }

    public final boolean isAuthenticated() {
        return this.authenticated;
    }

    public final void setAuthenticated(boolean bl) {
        this.authenticated = bl;
    }

    public final Profile getProfile() {
        return this.profile;
    }

    public final void setProfile(Profile profile) {
        this.profile = profile;
    }

    public final PurchaseInfo getPurchaseInfo() {
        return this.purchaseInfo;
    }

    public final void setPurchaseInfo(PurchaseInfo purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    public final CheckoutFlow getCheckoutFlow() {
        return this.checkoutFlow;
    }

    public final void setCheckoutFlow(CheckoutFlow checkoutFlow) {
        this.checkoutFlow = checkoutFlow;
    }

    public final CountryCode getRegion() {
        return this.region;
    }

    public final void setRegion(CountryCode countryCode) {
        this.region = countryCode;
    }

    public final boolean isHeaderBackDisabled() {
        return headerBackDisabled;
    }

    public final boolean isCookiesAccepted() {
        return this.cookiesAccepted;
    }

    public final void setCookiesAccepted(boolean bl) {
        this.cookiesAccepted = bl;
    }

    // Rebuilds a string from the ENCODED table
    private static String decode(int lengthStep, byte startStep, short tableStart) {
        // The output length shrinks by four for each lengthStep, and the first byte is startStep *
        // 3 + 99. Each later byte is the previous byte minus the next table byte, plus one.
        // Because tableIndex is advanced before each read, the first read is at tableStart + 5.
        int index = -1;
        byte[] table = ENCODED;
        int length = 25 - lengthStep * 4;
        int current = startStep * 3 + 99;
        int tableIndex = tableStart + 4;
        byte[] out = new byte[length];
        int last = length - 1;
        if (table == null) {
            current = -tableIndex + current + 1;
        }
        while (true) {
            index++;
            out[index] = (byte) current;
            tableIndex++;
            if (index == last) {
                // The deprecated String(byte[], int hibyte) constructor uses 0 as every char's
                // high byte, so each output char falls within 0–255.
                return new String(out, 0);
            }
            current = -table[tableIndex] + current + 1;
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
