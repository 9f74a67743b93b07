/*
 * Fetches all public sale categories with their sales in one request. showSales then filters them
 * to the chosen category, copies each sale once into items and records the shown categories.
 * bindSales refreshes the view from those lists, and subclasses override it to bind differently.
 * Row taps go through openSale, which starts ProductListActivity with the sale's id, name and
 * image URL and then reports the entry with enterSale.
 */
package au.com.dormetra.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import au.com.dormetra.base.ListFragment;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.product.ProductListActivity;
import au.com.dormetra.response.BaseResponse;
import au.com.dormetra.response.ListResponse2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * Home on phones (tablets show BrandFragment): the shop's sales as banners with their names, read
 * from the shop categories with their sales. With a shop category (argument "CategoryId", or
 * loadCategory from the drawer) it lists that category's sales only. A tap opens the sale in
 * ProductListActivity and reports EnteredSale.
 */
public class CategoryFragment extends ListFragment implements AdapterView.OnItemClickListener {

	/**
	 * The shop category shown, "" for the sales of every category.
	 */
	protected String categoryId = "";

	/**
	 * The shop categories (JSON: ID, Name, Sales[]) whose sales are shown.
	 */
	protected ArrayList<JSONObject> shownCategories = new ArrayList<JSONObject>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without the argument, categoryId stays "", so every category is shown.
		if (getArguments() != null && getArguments().containsKey("CategoryId")) {
			categoryId = getArguments().getString("CategoryId");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		adapter = new SaleAdapter(getBaseActivity(), items);
		getListView().setAdapter(adapter);
		getListView().setOnItemClickListener(this);

		loadCategory(categoryId);
	}

	public void loadCategory(String categoryId) {
		// null is taken as all categories.
		this.categoryId = categoryId == null ? "" : categoryId;
		// Also written to the static ApacsaleApplication.currentCategoryId.
		ApacsaleApplication.currentCategoryId = this.categoryId;

		final ListResponse2 response = new ListResponse2();

		// Countries and language are added to every GET by ApiRequest.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("getSales", "true");
		map.put("modificator", "0");
		AppUtil.putUserGroup(map);

		// ApiRequest fills response before onSuccess runs, so the callback reads the category list
		// from it.
		new ApiRequest(this, ApiRequest.getPublicSalesCategories, map, response, new ApiCallback() {

			@Override
			public void onSuccess(int statusCode, JSONObject content) {
				super.onSuccess(statusCode, content);

				// The reply can come after the fragment has left its activity. showSales uses
				// getString and getBaseActivity, which need it attached, so the reply is then
				// dropped.
				if (isAdded()) {
					showSales(response.getItems());
				}
			}

			@Override
			public void onFailure(Throwable error, JSONObject content) {
				super.onFailure(error, content);

				if (isAdded()) {
					onLoadFailed();
				}
			}
		}).execute();
	}

	/**
	 * Lists the sales of the chosen category, or of all categories once each, in the server's
	 * order; the title names the category.
	 */
	protected void showSales(ArrayList<Object> categories) {
		// Both lists are rebuilt from scratch on every reply, so repeated loads never add
		// duplicates.
		items.clear();
		shownCategories.clear();
		// Holds the sale ids already added; a sale listed under two categories is kept at its
		// first place only.
		HashSet<String> saleIds = new HashSet<String>();
		String title = getString(R.string.app_name);

		for (Object item : categories) {
			JSONObject category = (JSONObject) item;
			// With a category chosen, only categories whose ID matches it ignoring case are kept,
			// and the title becomes that category's Name. With none chosen, every category is kept
			// and the title stays the app name.
			if (!categoryId.isEmpty()) {
				if (!categoryId.equalsIgnoreCase(category.optString("ID"))) {
					continue;
				}
				title = category.optString("Name");
			}
			shownCategories.add(category);

			JSONArray sales = category.optJSONArray("Sales");
			// A category without a Sales array adds no rows but is still in shownCategories.
			for (int i = 0; sales != null && i < sales.length(); i++) {
				JSONObject sale = sales.optJSONObject(i);
				// Entries that are not JSON objects are skipped.
				if (sale != null && saleIds.add(sale.optString("ID"))) {
					items.add(sale);
				}
			}
		}

		bindSales();
		getBaseActivity().setHeaderTitle(title);
		checkEmpty();
	}

	protected void bindSales() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no list header, the click position indexes items directly.
		openSale((JSONObject) items.get(position), position);
	}

	/**
	 * Opens the sale in ProductListActivity; position is its place in the list, for EnteredSale.
	 */
	protected void openSale(JSONObject sale, int position) {
		Bundle bundle = new Bundle();
		bundle.putString("saleId", sale.optString("ID"));
		bundle.putString("saleName", sale.optString("Name"));
		// saleImage is the URL from AppUtil.getSalesImageUrl, the same one the banner shows.
		bundle.putString("saleImage", AppUtil.getSalesImageUrl(sale));

		Intent intent = new Intent(getActivity(), ProductListActivity.class);
		intent.putExtra("bundle", bundle);
		startActivity(intent);

		// Sent after startActivity returns; the report neither waits for the new screen nor
		// affects it.
		enterSale(sale.optString("ID"), position);
	}

	/**
	 * Reports the opened sale with its category and list position; the reply is not read.
	 */
	protected void enterSale(String saleId, int position) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("saleID", saleId);
		params.put("userID", "00000000-0000-0000-0000-000000000000");
		params.put("modificator", 0);
		params.put("cat", categoryId);
		params.put("pos", position);
		params.put("ui", 0);
		params.put("uiv", "");
		params.put("et", 0);

		// No callback is given, so both success and failure are ignored.
		new ApiRequest(this, ApiRequest.enteredSale, params, new BaseResponse(), null).execute();
	}
}
