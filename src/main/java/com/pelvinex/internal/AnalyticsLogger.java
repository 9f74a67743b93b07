/*
 * Sends event ids to an app-events logger that is found by reflection at run time, so the SDK may
 * be absent from the app. logEvent checks the stored consent flag, calls initSdk while no logger
 * is ready, and then invokes logEvent on the held object. flush forwards to the same object.
 * initSdk first initializes the newer SDK and loads its logger class, and falls back to the older
 * class name when the SDK class is missing. The static ready flag and the logger field are the
 * shared state; the listed reflection exceptions are caught and ignored.
 */
package com.pelvinex.internal;

import android.content.Context;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.PreferenceStore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Forwards analytics events to the Facebook app events logger, when that SDK is present.
 *
 * The SDK is loaded by reflection, so it is not needed at build time.
 */
public enum AnalyticsLogger {
    INSTANCE;

    /**
     * Because the flag is static, the whole class shares it. It turns true only after a logger
     * object was created. It is set back to false on a failed lookup and when logEvent finds
     * consent withdrawn.
     */
    private static boolean analyticsLogger_ready = false; // static barrier variable. once we got it, we got it.
    private final String LOG_TAG = AnalyticsLogger.class.getSimpleName();

    /**
     * Holds the object returned by newLogger; it is used only while the ready flag is true.
     */
    private Object analyticsLogger = null;


    /**
     * Calls the static newLogger(Context) of the named class with the application context and
     * keeps the result. It does nothing once a logger is ready.
     */
    private void loadLoggerClass(String className) {
        if (!analyticsLogger_ready) {

            final ClassLoader cl = this.getClass().getClassLoader();
            try {
                final Class<?> loggerClass = cl.loadClass(className);
	            final Method m = loggerClass.getMethod("newLogger", Context.class);
	            // The null target works because newLogger is invoked as a static method.
	            // VisaActivity.getInstance() must return an activity here.
	            this.analyticsLogger = m.invoke(null, VisaActivity.getInstance().getApplicationContext());
	            // The flag is set only after invoke returns, so a failed lookup leaves it false
	            // and the next logEvent tries again through initSdk.
	            analyticsLogger_ready = true;
            } catch (ClassNotFoundException e) {
	            analyticsLogger_ready = false;
            } catch (IllegalArgumentException e) {
	            analyticsLogger_ready = false;
            } catch (NoSuchMethodException e) {
	            analyticsLogger_ready = false;
            } catch (InvocationTargetException e) {
	            analyticsLogger_ready = false;
            } catch (IllegalAccessException e) {
	            analyticsLogger_ready = false;
            }
        }
    }
    public final void logEvent(final String eventId) {

        // Consent counts as given when the preference was never stored.
        final boolean hasAnalyticsConsent = PreferenceStore.getInstance().getBoolean("vco_cookie_policy_consent", true);
		if (!hasAnalyticsConsent)
		{
			// Dropping the logger here means that once consent is given again, the next call
			// rebuilds it through initSdk.
			analyticsLogger_ready = false;
			analyticsLogger = null;
			return;
		}
        try {
            if (!analyticsLogger_ready) {
                // initSdk can still leave the flag false, so the second check below decides
                // whether anything is logged.
                initSdk();
            }

            if (analyticsLogger_ready) {
               // The overload is chosen from the runtime class of eventId, which is
               // logEvent(String), so eventId must not be null.
               final Method logEvent = analyticsLogger.getClass().getMethod("logEvent", eventId.getClass());
               logEvent.invoke(analyticsLogger, eventId);
            }
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /** Flushes pending events of the loaded logger.
     *
     */
    public final void flush() {
        try {
            // When no logger has been loaded, this does nothing.
            if (analyticsLogger_ready) {
                ((Method) analyticsLogger.getClass().getMethod("flush")).invoke(analyticsLogger);
            }
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /** Initializes the Facebook SDK and loads its logger; falls back to the older logger class.
     *
     */
    public final void initSdk() {

	    // This repeats the consent check in logEvent, so a direct call also skips loading while
	    // consent is off.
	    final boolean hasAnalyticsConsent = PreferenceStore.getInstance().getBoolean("vco_cookie_policy_consent", true);
	    if (!hasAnalyticsConsent)
	    {
			return;
	    }
    	ClassLoader cl = this.getClass().getClassLoader();

		try {
			// If the newer SDK class exists, it is initialized with the application context before
			// its logger class is loaded. A missing class falls to the older logger name below.
			// Any other failure of sdkInitialize leaves no logger loaded.
			Class<?> fbSdk = cl.loadClass("com.facebook.FacebookSdk");
			Method success = fbSdk.getMethod("sdkInitialize", Context.class);
			success.invoke(null, VisaActivity.getInstance().getApplicationContext());
			loadLoggerClass("com.facebook.appevents.AppEventsLogger");
		} catch (ClassNotFoundException ignored) {
			//plain vanilla logger
			loadLoggerClass("com.facebook.AppEventsLogger");
		} catch (IllegalArgumentException ignored) {
		} catch (NoSuchMethodException e) {
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
		}

    }

}
