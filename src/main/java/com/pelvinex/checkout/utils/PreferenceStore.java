package com.pelvinex.checkout.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvinex.internal.SdkInitializer;

/**
 * Singleton over the private "visacheckoutsdk" SharedPreferences. The context passed to init is
 * stored but not used. Preferences are looked up through SdkInitializer's context instead.
 */
public final class PreferenceStore {
    private static PreferenceStore instance = null;

    private Context context = null;
    private SharedPreferences preferences = null;

    private PreferenceStore() {
    }

    private PreferenceStore(Context context) {
        this.context = context;
    }

    /**
     * Replaces any existing instance. getInstance otherwise creates one on first use without a
     * context.
     */
    public static void init(Context context) {
        instance = new PreferenceStore(context);
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }

        return instance;
    }

    /**
     * Looked up again on every call. If SdkInitializer has no context, the last preferences found
     * are returned, which stays null until a context has been available once.
     */
    private SharedPreferences getPreferences() {
        Context context = SdkInitializer.getInstance().getContext();

        if (context != null) {
            this.preferences = context.getApplicationContext().getSharedPreferences(
                    "visacheckoutsdk", Context.MODE_PRIVATE);
        }
        // Unused debug text
        new StringBuilder("getSharedPreferences:").append(this.preferences);
        return this.preferences;
    }

    /**
     * <p> Method is used to get the value from shared preference for the provided key </p>
     * @param key to get the corresponding value
     * @param defaultValue to return if the corresponding value is not present in
     *                     shared preference for the provided key
     * @return the value of shared preference for the provided key
     */
    public final String getString(String key, String defaultValue) {
        // Unused debug text
        new StringBuilder("getString: ").append(key).append("<=>").append(defaultValue).append(" ").append(getPreferences());

            // With no preferences available, reads return the supplied default instead of failing.
            return getPreferences() != null ? getPreferences().getString(key, defaultValue)
                    : defaultValue;
    }

    /**
     * <p> Method is used to store the value with the provided key </p>
     * @param key The name of the preference to store.
     * @param value the value to store
     */
    public final void putString(String key, String value) {

        // commit() writes synchronously on the calling thread. When no preferences are available,
        // the write is silently dropped.
        if (getPreferences() != null) {
            getPreferences().edit().putString(key, value).commit();
        }
    }

    /**
     * <p>This method is used to check whether the shared preference has any
     * value for the provided key </p>
     * @param key to check whether any preference value is stored for the key
     * @return <code>true</code> if any value is stored for the provided key,
     *         <code>false</code> otherwise
     */

    public final boolean contains(String key) {
        // Reports false when no preferences are available, even if a value was stored earlier.
        return getPreferences() != null ? getPreferences().contains(key) : false;
    }


    /**
     * <p>Method is used to get the value from shared preference for the provided key </p>
     * @param key to get the corresponding value
     * @param defaultValue to return if the corresponding value is not present in
     *                     shared preference for the provided key
     * @return the value of shared preference for the provided key
     */
    public final boolean getBoolean(String key, boolean defaultValue) {

            return getPreferences() != null ? getPreferences().getBoolean(key, defaultValue) : defaultValue;

    }

    /**
     * <p>Method is used to store the value with the provided key </p>
     * @param key The name of the preference to store.
     * @param value the value to store
     */
    public final void putBoolean(String key, boolean value) {

        if (getPreferences() != null) {
            getPreferences().edit().putBoolean(key, value).commit();
        }
    }


    /**
     * <p>Remove the value from the key value pair for the provided key</p>
     * @param key to remove
     */
    public final void remove(String key) {
        if (getPreferences() != null) {
            getPreferences().edit().remove(key).commit();
        }
    }

    /**
     * <p>Clear the preference</p>
     */
    public final void clear() {
        if (getPreferences() != null) {
            getPreferences().edit().clear().commit();
        }
    }
}
