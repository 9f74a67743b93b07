/*
 * Builds ApiRequests for the token, password, address, logging and analytics endpoints, each
 * through ApiRequest.Builder with a path, method, headers and body. Header values from
 * SessionManager are read when a request is built, so a request carries the tokens current at that
 * moment and must be rebuilt to pick up newer ones. Integer params carry side data that ApiRequest
 * stores: 2 an analytics action, 3 whether the progress spinner shows, 4 an error-mapping action.
 * Requests without a client run on the registry's api client; only batchRequest sets the analytics
 * client.
 */
package com.pelvinex.internal;

import android.support.v4.util.ArrayMap;

import com.pelvinex.checkout.model.walletservices.external.common.ApiError;
import com.pelvinex.checkout.request.arm.RenewAccessTokenRequest;
import com.pelvinex.checkout.request.arm.UserLostPasswordRequest;
import com.pelvinex.checkout.request.walletservice.AddressCreateRequest;
import com.pelvinex.checkout.response.arm.LoginResponse;
import com.pelvinex.checkout.response.arm.UserLostPasswordResponse;
import com.pelvinex.checkout.response.walletservice.AddressCreateResponse;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.ErrorCodeMapper;
import com.pelvinex.checkout.utils.PreferenceStore;

/**
 * Utility class with a static set of methods for creating preconfigured service requests
 *
 */
public final class ServiceRequests {

    /**
     * Creates a login request
     * @param formParams
     * @return the ApiRequest
     */
    public static ApiRequest loginRequest(ArrayMap formParams) {
        // build returns the builder's single request instance, so each factory method uses a fresh
        // builder rather than sharing one.
        ApiRequest.Builder builder = new ApiRequest.Builder();

        // formBody url-encodes each key and value and joins pairs with & in the map's key order,
        // e.g. {a: 1, b: 2} gives "a=1&b=2"; this call also sends the current access token as
        // v-token.
        builder.path("/apps/vxo-mobile/oauth2/token").method(HttpMethod.POST).
                header("content-type", "application/x-www-form-urlencoded;charset=UTF-8").
                header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder()).
                header("v-token", SessionManager.getInstance().getAccessToken()).
                header("dfpSessionId", SessionManager.getInstance().getSessionToken()).
                formBody(formParams).responseClass(LoginResponse.class).
                param(2, CheckoutConstants.AnalyticsAction.USER_SIGN_IN.toString()).
                param(3,"true").
                param(4, ErrorCodeMapper.loginAction);

        return builder.build();
    }

    /**
     * Creates a device recognized login request
     * @param formParams
     * @return the ApiRequest
     */
    public static ApiRequest deviceLoginRequest(ArrayMap formParams) {
        ApiRequest.Builder builder = new ApiRequest.Builder();

        // Same token endpoint as loginRequest, but identifies the device through the stored
        // "vco_deviceId" preference (empty when unset) instead of the access token, and sets no
        // error-mapping param 4.
        builder.path("/apps/vxo-mobile/oauth2/token").method(HttpMethod.POST).
                header("content-type", "application/x-www-form-urlencoded;charset=UTF-8").
                header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder()).
                header("dfpSessionId", SessionManager.getInstance().getSessionToken()).
                header("deviceID", PreferenceStore.getInstance().getString("vco_deviceId", "")).
                formBody(formParams).responseClass(LoginResponse.class).
                param(2, CheckoutConstants.AnalyticsAction.USER_SIGN_IN.toString()).
                param(3,"true");
        return builder.build();
    }

    /**
     * Renews an invalid or expired authorization token
     * @param request
     * @return the ApiRequest
     */
    public static ApiRequest renewTokenRequest(RenewAccessTokenRequest request) {
        // jsonBody serializes the RenewAccessTokenRequest with Gson, whose default settings omit
        // null fields.
        ApiRequest.Builder builder = new ApiRequest.Builder();

        // Authenticates with the refresh token as a Bearer credential; param 3 is "false", so no
        // progress spinner is shown and no analytics action is set.
        builder.path("/apps/vxo-mobile/oauth2/token/renewal").method(HttpMethod.POST).
                header("content-type", "application/json; charset=UTF-8").
                header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder()).
                header("dfpSessionId", SessionManager.getInstance().getSessionToken()).
                header("Authorization","Bearer " + SessionManager.getInstance().getRefreshToken()).
                jsonBody(request).
                responseClass(LoginResponse.class).
                param(3, "false");
        return builder.build();
    }

    /**
     * Generates an OTP to perform the second factor authorization
     * @param formParams
     * @return the ApiRequest
     */
    public static ApiRequest loginChallengeRequest(ArrayMap formParams) {
        ApiRequest.Builder builder = new ApiRequest.Builder();

        // Also uses the refresh token, sends the session token as X-THMID rather than
        // dfpSessionId, and parses an AuthResult.
        builder.path("/apps/vxo-mobile/oauth2/token/2fa/challenge").method(HttpMethod.POST).
                header("content-type", "application/x-www-form-urlencoded;charset=UTF-8").
                header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder()).
                header("X-THMID", SessionManager.getInstance().getSessionToken()).
                header("Authorization","Bearer " + SessionManager.getInstance().getRefreshToken()).
                formBody(formParams).responseClass(AuthResult.class).
                param(2, CheckoutConstants.AnalyticsAction.GENERATE_LOGIN_CHALLENGE_OTP.toString()).
                param(3,"true").
                param(4, ErrorCodeMapper.generateOtpAction);

        return builder.build();
    }

    /**
     * Creates a lost password request
     * @param request
     * @return the ApiRequest
     */
    public static ApiRequest lostPasswordRequest(UserLostPasswordRequest request) {
        ApiRequest.Builder builder = new ApiRequest.Builder();

        // Sends a JSON body, asks for JSON back and includes a fixed x-sdk-version header; no auth
        // token is attached.
        builder.path("/consumer-api/v1/lostPassword").method(HttpMethod.POST).
                header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder()).
                header("content-type", "application/json; charset=UTF-8").
                header("Accept", "application/json").
                header("X-THMID", SessionManager.getInstance().getSessionToken()).
                header("x-sdk-version", "4.6.0").jsonBody(request).responseClass(UserLostPasswordResponse.class).
                param(3, "true").
                param(4, ErrorCodeMapper.lostPasswordAction);

        return builder.build();
    }

    /**
     * Creates an address request
     * @param request
     * @param rateLimitHeader
     * @param action
     * @return the ApiRequest
     */
    public static ApiRequest createAddressRequest(AddressCreateRequest request, String rateLimitHeader, String action) {
        ApiRequest.Builder builder = new ApiRequest.Builder();

        // The API key goes into the query through String.format without encoding, e.g. key "k1"
        // gives "/wallet-services-web/account/ARMGUID/address?apikey=k1"; the caller's
        // rateLimitHeader is passed through as RATE_LIMITED_HDR.
        builder.path(String.format("/wallet-services-web/account/ARMGUID/address?apikey=%s", SessionManager.getInstance().getProfile().getApiKey())).method(HttpMethod.POST).
                header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder()).
                header("content-type", "application/json; charset=UTF-8").
                header("Accept", "application/json").
                header("X-THMID", SessionManager.getInstance().getSessionToken()).
                header("RATE_LIMITED_HDR", rateLimitHeader).
                jsonBody(request).responseClass(AddressCreateResponse.class).
                param(2, action).
                param(3, "true").
                param(4, ErrorCodeMapper.addAddressAction);
        return builder.build();
    }

    /**
     * Updates an address request
     * @param request
     * @param rateLimitHeader
     * @param addressId
     * @param action
     * @return the ApiRequest
     */
    public static ApiRequest updateAddressRequest(AddressCreateRequest request, String rateLimitHeader, String addressId, String action) {
        ApiRequest.Builder builder = new ApiRequest.Builder();

        // Same as createAddressRequest but a PUT to one address, e.g. id "a7" and key "k1" give
        // ".../address/a7?apikey=k1"; it shares addAddressAction for error mapping.
        builder.path(String.format("/wallet-services-web/account/ARMGUID/address/%s?apikey=%s",
                addressId, SessionManager.getInstance().getProfile().getApiKey())).method(HttpMethod.PUT).
                header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder()).
                header("content-type", "application/json; charset=UTF-8").
                header("Accept", "application/json").
                header("X-THMID", SessionManager.getInstance().getSessionToken()).
                header("RATE_LIMITED_HDR", rateLimitHeader).
                jsonBody(request).responseClass(AddressCreateResponse.class).
                param(2, action).
                param(3, "true").
                param(4, ErrorCodeMapper.addAddressAction);
        return builder.build();
    }

    /**
     * Creates a server side log message
     * @param body
     * @return the ApiRequest
     */
    public static ApiRequest logEventRequest(String body) {
        ApiRequest.Builder builder = new ApiRequest.Builder();

        // The body is passed already serialized; suppressErrors makes HttpClient skip reading the
        // reply, so nothing is parsed into ApiError and any 2xx counts as success.
        builder.path("/logging/logEvent").method(HttpMethod.POST).
                header("X-CORRELATION-ID", SessionManager.getInstance().getDeviceKeyHolder()).
                header("content-type", "application/json; charset=UTF-8").
                body(body).
                suppressErrors().
                responseClass(ApiError.class);
        return builder.build();
    }

    /**
     * Creates a google analytics batch request
     * @param body
     * @return the ApiRequest
     */
    public static ApiRequest batchRequest(String body){
        // Runs on the analytics client with attempts(3): each timeout waits 3 seconds and retries,
        // so the batch is sent at most four times; errors are suppressed and no response class is
        // set.
        return new ApiRequest.Builder().path("/batch").method(HttpMethod.POST).
                body(body).
                suppressErrors().
                attempts(3).
                header("content-type", "application/x-www-form-urlencoded;charset=UTF-8").
                client(ClientRegistry.getInstance().getAnalyticsClient()).
                build();

    }
}
