/*
 * Base callback for typed responses that clears the request's progress display, keeps the session
 * token current and records analytics. On success it stores any v-token header as the new access
 * token and tracks the action named in request param 2. On error it may show a generic dialog,
 * takes a screen id from param 2 or param 1, and reports errors only when a screen id was found.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.ApiError;
import com.pelvinex.checkout.response.ErrorResponse;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.DialogType;

public abstract class ResponseHandler<T>
        implements ResponseCallback<T> {

    @Override
    public void onSuccess(final HttpResponse<T> httpResponse) {
        /**
         Dismiss progress animation if it was active
         */

        if (Boolean.parseBoolean(httpResponse.getRequest().getStatusParam())) {
            // This hides the progress display that AuthHeaderInterceptor showed for the same
            // status parameter.
            if (VisaActivity.getInstance() != null
                    && VisaActivity.getInstance().getForegroundFragment() != null) {
                VisaActivity.getInstance().getForegroundFragment().showProgress(false);
            }
        }
        // Only the first v-token header value is stored, and an empty list leaves the current
        // token unchanged.
        if (httpResponse.getHeaders().containsKey("v-token")
                && httpResponse.getHeaders().get("v-token")
                .size() > 0) {
            final String accessToken = httpResponse.getHeaders()
                    .get("v-token").get(0);
            SessionManager.getInstance().setAccessToken(accessToken);
        }

        /**
         Send GA event tracking
         */
        if (httpResponse.getRequest().getParams()
                .containsKey(2)) {
            // Param 2's toString must be the name of an AnalyticsAction constant, since valueOf
            // receives it directly.
            final CheckoutConstants.AnalyticsAction analyticsAction = CheckoutConstants.AnalyticsAction
                    .valueOf(httpResponse.getRequest().getParams()
                            .get(2).toString());
            EventTracker.getInstance().trackSuccess(analyticsAction);
        }
    }

    @Override
    public void onError(final HttpResponse<T> httpResponse) {
        /**
         Dismiss progress animation if it was active
         */
        if (Boolean.parseBoolean(httpResponse.getRequest().getStatusParam()) && VisaActivity.getInstance() != null
                && VisaActivity.getInstance().getForegroundFragment() != null) {
            VisaActivity.getInstance().getForegroundFragment().showProgress(false);
        }

        final ApiError apiError = httpResponse.getError();
        final ErrorResponse errorResponse = httpResponse.getErrorResponse();

        // The generic dialog is only for failures that carry neither an ApiError nor an
        // ErrorResponse and are not timeouts, which NetworkErrorHandler covers.
        if (VisaActivity.getInstance() != null && apiError == null && httpResponse.getErrorResponse() == null
                && httpResponse.getStatus() != HttpResponse.ResultStatus.NETWORK_TIMEOUT_ERROR) {
            if (!NetworkErrorHandler.isSilentPath(httpResponse.getRequest().getPath())) {
                VisaActivity.getInstance()
                        .showAlertDialog(VisaActivity.getInstance(), DialogType.SOMETHING_WRONG, null, null);
            }
        }

        /**
         Send GA event tracking
         */
        AnalyticsScreen screenId = null;
        if (httpResponse.getRequest().getParams().containsKey(2)) {
            final CheckoutConstants.AnalyticsAction analyticsAction = CheckoutConstants.AnalyticsAction
                    .valueOf(httpResponse.getRequest().getParams()
                            .get(2).toString());
            // The action's analytics event becomes the default screen id.
            screenId = analyticsAction.getAnalyticsEvent();
            EventTracker.getInstance().trackFailure(analyticsAction);
        }

        // Param key 1 overrides screenId when it holds a valid AnalyticsScreen name.
        if (httpResponse.getRequest().getParams().containsKey(1)) {

            try {
                screenId = AnalyticsScreen
                        .valueOf(httpResponse.getRequest().getParams().get(1).toString());
            } catch (IllegalArgumentException e) {
                // Unknown screen id; the one from the analytics action is kept
            }
        }
        /**
         Track API errors
         */
        if (apiError != null && screenId != null) {
            // API errors are reported only when a screen id came from param 2 or param 1. With
            // neither param, nothing is tracked.
            EventTracker.getInstance()
                    .trackError(CheckoutConstants.ErrorType.API_ERROR, apiError.getStatus(), apiError.getMessage(),
                            apiError.getCode());
        }

        // Only the first detail's location is reported, and an ErrorResponse with an empty or null
        // details list is not tracked.
        if (errorResponse != null && screenId != null && errorResponse.getDetails() != null && errorResponse.getDetails().size() > 0) {
            EventTracker.getInstance()
                    .trackError(CheckoutConstants.ErrorType.API_ERROR, errorResponse.getStatus(),
                            errorResponse.getMessage(), errorResponse.getDetails().get(0).location);
        }
    }
}
