/*
 * Sends analytics and crash logs to the log service and hooks the process-wide uncaught-exception
 * handler. A lazily created singleton registers itself on the default EventBus. Through it, Marker
 * events trigger an INFO upload of device info, and subscriber failures become crash reports. Each
 * upload goes through ServiceRequests with a LogEventResponseHandler tagged with the log level,
 * and CRASH-level uploads can end in an SDK shutdown. installCrashHandler and clear bracket the
 * wrapped default exception handler and are expected in that order.
 */
package com.pelvinex.internal;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.CrashReportParams;
import com.pelvinex.checkout.utils.DeviceInfoParams;
import com.pelvinex.checkout.utils.ExceptionHandlerWrapper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AnalyticsManager extends BaseManager {

    private static AnalyticsManager instance;

    private AtomicBoolean initialized;
    private ExceptionHandlerWrapper crashHandler;

    public static AnalyticsManager getInstance() {

        if (instance == null) {
            instance = new AnalyticsManager();
            // Registration happens only on first creation; without it none of the onEvent methods
            // here would be invoked by the bus.
            EventBus.getDefault().register(instance);
        }

        return instance;
    }

    /**
     * The event's contents are ignored; every Marker posts the same device-info payload.
     */
    public void onEvent(final Marker event) {
        final android.support.v4.util.ArrayMap deviceInfoParams = DeviceInfoParams.createDeviceInfoParams();
        final LogLevel info = LogLevel.INFO;
        final JSONObject object = new JSONObject(deviceInfoParams);
        ServiceRequests.logEventRequest(JSONObjectInstrumentation.toString(object))
                .send(new LogEventResponseHandler(this, info));
    }

    public final void installCrashHandler() {
        this.initialized = new AtomicBoolean();
        // The wrapper keeps the handler that was the default before, which clear later puts back
        // through restoreDefaultHandler.
        this.crashHandler = new ExceptionHandlerWrapper(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(this.crashHandler);
    }

    public void onEvent(final SubscriberExceptionEvent event) {
        new StringBuilder(">onEvent : SubscriberExceptionEvent: Exception: ").append(event.throwable).append(" was encountered while subscriber: ").append(event.causingSubscriber).append(" was processing event: ").append(event.causingEvent);

        // Failures whose causing event mentions CrashReport are not reported, so a failure while
        // handling a crash report does not produce another report.
        if (!event.causingEvent.toString().contains("CrashReport")) {
            this.reportCrash(event.throwable);
        }
    }

    public final void reportCrash(final Throwable throwable) {
        String s = CheckoutTextUtils.stackTraceToString(throwable);
        if (CheckoutTextUtils.isBlank(s)) {
            s = "Unknown";
        }
        if (!throwable.toString().contains("CrashReport")) {
            // The second argument is the trace cut to 50 characters: a 120-character trace passes
            // characters 0 to 49, while a trace of 50 or fewer characters passes whole.
            final android.support.v4.util.ArrayMap crashParams = CrashReportParams.createCrashParams(throwable, s.length() > 50 ? s.substring(0, 50) : s);
            final LogLevel crash = LogLevel.CRASH;
            final JSONObject object = new JSONObject(crashParams);
            ServiceRequests.logEventRequest(JSONObjectInstrumentation.toString(object))
                    .send(new LogEventResponseHandler(this, crash));
        }
    }

    public final void reportInfo(final android.support.v4.util.ArrayMap params) {
        final LogLevel info = LogLevel.INFO;
        // A null map sends nothing and raises no error.
        if (params != null) {
            final JSONObject object = new JSONObject(params);
            ServiceRequests.logEventRequest(JSONObjectInstrumentation.toString(object))
                    .send(new LogEventResponseHandler(this, info));
        }
    }

    @Override
    public final synchronized void clear() {
        // initialized is dereferenced here, so clear expects installCrashHandler to have run since
        // the last clear.
        this.initialized.set(false);
        this.initialized = null;
        if (this.crashHandler != null) {
            this.crashHandler.restoreDefaultHandler();
            this.crashHandler = null;
        }
    }
}
