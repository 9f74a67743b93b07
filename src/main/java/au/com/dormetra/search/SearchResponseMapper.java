/*
 * Turns one search response JSON into SearchItem results, paging fields, price bounds and sorted
 * facet lists for the filter panel. A batched response must hold a results array whose first entry
 * carries facets and price stats and whose second carries hits and paging, matching the order
 * SearchManager sends. A plain response is read for hits and paging only. Each section catches its
 * own JSONException, leaving 0, empty lists or a null query where data is missing. SearchManager
 * makes one mapper per response and caches it; items only grows with each mapHits call.
 */
package au.com.dormetra.search;

import android.util.Log;

import au.com.dormetra.core.AppUtil;
import au.com.dormetra.debug.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResponseMapper {
    private String query;
    private ArrayList<Object> items = new ArrayList<>();
    private int nbHits = 0;
    private int page = 0;
    private int nbPages = 0;
    private long processingTimeMs = 0;
    private int minPrice = 0;
    private int maxPrice = 0;
    private ArrayList<Object> brandFacets = new ArrayList<>();
    private ArrayList<Object> sizeFacets = new ArrayList<>();
    private ArrayList<Object> taxonomyFacets = new ArrayList<>();
    private ArrayList<Object> priceFacets = new ArrayList<>();

    public SearchResponseMapper() {

    }

    /**
     * If the results array holds fewer than two entries, the read of index 1 throws and is caught,
     * keeping whatever the first entry gave.
     */
    public void mapResponse(JSONObject content) {

        // multiple queries --- case
        if (content.has("results")) {
            JSONArray results = null;
            try {
                results = content.getJSONArray("results");

                Log.d("SEARCH", results.toString(2));

                // process first search result
                mapFacets(results.getJSONObject(0));
                mapPriceStats(results.getJSONObject(0));

                // process second search result
                mapHits(results.getJSONObject(1));
                mapMeta(results.getJSONObject(1));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        // single query --- case
        } else {
            mapHits(content);
            mapMeta(content);
        }
    }

    /**
     * getInt cuts a decimal bound to a whole number; a min of 19.99 becomes 19. A response with no
     * price stats leaves both bounds at 0.
     */
    protected void mapPriceStats(JSONObject object) {
        try {
            JSONObject stats = object.getJSONObject("facets_stats").getJSONObject("price");

            setMinPrice(stats.getInt("min"));
            setMaxPrice(stats.getInt("max"));

            LogUtil.debug("OSEARCH_Mapper", "min: " + getMinPrice());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are read in order, and one missing key stops the rest; with no nbPages, page and
     * processing time keep their defaults.
     */
    protected void mapMeta(JSONObject object) {
        try {
            query = object.getString("query");
            nbHits = object.getInt("nbHits");
            nbPages = object.getInt("nbPages");
            page = object.getInt("page");
            processingTimeMs = object.getLong("processingTimeMS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void mapHits(JSONObject object) {
        JSONArray jItems;
        try {
            jItems = object.getJSONArray("hits");

            for (int index = 0; index < jItems.length(); index++) {
                JSONObject hit = jItems.getJSONObject(index);

                // Hits without a sequence id count as -1 and are kept like sequence 0; any other
                // sequence is skipped, so only the first hit of each distinct group becomes an
                // item.
                int distinctSeqId = hit.has("_distinctSeqID") ? hit.getInt("_distinctSeqID") : -1;

                if (distinctSeqId == 0 || distinctSeqId == -1) {
                    SearchItem item = new SearchItem();

                    // A hit lacking any of these keys throws, which ends the loop; items added
                    // from earlier hits stay.
                    item.setName(hit.getString("itemname"));
                    // Image URLs pass through AppUtil.toHttps before being stored.
                    item.setImageUrl(AppUtil.toHttps(hit.getString("itemwebpictureurl")));
                    item.setSizeName(hit.getString("sizename"));
                    item.setPrice(hit.getDouble("price"));
                    item.setRrp(hit.getDouble("rrp"));
                    item.setBrand(hit.getString("brand"));
                    item.setProductId(hit.getString("itemid"));
                    item.setSaleId(hit.getString("saleid"));
                    item.setSizeId(hit.getString("sizeid"));
                    item.setObjectId(hit.getString("objectID"));

                    items.add(item);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void mapFacets(JSONObject object) {

        // The lists are cleared first, so calling this again replaces their content rather than
        // adding to it.
        brandFacets.clear();
        sizeFacets.clear();
        taxonomyFacets.clear();
        priceFacets.clear();

        JSONObject jFacets = null;
        try {
            jFacets = object.getJSONObject("facets");

            // taxonomies
            try {
                // Each facet group has its own try, so a missing group leaves only that list
                // empty; a response with no facets object leaves all four lists empty.
                taxonomyFacets.addAll(buildFacets(jFacets.getJSONObject("taxonomy"), "taxonomy"));
            } catch (JSONException e) {
                // no taxonomy
            }

            // brands
            try {
                brandFacets.addAll(buildFacets(jFacets.getJSONObject("brand"), "brand"));
            } catch (JSONException e) {
                // no brand
            }

            // sizenames
            try {
                sizeFacets.addAll(buildFacets(jFacets.getJSONObject("sizename"), "sizename"));
            } catch (JSONException e) {
                // no size name
            }

            // price
            try {
                priceFacets.addAll(buildFacets(jFacets.getJSONObject("price"), "price"));
            } catch (JSONException e) {
                // no price
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.debug("OSEARCH_Mapper", "mapFacets brands: " + brandFacets.size());
        LogUtil.debug("OSEARCH_Mapper", "mapFacets sizeName: " + sizeFacets.size());
        LogUtil.debug("OSEARCH_Mapper", "mapFacets taxonomies: " + taxonomyFacets.size());
    }

    /**
     * Each key of the object is a facet value, and its entry is the number passed with it. Entries
     * whose read throws a JSONException are skipped. The list is sorted by quantity first and name
     * second, using the comparator ResultComparators builds.
     */
    protected ArrayList<Object> buildFacets(JSONObject object, String category) {
        ArrayList<Object> facets = new ArrayList<>();

        for (Iterator<String> iter = object.keys(); iter.hasNext(); ) {
            String key   = iter.next();
            Object value = null;

            try {
                value = object.get(key);

                facets.add(new SearchFacetValue(key, (int) value, category, false, true));
            } catch (JSONException e) {
                // Something went wrong!
            }
        }


        Collections.sort(facets, ResultComparators.build(ResultComparators.QTY_SORT, ResultComparators.NAME_SORT));

        return facets;
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    public double getNbHits() {
        return nbHits;
    }

    public int getPage() {
        return page;
    }

    public int getNbPages() {
        return nbPages;
    }

    public ArrayList<Object> getBrandFacets() {
        return brandFacets;
    }

    public ArrayList<Object> getSizeFacets() {
        return sizeFacets;
    }

    public ArrayList<Object> getTaxonomyFacets() {
        return taxonomyFacets;
    }

    public ArrayList<Object> getPriceFacets() {
        return priceFacets;
    }

    public int getMinPrice() {
        return minPrice;
    }
    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }
    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getQuery() {
        return query;
    }
}
