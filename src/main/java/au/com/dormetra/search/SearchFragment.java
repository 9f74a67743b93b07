/*
 * Shows search results in a grid and hands taps on them to a product detail screen. On first
 * resume it builds a SearchManager over the header bar and fires a blank search. The manager then
 * calls addItems, which fills items2, the list the grid adapter was given, so one
 * notifyDataSetChanged redraws the grid. Scrolling away from idle asks the manager for the next
 * page. Column count comes from orientation and screen density, and the resulting cell size is
 * kept in static fields that SearchGridAdapter reads on every bind. So updateColumns must run
 * before computeItemSize, and both before the grid draws.
 */
package au.com.dormetra.search;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import au.com.dormetra.MainActivity;
import au.com.dormetra.base.GridFragment;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.debug.LogUtil;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.product.ProductDetailFragment2;
import au.com.dormetra.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import th.co.thaisale.R;

public class SearchFragment extends GridFragment
        implements AdapterView.OnItemClickListener
{
    /**
     * Set in onCreate and later passed as the request handler in enterSale; it points to the most
     * recently created fragment.
     */
    public static SearchFragment instance = null;
    // Grid view
    protected GridView gridView;
    /**
     * Last scroll state seen by the grid's listener; onLoadMore reads it to request pages only
     * while the user is touch-scrolling or flinging.
     */
    protected int scrollState = 0;
    /**
     * Set only by updateColumns; computeItemSize divides by it, so it must not be read while still
     * 0.
     */
    protected int columns = 0;
    /**
     * Cell size in pixels, static so SearchGridAdapter can read it without a fragment reference;
     * recomputed on setup and on each configuration change.
     */
    public static int gridItemWidth = 0;
    public static int gridItemHeight = 0;
    SearchManager searchManager = null;
    /**
     * Shared by reference with the adapter: a page-0 result replaces its content and later pages
     * append to it.
     */
    ArrayList<Object> items2 = new ArrayList<>();
    SearchGridAdapter adapter;
    /**
     * Shown when a search finds nothing.
     */
    View emptyView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        gridView = getGridView();
        gridView.setOnItemClickListener(this);
        // Paging rides on the endless scroll listener, which supplies the page number to fetch.
        gridView.setOnScrollListener(new EndlessScrollListener(){
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState)
            {
                super.onScrollStateChanged(view, scrollState);

                SearchFragment.this.scrollState = scrollState;
                SearchPrefs.trace("onScrollStateChanged");
            }

            @Override
            public boolean onLoadMore(int page, int totalItemCount) {
                LogUtil.debug("OSEARCH_fragment", "onLoadMore page: " + page);

                // An idle grid skips the fetch, so a page request fires only while the list is
                // moving.
                if (SearchFragment.this.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    searchManager.searchPage(page);
                }
                return true; // Return true to progressively grow the grid
            }
        });

        // Runs after gridView is set, since setupGrid sets columns on it and attaches the empty
        // view to its parent.
        setupGrid();

    }

    @Override
    public void onResume() {
        super.onResume();

        getBaseActivity().setHeaderTitle("Search");
        getBaseActivity().setHeaderButtons(true, false, false);

        // Hide bottom tabs
        setBottomTabsVisible(false);

        // initialize search helper
        if (searchManager == null) {
            // initialize search helper
            View header = getBaseActivity().findViewById(R.id.header_bar);
            // The manager keeps this fragment as its listener and calls addItems with each page of
            // results.
            searchManager = new SearchManager(header, (MainActivity) getBaseActivity(), SearchFragment.this);

            // launch a blank search
            searchManager.searchEmpty();
        } else {
            // onDestroyView removed the search bar's text watcher, so a returning fragment that
            // still has its manager adds it back here.
            if (searchManager.searchBarHelper.getTextWatcher() != null) {
                searchManager.searchBarHelper.editText.addTextChangedListener(searchManager.searchBarHelper.getTextWatcher());
            }
        }

        // These views were hidden in onStop; the filter panel is resumed alongside them.
        searchManager.filterButton.setVisibility(View.VISIBLE);
        searchManager.searchBar.setVisibility(View.VISIBLE);
        searchManager.filterPanel.onResume();
    }

    @Override
    public void onStop() {
        if (searchManager != null) {
            searchManager.filterButton.setVisibility(View.GONE);
            searchManager.searchBar.setVisibility(View.GONE);
            searchManager.filterPanel.onStop();
        }

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (searchManager != null && searchManager.searchBarHelper != null && searchManager.searchBarHelper.getTextWatcher() != null) {
            searchManager.searchBarHelper.editText.removeTextChangedListener(searchManager.searchBarHelper.getTextWatcher());
        }

    }

    @Override
    public void onDestroy() {
        LogUtil.debug("OSEARCH_fragment", "onDestroy");

        if (searchManager != null) {
            // Dropping the manager here means the next onResume builds a fresh one and starts with
            // a blank search; reset also makes responses still in flight be ignored.
            searchManager.hideSearchBar();
            searchManager.reset();
            searchManager = null;
        }

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Rotation can change the column count, so cells are resized; the adapter applies the new
        // static size on its next bind.
        super.onConfigurationChanged(newConfig);

        // close any filter pane
        searchManager.filterPanel.close();

        // Grid adjustments
        updateColumns();
        computeItemSize();

    }

    /**
     * Page 0 marks a new search, so earlier results are dropped; other pages are appended.
     * Example: page 0 with 20 items gives 20 entries, then page 1 with 20 more gives 40. The
     * adapter is null before setupGrid; items added then wait in items2 and appear once the
     * adapter is built on that list.
     */
    public void addItems(final ArrayList<Object> items, int page) {
        if (page == 0) {
            items2.clear();
        }
        items2.addAll(items);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        checkEmpty();
    }

    /**
     * emptyView exists only after setupGrid, so a call before that changes nothing.
     */
    @Override
    protected void checkEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(items2.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    protected void setupGrid()
    {
        // Display metrics are refreshed first because both updateColumns and computeItemSize read
        // them.
        CommonUtils.refreshDisplayMetrics();
        updateColumns();

        computeItemSize();

        adapter = new SearchGridAdapter(MainActivity.instance, R.layout.search_grid_item, R.layout.header, items2);

        gridView.setAdapter(adapter);

        // The empty view is added beside the grid in the grid's parent rather than inside the
        // grid, and starts hidden until checkEmpty finds no items.
        ViewGroup frame = (ViewGroup) gridView.getParent();
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.search_empty, frame, false);
        emptyView.setVisibility(View.GONE);
        frame.addView(emptyView);
    }

    protected void computeItemSize()
    {
        // Screen width in dp is split evenly across the columns, then converted to pixels. The
        // height then keeps a 225:360 width-to-height ratio in integer math; a width of 240 px
        // gives 240 * 360 / 225 = 384 px.
        gridItemWidth = AppUtil.dpToPixels((int) (CommonUtils.getScreenWidthDp() / columns), CommonUtils.displayMetrics);

        // Keeping the ratio
        gridItemHeight = gridItemWidth * 360 / 225;
    }

    protected void updateColumns()
    {
        // High-density screens get one column fewer: 2 instead of 3 in portrait, 4 instead of 5 in
        // landscape. Every other density, higher ones included, takes the larger count.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (CommonUtils.displayMetrics.densityDpi == DisplayMetrics.DENSITY_HIGH) //P
            {
                gridView.setNumColumns(2);
                columns = 2;
            } else {
                gridView.setNumColumns(3);
                columns = 3;
            }
        } else {
            if (CommonUtils.displayMetrics.densityDpi == DisplayMetrics.DENSITY_HIGH) { //L
                gridView.setNumColumns(4);
                columns = 4;
            } else {
                gridView.setNumColumns(5);
                columns = 5;
            }
        }
    }

    /**
     * Open product detail in product detail page
     * @param adapterView
     * @param view
     * @param position
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes items2 directly; the cast holds because the response mapper fills
        // result lists with SearchItem objects.
        final SearchItem item = (SearchItem) items2.get(position);

        // Bundle pass to FragmentProductDetail
        Bundle myData = new Bundle();
        // The detail screen gets the item's name, prices, ids and image URL from this bundle;
        // available is always sent as true.
        myData.putString("FABRIC_EVENT_SOURCE_BUNDLE", "Search");
        myData.putString("productName", item.getName());
        myData.putDouble("productRrp", item.getRrp());
        myData.putDouble("productPrice", item.getPrice());
        myData.putBoolean("available", true);
        myData.putString("productId", item.getProductId()); //product id
        myData.putString("saleId", item.getSaleId()); //sale id
        myData.putString("productImageUrlString", item.getImageUrl());

        ProductDetailFragment2 productFragment = new ProductDetailFragment2();
        productFragment.setArguments(myData);

        // Event tracking use
        ApacsaleApplication.sessionField1 = "";

        // The detail screen is pushed first, then the entered-sale request is sent for the same
        // sale id.
        MainActivity.instance.pushFragment(productFragment);

        enterSale(instance, item.getSaleId());
    }

    /**
     * Reports that the user entered the given sale. The country comes from CommonUtils.siteCode
     * and the other fields carry fixed values; the success callback only logs, and the response
     * object is not read afterwards.
     */
    protected void enterSale(Object handler, String saleId)
    {
        BaseResponse enterSaleRes = new BaseResponse();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("saleID", saleId);
        params.put("countryID", CommonUtils.siteCode);
        // start enter sale api
        params.put("userID", "00000000-0000-0000-0000-000000000000");
        params.put("modificator", 0);
        params.put("cat", "");
        params.put("pos", "");
        params.put("ui", 0);
        params.put("uiv", "");
        params.put("et", 0);

        new ApiRequest(handler, ApiRequest.enteredSale, params, enterSaleRes, new ApiCallback() {
            @Override
            public void onSuccess(int statusCodeId, JSONObject response) {
                super.onSuccess(statusCodeId,response);
                LogUtil.debug("OSEARCH_enteredSaleAPI", "Success");
            }
        }).execute();

    }
}
