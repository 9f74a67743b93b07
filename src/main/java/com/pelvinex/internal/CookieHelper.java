/*
 * Lazily created singleton: the first getInstance call builds it and every later call returns the
 * same object.
 */
package com.pelvinex.internal;

/**
 * Manager for the cookie consent screens; the application context comes from BaseManager.
 */
public final class CookieHelper extends BaseManager {

    private static CookieHelper instance;

    public static CookieHelper getInstance() {
        if (instance == null) {
            instance = new CookieHelper();
        }
        return instance;
    }
}
