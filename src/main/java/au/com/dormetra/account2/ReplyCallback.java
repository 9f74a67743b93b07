/*
 * Connects the ApiCallback hooks to a typed handler. The constructor fixes the response object,
 * the handler and an optional failure action, and each outcome runs the base behaviour before the
 * caller's code.
 */
package au.com.dormetra.account2;

import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.response.BaseResponse;

import org.json.JSONObject;

/**
 * Hands the parsed response to a handler once the server has answered, and runs the failure
 * action (if any) when no answer came.
 */
public class ReplyCallback<T extends BaseResponse> extends ApiCallback {

    public interface Handler<T> {
        void onReply(T response);
    }

    private final T response;
    private final Handler<T> handler;
    private final Runnable failure;

    public ReplyCallback(T response, Handler<T> handler, Runnable failure) {
        this.response = response;
        this.handler = handler;
        this.failure = failure;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject json) {
        super.onSuccess(statusCode, json);
        // This runs for every success status. The handler always gets the instance passed to the
        // constructor, never a new one, so it must check that object itself.
        handler.onReply(response);
    }

    @Override
    public void onFailure(Throwable error, JSONObject json) {
        super.onFailure(error, json);
        if (failure != null) {
            failure.run();
        }
    }
}
