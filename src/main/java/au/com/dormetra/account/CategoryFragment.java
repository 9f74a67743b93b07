/*
 * Fills the drawer with shop categories, first from the local database and then from the server,
 * and sends taps on category rows to the category or brand screen. Both load paths rebuild
 * menuItems and end in addHeaderItems, which puts a header and a title row on top and notifies the
 * adapter.
 */
package au.com.dormetra.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import au.com.dormetra.base.BaseNavigationActivity;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.home.BrandFragment;
import au.com.dormetra.model.ShopCategory;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.ShopCategoriesResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import th.co.thaisale.R;

public class CategoryFragment extends AccountMenuFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		// The adapter holds a reference to menuItems, so the clears and adds below are exactly
		// what it shows.
		adapter = new CategoryDrawerAdapter(context, menuItems, itemListener);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);
		
		// The local rows go in first so the drawer has content while the request runs; a
		// successful response then replaces them.
		loadCategories();
		
		fetchCategories();
	}

	@Override
	public void onResume() {
		
		super.onResume();
		
		updateLoginItem();
	}

	/**
	 * Types 5 and 7 go to inherited handlers. Type 0 rows are categories; their getImageUrl holds
	 * the category description, which is used as the category id.
	 */
	CategoryDrawerAdapter.ItemClickListener itemListener = new CategoryDrawerAdapter.ItemClickListener() {

		@Override
		public void onItemClick(DrawerItem item) {

			switch (item.getType()) {
			case 5:
				onMenuItemClicked(item);
				break;
			case 7:
				onSubItemClicked(item); 
				break;
			case 0: {
					
					// Reuses the screen already in contentBody when it is a home CategoryFragment
					// or a BrandFragment. The exact getClass comparison sends subclasses to the
					// else branch. When contentBody is empty nothing is shown, but the drawer
					// still closes.
					Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.contentBody);

					if (fragment != null) {

						// Fully qualified because this class has the same simple name.
						if (fragment.getClass() == au.com.dormetra.home.CategoryFragment.class) {
							((au.com.dormetra.home.CategoryFragment) fragment).loadCategory(item.getImageUrl());
							((au.com.dormetra.home.CategoryFragment) fragment).getListView().setSelection(0);
						} else if (fragment.getClass() == BrandFragment.class) {
							((BrandFragment) fragment).categoryChanged = true;
							((BrandFragment) fragment).loadCategory(item.getImageUrl());
							((BrandFragment) fragment).getListView().setSelection(0);
						} else { 
							
							Fragment catFragment;

							Bundle bundle = new Bundle();
							// The id is stored globally and is also passed as the "CategoryId"
							// argument.
							ApacsaleApplication.currentCategoryId = item.getImageUrl();
							bundle.putString("CategoryId", item.getImageUrl());
							
							// Tablets open a BrandFragment for the category; phones open the home
							// CategoryFragment.
							if (CommonUtils.isTablet) {
								catFragment = new BrandFragment();
							} else {
								catFragment = new au.com.dormetra.home.CategoryFragment();	
							}
							catFragment.setArguments(bundle);
							
							getBaseActivity().showFragment(catFragment, R.id.contentBody);
						}
					}
					
					((BaseNavigationActivity)getActivity()).getDrawerLayout().closeDrawers();
				}
				break;
			default:
				break;
			}
		}
	};

	public void loadCategories() {

		// Clearing first stops a repeated call from duplicating rows.
		menuItems.clear();

		List<ShopCategory> categories = ApacsaleApplication.instance.repository.getShopCategoryDao().loadAll();

		if (!categories.isEmpty()) { 

			for (int i = 0; i < categories.size(); i++) {
				
				ShopCategory category = categories.get(i);

				// Only categories whose active flag is false are listed. The description is the
				// third constructor argument, so it becomes the item's imageUrl.
				if (!category.getActive()) {
					
					menuItems.add(new DrawerItem(0, category.getName(), category.getDescription()));
				}
			}
		}

		addHeaderItems();
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	protected void fetchCategories() {
		
		super.fetchCategories();
		
		// With an empty site code no request is made and the local rows stay.
		if (!CommonUtils.siteCode.isEmpty()) {
		
			ShopCategoriesResponse categoriesResponse = new ShopCategoriesResponse();
			
			HashMap<String, Object> map = new HashMap<String, Object>(); 
			map.put("getSales", "false");

			map.put("countryID", CommonUtils.siteCode);
			map.put("languageID", CommonUtils.channel);
			
			// Formats to "0".
			map.put("modificator", String.format("%d", 0));
			
			AppUtil.putUserGroup(map);
			
			new ApiRequest(this, ApiRequest.getPublicSalesCategories, map, categoriesResponse, new ApiCallback() {
				
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					super.onSuccess(statusCode, response);
	
					// The server list replaces the local one. Unlike loadCategories, it adds every
					// returned category without checking the active flag.
					menuItems.clear();
	
					for (int i = 0; i < categoriesResponse.getCategories().size(); i++) {
	
						ShopCategory category = categoriesResponse.getCategories().get(i);
						menuItems.add(new DrawerItem(0, category.getName(), category.getDescription()));
					}
					
					addHeaderItems();
				}
				
				@Override
				public void onFailure(Throwable error, JSONObject response) {
					super.onFailure(error, response);
					
					// After a failure, menuItems keeps whatever loadCategories put there.
					onLoadFailed();
				}
			}).execute();
		}
	}

	@Override
	protected void addHeaderItems() {
		
		super.addHeaderItems();

		// Both inserts go to index 0, so the header (type 9) ends up first and the title (type 6)
		// second, above the categories.
		menuItems.add(0, new DrawerItem(6, context.getResources().getString(R.string.headerCategories)));
		
		menuItems.add(0, new DrawerItem(9, "", ""));
		
		// The adapter is notified last, so it redraws only after buildMenu has run.
		buildMenu();
		
		adapter.notifyDataSetChanged();
	}
}
