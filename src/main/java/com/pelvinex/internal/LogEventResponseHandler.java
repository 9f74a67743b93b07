/*
 * Callback for log uploads that remembers the level it was created with. Both success and error
 * first run the base handling; then a CRASH level triggers the shutdown only when a VisaActivity
 * instance exists, while INFO uploads get the base handling alone.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.ApiError;

// After a crash report is sent, the SDK is shut down whether or not the upload succeeded.
final class LogEventResponseHandler extends ResponseHandler<ApiError> {

    private AnalyticsManager analyticsManager;
    private LogLevel logLevel;

    LogEventResponseHandler(AnalyticsManager analyticsManager, LogLevel logLevel) {
        this.analyticsManager = analyticsManager;
        this.logLevel = logLevel;
    }

    @Override
    public final void onSuccess(final HttpResponse<ApiError> response) {
        super.onSuccess(response);
        if (this.logLevel == LogLevel.CRASH && VisaActivity.getInstance() != null) {
            VisaActivity.getInstance().shutdownTheSdk();
        }
    }

    @Override
    public final void onError(final HttpResponse<ApiError> response) {
        super.onError(response);
        if (this.logLevel == LogLevel.CRASH && VisaActivity.getInstance() != null) {
            VisaActivity.getInstance().shutdownTheSdk();
        }
    }

}
