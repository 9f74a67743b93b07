package com.pelvinex.internal;

import android.content.Context;

/**
 * Registry that contains references to commonly used http clients
 *
 */
public final class ClientRegistry {

    /**
     * Null until init runs. Each init replaces the registry along with every cached client.
     */
    private static ClientRegistry instance;

    /**
     * Retrieves the singleton instance of the client registry
     * @return the ClientRegistry
     */
    public static ClientRegistry getInstance() {
        return instance;
    }

    /**
     * Initializes the client registry
     * @param context
     */
    public static void init(Context context) {
        instance = new ClientRegistry(context);
    }

    private ClientRegistry(Context context) {
        this.context = context;
    }

    private HttpClient apiClient;
    private HttpClient adClient;
    private HttpClient mapsClient;
    private HttpClient analyticsClient;
    private HttpClient geoClient;
    private Context context;
    private NetworkErrorHandler responseListener;

    /**
     * Gets and constructs an api client for standard API commands
     * @return the HttpClient
     */
    public final HttpClient getApiClient() {
        // Built on first use, reading the environment from the profile at that moment. Later
        // profile changes need reset().
        if (apiClient == null) {
            apiClient = new HttpClient(context);
            // Only the api client gets an AuthHeaderInterceptor.
            apiClient.setRequestListener(new AuthHeaderInterceptor());

            // One NetworkErrorHandler is shared by the api, ad and maps clients. Analytics and geo
            // clients have none.
            if (responseListener == null) {
                responseListener = new NetworkErrorHandler();
            }
            apiClient.setResponseListener(responseListener);
            apiClient.setBaseUrl(SessionManager.getInstance().getProfile().getEnvironment());
        }

        return apiClient;
    }

    /**
     * Gets and constructs an ad client
     * @return the HttpClient
     */
    public final HttpClient getAdClient() {
        if (adClient == null) {
            adClient = new HttpClient(context);
            if (responseListener == null) {
                responseListener = new NetworkErrorHandler();
            }
            adClient.setResponseListener(responseListener);
            adClient.setBaseUrl("https://ad.doubleclick.net");
        }

        return adClient;
    }

    /**
     * Gets and constructs a google maps client
     * @return the HttpClient
     */
    public final HttpClient getMapsClient() {
        if (mapsClient == null) {
            mapsClient = new HttpClient(context);
            if (responseListener == null) {
                responseListener = new NetworkErrorHandler();
            }
            mapsClient.setResponseListener(responseListener);
            mapsClient.setBaseUrl("https://maps.googleapis.com");
        }

        return mapsClient;
    }

    /**
     * Gets and constructs a google analytics client
     * @return the HttpClient
     */
    public final HttpClient getAnalyticsClient() {
        if (analyticsClient == null) {
            analyticsClient = new HttpClient(context);
            analyticsClient.setBaseUrl("https://www.google-analytics.com");
        }
        return analyticsClient;
    }

    /**
     * Gets and constructs an http client for geolocation APIs
     * @return the HttpClient
     */
    public final HttpClient getGeoClient() {
        if (geoClient == null) {
            geoClient = new HttpClient(context);
            geoClient.setBaseUrl("https://freegeoip.net");
        }
        return geoClient;
    }


    /**
     * Resets the registry
     */
    public final void reset() {
        // context is cleared too, so clients built after reset skip the connectivity check.
        apiClient = null;
        adClient = null;
        mapsClient = null;
        responseListener = null;
        context = null;
        analyticsClient = null;
    }
}
