/*
 * Response callback that shows a network-not-available dialog when a request times out, unless its
 * path starts with one of the silent prefixes. ResponseHandler also uses isSilentPath to hold back
 * its generic error dialog for the same paths.
 */
package com.pelvinex.internal;

import android.text.TextUtils;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.utils.DialogType;

public final class NetworkErrorHandler
        implements ResponseCallback2 {
    @Override
    public final void onResponse(final HttpResponse httpResponse) {
        /**
         Handle Timeout error messaging here
         */
        if (httpResponse.getStatus() == HttpResponse.ResultStatus.NETWORK_TIMEOUT_ERROR) {
            // Only timeouts are handled, and every other status returns without action. The dialog
            // also needs a live VisaActivity.
            if (!isSilentPath(httpResponse.getRequest().getPath())) {
                if (null != VisaActivity.getInstance()) {
                    VisaActivity.getInstance()
                            .showAlertDialog(VisaActivity.getInstance(), DialogType.NETWORK_NOT_AVAILABLE, null, null);
                }
            }
        }
    }

    /**
     * Paths whose failures show no error dialog.
     */
    public static boolean isSilentPath(String path) {

        // Matching is by prefix, so /json also matches a longer path such as /jsonx. A null or
        // empty path is never silent.
        if (!TextUtils.isEmpty(path) && (path.startsWith("/wallet-services-web/merchant")
                || path.startsWith("/logging/logEvent")
                || path.startsWith("/mobile-sdk-version/")
                || path.startsWith("/consumer-api/v1/refreshvtoken")
                || path.startsWith("/maps/api/place")
                || path.startsWith("/metadata-services/addressLookup/addresses")
                || path.startsWith("/cardMetadataSvc/cardBins")
                || path.startsWith("/marketing/v1/marketing/campaign")
                || path.startsWith("/ddm/activity")
                || path.startsWith("/collect")
                || path.startsWith("/json")
                || path.startsWith("/batch"))) {
            return true;
        }

        return false;
    }

}
