// Stand-in for the checkout SDK's wallet servers (they can't be had): the store stand-in mounts it
// under /wallet, and the app hands that URL to the SDK as its environment (app setting VcoApiUrl).
// It answers the calls the SDK's own code sends (paths, form or JSON bodies, and replies with the
// field names its Gson response classes read) from the state in Wallet: the merchant, the accounts
// that the SDK's sign-up creates, their cards and addresses, sign-in tokens and checkout intents.
// Errors come as the SDK reads them: wallet calls in the body's responseStatus {status, code,
// message}, account calls in errorResponse {status, statusCode, message, details [{location}]}.
package standin.wallet;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import standin.store.StoreServer;

public final class WalletServer {
    /** One call as a handler sees it: method, path groups, query, body and headers. */
    static final class Call {
        final String method;
        final Matcher path;
        final JSONObject query;
        final JSONObject body;
        final HttpExchange exchange;

        Call(String method, Matcher path, JSONObject query, JSONObject body, HttpExchange exchange) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.exchange = exchange;
        }

        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }
    }

    /** A reply: HTTP status, JSON body (or an HTML page) and any extra headers. */
    static final class Reply {
        final int status;
        final JSONObject body;
        String html;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, JSONObject body) {
            this.status = status;
            this.body = body;
        }

        static Reply page(String html) {
            Reply reply = new Reply(200, null);
            reply.html = html;
            return reply;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    interface Handler {
        Reply answer(Call call) throws JSONException;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    private final String prefix;
    private final List<Route> routes = new ArrayList<>();
    final Wallet wallet = new Wallet();

    /** A wallet stand-in served under the given path prefix (e.g. "/wallet"). */
    public WalletServer(String prefix) {
        this.prefix = prefix;
        WalletStartup.register(this);
        WalletAccounts.register(this);
        WalletItems.register(this);
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    // ---- test hooks ----

    /** Intent updates (the payment) are declined (unpaid) until a test sets this. */
    public void approvePayments(boolean approve) {
        synchronized (wallet) {
            wallet.approvePayments = approve;
        }
    }

    /** The merchant's country (ISO code), which its accepted shipping countries follow. */
    public void merchantCountry(String code) {
        synchronized (wallet) {
            wallet.merchantCountry = code;
        }
    }

    /** New terms come into force: each account accepts them at its next sign-in. */
    public void newTerms() {
        synchronized (wallet) {
            wallet.termsVersion++;
        }
    }

    /** The account's next sign-in asks a second factor: "code" (e-mailed) or "question" (about the account). */
    public void challengeSignIn(String userName, String kind) {
        synchronized (wallet) {
            wallet.account(userName).challenge = kind;
        }
    }

    /** The last code e-mailed to the user (a sign-in or lost-password code), or null. */
    public String mailedCode(String userName) {
        synchronized (wallet) {
            Wallet.Account account = wallet.account(userName);
            return account == null ? null : account.signInCode != null ? account.signInCode : account.resetCode;
        }
    }

    /** The account with this user name as the stand-in holds it (cards, addresses), or null. */
    public JSONObject account(String userName) {
        synchronized (wallet) {
            Wallet.Account account = wallet.account(userName);
            try {
                return account == null ? null : account.toJson();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---- HTTP ----

    public void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(prefix.length());
            String method = exchange.getRequestMethod().toUpperCase();
            Reply reply = null;
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(path);
                if (route.method.equals(method) && matcher.matches()) {
                    Call call = new Call(method, matcher, StoreServer.query(exchange.getRequestURI().getRawQuery()), body(exchange), exchange);
                    synchronized (wallet) {
                        reply = route.handler.answer(call);
                    }
                    break;
                }
            }
            if (reply == null)
                reply = Wallet.failure(404, "NOT_FOUND", "No such resource: " + method + " " + path);
            send(exchange, reply);
        } catch (RuntimeException | JSONException e) {
            e.printStackTrace();
            send(exchange, new Reply(500, new JSONObject()));
        } finally {
            exchange.close();
        }
    }

    /** A JSON body as it is, a form body as an object of its fields. */
    private static JSONObject body(HttpExchange exchange) throws IOException, JSONException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty())
            return new JSONObject();
        if (text.startsWith("{"))
            return new JSONObject(text);
        return StoreServer.query(text);
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] bytes = (reply.html != null ? reply.html : reply.body.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (reply.html != null ? "text/html" : "application/json") + "; charset=utf-8");
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
