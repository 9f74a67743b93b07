/*
 * Reports each uncaught exception to AnalyticsManager, then forwards it to the handler this
 * wrapper was built with, so the usual crash handling still runs after the report.
 */
package com.pelvinex.checkout.utils;

import com.pelvinex.internal.AnalyticsManager;

/**
 * Reports uncaught exceptions, then hands them to the handler that was the default before.
 */
public final class ExceptionHandlerWrapper implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;

    public ExceptionHandlerWrapper(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        AnalyticsManager.getInstance().reportCrash(throwable);
        // A null earlier handler leaves nothing to forward to, so the crash is only reported.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * Makes the wrapped handler the default again
     */
    public void restoreDefaultHandler() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }
}
