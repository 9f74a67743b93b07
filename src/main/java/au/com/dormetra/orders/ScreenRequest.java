/*
 * Wraps one store call of an account screen: send builds an ApiRequest whose callback is a
 * ScreenRequest holding the screen, the response object and the two follow-ups. The request fills
 * that same response before onSuccess reads its error. Callers start from params(), add their own
 * keys, then call send. Every reply path first checks that the screen is still active, so onDone
 * and onError never run on a screen that has gone.
 */
package au.com.dormetra.orders;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.BaseResponse;
import au.com.dormetra.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A store call made by one of the account screens (orders, returns, addresses, vouchers). A reply
 * without an error runs onDone; a reply with one shows the server's message, then runs onError,
 * as does a failed request. Replies that come after the screen has gone are dropped.
 */
public class ScreenRequest extends ApiCallback {

    private final BaseFragment owner;
    private final BaseResponse response;
    /**
     * Run without a null check on a reply without error, so callers must always pass one.
     */
    private final Runnable onDone;
    private final Runnable onError;

    private ScreenRequest(BaseFragment owner, BaseResponse response, Runnable onDone, Runnable onError) {
        this.owner = owner;
        this.response = response;
        this.onDone = onDone;
        this.onError = onError;
    }

    /**
     * New parameters holding countryID and languageID, which POST calls don't get on their own.
     */
    public static HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        AppUtil.putCountryAndLanguage(params);
        return params;
    }

    /**
     * onError may be null.
     */
    public static void send(BaseFragment owner, String apiMethod, HashMap<String, Object> params,
            BaseResponse response, Runnable onDone, Runnable onError) {
        new ApiRequest(owner, apiMethod, params, response,
                new ScreenRequest(owner, response, onDone, onError)).execute();
    }

    @Override
    public void onSuccess(int statusCode, JSONObject content) {
        if (!owner.isFragmentActive()) {
            return;
        }
        if (response.getError() != null) {
            ToastUtils.showToast(owner.getBaseActivity(), response.getError().getMessage());
            if (onError != null) {
                onError.run();
            }
        } else {
            onDone.run();
        }
    }

    @Override
    public void onFailure(Throwable error, JSONObject content) {
        // A failed request shows no message here; only onError runs, and only if it is set.
        if (owner.isFragmentActive() && onError != null) {
            onError.run();
        }
    }
}
