/*
 * Parses a search token response into five fields, which SearchPrefs.saveToken writes under the
 * same key names.
 */
package au.com.dormetra.search;

import au.com.dormetra.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get(Public)SearchToken: the search service's connection settings in "Value", under the names
 * SearchPrefs stores them by (SearchAppId, SearchIndex, SearchHash, SearchHeader, SearchTtl).
 * SearchTtl is the token's lifetime in seconds. A missing key keeps its default.
 */
public class SearchToken extends BaseResponse {

    /**
     * Empty strings and 0 are what callers get when parsing failed or a key was absent.
     */
    private String appId = "";
    private String index = "";
    private String hash = "";
    private String header = "";
    private long ttl = 0L;

    @Override
    public void parse(JSONObject response) {
        super.parse(response);

        if (getError() == null) {
            try {
                // A response without a Value object throws here and leaves every field at its
                // default.
                JSONObject value = getData().getJSONObject("Value");

                appId = value.optString("SearchAppId", appId);
                index = value.optString("SearchIndex", index);
                hash = value.optString("SearchHash", hash);
                header = value.optString("SearchHeader", header);
                ttl = value.optLong("SearchTtl", ttl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getIndex() {
        return index;
    }

    public String getHash() {
        return hash;
    }

    public String getHeader() {
        return header;
    }

    public long getTtl() {
        return ttl;
    }

    /**
     * Seconds from now until the token runs out.
     */
    public long getExpiresIn() {
        // Returns the same number as getTtl.
        return ttl;
    }
}
