/*
 * Drives the four filter buttons (category, brand, size, price) and the slide-in panel that lists
 * the facet values of the opened button. It keeps one list of SearchFacetValue per facet.
 * updateFacets refills the lists from each result: a selectedFilterId of 0 means a new search and
 * replaces them all, while any other value merges counts and enabled flags so that selections
 * survive. applyFilters collects every selected value and passes it to
 * SearchManager.scheduleSearch. The panel waits off-screen through its left margin and slides in
 * over a darkened cover view; onResume and onStop add and remove the SearchFilterFragment that
 * draws the list.
 */
package au.com.dormetra.search;

import android.graphics.Color;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import au.com.dormetra.MainActivity;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.debug.LogUtil;

import java.util.ArrayList;

import th.co.thaisale.R;

public class SearchFilterPanel implements View.OnClickListener {
    MainActivity        activity = null;
    View                rootView;

    Button              categoryButton;
    Button              brandButton;
    Button              sizeButton;
    Button              priceButton;

    /**
     * Filter ids are the button view ids, so a clicked view's getId tells which filter it is.
     */
    protected int       categoryButtonId = R.id.search_bar_filter_category;
    protected int       brandButtonId = R.id.search_bar_filter_brand;
    protected int       sizeButtonId = R.id.search_bar_filter_size;
    protected int       priceButtonId = R.id.search_bar_filter_price;

    /**
     * selectedFilterId is 0 after a new search, defaultFilterId after clearSelectedFilter, and
     * otherwise a button id; openedButtonId 0 means no button's panel is open.
     */
    protected int       defaultFilterId = 1;
    int                 openedButtonId = 0;
    int                 selectedFilterId = 0;
    int                 previousFilterId = 0;

    /**
     * The price button shows as selected only while priceMin and priceMax differ from these
     * defaults.
     */
    int                 defaultPriceMin = 0;
    int                 defaultPriceMax = CommonUtils.pageLimit;

    public int                 priceMin = 0;
    public int                 priceMax = CommonUtils.pageLimit;

    boolean             panelOpen = false;

    SearchFilterFragment filterFragment = null;
    SearchManager       searchManager = null;
    View panelView=null;
    /**
     * These lists are cleared and refilled in place, never reassigned, so anyone holding a list
     * returned by listFor sees each update.
     */
    ArrayList<Object>   brandItems = new ArrayList<Object>();
    ArrayList<Object>   categoryItems = new ArrayList<Object>();
    ArrayList<Object>   sizeItems = new ArrayList<Object>();
    ArrayList<Object>   priceItems = new ArrayList<Object>();

    /**
     * bindViews looks up the panel through the activity, so the activity's layout must already be
     * set; the fragment is created afterwards and linked back to this panel.
     */
    public SearchFilterPanel(View _rootView, MainActivity _activity, SearchManager _searchManager) {
        activity = _activity;
        searchManager = _searchManager;

        bindViews(_rootView);

        filterFragment = new SearchFilterFragment();
        filterFragment.setPanel(this);
    }

    protected void bindViews(View _rootView) {
        rootView = _rootView;

        categoryButton = (Button)rootView.findViewById(categoryButtonId);
        brandButton = (Button)rootView.findViewById(brandButtonId);
        sizeButton = (Button)rootView.findViewById(sizeButtonId);
        priceButton = (Button)rootView.findViewById(priceButtonId);

        categoryButton.setOnClickListener(this);
        brandButton.setOnClickListener(this);
        sizeButton.setOnClickListener(this);
        priceButton.setOnClickListener(this);

        // positionPanel moves the panel's left margin to the screen width, so it starts fully off
        // the right edge.
        panelView=activity.findViewById(R.id.product_filter_panel);
        positionPanel();
    }

    /**
     * The third argument is not read. The range is stored for the price button state, passed to
     * SearchManager, and then the search is rescheduled with the current selections.
     */
    public void updatePriceRange(int min, int max, int ignored, int pageLimit) {
        priceMin = min;
        priceMax = max;
        
        searchManager.setPriceRange(min,max,pageLimit);
        applyFilters();
    }

    /**
     * Called with each search result; the branch depends on which filter was active when the
     * search started.
     */
    public void updateFacets(SearchResponseMapper results) {
        LogUtil.debug("OSEARCH_Controller", "mSelectedFilter: "+selectedFilterId);

		// 0 - new search
		if (selectedFilterId == 0) {
			// called on a new search, so clear the lists
            brandItems.clear();
            categoryItems.clear();
            sizeItems.clear();
            priceItems.clear();

			// A new search takes every facet exactly as the result supplies it, flags included.
			brandItems.addAll(results.getBrandFacets());
			categoryItems.addAll(results.getTaxonomyFacets());
			sizeItems.addAll(results.getSizeFacets());
			priceItems.addAll(results.getPriceFacets());

			LogUtil.debug("OSEARCH_Controller", "brands: "+brandItems.size()+" categories: "+categoryItems.size()+" sizes: "+sizeItems.size());
			
            // selectedFilterId is 0 here, and listFor maps 0 to a new empty list.
            filterFragment.setItems(listFor(selectedFilterId));
		} else {
			LogUtil.debug("OSEARCH_Controller", "mSelectedFilter NOT ZERO");
			
			// For a facet filter, the current list is kept and only marked against the result by
			// mergeEnabled; refreshFacets then rebuilds the other facets.
			if (selectedFilterId==categoryButtonId) {
				ArrayList<Object> temp = new ArrayList<Object>();
				
				temp.addAll(categoryItems);
				categoryItems.clear();

                categoryItems.addAll(mergeEnabled(temp, results.getTaxonomyFacets()));

				refreshFacets(selectedFilterId,results);

			} else if (selectedFilterId==brandButtonId) {
				ArrayList<Object> temp = new ArrayList<Object>();
				
				temp.addAll(brandItems);
				brandItems.clear();

                brandItems.addAll(mergeEnabled(temp, results.getBrandFacets()));

				refreshFacets(selectedFilterId,results);

			} else if (selectedFilterId==sizeButtonId) {
				ArrayList<Object> temp = new ArrayList<Object>();
				
				temp.addAll(sizeItems);
				sizeItems.clear();

                sizeItems.addAll(mergeEnabled(temp, results.getSizeFacets()));

				refreshFacets(selectedFilterId,results);

			} else if (selectedFilterId==priceButtonId) {
                // price doesn't do any change, but refresh all the other counts
                refreshFacets(selectedFilterId, results);

			} else if (selectedFilterId==defaultFilterId) {
				// The default filter marks no list of its own, so only the refresh of all lists
				// runs.
				refreshFacets(selectedFilterId, results);
			}

            // listFor returns the live field list, so the fragment receives the values just
            // merged.
            filterFragment.setItems(listFor(selectedFilterId));
		}
    }

    // based on the selectedFilter, return the correct list of items
    private ArrayList<Object> listFor(int _selectedFilterId) {

        // Any other id, including 0 and defaultFilterId, yields a new empty list that nothing else
        // holds.
        ArrayList<Object> list = new ArrayList<Object>();

        if (_selectedFilterId==brandButtonId) {
            list = brandItems;
        } else if (_selectedFilterId==categoryButtonId) {
            list = categoryItems;
        } else if (_selectedFilterId==sizeButtonId) {
            list = sizeItems;
        } else if (_selectedFilterId==priceButtonId) {
            list = priceItems;
        }

        return list;
    }

    /**
     * Rebuilds the facet lists other than the one being filtered while keeping the user's
     * selections. Selections are copied out first because the lists are cleared below. Example:
     * with brand "A" selected and the category filter active, brandItems becomes just [A] with A's
     * new count, while sizes, having no selection, become the result's full size list.
     */
    protected void refreshFacets(int _filterId, SearchResponseMapper _results) {
        ArrayList<Object> selectedBrands = new ArrayList<Object>();
        ArrayList<Object> selectedCategories = new ArrayList<Object>();
        ArrayList<Object> selectedSizes = new ArrayList<Object>();

		selectedCategories.addAll(selectedOf(categoryItems));
		selectedBrands.addAll(selectedOf(brandItems));
		selectedSizes.addAll(selectedOf(sizeItems));

        // update all non-selected facets from the latest result set
        if (_filterId==categoryButtonId) {
            brandItems.clear();
            sizeItems.clear();

            brandItems.addAll(mergeCounts(selectedBrands,_results.getBrandFacets()));
			sizeItems.addAll(mergeCounts(selectedSizes,_results.getSizeFacets()));
			
			// reset all taxonomy facets if there aren't any selected
			if (selectedCategories.isEmpty()) {
				// A filtered facet that has selections is left as it is; with none, it takes the
				// result's values, all re-enabled, which undoes earlier greying by mergeEnabled.
				categoryItems.clear();
				categoryItems.addAll(enableAll(_results.getTaxonomyFacets()));
			}

        } else if (_filterId==brandButtonId) {
            categoryItems.clear();
            sizeItems.clear();

            categoryItems.addAll(mergeCounts(selectedCategories,_results.getTaxonomyFacets()));
            sizeItems.addAll(mergeCounts(selectedSizes,_results.getSizeFacets()));

			// reset all brand facets if there aren't any selected
			if (selectedBrands.isEmpty()) {
				brandItems.clear();
				brandItems.addAll(enableAll(_results.getBrandFacets()));
			}
		} else if (_filterId==sizeButtonId) {
            brandItems.clear();
            categoryItems.clear();

            brandItems.addAll(mergeCounts(selectedBrands,_results.getBrandFacets()));
            categoryItems.addAll(mergeCounts(selectedCategories,_results.getTaxonomyFacets()));

			// reset all size facets if there aren't any selected
			if (selectedSizes.isEmpty()) {
				sizeItems.clear();
				sizeItems.addAll(enableAll(_results.getSizeFacets()));
			}
		} else if (selectedFilterId==priceButtonId) {
            // price doesn't do any change, but refresh all the other counts
            brandItems.clear();
            categoryItems.clear();
            sizeItems.clear();

            // For price and the default filter, none of the three lists is the one being filtered,
            // so all of them are merged from the result.
            brandItems.addAll(mergeCounts(selectedBrands,_results.getBrandFacets()));
            categoryItems.addAll(mergeCounts(selectedCategories,_results.getTaxonomyFacets()));
            sizeItems.addAll(mergeCounts(selectedSizes,_results.getSizeFacets()));

		} else if (selectedFilterId==defaultFilterId) {
            brandItems.clear();
            categoryItems.clear();
            sizeItems.clear();

            brandItems.addAll(mergeCounts(selectedBrands,_results.getBrandFacets()));
            categoryItems.addAll(mergeCounts(selectedCategories,_results.getTaxonomyFacets()));
            sizeItems.addAll(mergeCounts(selectedSizes,_results.getSizeFacets()));

        }
    }

    /**
     * With an empty _facets, returns _updates itself. Otherwise returns the same _facets list,
     * giving each selected entry the count of its match in _updates; entries missing from _updates
     * keep their old count. Callers pass only selected values, so the returned list holds only
     * those.
     */
    protected ArrayList<Object> mergeCounts(ArrayList<Object> _facets, ArrayList<Object>_updates) {
        ArrayList<Object> merged = _updates;

        if (_facets.size() != 0) {
            merged = _facets;

            for (int x = 0; x < merged.size(); x++) {
                SearchFacetValue v = (SearchFacetValue) merged.get(x);

                // contains and indexOf use SearchFacetValue.equals, so matching is by exact id and
                // case-insensitive name.
                if (_updates.contains(v) && v.isSelected()) {
                    SearchFacetValue u = (SearchFacetValue) _updates.get(_updates.indexOf(v));
                    v.setCount(u.getCount());
                }
            }
        }

        return merged;
    }

    /**
     * Like mergeCounts, but the whole old list is kept: entries still present in the new result
     * are enabled and missing ones are disabled, so they grey out in the adapter without
     * disappearing. With an empty _facets, the result's list is returned with its flags unchanged.
     */
    protected ArrayList<Object> mergeEnabled(ArrayList<Object> _facets, ArrayList<Object>_updates) {
        ArrayList<Object> merged = _updates;

        if (_facets.size() != 0) {
            merged = _facets;

            for (int x = 0; x < merged.size(); x++) {
                SearchFacetValue v = (SearchFacetValue) merged.get(x);

                // reset the enabled status
                if (_updates.contains(v)) {
                    
                    // Only selected entries take the new count; unselected ones keep the count
                    // from when the list was filled.
                    if (v.isSelected()) {
                        SearchFacetValue u = (SearchFacetValue) _updates.get(_updates.indexOf(v));

                        v.setCount(u.getCount());
                    }

                    v.setEnabled(true);
                } else {
                    v.setEnabled(false);
                }
            }
        }

        return merged;
    }


    /**
     * Every selected value from all four lists goes out in one list; the price range reaches
     * SearchManager separately, through setPriceRange.
     */
    public void applyFilters() {
        ArrayList<Object> filters = collectSelected();

        searchManager.scheduleSearch(filters);
    }

    private ArrayList<Object> collectSelected() {
        ArrayList<Object> selected = new ArrayList<Object>();

        selected.addAll(selectedOf(brandItems));
        selected.addAll(selectedOf(categoryItems));
        selected.addAll(selectedOf(sizeItems));
        selected.addAll(selectedOf(priceItems));

        return selected;
    }

    /**
     * Returns a new list that holds the same objects, so changing them still changes the source
     * list.
     */
    protected ArrayList<Object> selectedOf(ArrayList<Object> items) {
        ArrayList<Object> selectedItems = new ArrayList<Object>();
        SearchFacetValue v;

        for (int x=0; x < items.size(); x++) {
            v = (SearchFacetValue)items.get(x);

            if (v.isSelected()) {
                selectedItems.add(v);
            }
        }

        return selectedItems;
    }

    // reset items to enabled status
    protected ArrayList<Object> enableAll(ArrayList<Object> items) {
        // Changes the given objects in place and returns the same list.
        SearchFacetValue v;
        
        for (int x=0; x < items.size(); x++) {
            v = (SearchFacetValue)items.get(x);

            v.setEnabled(true);
        }
        
        return items;
    }

    /**
     * After this, updateFacets merges into the existing lists instead of replacing them, until a
     * new search sets the id back to 0.
     */
    protected void clearSelectedFilter() {
        selectedFilterId = defaultFilterId;
    }


    @Override
    public void onClick(View view) {
        toggleFilter(view);
    }

    /**
     * Tapping the button whose panel is open closes it. Any other button switches the list to its
     * facet, records the previous filter and opens the panel, or keeps it open. Example: with
     * brand open, tapping size finds panelOpen true, so the panel does not slide again and only
     * its contents change.
     */
    private void toggleFilter(View clickedButton) {

        if (openedButtonId==clickedButton.getId()) {
            hidePanel("filterClickEvent");

            openedButtonId=0;
            updateSelection(clickedButton, false);
        } else {
            // open the panel
            previousFilterId = selectedFilterId;
            selectedFilterId = clickedButton.getId();

            // Passing the current panelOpen makes the slide-in run only when the panel was closed.
            openPanel(panelOpen);

            // Set only after openPanel, because fadeDummy fades the cover in only while
            // openedButtonId is 0; switching between buttons leaves the cover as it is.
            openedButtonId = clickedButton.getId();

            filterFragment.setItems(listFor(selectedFilterId),selectedFilterId);

            updateSelection(clickedButton, true);
        }
    }

    // refresh the selection visual feedback on the button
    private void updateSelection(View clickedButton, boolean isSelected) {
        // All four buttons are first recomputed from the selections, then the clicked button is
        // forced on while its panel is open.
        updateButtonStates();

        if (isSelected) {
            clickedButton.setSelected(true);
        }
    }

    // reflect items selected in the button states.
    private void updateButtonStates() {
        // change the colour of the button if selections exist
        brandButton.setSelected(selectedOf(brandItems).size() > 0);
        categoryButton.setSelected(selectedOf(categoryItems).size() > 0);
        sizeButton.setSelected(selectedOf(sizeItems).size() > 0);
        // Example: with the range at its defaults of 0 and pageLimit this is false; any other min
        // or max turns it on.
        priceButton.setSelected(!(priceMin==defaultPriceMin && priceMax==defaultPriceMax));
    }

    /**
     * The tag "filterFragment" is the one removeFilterFragment looks up later.
     */
    protected void showFilterFragment() {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.product_filter_panel, filterFragment, "filterFragment");
        ft.commit();
    }

    protected void removeFilterFragment() {

        // close the panel
        closePanel();

        // A fragment transaction commit throws IllegalStateException once the activity's state has
        // been saved; such failures are printed and ignored here.
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("filterFragment");

            if (fragment != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();

                ft.remove(fragmentManager.findFragmentByTag("filterFragment"));
                ft.commit();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Jumps the panel off-screen with no animation by setting its left margin to the display
     * width; the panel's parent must use LinearLayout params.
     */
    private void positionPanel() {
        View panel=MainActivity.instance.findViewById(R.id.product_filter_panel);       
        Display display= MainActivity.instance.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width= size.x; 
        
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel.getLayoutParams();
        params.leftMargin=width;
        panel.setLayoutParams(params);
    }
    
    /**
     * Shows the cover view behind the panel; tapping the cover slides the panel out and hides the
     * cover.
     */
    private void openPanel(boolean isOpen){
        SearchPrefs.log("open panel");

        panelOpen=true;

        //show dummy panel
        RelativeLayout coverPanel=(RelativeLayout)MainActivity.instance.findViewById(R.id.product_filter_dummy_panel);
        coverPanel.setVisibility(View.VISIBLE);
        coverPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePanel("Dummy Panel");
				v.setVisibility(View.GONE);
			}
		});

        panelView.setVisibility(View.VISIBLE);
        // The slide runs only when the panel was closed, so switching filters does not replay it.
        if(!isOpen) {
            slidePanel(true);
        }
        // transition the background
        fadeDummy(true);
    }
    
    /**
     * Animated counterpart of closePanel: the panel slides out, the button states are recomputed
     * and the cover goes away.
     */
    public void hidePanel(String xx) {

        panelOpen = false;

        slidePanel(false);
        updateButtonStates();

        openedButtonId = 0;
        fadeDummy(false);
        hideDummyPanel();

    }

    /**
     * Same steps as hidePanel, except that the panel jumps off-screen through positionPanel
     * instead of sliding.
     */
    public void closePanel() {
        panelOpen = false;

        positionPanel();

        updateButtonStates();

        openedButtonId = 0;
        fadeDummy(false);
        hideDummyPanel();
    }

    private void hideDummyPanel() {
        MainActivity activity = MainActivity.instance;
        RelativeLayout coverPanel=(RelativeLayout)activity.findViewById(R.id.product_filter_dummy_panel);

        coverPanel.setVisibility(View.GONE);
    }
    
    
    /**
     * Returns to the state of a new search: id 0 makes the next updateFacets replace every list,
     * and the price range goes back to its defaults.
     */
    protected void reset() {
        selectedFilterId = 0;
        previousFilterId = 0;
        openedButtonId = 0;

        brandItems.clear();
        categoryItems.clear();
        sizeItems.clear();
        priceItems.clear();

        priceMin = 0;
        priceMax = CommonUtils.pageLimit;

        filterFragment.clearFilters();

        updateButtonStates();
    }
    
    /**
     * The fade-in to 0.7 alpha over 100 ms runs only while no filter is open yet; hiding sets
     * alpha 0 and GONE at once, with no animation.
     */
    private void fadeDummy(boolean _slide){
        
    	MainActivity activity = MainActivity.instance;
        RelativeLayout panel = ((RelativeLayout)activity.findViewById(R.id.product_filter_dummy_panel));

        panel.setVisibility(View.VISIBLE);

    	if (_slide)
    	{            
    	    // only fade in when no panel is open yet
    	    if (openedButtonId==0) {
    	        panel.setBackgroundColor(Color.BLACK);
    	        Animation fadeIn=new AlphaAnimation(0, 0.7f);
    	        fadeIn.setDuration(100);
    	        panel.startAnimation(fadeIn);
    	        // An AlphaAnimation changes only the drawing, so setAlpha keeps the cover at 0.7
    	        // after the animation ends.
    	        panel.setAlpha(0.7f);
            }
        }
        else 
        {
        	    panel.setAlpha(0);
                panel.setVisibility(View.GONE);
        }
    }

    /**
     * A TranslateAnimation moves only the drawing, so onAnimationEnd sets the final leftMargin: 0
     * when opening, the screen width when closing. Example: on a screen 1080 pixels wide, opening
     * slides from 1080 to 0 over 200 ms and then sets the margin to 0.
     */
    private void slidePanel(boolean open) {//animating panel
        Display display= MainActivity.instance.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width= size.x;      
        final View panel=panelView;
        float start,target;
        if(open){
        	start=width;
        	target=0;
        }else{
        	target=width;
        	start=0;        	
        }
        TranslateAnimation slide = new TranslateAnimation(start, target, 0,0 );
        final float targetMargin=target;      
        slide.setDuration(200);
        slide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel.getLayoutParams();

                // Without this, the view would snap back to its old margin once the animation
                // ends.
                params.leftMargin=(int) targetMargin;

                panel.setLayoutParams(params);
                
            }
        });        
        panel.startAnimation(slide);
    }

    /**
     * The search screen shows: the filter list goes into its panel.
     */
    public void onResume() {
        showFilterFragment();
    }

    /**
     * The search screen goes: the panel closes and the filter list leaves it.
     */
    public void onStop() {
        removeFilterFragment();
    }

    /**
     * Closes the panel at once, with no slide.
     */
    public void close() {
        closePanel();
    }

    /**
     * A new term was searched: its facets replace the lists.
     */
    public void onNewSearch() {
        // Lists and the open button stay as they are; the 0 takes effect at the next updateFacets.
        selectedFilterId = 0;
    }
}
