/*
 * Builds the drawer for one sale: rows for its categories and subcategories, plus size rows that
 * are inserted under a subcategory when it is tapped. readArguments must run first, because the
 * local load, the request and the header rows all read saleId, saleName and saleImage. Taps filter
 * the product screen in contentBody by category and size through applyFilter. The drawer stays
 * open after a subcategory tap that revealed sizes.
 */
package au.com.dormetra.account;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import au.com.dormetra.base.BaseNavigationActivity;
import au.com.dormetra.core.ApacsaleApplication;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.model.Category;
import au.com.dormetra.model.ProductLink;
import au.com.dormetra.model.Sale;
import au.com.dormetra.network.ApiCallback;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.product.ProductFragment;
import au.com.dormetra.product.ProductListActivity;
import au.com.dormetra.response.CategoriesResponse;
import au.com.dormetra.utils.DaoUtils;
import au.com.dormetra.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import th.co.thaisale.R;

public class SaleCategoryFragment extends AccountMenuFragment {

	/**
	 * Every type 3 size row known for the sale, each carrying its subcategory Category as data;
	 * none is shown until its subcategory is tapped.
	 */
	protected ArrayList<DrawerItem> sizeItems = new ArrayList<DrawerItem>();
	
	protected String saleId = "";
	protected String saleName = "";
	protected String saleImage = "";
	
	/**
	 * Size rows currently inserted into menuItems, kept so that the next subcategory tap can
	 * remove them.
	 */
	protected ArrayList<DrawerItem> subcategoryItems = new ArrayList<DrawerItem>();
	
	/**
	 * An empty string means no category filter; a type 2 tap sets it and a type 3 size tap reuses
	 * it.
	 */
	protected String selectedCategoryId = "";
	protected String selectedSizeName = "";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs before the loads below because they read the sale fields it sets.
		readArguments();

		adapter = new CategoryDrawerAdapter(context, menuItems, itemListener);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);
		
		loadCategories();
		
		fetchCategories();
	}
	
	CategoryDrawerAdapter.ItemClickListener itemListener = new CategoryDrawerAdapter.ItemClickListener() {

		@Override
		public void onItemClick(DrawerItem item) {

			switch (item.getType()) {
			// Types 5, 7 and 4 return early and skip the closeDrawers call at the end.
			case 5:
				onMenuItemClicked(item);
				return;
			case 7:
				onSubItemClicked(item);
				return;
			// Type 0 is the sale-name row added by addHeaderItems; it clears both filters.
			case 0:
				applyFilter("", "");
				break;
			// A top-level category filters by its id with no size and forgets any earlier
			// subcategory and size.
			case 1:
				resetSelection();
				
				applyFilter(item.getImageUrl(), null);
				break;
			// Here getImageUrl is the subcategory description, which serves as its id both for
			// filtering and for matching sizes.
			case 2:
				
				selectedCategoryId = item.getImageUrl();
				
				applyFilter(selectedCategoryId, null);
				
				// show the sizes of the chosen category right below it
				menuItems.removeAll(subcategoryItems);
				subcategoryItems.clear();
				
				// The index is read after the old size rows are removed, because removing rows
				// above the tapped one shifts it.
				int pos = menuItems.indexOf(item);    
				
				// Example: if size rows S1 and S2 carry a Category whose description matches the
				// tapped item ignoring case, and S3 belongs to another subcategory, then S1 and S2
				// are inserted at pos+1 and pos+2 in their sizeItems order.
				for (int i = 0; i < sizeItems.size(); i++) {

					DrawerItem dr = sizeItems.get(i);

					// Each size row's data must be a Category with a non-null description, or this
					// cast or the comparison throws.
					Category category = (Category) dr.getData();
					
					if (category.getDescription().equalsIgnoreCase(item.getImageUrl())) {
						subcategoryItems.add(dr);
					}
				}
				
				menuItems.addAll(pos+1, subcategoryItems);
				adapter.notifyDataSetChanged();
				
				// When sizes were found the drawer stays open so a size can be picked; with none
				// it closes as it does for the other filters.
				if (!subcategoryItems.isEmpty()) {
					return;
				}
				break;
			case 4:
				getBaseActivity().finish();
				return;
				
			// Combines the subcategory tapped earlier with the tapped size title; without an
			// earlier subcategory tap the category part is empty.
			case 3:

				selectedSizeName = item.getTitle();
				
				applyFilter(selectedCategoryId, selectedSizeName);
				break;
			default:
				break;
			}
			
			((BaseNavigationActivity)getActivity()).getDrawerLayout().closeDrawers();
		}
	};

	/**
	 * Clears only the remembered selections, not the filter on the product screen.
	 */
	protected void resetSelection() {
		
		selectedCategoryId = "";
		selectedSizeName = "";
	}

	protected void applyFilter(String selectedCategoryName, String sizeName) {
		
		// Does nothing when contentBody is empty. If contentBody holds another screen, the
		// products fragment is opened and the filter reaches it through the static
		// ProductFragment.instance, but only when that is already set.
		Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.contentBody);

		if (fragment != null) {

			if (fragment.getClass() == ProductFragment.class) {
				((ProductFragment) fragment).applyFilter(selectedCategoryName, sizeName);
			} else {
				
				AppUtil.openProductsFragment(getBaseActivity());
				
				if (ProductFragment.instance != null) {
					ProductFragment.instance.applyFilter(selectedCategoryName, sizeName);	
				}
			}
		}
	}

	/**
	 * Missing keys keep the empty-string defaults. saleId and saleName are also copied to
	 * ApacsaleApplication, but saleImage is not.
	 */
	protected void readArguments() {
		
		if (getArguments() != null) {
			
			if (getArguments().containsKey("saleId")) {
				
				saleId = getArguments().getString("saleId");
				
				ApacsaleApplication.selectedSaleId = saleId;
			}
			
			if (getArguments().containsKey("saleName")) {
				
				saleName = getArguments().getString("saleName");
				
				ApacsaleApplication.selectedSaleName = saleName;

			}

			if (getArguments().containsKey("saleImage")) {

				saleImage = getArguments().getString("saleImage");
			}
		}
	}

	/**
	 * Appends to menuItems without clearing, adding each type 1 category followed by its type 2
	 * subcategories, so the list is already in display order.
	 */
	public void loadCategories() {
		
		// Load the sale's categories from the local database
        Sale localSale = DaoUtils.getSale(saleId);
        
        if (localSale != null) {
        	
        	List<Category> categories = localSale.getCategories();
        	
        	if (!categories.isEmpty()) { 
        		
        		for (int i = 0; i < categories.size(); i++) {
        			
        			Category category = categories.get(i);
        			
        			// Only categories whose active flag is false and whose url equals "category"
        			// ignoring case are listed.
        			if (!category.getActive() && category.getUrl().equalsIgnoreCase("category")) {
        				
        				Log.d("ORM_SALECATEGORY", "category: "+ category.getName());
        				
        				menuItems.add(new DrawerItem(1, category.getName(), category.getDescription()));
        				
        				for (int j = 0; j < category.getSubcategories().size(); j++) {
        					
            				Category subcategory = category.getSubcategories().get(j);
            	
            				if (!subcategory.getActive()) {
            					
            					Log.d("ORM_SALECATEGORY", "subcategory: "+ subcategory.getName());
            					
            					menuItems.add(new DrawerItem(2, subcategory.getName(), subcategory.getDescription()));
            				}
            				
            				// Product links are collected for each subcategory, including one that
            				// got no row because its active flag is set.
            				for (int k = 0; k < subcategory.getProductLinks().size(); k++) {
            				
            					ProductLink pLink = subcategory.getProductLinks().get(k);
            					
            					Log.d("ORM_SALECATEGORY", "sizes: "+ pLink.getTitle());
            					
            					// This overload stores the subcategory as data, which the type 2
            					// click branch casts back to Category.
            					sizeItems.add(new DrawerItem(3, pLink.getTitle(), subcategory));
            				}
        				}
        			}
        		}
        	}
        } 
        
        addHeaderItems();
	}
	
	
	/**
	 * Replaces the local rows with the server's list when the sale is open; getSaleUrl picks the
	 * endpoint from demo mode and login state.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	protected void fetchCategories() {
		
		super.fetchCategories();

		CategoriesResponse categoriesResponse = new CategoriesResponse(saleId);
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("saleID", saleId);
		
		// Formats to "34".
		map.put("modificator", String.format("%d", 34));
		
		map.put("countryID", CommonUtils.siteCode);
		map.put("languageID", CommonUtils.channel);
		
		AppUtil.putUserGroup(map);

		new ApiRequest(SaleCategoryFragment.this, getSaleUrl(), map, categoriesResponse, new ApiCallback() {

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				
				super.onSuccess(statusCode, response);
			
				// When the sale is closed the drawer keeps its local rows. The message appears
				// only inside ProductListActivity, and its button clears that activity's history
				// and finishes it.
				if (categoriesResponse.isOpen) {
					
					menuItems.clear();
					
					menuItems.addAll(categoriesResponse.getCategoryItems());
					
					sizeItems.clear();

					sizeItems.addAll(categoriesResponse.getSizeItems());
					
					addHeaderItems();
				} else {
					
					if (getBaseActivity() instanceof ProductListActivity) {

						DialogUtils.showMessage(getBaseActivity(), getBaseActivity().getResources().getString(R.string.saleNotOpen), new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								dialog.dismiss();
								
								getBaseActivity().getHistory().clear();
								getBaseActivity().finish();
							}
						});
						
					}
				}
			}

			@Override
			public void onFailure(Throwable error, JSONObject response) {

				super.onFailure(error, response);

				// After a failure the rows from loadCategories remain.
				onLoadFailed();
			}
		}).execute();
	}

	@Override
	protected void addHeaderItems() {

		super.addHeaderItems(); 

		// The three inserts all go to index 0, leaving the image header (type 8) first, the shop
		// row (type 4) second and the sale-name row (type 0) third at index 2. Index 2 is where
		// CategoryDrawerAdapter's highlight starts.
		menuItems.add(0, new DrawerItem(0, saleName));
		menuItems.add(0, new DrawerItem(4, getBaseActivity().getResources().getString(R.string.categoryShop)));

		menuItems.add(0, new DrawerItem(8, saleName, saleImage));

		buildMenu();
		
		adapter.notifyDataSetChanged();
	}

	/**
	 * The public list endpoint is used only in demo mode without a login; every other case uses
	 * getSaleCategories.
	 */
	protected String getSaleUrl() {
		return CommonUtils.isDemoMode() ? ApacsaleApplication.instance.loggedIn ? ApiRequest.getSaleCategories : ApiRequest.getPublicSaleCategoriesList : ApiRequest.getSaleCategories;
	}
}
