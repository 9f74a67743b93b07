/*
 * Runs product searches for SearchFragment. It keeps one results query and one facet query, sets
 * the same text, page, category and filter string on both, and sends them as one batch. The
 * response is mapped, cached by key, and handed to the fragment and the filter panel. Before each
 * search it reloads connection settings; once the stored token has expired, it fetches a new one
 * and retries. Request ids taken from requestCount let only responses newer than the last one
 * shown reach the screen. Filter changes go through a one-second debounce timer, and reset clears
 * selections, cache, price range and text.
 */
package au.com.dormetra.search;

import android.view.View;

import au.com.dormetra.MainActivity;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.debug.LogUtil;
import au.com.dormetra.network.ApiCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import th.co.thaisale.R;

public class SearchManager {

    /**
     * These names must stay in step with the literal list in buildAttributeParams and with the hit
     * keys read by SearchResponseMapper.mapHits.
     */
    protected List<String> attributes = Arrays.asList("itemid", "saleid", "itemname", "rrp", "price", "itemwebpictureurl", "brand", "sizeid", "sizename");

    // connection settings
    private String appId = "";
    private String index = "";
    private String hash = "";
    private String header = "";
    private long ttl = 0L;

    private int page = 0;
    private int pageCount = 0;

    // price filter values
    private final int priceFloor = 0;
    /**
     * Together with the floor, marks the two price ranges that add no price clause: 0 to 0, and 0
     * to this ceiling.
     */
    private final int priceCeiling = CommonUtils.pageLimit;
    /**
     * 0 to 0 is the cleared state that reset restores.
     */
    private int priceMin = 0;
    private int priceMax = 0;

    // algolia objects
    com.a.a.a.a_2 client;
    com.a.a.a.i query;
    com.a.a.a.i facetQuery;
    com.a.a.a.f request;

    // ordered request
    int requestCount = 0;
    /**
     * Each search takes requestCount as its id and then increments it; a response is applied only
     * when its id is above lastRequestId. Example: ids 3 and 4 are sent, 4 answers first and sets
     * lastRequestId to 4, so the late answer to 3 is dropped.
     */
    int lastRequestId = -1;

    // items catched from queries
    ArrayList<Object> items = new ArrayList<>();

    //activities and fragments
    MainActivity activity;
    SearchFragment listener;

    // items, views and helpers
    View headerBar;
    public View searchBarDummy;
    View searchBar;
    View filterButton;

    SearchBarHelper searchBarHelper;

    // delayed search
    private Timer timer = new Timer();
    /**
     * Each scheduleSearch call within this window cancels the pending one, so only the last change
     * in a burst is searched.
     */
    private final long debounceDelay = 1000L; //milliseconds



    SearchFilterPanel filterPanel;

    // batch filters
    String filters = "";

    // result cache
    SearchCache cache;


    SearchManager self = null;

    /**
     * activity is assigned before initQueries because updateFilters reads its server time. The
     * header view must contain the search bar, the dummy bar and the filter button ids, since
     * later calls use those views directly.
     */
    public SearchManager(View view, final MainActivity activity, SearchFragment listener) {
        self = this;

        // save reference to main view
        headerBar = view;
        searchBarDummy = headerBar.findViewById(R.id.search_bar_dummy);
        searchBar = headerBar.findViewById(R.id.search_bar);
        filterButton = headerBar.findViewById(R.id.search_bar_filter);

        // initialize search bar
        searchBarHelper = new SearchBarHelper(searchBar, this);

        // initialize filter screen
        this.activity = activity;
        filterPanel = new SearchFilterPanel(filterButton, activity, this);

        // search cache
        cache = new SearchCache();

        // save reference to listener
        this.listener = listener;

        // build queries
        initQueries();
    }

    /**
     * Both query objects are built once here and reused by every search, which overwrites their
     * text, page and category each time.
     */
    private void initQueries() {
        // results query
        query = new com.a.a.a.i();
        query.b(20);
        query.a(attributes);

        // facets query
        facetQuery = new com.a.a.a.i();
        facetQuery.b(0);
        facetQuery.b(Collections.singletonList("*"));

        // set general filters
        updateFilters();
    }

    /**
     * Rebuilt on every search from the settings loadSearchConfig just read; the stored header
     * value is sent under a fixed header name. Filters are rebuilt too, so a price range or member
     * type changed since the last search takes effect.
     */
    private void createClient() {
        client = new com.a.a.a.a_2(getAppId(), getHash());
        ((com.a.a.a.d)client).a("X-Algolia-QueryParameters", getHeader());
        request = client.a(getIndex());

        updateFilters();
    }

    private void updateFilters() {
        // The server offset is added only once the activity's server clock is synced; until then
        // the local time alone is used.
        long serverReal = activity.serverTime.isSynced() ? activity.serverTime.getOffset() : 0;
        long now = serverReal + SearchPrefs.now();

        String useful = SearchPrefs.getMemberType();

        String priorityFilter = "prioritystarttime";
        String priorityEndFilter = "priorityendtime";

        String memberFilter = "memberstarttime";
        String memberEndFilter = "memberendtime";

        // Example: member type Priority at now = 1000 gives
        // isavailable=1,qty>0,prioritystarttime<1000,priorityendtime>1000. Staff gets only the end
        // bound, and a type matching no case keeps just the two base clauses before the price
        // clause is appended.
        filters = "isavailable=1,qty>0";

        switch (useful){
            case "Staff":
                priorityEndFilter += ">" + now;
                filters += "," + priorityEndFilter;

                break;
            case "Priority":
                priorityFilter += "<" + now;
                priorityEndFilter += ">" + now;
                filters += "," + priorityFilter + "," + priorityEndFilter;

                break;
            case "Member":
                memberFilter += "<" + now;
                memberEndFilter += ">" + now;
                filters += "," + memberFilter + "," + memberEndFilter;

                break;
        }

        // build price filter
        filters += buildPriceFilter();

        query.c(filters);
        facetQuery.c(filters);
    }

    /**
     * Stores the bounds only; they reach the queries when updateFilters next runs, which
     * createClient does on every search.
     */
    void setPriceRange(int min, int max, int increase) {

        setPriceMin(min);
        setPriceMax(max);

    }

    /**
     * Examples: 0 to 0 and 0 to the ceiling give an empty string; 50 to the ceiling gives
     * ,price>=50; 50 to 200 gives ,price:50 to 200. The leading comma lets the result be appended
     * to the filter list as is.
     */
    private String buildPriceFilter() {
        String priceFilter = "";
        if (getPriceMin() == priceFloor && getPriceMax()  == priceFloor) {
            // all prices
        } else if (getPriceMin() == priceFloor && getPriceMax()  == priceCeiling) {
            // no filter
        } else if (getPriceMax()  == priceCeiling) {
            priceFilter = ",price>=" + getPriceMin();

            LogUtil.debug("OSEARCH_Manager", "price filter: " + priceFilter);
        } else {
            priceFilter = ",price:" + getPriceMin() + " to " + getPriceMax();

            LogUtil.debug("OSEARCH_Manager", "price filter: " + priceFilter);
        }
        return priceFilter;
    }

    /**
     * The expiry is stored in search as SearchPrefs.now() plus the token's expiresIn, so both
     * sides of this check use the same clock and units.
     */
    private boolean isSearchTokenValid() {
        long now = SearchPrefs.now();
        return (now < SearchPrefs.getTokenExpiration(activity));
    }

    /**
     * The price filter is part of the key, so the same term and page under a different price range
     * misses the cache.
     */
    private String buildCacheKey(com.a.a.a.i query) {
        // 1: search term
        // 2: page
        // 3: facet filters
        // 4: price range
        return String.format("%s/%d/%s/%s", query.e(), query.b(), query.g(), buildPriceFilter());
    }

    /**
     * Read on every search, so settings saved since the last call are picked up.
     */
    private void loadSearchConfig() {
        setAppId(SearchPrefs.getConfig(activity, "SearchAppId"));
        setIndex(SearchPrefs.getConfig(activity, "SearchIndex"));

        setHash(SearchPrefs.getConfig(activity, "SearchHash"));
        setHeader(SearchPrefs.getConfig(activity, "SearchHeader"));
        // Long.parseLong throws NumberFormatException when the stored TTL is not a number (one not
        // stored yet reads "0").
        setTtl(Long.parseLong(SearchPrefs.getConfig(activity, "SearchTtl")));
    }

    /**
     * Runs in two passes when the token has expired. The first pass clears the cache and requests
     * a token. Its success callback stores the token and its expiry, then calls search again with
     * the same arguments. That first pass returns early and takes no request id.
     */
    public void search(final String text, final int page, final String category) {
        loadSearchConfig();

        // get new search token
        if (!isSearchTokenValid()) {
            LogUtil.debug("OSEARCH_Manager", "isSearchTokenIsValid: NO");

            cache.clear();

            final boolean loggedIn = ApacsaleApplication.instance.loggedIn;

            final SearchToken token = new SearchToken();
            SearchPrefs.requestToken(this, loggedIn, token, new ApiCallback() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    super.onSuccess(statusCode, response);

                    SearchPrefs.saveToken(activity, token);

                    long now = SearchPrefs.now();
                    long tokenExpiration = now + token.getExpiresIn();
                    SearchPrefs.saveTokenExpiration(activity, tokenExpiration);

                    search(text, page, category);
                }
            });
            return;
        }

        // ordered request
        final int requestId = requestCount;

        // create search objects
        createClient();

        // feed search queries
        query.a(text);
        // Both queries get the same text, page and category, so the cache key and both halves of
        // the batch describe one search.
        query.a(page);
        query.b(category);

        facetQuery.a(text);
        facetQuery.a(page);
        facetQuery.b(category);

        // The key is built after the queries are fed, so it reflects this call's text, page and
        // facets.
        final String cacheKey = buildCacheKey(query);
        final SearchResponseMapper cached = cache.get(cacheKey);

        if (cached != null) {
            LogUtil.debug("OSEARCH_Manager", "CACHE: " + cacheKey);
            // A cached response is delivered on the UI thread and supersedes any request still in
            // flight, since lastRequestId moves up to this id.
            setPaging(cached.getPage(), cached.getNbPages());

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.addItems(cached.getItems(), cached.getPage());
                    }
                    // show filters
                    filterPanel.updateFacets(cached);
                }
            });
            lastRequestId = requestId;

        } else {

            // batch the facet query and the results query in one request

            List<com.a.a.a.g> queries = new ArrayList<com.a.a.a.g>();
            // The facet query goes first and the results query second; SearchResponseMapper reads
            // facets and price stats from result 0 and hits and paging from result 1, so this
            // order must stay.
            queries.add(new com.a.a.a.g(getIndex(), buildFacetParams(facetQuery)));
            queries.add(new com.a.a.a.g(getIndex(), buildAttributeParams(query)));

            client.a(queries, new com.a.a.a.a.a_2() {
                @Override
                public void a(com.a.a.a.a_2 client, com.a.a.a.j.a_2 payload, JSONObject content) {
                    // could arrive while waiting for batch response

                    if (requestId > lastRequestId) {
                        // Only a response newer than any shown so far gets here; it is cached
                        // before use, so the same search later skips the network.
                        SearchResponseMapper mapper = new SearchResponseMapper();
                        mapper.mapResponse(content);

                        cache.put(cacheKey, mapper);

                        setPaging(mapper.getPage(), mapper.getNbPages());

                        // show all facets
                        filterPanel.updateFacets(mapper);

                        // show results
                        if (listener != null) {
                            listener.addItems(mapper.getItems(), mapper.getPage());
                        }

                        lastRequestId = requestId;

                        // Analytics fire only when the response's query matches the last typed
                        // term, ignoring case, or when both are blank; the blank search sends a
                        // single space, which trims to empty.
                        if (mapper.getQuery().equalsIgnoreCase(SearchAnalytics.lastTerm)) {
                            SearchAnalytics.trackSearch(mapper.getBrandFacets().size(), mapper.getTaxonomyFacets().size(), mapper.getSizeFacets().size(), mapper.getMinPrice(), mapper.getMaxPrice(), (int)mapper.getNbHits(), mapper.getQuery());
                        } else if (mapper.getQuery().trim().isEmpty() && SearchAnalytics.lastTerm.trim().isEmpty()) {
                            SearchAnalytics.trackSearch(mapper.getBrandFacets().size(), mapper.getTaxonomyFacets().size(), mapper.getSizeFacets().size(), mapper.getMinPrice(), mapper.getMaxPrice(), (int)mapper.getNbHits(), mapper.getQuery());
                        }
                    }
                }

                @Override
                public void a(com.a.a.a.a_2 client, com.a.a.a.j.a_2 payload, com.a.a.a.c error) {
                }
            });

        }

        requestCount++;
    }

    /**
     * Builds the facet half of the batch as name=value pairs taken from the query's current
     * fields.
     */
    private String buildFacetParams(com.a.a.a.i query) {
        return String.format("facetFilters=%s&numericFilters=%s&query=%s&facets=%s&hitsPerPage=%d&page=%d", query.g(),
                query.d(), query.e(), query.f(), query.c(), query.b());
    }

    /**
     * Builds the results half of the batch; it carries the same field names as attributes, written
     * out here as a literal.
     */
    private String buildAttributeParams(com.a.a.a.i query) {
        String attributes = "itemid,saleid,itemname,rrp,price,itemwebpictureurl,brand,sizeid,sizename";

        return String.format("attributes=%s&facetFilters=%s&numericFilters=%s&query=%s&hitsPerPage=%d&page=%d", attributes, query.g(),
                query.d(), query.e(), query.c(), query.b());
    }

    /**
     * Reuses the facet selections kept from the last scheduleSearch and restarts at page 0, then
     * tells the filter panel that a new term has started.
     */
    void searchFor(String term) {
        search(term, 0, SearchPrefs.buildFacetFilters(items));
        filterPanel.onNewSearch();
    }

    /**
     * Blank search: a single space as text and no facet selections.
     */
    void searchEmpty() {
        search(" ", 0, SearchPrefs.buildFacetFilters((ArrayList<Object>) null));
    }

    /**
     * Fetches the next page of the current search: the text is read back from the results query,
     * and the selections come from items.
     */
    void searchPage(int page) {
        search(query.e(), page, SearchPrefs.buildFacetFilters(items));
    }

    /**
     * Copies the selections into items so that later paging and new terms reuse them. A cancelled
     * Timer cannot schedule again, so each call replaces it with a new one. The task runs on the
     * timer's own thread after one second.
     */
    void scheduleSearch(final ArrayList<Object> results) {
        items.clear();
        items.addAll(results);

        timer.cancel();
        timer = new Timer();
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        search(query.e(), 0, SearchPrefs.buildFacetFilters(results));
                    }
                },
                debounceDelay
        );
    }

    /**
     * Swaps the live bar and the filter button for the dummy view, which is enabled again.
     */
    void hideSearchBar() {
        // hide bars
        searchBar.setVisibility(View.GONE);
        filterButton.setVisibility(View.GONE);
        searchBarDummy.setVisibility(View.VISIBLE);
        searchBarDummy.setEnabled(true);
    }

    /**
     * Setting lastRequestId to requestCount - 1 makes every id already handed out fail the
     * newer-than check. Example: after ids 0 to 5, lastRequestId becomes 5, so a late answer to 5
     * is ignored while the next search gets id 6.
     */
    void reset() {
        // clear local lists
        items.clear();

        // drop responses still in flight
        lastRequestId = requestCount - 1;

        // clean price range
        setPriceMax(priceFloor);
        setPriceMin(priceFloor);

        // reset filters
        filterPanel.reset();

        // clear cache
        cache.clear();

        // clear search bar
        searchBarHelper.editText.setText("");
        SearchAnalytics.lastTerm = "";
    }

    public void setPaging(int page, int pageCount) {
        setPage(page);
        setPageCount(pageCount);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public int getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(int priceMin) {
        this.priceMin = priceMin;
    }

    public int getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(int priceMax) {
        this.priceMax = priceMax;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
