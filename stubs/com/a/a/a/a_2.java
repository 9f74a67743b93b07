/*
 * Stand-in for a hosted search service's Android client (not served by any registry; its service
 * can't be had). It sends the app's batch of queries over HTTP to the store stand-in, at the host
 * of the app's own API setting (AppConfig.getApiBaseUrl()) under /search/multi, and hands the reply
 * to the listener on the main thread. Only the members the app calls, under the names it calls.
 *
 * Request: POST <scheme>://<host>[:port]/search/multi, Content-Type application/json, headers
 * X-Search-App-Id (appId), X-Search-Key (apiKey) and each extra header set through d.a(name, value);
 * body {"requests": [{"indexName": index, "params": "<the query's own k=v&... string, as given>"}, ...]}.
 * Reply: HTTP 200 with a JSON object (for a batch {"results": [one object per request, in order]}),
 * handed on as it is; any other status, or no connection, reaches the listener as an error.
 */
package com.a.a.a;

import android.os.Handler;
import android.os.Looper;

import au.com.dormetra.core.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a_2 extends d {
    private static final int TIMEOUT_MS = 30000;

    final String appId;
    final String apiKey;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public a_2(String appId, String apiKey) {
        this.appId = appId;
        this.apiKey = apiKey;
    }

    /** The index of that name on this client. */
    public f a(String indexName) {
        return new f(this, indexName);
    }

    /**
     * Sends the queries in one request on a thread of its own; the listener hears the reply (or
     * the error) on the main thread.
     */
    public void a(final List<g> queries, final com.a.a.a.a.a_2 listener) {
        new Thread(() -> {
            JSONObject reply = null;
            c error = null;
            try {
                JSONArray requests = new JSONArray();
                for (g query : queries) {
                    requests.put(new JSONObject().put("indexName", query.indexName).put("params", query.params));
                }
                reply = post(new JSONObject().put("requests", requests));
            } catch (IOException | JSONException e) {
                error = new c(e.toString());
            } catch (c e) {
                error = e;
            }
            final JSONObject content = reply;
            final c failure = error;
            mainThread.post(() -> {
                if (failure == null)
                    listener.a(a_2.this, com.a.a.a.j.a_2.MULTIPLE_QUERIES, content);
                else
                    listener.a(a_2.this, com.a.a.a.j.a_2.MULTIPLE_QUERIES, failure);
            });
        }, "search-client").start();
    }

    private JSONObject post(JSONObject body) throws IOException, JSONException, c {
        URL api = new URL(AppConfig.getApiBaseUrl());
        URL url = new URL(api.getProtocol(), api.getHost(), api.getPort(), "/search/multi");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("X-Search-App-Id", appId);
            connection.setRequestProperty("X-Search-Key", apiKey);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : read(in);
            if (status != HttpURLConnection.HTTP_OK)
                throw new c("HTTP " + status + ": " + text);
            return new JSONObject(text);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
