package com.pelvinex.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes the running app and device for the server. The platform fields are read from
 * android.os.Build when the object is created. App name, version and the identifier attributes are
 * filled only when the constructor receives a non-null Context.
 */
public class ClientDeviceInfo {
    private static final String TAG = ClientDeviceInfo.class.getSimpleName();

    public String appHost = "android";

    public String appName;

    public String appHostName = Build.VERSION.CODENAME;

    public int appHostVersion = Build.VERSION.SDK_INT;

    public String appHostManufacturer = Build.MANUFACTURER;

    public String deviceNameModel = Build.MODEL;

    public String visaSdkVersion = "4.6.0";

    public String appVersion;

    public List<ClientAttribute> attributes;

    public ClientDeviceInfo(Context context) {
        // With a null context, appName, appVersion and attributes stay null.
        if (context != null) {
            this.appName = context.getPackageName();

            try {
                this.appVersion = context.getPackageManager().getPackageInfo(
                        appName, 0).versionName;
            } catch (PackageManager.NameNotFoundException notFound) {
                // If the package cannot be found, the version falls back to the same string used
                // for visaSdkVersion.
                this.appVersion = "4.6.0";
            }

            String imei = null;

            // The IMEI is read only when READ_PHONE_STATE has been granted. Otherwise it is sent
            // as a null value.
            if (context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context
                    .getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                imei = ((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE))
                        .getDeviceId();
            }

            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // Three attributes are added in this fixed order: serial, androidID, IMEI. Any of
            // their values may be null.
            final List<ClientAttribute> attributesList = new ArrayList<ClientAttribute>();
            attributesList.add(new ClientAttribute("serial", Build.SERIAL));
            attributesList.add(new ClientAttribute("androidID", androidId));
            attributesList.add(new ClientAttribute("IMEI", imei));
            this.attributes = attributesList;
        }
    }

    public final class ClientAttribute {
        public String key;
        public String value;

        public ClientAttribute(String key, String value) {
            this.key = key;
            this.value = value;
        }

    }
}
