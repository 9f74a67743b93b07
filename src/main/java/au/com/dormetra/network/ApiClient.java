/*
 * Holds the two shared HTTP clients and picks one per calling thread. A thread without a Looper,
 * such as a plain background thread, gets the blocking SyncHttpClient, and any thread with a
 * Looper gets the asynchronous client. configure() and refreshUserAgent() set options only on the
 * client that getClient() returns on the calling thread at that moment. get2 and post2 are the
 * send paths that ApiRequest uses with an already complete URL.
 */
package au.com.dormetra.network;

import android.os.Looper;
import android.util.Log;

import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.CommonUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;

public class ApiClient {
    private static AsyncHttpClient asyncClient = new AsyncHttpClient();
    public static AsyncHttpClient syncClient = new SyncHttpClient();

    public static void configure() {
        // Timeout exceptions are registered as retryable through a static call, so this part
        // applies to both client classes.
        AsyncHttpClient.allowRetryExceptionClass(SocketTimeoutException.class);
        AsyncHttpClient.allowRetryExceptionClass(ConnectTimeoutException.class);

        // Depends on ApacsaleApplication.instance already being set, because its cookieStore is
        // read here.
        getClient().setCookieStore(ApacsaleApplication.instance.cookieStore);
        getClient().setUserAgent(CommonUtils.getUserAgent());
        getClient().setLoggingLevel(Log.ERROR);
    }

    public static void refreshUserAgent() {
        getClient().setUserAgent(CommonUtils.getUserAgent());
    }

    public static AsyncHttpClient getClient() {
        // Looper.myLooper() is null on threads that never prepared a Looper. The async client
        // needs one to post callbacks, so those threads use the synchronous client, whose handler
        // runs before the call returns.
        return (Looper.myLooper() == null) ? syncClient : asyncClient;
    }

    public static void get2(Object owner, String url, RequestParams params, AsyncHttpResponseHandler callback) {
        // A null context is passed, so these requests are not grouped under any Android context in
        // the library.
        getClient().get(null, url, params, callback);
    }

    public static void post2(Object owner, String url, StringEntity entity, String contentType, AsyncHttpResponseHandler callback) {

        // Both branches set 120000 ms, so every POST gets a two-minute timeout on the selected
        // client, and that timeout persists for later calls on the same client.
        if (url.endsWith("Payment") && !url.endsWith("PrePayment"))
            getClient().setTimeout(120000);
        else
            getClient().setTimeout(120000);

        getClient().post(null, url, entity, contentType, callback);
    }
}
