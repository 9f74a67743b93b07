/*
 * Static helpers around one private SharedPreferences file that holds the search service's
 * connection settings and token expiry. It also holds the token request and the facet filter
 * string used when searching. saveToken and saveTokenExpiration write the file, getConfig and
 * getTokenExpiration read it, and clear wipes both. After a clear, settings read "0" and the
 * expiry reads 0.
 */
package au.com.dormetra.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.debug.LogUtil;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * The search service's stored connection settings and token expiry, the member type the time
 * windows depend on, the token request and the facet filter string. Times are in seconds.
 */
public class SearchPrefs {

    private static final String FILE = "SearchPrefs";
    private static final String TOKEN_EXPIRATION = "SearchTokenExpiration";

    private static SharedPreferences preferences(Context ctx) {
        return ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void log(String message) {
        LogUtil.debug("OSEARCH", message);
    }

    public static void trace(String message) {
        LogUtil.debug("OSEARCH_trace", message);
    }

    /**
     * The device clock in seconds.
     */
    public static long now() {
        // Integer division drops the milliseconds: 1,500,999 ms gives 1,500 s.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * The user group of the "us" cookie (Staff, Priority, Member ...), "Member" without one.
     */
    public static String getMemberType() {
        // Only the userGroup entry that AppUtil.putUserGroup writes is read; the map is then
        // discarded.
        HashMap<String, Object> group = new HashMap<>();
        AppUtil.putUserGroup(group);
        return (String) group.get("userGroup");
    }

    /**
     * A stored connection setting. One not stored yet reads "0", so the TTL parses as a number
     * before the first token comes.
     */
    public static String getConfig(Context ctx, String key) {
        // Every setting, the TTL included, is stored as a string, so callers parse numbers
        // themselves.
        return preferences(ctx).getString(key, "0");
    }

    public static void saveToken(Context ctx, SearchToken token) {
        // Writes all five settings in one edit. apply makes them visible in memory at once and
        // writes the file in the background. The expiry is not part of this edit;
        // saveTokenExpiration saves it.
        preferences(ctx).edit()
                .putString("SearchAppId", token.getAppId())
                .putString("SearchIndex", token.getIndex())
                .putString("SearchHash", token.getHash())
                .putString("SearchHeader", token.getHeader())
                .putString("SearchTtl", String.valueOf(token.getTtl()))
                .apply();
    }

    /**
     * The time the stored token runs out, 0 when there is none.
     */
    public static long getTokenExpiration(Context ctx) {
        return preferences(ctx).getLong(TOKEN_EXPIRATION, 0L);
    }

    public static void saveTokenExpiration(Context ctx, long expiration) {
        preferences(ctx).edit().putLong(TOKEN_EXPIRATION, expiration).apply();
    }

    /**
     * Asks the server for a search token (GetSearchToken when logged in, GetPublicSearchToken
     * otherwise) into the given response. The request is sent from the main thread, whose client
     * carries the session cookies, as searches may start on a timer thread.
     */
    public static void requestToken(final Object owner, boolean loggedIn, final SearchToken token, final ApiCallback callback) {
        // The method name and params are fixed here, on the calling thread; only building and
        // running the request happens on the main thread.
        final String method = loggedIn ? ApiRequest.getSearchToken : ApiRequest.getPublicSearchToken;
        final HashMap<String, Object> params = new HashMap<>();
        params.put("countryID", CommonUtils.siteCode);

        // Returns at once; the request runs when the main looper reaches the posted task.
        new Handler(Looper.getMainLooper()).post(() -> new ApiRequest(owner, method, params, token, callback).execute());
    }

    /**
     * The facet filters for the selected values: values of one attribute are alternatives, the
     * attributes must all match. [brand Coastline, brand Hearth, sizename M] gives
     * [["brand:Coastline","brand:Hearth"],["sizename:M"]]; none (or null) gives "".
     */
    public static String buildFacetFilters(ArrayList<Object> selectedFacetValues) {
        if (selectedFacetValues == null || selectedFacetValues.isEmpty()) {
            return "";
        }
        // Keyed by getId(), which acts as the attribute. Groups keep the order in which their
        // first value appears in the list.
        Map<String, JSONArray> byAttribute = new LinkedHashMap<>();
        for (Object item : selectedFacetValues) {
            SearchFacetValue value = (SearchFacetValue) item;
            if (!byAttribute.containsKey(value.getId())) {
                byAttribute.put(value.getId(), new JSONArray());
            }
            // Each entry is id:name; a value listed twice appears twice in its group.
            byAttribute.get(value.getId()).put(value.getId() + ":" + value.getName());
        }
        return new JSONArray(byAttribute.values()).toString();
    }

    /**
     * Forgets the connection settings and the token, so the next search asks for a new one.
     */
    public static void clear(Context ctx) {
        // Clears the whole file, the expiry included, so getTokenExpiration reads 0 afterwards.
        preferences(ctx).edit().clear().apply();
    }
}
