/*
 * Runs ApiRequests over HttpURLConnection. execute checks the request, the base URL and
 * connectivity on the calling thread, then hands the network work to a thread pool. The pooled
 * task joins baseUrl and the request path, applies TLS, the request listener and headers, writes
 * POST/PUT bodies, then reads and Gson-parses the reply and sets a ResultStatus. Successes reach
 * the callback's onSuccess through DeliverResponseRunnable on the main looper; every other outcome
 * goes through deliverResponse, which may pause and re-run execute for timeouts before calling
 * onError and the shared NetworkErrorHandler. setBaseUrl must be called before execute, or every
 * request fails with ERROR.
 */
package com.pelvinex.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.HttpInstrumentation;
import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;
import com.pelvinex.internal.HttpResponse.ResultStatus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

/**
 * Http client that executes {@link ApiRequest}s on a background thread, parses the responses
 * and delivers them to a {@link ResponseCallback} on the main thread.
 */

public final class HttpClient<T extends ApiResponse> {

    /**
     * Only used to look up the connectivity service; when it is null, execute skips the network
     * check and assumes a connection.
     */
    private Context context;
    /**
     * A cached pool starts threads as needed and reuses idle ones, so concurrent requests don't
     * queue behind one another.
     */
    private ExecutorService executor;
    /**
     * Bound to the main looper so every callback, success or error, runs on the UI thread
     * whichever thread produced the result.
     */
    private Handler mainHandler;
    private String baseUrl = null;
    /**
     * Invoked on the worker thread before the request's headers are copied onto the connection, so
     * headers it adds to the request are sent.
     */
    private AuthHeaderInterceptor requestListener;
    /**
     * Told about every error delivered to a callback, after the callback's onError runs; null
     * means no extra handling.
     */
    private NetworkErrorHandler responseListener;

    /**
     * Constructs an HttpClient
     *
     * @param context - the android context
     */
    public HttpClient(Context context) {
        this.context = context;
        executor = Executors.newCachedThreadPool();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Sets the primary base url of the http client
     *
     * @param baseUrl
     */
    public final void setBaseUrl(String baseUrl) {
        // Read only when a request runs, so a change affects later requests, including timeout
        // retries that re-run execute.
        this.baseUrl = baseUrl;
    }

    /**
     * Sets the listener on this instance
     *
     * @param interceptor
     */
    public final void setRequestListener(AuthHeaderInterceptor interceptor) {
        this.requestListener = interceptor;
    }

    /**
     * Sets a listener on this instance
     *
     * @param handler
     */
    public final void setResponseListener(NetworkErrorHandler handler) {
        this.responseListener = handler;
    }


    /**
     * Executes the provided request and returns the result in the supplied response callback
     *
     * @param request
     * @param callback
     */
    protected final void execute(final ApiRequest request, final ResponseCallback<T> callback) {
        // A null request or unset base URL fails at once with ERROR; deliverResponse still posts
        // onError to the main thread, and since the status is not a timeout it never reads the
        // null request.
        if (request == null || baseUrl == null) {
            HttpResponse response = new HttpResponse();
            response.setRequest(request);
            response.status = ResultStatus.ERROR;
            deliverResponse(response, callback);
            return;
        }

        // getActiveNetworkInfo returns null when no network is active, which counts as
        // disconnected; a network still connecting counts as connected.
        boolean isConnected = true;
        if (context != null) {
            ConnectivityManager cm =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
        }

        // NO_NETWORK is never retried by deliverResponse, unlike a timeout.
        if (!isConnected) {
            HttpResponse response = new HttpResponse();
            response.setRequest(request);
            response.status = ResultStatus.NO_NETWORK;

            deliverResponse(response, callback);
            return;
        }

        // Captured so the anonymous Runnable can read this client's baseUrl and listener and pass
        // the client to DeliverResponseRunnable.
        final HttpClient client = this;

        executor.submit(new Runnable() {
          @Override
          public void run() {
            URL url = null;
            String urlString = null;
            try {
              urlString = client.baseUrl + request.getPath();
              url = new URL(urlString);
            } catch (MalformedURLException e) {
              // url stays null; opening the connection below then reports an ERROR
            }

            HttpResponse response = new HttpResponse();
            response.setRequest(request);
            HttpURLConnection connection = null;

            try {
              // The connection is passed through HttpInstrumentation so the monitoring library
              // records the call.
              connection = (HttpURLConnection) HttpInstrumentation
                  .openConnection(url.openConnection());
              // Both limits are 30 seconds; exceeding either throws an IOException, which is
              // reported as NETWORK_TIMEOUT_ERROR and can be retried.
              connection.setConnectTimeout(30000);
              connection.setReadTimeout(30000);
            } catch (IOException e) {
              // Any IOException while opening, not only a timeout, gets the retryable timeout
              // status.
              response.status = ResultStatus.NETWORK_TIMEOUT_ERROR;
              deliverResponse(response, callback);
              return;
            } catch (Exception e) {
              response.status = ResultStatus.ERROR;
              deliverResponse(response, callback);
              return;
            }

            try {
                try {
                    TlsSocketFactory sf = new TlsSocketFactory(null);
                    // The TLS settings apply to HTTPS only; a plain-HTTP environment has none.
                    if (connection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) connection).setSSLSocketFactory(sf);
                    }
                } catch (KeyManagementException e) {
                    response.status = ResultStatus.ERROR;
                    deliverResponse(response, callback);
                } catch (NoSuchAlgorithmException e) {
                    response.status = ResultStatus.ERROR;
                    deliverResponse(response, callback);
                }

                // Runs after the connection opens but before headers are copied, so its changes to
                // the request's headers take effect.
                if (client.requestListener != null) {
                  client.requestListener.handle(request);
                }

                // Entries whose value is null are left out rather than sent.
                for (String key : (Set<String>) request.getHeaders().keySet()) {
                  if (request.getHeaders().get(key) != null) {
                    connection.setRequestProperty(key, request.getHeaders().get(key).toString());
                  }
                }

                // The method has to be set before the output stream is opened or the response code
                // is read, because HttpURLConnection rejects changes once connected.
                connection.setRequestMethod(request.getMethod().getValue());

                if (request.getMethod() == HttpMethod.POST || request.getMethod() == HttpMethod.PUT) {
                    // Some HttpURLConnection implementations refuse a body unless output is on.
                    connection.setDoOutput(true);
                    // Opening the output stream connects, so request settings are fixed from here
                    // on; getBytes uses the platform default charset, and a null body throws and
                    // ends as ERROR.
                    OutputStream out = new BufferedOutputStream(connection.getOutputStream());
                    byte[] data = request.getBody().getBytes();
                    out.write(data);
                    out.flush();
                }

                // Reading the code completes the exchange, including sending the body flushed
                // above.
                response.statusCode = connection.getResponseCode();

                InputStream is;
                String responseString = "";
                // With errors suppressed the reply is never read, so responseString stays "" and
                // is not parsed; a 2xx then succeeds with an empty string as its body.
                if (!request.isSuppressErrorsPlaceholderUnused()) {
                  // 2xx bodies come from getInputStream and others from getErrorStream, which
                  // returns null when the server sent no body; readStream then throws and the call
                  // ends as ERROR.
                  if (response.statusCode >= 200 && response.statusCode < 300) {
                    is = new BufferedInputStream(connection.getInputStream());
                    responseString = readStream(is);
                  } else {
                    is = connection.getErrorStream();
                    responseString = readStream(is);
                  }
                }

                // Header names are matched in any case, as Android's connection does; others keep
                // the server's spelling. The status line (a null name) is left out.
                response.headers = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    if (header.getKey() != null) {
                        response.headers.put(header.getKey(), header.getValue());
                    }
                }

                // A String response class gets the raw text unparsed.
                Object result = responseString;
                if (responseString != null &&
                        request.getResponseClass() != String.class &&
                        !request.isSuppressErrorsPlaceholderUnused()) {
                  // Gson returns null for an empty string, so e.g. a 204 with no body and a
                  // non-String response class yields a null result and is reported as ERROR below.
                  Gson gson = new Gson();
                  Class responseClass = request.getResponseClass();
                  result = !(gson instanceof Gson) ? gson.fromJson(responseString, responseClass)
                          : GsonInstrumentation.fromJson((Gson) gson, responseString, responseClass);
                }

                // Success needs both a 2xx code and a non-null result; a parsed error body from a
                // non-2xx code still travels with the ERROR response as its body.
                if (response.statusCode >= 200 && response.statusCode < 300
                    && result != null) {
                  response.status = ResultStatus.SUCCESS;
                  response.setBody(result);
                  // A success with no callback is dropped and never reaches responseListener.
                  if (callback != null) {
                    // deliver on main thread
                    mainHandler.post(new DeliverResponseRunnable(client,
                        callback, response));
                  }
                } else {
                  response.status = ResultStatus.ERROR;
                  response.setBody(result);
                  deliverResponse(response, callback);
                }
              }
            catch (IOException ie) {
              // An IOException at any later step (writing the body, reading the code or the body)
              // is reported as a retryable timeout.
              response.status = ResultStatus.NETWORK_TIMEOUT_ERROR;
              deliverResponse(response, callback);
            } catch (Exception ie) {
              // Other exceptions, such as Gson parse failures or a null pointer, end as ERROR
              // without retry.
              response.status = ResultStatus.ERROR;
              deliverResponse(response, callback);
            } finally {
              // connection is non-null here because the opening step returns before this try when
              // it fails.
              connection.disconnect();
            }
          }}
        );
    }

    /**
     * Runs on whichever thread found the failure: the caller for the early checks, the pool thread
     * otherwise. Without a callback nothing is delivered, not even to responseListener.
     */
    private void deliverResponse(final HttpResponse response, final ResponseCallback callback) {
        if (callback != null) {
            // The 3-second pause blocks the current thread before posting; it happens for every
            // timeout of a request with retries, including the last one, which then goes to
            // onError.
            if (response.getStatus() == ResultStatus.NETWORK_TIMEOUT_ERROR
                    && response.getRequest().getMaxRetries() > 0) {
                try {
                    Thread.sleep(TimeUnit.SECONDS.toMillis(3l));
                } catch (InterruptedException e) {
                    // interrupted while waiting; deliver without further delay
                }
            }

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Trace with maxRetries 3: attempts 0, 1 and 2 pass attempt <= 2 and re-run
                    // execute as attempt 1, 2 and 3; at attempt 3 the check fails, so the request
                    // is sent at most four times. The count lives on the request, so reusing a
                    // request object carries it over.
                    if (response.getStatus() == ResultStatus.NETWORK_TIMEOUT_ERROR) {
                        int attempt = response.getRequest().getAttempt();
                        if (response.getRequest().getMaxRetries() > 0 &&
                                attempt <= response.getRequest().getMaxRetries() - 1) {
                            response.getRequest().setAttempt(++attempt);
                            // Only execute's quick checks run here on the main thread; the network
                            // work goes back to the pool.
                            execute(response.getRequest(), callback);
                        } else {
                            // Only the final timeout reaches the callback and the shared handler;
                            // earlier ones are retried without notice.
                            callback.onError(response);
                            if (responseListener != null) {
                                responseListener.onResponse(response);
                            }
                        }
                    } else {
                        callback.onError(response);
                        if (responseListener != null) {
                            responseListener.onResponse(response);
                        }
                    }
                }
            });
        }
    }

    /**
     * Copies the stream in 1024-byte chunks and closes it once fully read; toString decodes the
     * bytes with the platform default charset.
     */
    private static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i = 0;
        byte[] buffer = new byte[1024];
        try {
            while ((i = is.read(buffer)) != -1) {
                bo.write(buffer, 0, i);
            }
            bo.flush();
            is.close();
        } catch (IOException e) {
            throw e;
        }
        return bo.toString();
    }

    private static String LOG_TAG = HttpClient.class.getSimpleName();
}
