// Stand-in for the store's server: the product search (the hosted search service the app's search
// client talks to can't be had). Get(Public)SearchToken hands out the service's connection
// settings: an app id, the index, a key and the query parameters the key is bound to (its expiry),
// and how long the key lives. POST /search/multi, with headers X-Search-App-Id, X-Search-Key and
// X-Algolia-QueryParameters and a body {"requests": [{indexName, params}, ...]}, runs each query
// over the catalogue (one record per product) and answers {"results": [one per request, in order]}.
// A query's params are "k=v&k=v" as the app writes them, not URL-encoded: query (every word the
// start of a word of the name, brand or category), facetFilters (JSON: outer entries all match,
// the values of an inner array are alternatives), numericFilters ("attr<op>n" or "attr:lo to hi",
// comma separated, all must hold), facets ("*" or names: counts over the matching records, and
// facets_stats for price), attributes (what a hit carries besides objectID), hitsPerPage, page.
package standin.store;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchApi {
    static final String APP_ID = "STANDIN";
    static final String INDEX = "products";
    /** How long a search key lives, in seconds. */
    static final long TTL = 3600;
    private static final List<String> FACETS = Arrays.asList("brand", "taxonomy", "sizename", "price");
    private static final Pattern PARAM = Pattern.compile("(?:^|&)(attributes|facetFilters|numericFilters|query|facets|hitsPerPage|page)=");
    private static final Pattern COMPARE = Pattern.compile("\\s*(\\w+)\\s*(<=|>=|!=|<|>|=)\\s*(-?[\\d.]+)\\s*");
    private static final Pattern RANGE = Pattern.compile("\\s*(\\w+)\\s*:\\s*(-?[\\d.]+)\\s+to\\s+(-?[\\d.]+)\\s*");
    private static final byte[] SECRET = new SecureRandom().generateSeed(32);

    /** A request the search service turns down: its HTTP status and message. */
    private static final class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message, null, false, false);
            this.status = status;
        }
    }

    private SearchApi() {
    }

    static void register(StoreServer.Routes routes) {
        routes.open("GetPublicSearchToken", SearchApi::token);
        routes.member("GetSearchToken", SearchApi::token);
    }

    /** Value {SearchAppId, SearchIndex, SearchHash (the key), SearchHeader (its parameters), SearchTtl (s)}. */
    static JSONObject token(Call c) throws JSONException {
        if (!c.store.settings.optBoolean("SearchEnabled"))
            return c.fail("Search is not available.");
        String header = "validUntil=" + (c.store.now() / 1000 + TTL);
        return c.ok(Store.obj("SearchAppId", APP_ID, "SearchIndex", INDEX, "SearchHash", sign(header),
                "SearchHeader", header, "SearchTtl", TTL));
    }

    private static String sign(String parameters) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(parameters.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** POST /search/multi. */
    static void multi(Store store, HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        try {
            if (!exchange.getRequestMethod().equalsIgnoreCase("POST"))
                throw new Refused(405, "Use POST.");
            checkKey(store, exchange);
            JSONArray requests = new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getJSONArray("requests");
            JSONArray results = new JSONArray();
            synchronized (store) {
                List<JSONObject> records = records(store, "http://" + host);
                for (JSONObject request : Store.each(requests)) {
                    if (!request.optString("indexName").equals(INDEX))
                        throw new Refused(404, "Index " + request.optString("indexName") + " does not exist.");
                    results.put(query(records, params(request.optString("params"))));
                }
            }
            StoreServer.send(exchange, 200, "application/json; charset=utf-8",
                    new JSONObject().put("results", results).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Refused e) {
            refuse(exchange, e.status, e.getMessage());
        } catch (JSONException e) {
            refuse(exchange, 400, "Invalid request: " + e.getMessage());
        } finally {
            exchange.close();
        }
    }

    private static void refuse(HttpExchange exchange, int status, String message) throws IOException {
        StoreServer.send(exchange, status, "application/json; charset=utf-8",
                ("{\"message\":" + JSONObject.quote(message) + ",\"status\":" + status + "}").getBytes(StandardCharsets.UTF_8));
    }

    /** The app id, and a key that matches its parameters and has not run out. */
    private static void checkKey(Store store, HttpExchange exchange) throws Refused {
        String parameters = exchange.getRequestHeaders().getFirst("X-Algolia-QueryParameters");
        if (!APP_ID.equals(exchange.getRequestHeaders().getFirst("X-Search-App-Id")) || parameters == null
                || !sign(parameters).equals(exchange.getRequestHeaders().getFirst("X-Search-Key")))
            throw new Refused(403, "Invalid application id or API key.");
        Matcher until = Pattern.compile("validUntil=(\\d+)").matcher(parameters);
        if (!until.find() || Long.parseLong(until.group(1)) <= store.now() / 1000)
            throw new Refused(403, "The API key has expired.");
    }

    /** One record per product; sizes and their ids are the ones in stock, times are in seconds. */
    private static List<JSONObject> records(Store store, String root) throws JSONException {
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject p : store.products.values()) {
            JSONObject sale = store.sales.get(p.getString("SaleID"));
            String taxonomy = "";
            for (JSONObject category : Store.each(sale.getJSONArray("Categories")))
                if (category.getString("ID").equals(p.getString("CategoryID")))
                    taxonomy = category.getString("Name");
            JSONArray sizeNames = new JSONArray();
            JSONArray sizeIds = new JSONArray();
            for (JSONObject size : Store.each(p.getJSONArray("Sizes")))
                if (size.getInt("Qty") > 0) {
                    sizeNames.put(size.getString("Name"));
                    sizeIds.put(size.getString("ID"));
                }
            JSONObject image = p.getJSONArray("Images").getJSONObject(0);
            int qty = Store.stock(p);
            long start = sale.getLong("Start") / 1000, end = sale.getLong("End") / 1000;
            records.add(Store.obj("objectID", p.getString("ID"), "itemid", p.getString("ID"), "saleid", sale.getString("ID"),
                    "itemname", p.getString("Name"), "brand", p.getString("Brand"), "taxonomy", taxonomy,
                    "sizename", sizeNames, "sizeid", sizeIds, "price", p.getDouble("Price"), "rrp", p.getDouble("Rrp"),
                    "qty", qty, "isavailable", qty > 0 ? 1 : 0,
                    "itemwebpictureurl", Store.brandImage(root, p.getString("BrandID"), image.getString("ID"), image.getString("File")),
                    "memberstarttime", start, "memberendtime", end, "prioritystarttime", start, "priorityendtime", end));
        }
        return records;
    }

    /** The query's parameters by name; a value runs up to the next known name. */
    private static Map<String, String> params(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        Matcher m = PARAM.matcher(text);
        String name = null;
        int from = 0;
        while (m.find()) {
            if (name != null)
                params.put(name, text.substring(from, m.start()));
            name = m.group(1);
            from = m.end();
        }
        if (name != null)
            params.put(name, text.substring(from));
        return params;
    }

    private static JSONObject query(List<JSONObject> records, Map<String, String> params) throws JSONException, Refused {
        long started = System.nanoTime();
        String text = params.getOrDefault("query", "");
        JSONArray facetFilters = facetFilters(params.getOrDefault("facetFilters", ""));
        List<JSONObject> found = new ArrayList<>();
        // Hits keep catalogue order, the order of store.products, with no relevance ranking,
        // unlike the hosted search service, which sorts hits by its ranking criteria.
        for (JSONObject record : records)
            if (matchesText(record, text) && matchesFacets(record, facetFilters)
                    && matchesNumbers(record, params.getOrDefault("numericFilters", "")))
                found.add(record);

        // hitsPerPage is used as given, with no upper bound, where the hosted search service caps
        // it at 1000.
        int perPage = number(params, "hitsPerPage", 20);
        int page = number(params, "page", 0);
        JSONArray hits = new JSONArray();
        List<String> attributes = params.containsKey("attributes") ? Arrays.asList(params.get("attributes").split(",")) : null;
        for (int i = page * perPage; i < Math.min(found.size(), (page + 1) * perPage); i++) {
            JSONObject hit = new JSONObject().put("objectID", found.get(i).getString("objectID"));
            for (Iterator<String> keys = found.get(i).keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (attributes == null || attributes.contains(key))
                    hit.put(key, found.get(i).get(key));
            }
            hits.put(hit);
        }
        JSONObject result = Store.obj("hits", hits, "nbHits", found.size(), "page", page,
                "nbPages", perPage > 0 ? (found.size() + perPage - 1) / perPage : 0, "hitsPerPage", perPage,
                "query", text, "params", params.toString());
        if (params.containsKey("facets"))
            facets(result, found, Arrays.asList(params.get("facets").split(",")));
        return result.put("processingTimeMS", (System.nanoTime() - started) / 1000000);
    }

    private static int number(Map<String, String> params, String name, int fallback) throws Refused {
        try {
            return params.containsKey(name) ? Integer.parseInt(params.get(name).trim()) : fallback;
        } catch (NumberFormatException e) {
            throw new Refused(400, name + " must be a number.");
        }
    }

    /** Every word of the query starts a word of the name, brand or category; a blank query matches all. */
    private static boolean matchesText(JSONObject record, String query) throws JSONException {
        // Every query word may be the start of a word here, and a misspelt word matches nothing;
        // the hosted search service by default treats only the last query word as a prefix and
        // tolerates typos.
        List<String> words = Arrays.asList(words(record.getString("itemname") + " " + record.getString("brand")
                + " " + record.getString("taxonomy")));
        for (String wanted : words(query)) {
            if (wanted.isEmpty())
                continue;
            boolean found = false;
            for (String word : words)
                found |= word.startsWith(wanted);
            if (!found)
                return false;
        }
        return true;
    }

    private static String[] words(String text) {
        return text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+");
    }

    /** "" for none, or a JSON array of "attr:value" strings and arrays of them. */
    private static JSONArray facetFilters(String text) throws Refused {
        if (text.trim().isEmpty())
            return new JSONArray();
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            throw new Refused(400, "Invalid facetFilters: " + text);
        }
    }

    private static boolean matchesFacets(JSONObject record, JSONArray filters) throws JSONException, Refused {
        for (int i = 0; i < filters.length(); i++) {
            JSONArray anyOf = filters.optJSONArray(i);
            if (anyOf == null)
                anyOf = new JSONArray().put(filters.get(i));
            boolean found = false;
            for (int j = 0; j < anyOf.length(); j++) {
                String[] filter = anyOf.getString(j).split(":", 2);
                if (filter.length < 2)
                    throw new Refused(400, "Invalid facet filter " + anyOf.getString(j) + ".");
                for (String value : values(record, filter[0]))
                    found |= value.equalsIgnoreCase(filter[1]);
            }
            if (!found)
                return false;
        }
        return true;
    }

    /** A record's values of an attribute as text (none when it has no such attribute). */
    private static List<String> values(JSONObject record, String attribute) throws JSONException {
        List<String> values = new ArrayList<>();
        Object value = record.opt(attribute);
        if (value instanceof JSONArray)
            for (int i = 0; i < ((JSONArray) value).length(); i++)
                values.add(text(((JSONArray) value).get(i)));
        else if (value != null)
            values.add(text(value));
        return values;
    }

    private static String text(Object value) {
        if (value instanceof Number && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue()))
            return Long.toString(((Number) value).longValue());
        return value.toString();
    }

    private static boolean matchesNumbers(JSONObject record, String filters) throws Refused {
        for (String filter : filters.split(",")) {
            if (filter.trim().isEmpty())
                continue;
            Matcher compare = COMPARE.matcher(filter);
            Matcher range = RANGE.matcher(filter);
            double value;
            boolean holds;
            if (range.matches()) {
                value = record.optDouble(range.group(1));
                holds = value >= Double.parseDouble(range.group(2)) && value <= Double.parseDouble(range.group(3));
            } else if (compare.matches()) {
                value = record.optDouble(compare.group(1));
                int sign = Double.compare(value, Double.parseDouble(compare.group(3)));
                switch (compare.group(2)) {
                    case "<": holds = sign < 0; break;
                    case "<=": holds = sign <= 0; break;
                    case "=": holds = sign == 0; break;
                    case "!=": holds = sign != 0; break;
                    case ">=": holds = sign >= 0; break;
                    default: holds = sign > 0;
                }
            } else {
                throw new Refused(400, "Invalid syntax for numeric condition: " + filter);
            }
            if (Double.isNaN(value) || !holds)
                return false;
        }
        return true;
    }

    /** facets {name: {value: count}} over the found records, and facets_stats {price: {min, max, avg, sum}}. */
    private static void facets(JSONObject result, List<JSONObject> found, List<String> wanted) throws JSONException {
        JSONObject facets = new JSONObject();
        for (String name : FACETS) {
            if (!wanted.contains("*") && !wanted.contains(name))
                continue;
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JSONObject record : found)
                for (String value : values(record, name))
                    counts.merge(value, 1, Integer::sum);
            facets.put(name, new JSONObject(counts));
        }
        result.put("facets", facets);
        // Only price gets facets_stats here, even when other numeric attributes are requested as
        // facets; the hosted search service gives stats for every numeric facet it returns.
        if (facets.has("price") && !found.isEmpty()) {
            double min = Double.MAX_VALUE, max = -Double.MAX_VALUE, sum = 0;
            for (JSONObject record : found) {
                double price = record.getDouble("price");
                min = Math.min(min, price);
                max = Math.max(max, price);
                sum += price;
            }
            result.put("facets_stats", Store.obj("price", Store.obj("min", min, "max", max, "avg", sum / found.size(), "sum", sum)));
        }
    }
}
