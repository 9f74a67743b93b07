// Stand-in for the store's server (the app's real server can't be had). Tests and the start
// command run it in-process on 127.0.0.1 at a free port; the app reaches it through its API
// base-URL setting, set to baseUrl(). POST <base><Method> with a JSON body goes to the ".asmx"
// endpoint, GET <base with "ashx"><Method>?query to the ".ashx" one, and each reply is
// {"d": {"Result", "Message", "Value" | "List", "IsAuthenticated"?}}, computed from the request
// and the state in Store. It also serves solid-colour placeholder PNGs for the image URLs it hands out,
// and the payment providers' web pages that PaymentApi registers.
package standin.store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import standin.wallet.WalletServer;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoreServer {
    /** One API method: the reply's "d" object for a call. */
    interface Method {
        JSONObject answer(Call call) throws JSONException;
    }

    /** The method table the API classes fill. Names match ignoring case, as the app's do. */
    static final class Routes {
        private final Map<String, Method> methods = new HashMap<>();
        private final Set<String> members = new HashSet<>();

        /** A method anyone may call; its replies never carry IsAuthenticated. */
        void open(String name, Method method) {
            methods.put(name.toLowerCase(Locale.ROOT), method);
        }

        /** A method for a logged-in user; without one it answers IsAuthenticated:false. */
        void member(String name, Method method) {
            open(name, method);
            members.add(name.toLowerCase(Locale.ROOT));
        }

        private final Map<String, Page> pages = new HashMap<>();

        /** A web page at this path (a payment provider's page that the app shows in a WebView). */
        void page(String path, Page page) {
            pages.put(path, page);
        }
    }

    /** One web page: its HTML for a request (the query's and the posted form's fields as params). */
    interface Page {
        String html(Call call) throws JSONException;
    }

    /** The methods the app sends by GET to the ".ashx" endpoint (network/ApiRequest); all others are POST to ".asmx". */
    private static final Set<String> GET_METHODS = new HashSet<>(Arrays.asList(
            "getpublicsalesbanners", "getpublicsalescategories", "getsaleitems", "getsalecategories",
            "getitemdetails", "getsaledetails", "registerdevice", "getsalesharelink", "getproductsharelink",
            "getpublicsalecategories", "getpublicsaleitems", "getpublicitemdetails", "getpublicsaledetails",
            "enteredsale", "registersubscriber"));
    private static final Pattern API_PATH = Pattern.compile("/Service\\.(asmx|ashx)/(\\w+)/?");
    private static final Pattern IMAGE_PATH = Pattern.compile(".*\\.(png|jpe?g|gif)", Pattern.CASE_INSENSITIVE);
    private static final String SESSION_COOKIE = "sid";

    private final Store store = Store.load();
    private final Routes routes = new Routes();
    private final WalletServer wallet = new WalletServer("/wallet");
    private final Map<String, JSONObject> lastCalls = new HashMap<>();
    private HttpServer http;

    private StoreServer() {
        StartupApi.register(routes);
        CatalogApi.register(routes);
        AccountApi.register(routes);
        CartApi.register(routes);
        OrdersApi.register(routes);
        PaymentApi.register(routes);
        SupportApi.register(routes);
        SearchApi.register(routes);
    }

    /** Starts a server with fresh seed data on 127.0.0.1 at a free port. */
    public static StoreServer start() {
        StoreServer server = new StoreServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("the store stand-in can't listen", e);
        }
        server.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "store-standin");
            thread.setDaemon(true);
            return thread;
        }));
        server.http.createContext("/", server::serve);
        server.http.createContext("/wallet/", server.wallet::serve);
        server.http.createContext("/search/multi", exchange -> SearchApi.multi(server.store, exchange));
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/Service.asmx/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---- test hooks ----

    /** Changes a setting (an app-settings key such as "SearchEnabled", or a server one from seed.json). */
    public void setting(String key, Object value) {
        synchronized (store) {
            try {
                store.settings.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(key, e);
            }
        }
    }

    /** The consent section's Mode: 1 or 2 ask a new session for consent, anything else does not. */
    public void consentMode(int mode) {
        synchronized (store) {
            try {
                store.consent.put("Mode", mode);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Payments (the store's and the checkout SDK's wallet's) are declined (unpaid) until a test sets this. */
    public void approvePayments(boolean approve) {
        synchronized (store) {
            store.approvePayments = approve;
        }
        wallet.approvePayments(approve);
    }

    /** The checkout SDK's wallet stand-in, served under /wallet (the seed's VcoApiUrl). */
    public WalletServer wallet() {
        return wallet;
    }

    /** The parameters of the latest call of an API method (any case), or null before one. */
    public JSONObject lastCall(String method) {
        synchronized (store) {
            return lastCalls.get(method.toLowerCase(Locale.ROOT));
        }
    }

    /** The sales the app reported entering (EnteredSale), over all sessions. */
    public List<String> enteredSales() {
        synchronized (store) {
            List<String> sales = new ArrayList<>();
            for (Store.Session session : store.sessions.values())
                sales.addAll(session.enteredSales);
            return sales;
        }
    }

    /** The events the app reported (UserSearchPerformed: {Event "search", Term, Results}), over all sessions. */
    public List<JSONObject> events() {
        synchronized (store) {
            List<JSONObject> events = new ArrayList<>();
            for (Store.Session session : store.sessions.values())
                events.addAll(session.events);
            return events;
        }
    }

    /** What a member method answers the user with this e-mail now (the reply's "d"), so a test can check the state. */
    public JSONObject answer(String email, String method, JSONObject params) {
        synchronized (store) {
            Store.Session session = new Store.Session();
            session.user = store.userByEmail(email);
            try {
                return routes.methods.get(method.toLowerCase(Locale.ROOT))
                        .answer(new Call(store, session, params, "http://127.0.0.1:" + http.getAddress().getPort()));
            } catch (JSONException e) {
                throw new IllegalStateException(method, e);
            }
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            String root = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
            String path = exchange.getRequestURI().getPath();
            Matcher api = API_PATH.matcher(path);
            if (api.matches())
                serveApi(exchange, api.group(1).equals("ashx"), api.group(2), root);
            else if (routes.pages.containsKey(path))
                servePage(exchange, routes.pages.get(path), root);
            else if (IMAGE_PATH.matcher(path).matches())
                send(exchange, 200, "image/png", placeholder(path));
            else
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | JSONException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8", error(e.toString()));
        } finally {
            exchange.close();
        }
    }

    private void serveApi(HttpExchange exchange, boolean ashx, String name, String root) throws IOException, JSONException {
        String key = name.toLowerCase(Locale.ROOT);
        Method method = routes.methods.get(key);
        if (method == null) {
            send(exchange, 404, "application/json; charset=utf-8", error("Unknown web method " + name + "."));
            return;
        }
        boolean get = exchange.getRequestMethod().equalsIgnoreCase("GET");
        if (get != ashx || ashx != GET_METHODS.contains(key)) {
            send(exchange, 405, "application/json; charset=utf-8",
                    error(name + " is served by " + (GET_METHODS.contains(key) ? "GET on .ashx" : "POST on .asmx") + "."));
            return;
        }
        JSONObject params;
        try {
            params = get ? query(exchange.getRequestURI().getRawQuery()) : body(exchange);
        } catch (JSONException e) {
            send(exchange, 500, "application/json; charset=utf-8", error("Invalid JSON in the request body."));
            return;
        }
        JSONObject d;
        synchronized (store) {
            lastCalls.put(key, params);
            Store.Session session = session(exchange);
            Call call = new Call(store, session, params, root);
            boolean member = routes.members.contains(key);
            try {
                if (member && session.user == null)
                    throw new Call.LoginNeeded();
                d = method.answer(call);
                if (member)
                    d.put("IsAuthenticated", true);
            } catch (Call.LoginNeeded e) {
                d = call.fail("Please log in to continue.").put("IsAuthenticated", false);
            }
        }
        send(exchange, 200, "application/json; charset=utf-8",
                new JSONObject().put("d", d).toString().getBytes(StandardCharsets.UTF_8));
    }

    private void servePage(HttpExchange exchange, Page page, String root) throws IOException, JSONException {
        JSONObject params = query(exchange.getRequestURI().getRawQuery());
        JSONObject posted = query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim());
        for (java.util.Iterator<String> keys = posted.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, posted.get(key));
        }
        String html;
        synchronized (store) {
            html = page.html(new Call(store, session(exchange), params, root));
        }
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The caller's session by its cookie; a new one (and its cookie) on first contact. */
    private Store.Session session(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null)
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE) && store.sessions.containsKey(pair[1]))
                    return store.sessions.get(pair[1]);
            }
        Store.Session session = new Store.Session();
        store.sessions.put(session.id, session);
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session.id + "; Path=/; HttpOnly");
        return session;
    }

    /** The fields of a query string or form body (name=value&...), decoded. */
    public static JSONObject query(String raw) throws JSONException {
        JSONObject params = new JSONObject();
        if (raw != null)
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                if (!kv[0].isEmpty())
                    params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        return params;
    }

    private static JSONObject body(HttpExchange exchange) throws IOException, JSONException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static byte[] error(String message) {
        return ("{\"Message\":" + JSONObject.quote(message) + "}").getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A small PNG of one colour, chosen by the path so that different pictures look different. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                image.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
