/*
 * Prepares each outgoing ApiRequest before it is sent. When the request's status parameter parses
 * as true, it posts a progress display onto the UI thread. It then attaches one auth header,
 * chosen from the configured auth type and the tokens that SessionManager holds.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.VisaActivity;

public final class AuthHeaderInterceptor implements RequestHandler {
    @Override
    public final void handle(ApiRequest apiRequest) {

        /**
         *  Show progress animation on the UI thread
         */
        if (Boolean.parseBoolean(apiRequest.getStatusParam())) {
            if (VisaActivity.getInstance() != null
                    && VisaActivity.getInstance().getForegroundFragment() != null) {
                AuthHeaderInterceptor self = this;
                VisaActivity.getInstance().runOnUiThread(new Runnable() {
                    public void run() {
                        VisaActivity activity = VisaActivity.getInstance();
                        // The activity and fragment are checked again here because either may be
                        // gone by the time the runnable runs.
                        if (activity != null && activity.getForegroundFragment() != null) {
                            activity.getForegroundFragment().showProgress(true);
                        }
                    }
                });
            }
        }

        // OAuth logins that have a refresh token send it as access_token. Otherwise any access
        // token goes as v-token, and with neither token no header is added.
        if ((SettingsManager.getInstance().getAuthType() == SettingsManager.AuthType.OAUTH_LOGIN_WITH_FP
                || SettingsManager.getInstance().getAuthType() == SettingsManager.AuthType.OAUTH_LOGIN_WITH_PASSWORD)
                && SessionManager.getInstance().getRefreshToken() != null) {
            apiRequest.addHeader("access_token", SessionManager.getInstance().getRefreshToken());
        } else
        if (SessionManager.getInstance().getAccessToken() != null) {
            apiRequest.addHeader("v-token", SessionManager.getInstance().getAccessToken());
        }
    }

}
