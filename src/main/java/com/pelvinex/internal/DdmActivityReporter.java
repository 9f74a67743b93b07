/*
 * Builds a semicolon-separated activity report and sends it as the path of a GET request through
 * the ad client, but only when the stored cookie-consent preference allows it. The report joins
 * the access token, a fixed type, the activity tag, the profile's child-directed treatment flag,
 * the ad-tracking setting, the app label and a random number. When one exists, it also adds an MD5
 * hash of the upper-cased ad ID or Android ID. Each value's prefix comes from decodeString, which
 * derives bytes from the static table set in the static initializer. The nested enums map checkout
 * pages to tags and country codes to merchant IDs.
 */
package com.pelvinex.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.Md5Hasher;

import java.util.Random;

/**
 * Class to report Activity
 */
public final class DdmActivityReporter {

    private static int toggle = 1;

    /**
     * Sends an activity report if the cookie policy consent is given.
     *
     * @param context     The application's context
     * @param accessToken first value of the activity report
     * @param activityTag activity tag of the report
     */
    public static void sendActivity(Context context, final String accessToken, final String activityTag) {
        // The consent key defaults to true, so a missing preference still sends the report; when
        // it is false, nothing is built or sent.
        if (com.pelvinex.checkout.utils.PreferenceStore.getInstance().getBoolean("vco_cookie_policy_consent", true)) {
            StringBuilder activityBuilder = new StringBuilder();
            int childDirectedTreatmentFlag;
            // With no profile the child-directed flag is 0; otherwise the profile's own value is
            // used.
            switch (SessionManager.getInstance().getProfile() == null ? 0 : 1) {
                case 1:
                    childDirectedTreatmentFlag = SessionManager.getInstance().getProfile().getTagForChildDirectedTreatment();
                    break;
                case 0:
                default:
                    childDirectedTreatmentFlag = 0;
                    break;
            }
            // Each segment is a decodeString prefix, a value and ';', except the last, which has
            // no trailing ';' because the optional device segment brings its own leading
            // separator. The random part is nextInt(1147483647) + 1000000000, so it falls in
            // 1000000000..2147483646: always ten digits and never past int's maximum.
            activityBuilder.append(decodeString((byte) (encodedData[51] + 1), (byte) (-encodedData[16]), (byte) (-encodedData[52])) + accessToken + ";")
                    .append("type=vme-m0;")
                    .append(decodeString(encodedData[2], encodedData[12], (byte) (-encodedData[52])) + activityTag + ";")
                    .append(decodeString(12, (byte) (seed & 1), (byte) ((seed & 1) - 1)) + String.valueOf(childDirectedTreatmentFlag) + ";")
                    .append(new StringBuilder().append(decodeString(0, encodedData[50], (byte) (-encodedData[24]))).append(SettingsManager.getInstance().isAdTrackingEnabled() ? 1 : 0).append(";").toString())
                    .append(decodeString(47, (byte) 0, (byte) (-encodedData[20])) + getAppName(context) + ";")
                    .append(decodeString((byte) (-encodedData[35]), (byte) (-encodedData[35]), (byte) (-encodedData[52])) + String.valueOf(new Random().nextInt(1147483647) + 1000000000));

            // getDeviceId may return null, so the dc_muid segment is appended only for a non-empty
            // id.
            String deviceId = getDeviceId(context);
            if (!TextUtils.isEmpty(deviceId)) {
                activityBuilder.append(";dc_muid=" + deviceId);
            }
            String activity = activityBuilder.toString();
            ApiRequest.Builder<String> builder = new ApiRequest.Builder<>();
            // The whole report becomes the final path segment through String.format, the
            // User-Agent comes from the http.agent system property, and errors are suppressed.
            builder
                    .path(String.format("/ddm/activity/%s", activity))
                    .method(HttpMethod.GET)
                    .header("Accept", "application/json")
                    .header("User-Agent", System.getProperty("http.agent"))
                    .responseClass(String.class)
                    .suppressErrors()
                    .client(ClientRegistry.getInstance().getAdClient());
            // Both callbacks only delegate to ResponseHandler's defaults, so this method does
            // nothing with the response.
            builder.build().send(new ResponseHandler<String>() {
                @Override
                public final void onSuccess(HttpResponse<String> response) {
                    super.onSuccess(response);
                }

                @Override
                public final void onError(HttpResponse<String> response) {
                    super.onError(response);
                }
            });
        }
    }

    /**
     * Returns the app's label. It falls back to the package name if applicationInfo is null or the
     * package lookup throws, and returns "unknown" for a null context.
     */
    private static String getAppName(Context context) {
        if (context != null) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
                return applicationInfo != null ? applicationInfo.loadLabel(context.getPackageManager()).toString() : context.getPackageName();
            } catch (PackageManager.NameNotFoundException ignore) {
                return context.getPackageName();
            }
        }
        return "unknown";
    }

    /**
     * Prefers the advertising ID, then Settings.Secure ANDROID_ID, upper-casing either before MD5
     * hex hashing. Having neither id, or any exception such as a null context reaching
     * getContentResolver, yields null.
     */
    private static String getDeviceId(Context context) {
        try {
            if (!TextUtils.isEmpty(SettingsManager.getInstance().getAdId())) {
                return Md5Hasher.md5Hex(SettingsManager.getInstance().getAdId().toUpperCase());
            } else if (!TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))) {
                return Md5Hasher.md5Hex(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase());
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Each checkout page carries a fixed tag string, read through getTag.
     */
    public enum CheckoutPage {
        LANDING_PAGE("vco-m0"),
        SIGN_IN("vco-m00"),
        SHIPPING_BILLING("vco-m001"),
        ADD_CARD("vco-m002"),
        CREATE_ACCOUNT("vco-m003"),
        ENROLLMENT_SUCCESS("vco-m004"),
        RNC_CONTINUE_CLK("vco-m005");

        private String tag;

        CheckoutPage(String tag) {
            this.tag = tag;
        }

        public final String getTag() {
            return this.tag;
        }
    }

    /**
     * Maps supported country codes to merchant id strings; fromCountry matches on the constant's
     * name.
     */
    public enum CountryMerchantId {
        AU("2599752"),
        CA("2592874"),
        US("2592736"),
        CL("5036305"),
        MX("5036307"),
        PE("5035512"),
        NZ("4993412"),
        SG("2600812"),
        HK("2599774"),
        CO("5036306"),
        AE("5004517"),
        BR("5034108");

        private String merchantId;

        CountryMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        /**
         * Returns null for a null countryCode or one with no matching constant; a getCode() equal
         * to the string "US", for example, yields "2592736". The loop does not stop early, but
         * constant names are unique, so at most one entry matches.
         */
        public static String fromCountry(CountryCode countryCode) {
            String merchantId = null;
            if (countryCode != null) {
                for (CountryMerchantId entry : values()) {
                    if (countryCode.getCode().equals(entry.toString())) {
                        merchantId = entry.merchantId;
                    }
                }
            }

            return merchantId;
        }
    }

    /**
     * Byte table read by decodeString at offsets derived from its arguments; it is assigned once
     * in the static initializer.
     */
    private static final byte[] encodedData;
    /**
     * Set to 231 in the static initializer; sendActivity feeds its low bit into two decodeString
     * arguments.
     */
    private static int seed;

    // Builds an obfuscated string from encodedData
    private static String decodeString(int seedOffset, byte dataOffset, int totalLength) {
        // Output length is 33 - totalLength bytes. The first byte is 117 - dataOffset, and each
        // later byte takes the previous value minus the table byte at seedOffset + 4, + 5 and so
        // on, minus 21. For example, totalLength 30 gives three bytes and reads two table entries.
        byte[] decodedBytes = new byte[(33 - totalLength)];
        int byteOffsetInsideDecodedBytes = (33 - totalLength) - 1;
        int byteOffset = seedOffset + 4;
        int currentSeedValue = 117 - dataOffset;
        int currentSeedValue2 = 0;
        // Each pass stores a byte and returns once the last index is filled; only then does it
        // advance, so the table is read one time fewer than bytes are written.
        while (true) {
            decodedBytes[currentSeedValue2] = (byte) currentSeedValue;
            if (currentSeedValue2 == byteOffsetInsideDecodedBytes) {
                // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to a
                // char in 0..255, and intern lets repeated results share one instance.
                return new String(decodedBytes, 0).intern();
            }
            currentSeedValue2++;
            byte seedValue2 = DdmActivityReporter.encodedData[byteOffset];
            if ((51 + DdmActivityReporter.toggle) % 2 != 0) {
            }
            // The arithmetic runs in int, and the byte cast on the next store keeps only the low 8
            // bits, so values outside the byte range wrap.
            currentSeedValue = (currentSeedValue - seedValue2) - 21;
            byteOffset++;
        }
    }

    static {
        // The table and seed are fixed here once, before any static method of the class can run.
        byte[] tmp = new byte[]{(byte) 71, (byte) 121, (byte) 9, (byte) -100, (byte) -20, (byte) -17, (byte) -34, (byte) -10, (byte) -40, (byte) 34, (byte) -24, (byte) -7, (byte) 18, (byte) -19, (byte) -40, (byte) 34, (byte) -2, (byte) -27, (byte) -13, (byte) -28, (byte) -30, (byte) -24, (byte) -2, (byte) -25, (byte) -26, (byte) -22, (byte) -24, (byte) -13, (byte) -16, (byte) -26, (byte) -26, (byte) -30, (byte) -8, (byte) -19, (byte) -38, (byte) -6, (byte) -20, (byte) -16, (byte) -42, (byte) -19, (byte) -8, (byte) -17, (byte) -40, (byte) -14, (byte) -13, (byte) -30, (byte) -27, (byte) 34, (byte) -20, (byte) -6, (byte) 17, (byte) 43, (byte) -29};
        seed = 231;
        encodedData = tmp;
    }

}
