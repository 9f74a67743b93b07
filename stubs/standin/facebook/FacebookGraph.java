// Stand-in for Facebook's Graph API (graph.facebook.com can't be reached here). It knows the
// Facebook users a test signs up and the access tokens Facebook gave the app for them, and answers
// the profile request (GET /me with the fields asked for) by token; other requests get Graph's
// error reply. The Facebook SDK has no setting for its server's address, so start() routes the
// https requests for Facebook's hosts to this stand-in, in-process (other https hosts fail as they
// do without a network).
package standin.facebook;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookGraph {
    private static volatile FacebookGraph current;
    private static boolean routed;

    /** Access token -> the profile of the user it was given for. */
    private final Map<String, JSONObject> profiles = new ConcurrentHashMap<>();

    private FacebookGraph() {
    }

    /** A stand-in that knows no users yet; from now on Facebook's hosts lead to it. */
    public static synchronized FacebookGraph start() {
        current = new FacebookGraph();
        if (!routed) {
            URL.setURLStreamHandlerFactory(protocol -> protocol.equals("https") ? new FacebookRoute() : null);
            routed = true;
        }
        return current;
    }

    /**
     * A Facebook user who lets the app read their profile (an empty e-mail: not shared); returns
     * the access token Facebook's login hands the app for them.
     */
    public String signUp(String id, String email, String firstName, String lastName) {
        String token = "EAA" + UUID.randomUUID().toString().replace("-", "");
        try {
            JSONObject profile = new JSONObject().put("id", id).put("first_name", firstName).put("last_name", lastName);
            if (!email.isEmpty()) {
                profile.put("email", email);
            }
            profiles.put(token, profile);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return token;
    }

    /** Graph's answer to a GET: the status and the JSON body. */
    private Object[] answer(String method, URL url) throws JSONException {
        Map<String, String> query = new HashMap<>();
        if (url.getQuery() != null) {
            for (String pair : url.getQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        // Only GET /me, with or without a version prefix, is answered; every other path and method
        // gets this 400, though Graph itself serves many.
        if (!method.equals("GET") || !url.getPath().matches("(/v\\d+\\.\\d+)?/me")) {
            return new Object[] {400, error("Unsupported " + method.toLowerCase() + " request.", "GraphMethodException", 100)};
        }
        // The token is read from the query string only, where Graph also accepts it in an
        // Authorization: Bearer header.
        JSONObject profile = profiles.get(query.getOrDefault("access_token", ""));
        if (profile == null) {
            return new Object[] {400, error("Invalid OAuth access token.", "OAuthException", 190)};
        }
        // With no fields parameter only id comes back, where Graph's /me default also returns
        // name.
        JSONObject fields = new JSONObject().put("id", profile.getString("id"));
        // Fields the profile lacks are left out, as Graph does for a withheld e-mail, but unknown
        // names are skipped too, where Graph answers an error.
        for (String field : query.getOrDefault("fields", "").split(",")) {
            if (profile.has(field.trim())) {
                fields.put(field.trim(), profile.get(field.trim()));
            }
        }
        return new Object[] {200, fields};
    }

    private static JSONObject error(String message, String type, int code) throws JSONException {
        // Graph's error object also carries fbtrace_id; this one has only message, type and code.
        return new JSONObject().put("error", new JSONObject().put("message", message).put("type", type).put("code", code));
    }

    /** https to a Facebook host goes to the current stand-in; any other host is out of reach. */
    private static final class FacebookRoute extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            FacebookGraph graph = current;
            if (graph == null || !(url.getHost().equals("facebook.com") || url.getHost().endsWith(".facebook.com"))) {
                throw new UnknownHostException(url.getHost());
            }
            return new GraphConnection(graph, url);
        }
    }

    /** One request to the stand-in, answered when the SDK first asks for the response. */
    private static final class GraphConnection extends HttpURLConnection {
        private final FacebookGraph graph;
        private byte[] body;

        GraphConnection(FacebookGraph graph, URL url) {
            super(url);
            this.graph = graph;
        }

        @Override
        public void connect() throws IOException {
            if (!connected) {
                try {
                    Object[] answer = graph.answer(getRequestMethod(), url);
                    responseCode = (Integer) answer[0];
                    body = answer[1].toString().getBytes(StandardCharsets.UTF_8);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                connected = true;
            }
        }

        @Override
        public int getResponseCode() throws IOException {
            connect();
            return responseCode;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            connect();
            if (responseCode >= 400) {
                throw new IOException("Server returned HTTP response code: " + responseCode + " for URL: " + url);
            }
            return new ByteArrayInputStream(body);
        }

        @Override
        public InputStream getErrorStream() {
            return connected && responseCode >= 400 ? new ByteArrayInputStream(body) : null;
        }

        @Override
        public String getContentType() {
            return "application/json; charset=UTF-8";
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
