/*
 * Lists a sale's products in a grid grouped by category, and lets the user filter, sort and open
 * them. loadItems first shows the products stored for the sale, then requests the list from the
 * server. Both paths end in showItems, which rebuilds items from allItems through inCategory,
 * hasSize and sortItems, notifies the adapter and pushes the current choices into
 * FilterPanelController. applyFilter and applySort only change state and call showItems, while
 * getSizeNames and getCategoryNames build the choices to offer from allItems. instance and the
 * cell size are static and shared with other classes.
 */
package au.com.dormetra.product;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.model.Product;
import au.com.dormetra.model.ProductPrice;
import au.com.dormetra.model.Sale;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.SaleItemsResponse;
import au.com.dormetra.sgh.SectionedGridAdapter;
import au.com.dormetra.utils.DaoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * A sale's products in a grid, grouped under their category names, with prices and sold-out
 * marks. The sale drawer (applyFilter) and the filter bar (applyFilter, applySort) narrow and sort
 * them. Arguments: saleId, saleName.
 */
public class ProductFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Set in onCreate and again in onResume, so it points to the fragment created or resumed last.
	 * It is never cleared here.
	 */
	public static ProductFragment instance;

	/**
	 * Size of a grid cell in pixels; SimpleItemAdapter sets every product row to it.
	 */
	public static int itemWidth;
	public static int itemHeight;

	/**
	 * Sort orders of applySort: as the server lists them, then by price up or down (within each
	 * category group).
	 */
	public static final int SORT_NONE = 0;
	public static final int SORT_PRICE_UP = 1;
	public static final int SORT_PRICE_DOWN = 2;

	protected String saleId = "";
	protected String saleName = "";

	/**
	 * The sale's products as loaded, and the ones shown after the filters and the sort.
	 */
	protected ArrayList<Product> allItems = new ArrayList<Product>();
	/**
	 * items is the very list handed to the adapter, so showItems must change it in place, by clear
	 * and add, rather than replace it.
	 */
	protected ArrayList<Product> items = new ArrayList<Product>();

	protected String categoryKey = "";
	/**
	 * Both null and "" mean every size.
	 */
	protected String sizeName = null;
	protected int sortOrder = SORT_NONE;

	protected SimpleItemAdapter<Product> adapter;
	protected SectionedGridAdapter gridAdapter;
	protected FilterPanelController filterPanel;
	/**
	 * Becomes true only after a successful server reply; stored products don't set it. A rebuilt
	 * view therefore requests again until one succeeds.
	 */
	private boolean loaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		if (getArguments() != null) {
			saleId = getArguments().getString("saleId", "");
			saleName = getArguments().getString("saleName", "");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		View rootView = inflate(R.layout.product_grid);
		GridView gridView = (GridView) rootView.findViewById(R.id.product_grid);

		int columns = CommonUtils.isTablet ? 3 : 2;
		itemWidth = getResources().getDisplayMetrics().widthPixels / columns;
		// For example, a 1080 px wide phone gets 2 columns, with cells 540 px wide and 810 px
		// high.
		itemHeight = itemWidth * 3 / 2;
		gridView.setNumColumns(columns);

		adapter = new SimpleItemAdapter<Product>(getActivity(), items, android.R.layout.simple_list_item_1,
				R.layout.product_grid_item);
		gridAdapter = new SectionedGridAdapter(adapter, columns);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);

		getBaseActivity().setHeaderTitle(saleName);

		// The controller is created once per fragment instance and is kept when the view is
		// rebuilt.
		if (filterPanel == null) {
			filterPanel = new FilterPanelController(getBaseActivity(), ProductFragment.class.toString());
		}

		// loaded means allItems already holds the server list, so a rebuilt view redraws it
		// without another request.
		if (loaded) {
			showItems();
		} else {
			loadItems();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		instance = this;
		// The filter bar is bound on resume and hidden on pause, so it appears only while this
		// grid is in front.
		filterPanel.bindFilterBar();
	}

	@Override
	public void onPause() {
		super.onPause();
		filterPanel.hideFilterBar();
	}

	/**
	 * Shows the sale's stored products first, then the server's list once it arrives.
	 */
	protected void loadItems() {
		Sale sale = DaoUtils.getSale(saleId);
		// Stored products show before the reply arrives. With no stored sale, the grid stays empty
		// until then.
		if (sale != null) {
			allItems = SaleItemsResponse.getStoredProducts(sale.getSaleId());
			showItems();
		}

		final SaleItemsResponse response = new SaleItemsResponse(saleId);

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("saleID", saleId);
		map.put("countryID", CommonUtils.siteCode);
		map.put("languageID", CommonUtils.channel);
		AppUtil.putUserGroup(map);

		new ApiRequest(this, getItemsMethod(), map, response, new ApiCallback() {

			@Override
			public void onSuccess(int statusCode, JSONObject content) {
				super.onSuccess(statusCode, content);

				// On an error reply, allItems keeps the stored products and loaded stays false,
				// but showItems still runs.
				if (response.getError() == null) {
					allItems = response.getProducts();
					loaded = true;
				}
				showItems();
			}

			@Override
			public void onFailure(Throwable error, JSONObject content) {
				super.onFailure(error, content);

				onLoadFailed();
			}
		}).execute();
	}

	/**
	 * The public list in demo mode when not logged in, as the sale drawer does.
	 */
	protected String getItemsMethod() {
		return CommonUtils.isDemoMode() && !ApacsaleApplication.instance.loggedIn ? ApiRequest.getPublicSaleItems
				: ApiRequest.getSaleItems;
	}

	/**
	 * categoryKey: a category or subcategory ID, "" for all. sizeName: a size name, null or "" for
	 * every size.
	 */
	public void applyFilter(String categoryKey, String sizeName) {
		// A null category becomes "" (all) so inCategory can call isEmpty on it. sizeName is kept
		// exactly as given.
		this.categoryKey = categoryKey == null ? "" : categoryKey;
		this.sizeName = sizeName;
		showItems();
	}

	public void applySort(int sortOrder) {
		this.sortOrder = sortOrder;
		showItems();
	}

	protected void showItems() {
		items.clear();
		for (Product product : allItems) {
			if (inCategory(product) && hasSize(product)) {
				items.add(product);
			}
		}
		sortItems();

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		if (filterPanel != null) {
			filterPanel.setActiveFilterCount(sortOrder);
			filterPanel.getCategoryFilters().clear();
			// The panel's filter sets are rebuilt from this fragment's state every time, so each
			// holds at most one category and one size.
			if (!categoryKey.isEmpty()) {
				filterPanel.getCategoryFilters().add(categoryKey);
			}
			filterPanel.getSizeFilters().clear();
			if (sizeName != null && !sizeName.isEmpty()) {
				filterPanel.getSizeFilters().add(sizeName);
			}
			filterPanel.updateButtonStates();
		}
	}

	/**
	 * A product is in the chosen category when it is its category or its subcategory (the IDs kept
	 * in imageUrl and description).
	 */
	private boolean inCategory(Product product) {
		return categoryKey.isEmpty() || categoryKey.equalsIgnoreCase(product.getImageUrl())
				|| categoryKey.equalsIgnoreCase(product.getDescription());
	}

	private boolean hasSize(Product product) {
		if (sizeName == null || sizeName.isEmpty()) {
			return true;
		}
		for (ProductPrice size : product.getPrices()) {
			// Size names are read from getCurrency and compared ignoring case; for example, "m"
			// matches "M".
			if (sizeName.equalsIgnoreCase(size.getCurrency())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sorts by price inside each category group, keeping the groups in the order they come.
	 */
	private void sortItems() {
		if (sortOrder == SORT_NONE) {
			return;
		}

		final HashMap<String, Integer> groupOrder = new HashMap<String, Integer>();
		for (Product product : items) {
			if (!groupOrder.containsKey(product.getImageUrl())) {
				// Each category key gets the index of its first appearance. For example, keys A,
				// B, A give A=0 and B=1, so group A sorts before group B.
				groupOrder.put(product.getImageUrl(), groupOrder.size());
			}
		}

		final int direction = sortOrder == SORT_PRICE_DOWN ? -1 : 1;
		Collections.sort(items, (a, b) -> {
			int group = groupOrder.get(a.getImageUrl()) - groupOrder.get(b.getImageUrl());
			// The group index is compared first, then the price times direction. With
			// SORT_PRICE_DOWN, prices 10 and 30 in one group come out as 30, then 10.
			// Collections.sort is stable, so equal prices keep their earlier order.
			return group != 0 ? group : direction * Double.compare(a.getPrice(), b.getPrice());
		});
	}

	/**
	 * The size names of the loaded products, in the order they first come.
	 */
	public ArrayList<String> getSizeNames() {
		ArrayList<String> names = new ArrayList<String>();
		for (Product product : allItems) {
			for (ProductPrice size : product.getPrices()) {
				// Each name is kept once, in first-seen order. For example, S, M from one product
				// and M, L from another give S, M, L.
				if (!names.contains(size.getCurrency())) {
					names.add(size.getCurrency());
				}
			}
		}
		return names;
	}

	/**
	 * The categories of the loaded products: category ID to name, in the order they first come.
	 */
	public LinkedHashMap<String, String> getCategoryNames() {
		LinkedHashMap<String, String> names = new LinkedHashMap<String, String>();
		for (Product product : allItems) {
			if (!names.containsKey(product.getImageUrl())) {
				// The first product seen in a category supplies that category's name, through
				// getShortDescription.
				names.put(product.getImageUrl(), product.getShortDescription());
			}
		}
		return names;
	}

	public String getCategoryKey() {
		return categoryKey;
	}

	public String getSizeName() {
		return sizeName;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int itemPosition = gridAdapter.getSourcePosition(position);
		// A negative source position maps to no product, so such a tap does nothing.
		if (itemPosition < 0) {
			return;
		}
		Product product = items.get(itemPosition);

		Bundle args = new Bundle();
		args.putString("FABRIC_EVENT_SOURCE_BUNDLE", "Sale");
		args.putString("productId", product.getSku());
		args.putString("saleId", saleId);
		args.putString("productName", product.getTitle());
		args.putDouble("productPrice", product.getPrice());
		args.putDouble("productRrp", product.getWasPrice());
		args.putBoolean("available", product.getInStock());
		// These are the keys ProductDetailFragment2.newInstance writes. The fragment is built
		// directly here, with one extra key that it doesn't read.
		args.putString("productImageUrlString", product.getBrand());

		ProductDetailFragment2 fragment = new ProductDetailFragment2();
		fragment.setArguments(args);
		getBaseActivity().showFragment(fragment, R.id.contentBody);
	}
}
