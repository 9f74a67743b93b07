/*
 * Drives a filter panel that slides in from the right over a product list. The constructor moves
 * the panel off-screen and installs the filter fragment. bindFilterBar then wires the sort, size
 * and category buttons to this listener. A button click records the chosen type in the static
 * selectedFilterType, slides the panel in, tells the live FilterFragment instance which type to
 * show, and dims the rest of the screen with an overlay that closes the panel when tapped.
 * Clicking the active button again closes the panel. Static fields expose the latest controller
 * and source tag, so constructing another controller replaces them.
 */
package au.com.dormetra.product;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import au.com.dormetra.debug.LogUtil;

import java.util.ArrayList;

import th.co.thaisale.R;

public class FilterPanelController implements View.OnClickListener {

    /**
     * Set on every tab click before the panel opens and not cleared on close, so it always holds
     * the type of the last clicked tab.
     */
    public static FilterFragment.FilterType selectedFilterType;
    /**
     * Assigned in the constructor, so it points at the most recently constructed controller.
     */
    public static FilterPanelController instance = null;

    /**
     * One fragment object per controller; addFilterFragment re-adds this same object after
     * destroyFilterFragment removed it.
     */
    FilterFragment filterFragment = new FilterFragment();
    public static String sourceTag;

    protected AppCompatActivity activity;
    protected ActionBar actionBar;

    protected View filterBar;

    protected Button sortButton;
    protected Button sizeButton;
    protected Button categoryButton;

    /**
     * View id of the open tab, or 0 when none is open; onClick compares against it to tell a
     * repeat click from a switch.
     */
    protected int selectedButtonId = 0;
    private int activeFilterCount = 0;
    private ArrayList<Object> sizeFilters = new ArrayList<>();
    private ArrayList<Object> categoryFilters = new ArrayList<>();

    protected boolean panelOpen = false;
    /**
     * Set by destroyFilterFragment so the next bindFilterBar knows to re-add the fragment.
     */
    protected boolean filterFragmentDetached = false;

    /**
     * The activity's layout must already contain the panel view, because initPanelAnimation reads
     * its layout params during construction.
     */
    public FilterPanelController(AppCompatActivity activity, String productTag) {
        this.activity = activity;
        sourceTag = productTag;
        this.actionBar = activity.getActionBar();
        instance = this;
        initPanelAnimation();
        addFilterFragment();
    }

    private void addFilterFragment() {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever the panel container already holds instead of stacking a
        // second fragment; the tag is what destroyFilterFragment looks up later.
        transaction.replace(R.id.product_filter_panel, filterFragment, "productFilterFragment");
        transaction.commit();

        filterFragmentDetached = false;
    }
    protected void destroyFilterFragment() {
        // Closing without the slide puts the panel back off-screen at once, before the fragment
        // inside it is removed.
        closePanelNoAnimation("destroyFilterFragment");

        filterFragmentDetached = true;

        // Fragment manager exceptions, such as committing after state was saved, are printed and
        // ignored; the flag stays set so the next bind re-adds the fragment.
        try {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm.findFragmentByTag("productFilterFragment") != null) {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(fm.findFragmentByTag("productFilterFragment"));
                transaction.commit();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Call after construction and before any clicks: it finds the bar and buttons, refreshes their
     * selected states from the current filters, and restores the fragment if hideFilterBar removed
     * it.
     */
    public void bindFilterBar(){
        filterBar = activity.findViewById(R.id.filter_bar);
        filterBar.setVisibility(View.VISIBLE);

        sortButton = (Button)filterBar.findViewById(R.id.button_sort);
        sortButton.setOnClickListener(this);
        sizeButton = (Button)filterBar.findViewById(R.id.button_size);
        sizeButton.setOnClickListener(this);
        categoryButton = (Button)filterBar.findViewById(R.id.button_category);
        categoryButton.setOnClickListener(this);

        updateButtonStates();
        if (filterFragmentDetached) {
            addFilterFragment();
        }
    }

    public void hideFilterBar() {
        // A null filterBar, meaning bindFilterBar never ran, is printed and ignored, and the
        // fragment is still destroyed.
        try {
            filterBar.setVisibility(View.GONE);
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }

        destroyFilterFragment();
    }

    @Override
    public void onClick(View v) {
        if(selectedButtonId == v.getId()) {
            closePanel("on same tab click");
            selectedButtonId = 0;
            setButtonState(v, false);
        }else{
            if(v.getId() == R.id.button_sort)
                FilterPanelController.selectedFilterType = FilterFragment.FilterType.SORT;
            else if(v.getId() == R.id.button_size)
                FilterPanelController.selectedFilterType = FilterFragment.FilterType.SIZE;
            else if(v.getId() == R.id.button_category)
                FilterPanelController.selectedFilterType = FilterFragment.FilterType.CATEGORY;

            // panelOpen is passed as noAnimation: switching tabs while the panel is open leaves it
            // in place and only changes its content, while opening from closed slides it in.
            openPanel(panelOpen);
            // Recorded after openPanel, so toggleDummyPanel still sees the previous id and fades
            // the overlay only when no tab was open.
            selectedButtonId = v.getId();
            // When FilterFragment.instance is null, only selectedFilterType records the choice.
            if(FilterFragment.instance != null) {
                if (v.getId() == R.id.button_sort)
                    FilterFragment.instance.showFilterType(FilterFragment.FilterType.SORT);
                else if (v.getId() == R.id.button_size)
                    FilterFragment.instance.showFilterType(FilterFragment.FilterType.SIZE);
                else if (v.getId() == R.id.button_category)
                    FilterFragment.instance.showFilterType(FilterFragment.FilterType.CATEGORY);
            }

            setButtonState(v, true);
        }
    }

    /**
     * A button is shown as selected while filters of its kind are applied: sort when
     * activeFilterCount is non-zero, size and category when their lists are non-empty. The null
     * checks let this run before bindFilterBar.
     */
    public void updateButtonStates(){

        if(sortButton != null){
            boolean sortSelected = getActiveFilterCount() != 0;
            sortButton.setSelected(sortSelected);
        }

        if(sizeButton != null){
            boolean sizeSelected = !getSizeFilters().isEmpty();
            sizeButton.setSelected(sizeSelected);
        }

        if(categoryButton != null){
            boolean categorySelected = !getCategoryFilters().isEmpty();
            categoryButton.setSelected(categorySelected);
        }
    }
    /**
     * Recomputes every button from the filter state, then forces v selected when it is the open
     * tab; with false, v keeps its filter-derived state.
     */
    private void setButtonState(View v, boolean toActive){
        updateButtonStates();
        if(toActive){
            v.setSelected(true);
        }
    }

    private void openPanel(boolean noAnimation) {
        LogUtil.debug("FILTER", "openPanel: "+noAnimation);
        panelOpen = true;
        RelativeLayout dummyPanel = (RelativeLayout)activity.findViewById(R.id.product_filter_dummy_panel);
        dummyPanel.setVisibility(View.VISIBLE);
        dummyPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePanel("dummyPanel onClick");
                v.setVisibility(View.GONE);
            }
        });

        toggleDummyPanel(true);

        // Without the slide, the panel keeps its current margin, which is already 0 when switching
        // tabs from an open panel.
        if (!noAnimation) animatePanel(true);
    }
    public void closePanel(String source) {
        panelOpen = false;
        LogUtil.debug("FILTER", "closePanel: "+source);
        // The slide runs asynchronously; the panel's margin reaches the display width only when it
        // ends.
        animatePanel(false);
        resetSelection();
        toggleDummyPanel(false);
        hideDummyPanel();
    }
    public void closePanelNoAnimation(String source) {
        panelOpen = false;
        LogUtil.debug("FILTER", "closePanelNoAnimation: "+source);
        initPanelAnimation();
        resetSelection();
        toggleDummyPanel(false);
        hideDummyPanel();
    }
    /**
     * Parks the panel just past the right edge by setting its left margin to the display width,
     * e.g. 1080 on a display 1080 pixels wide; the cast requires the panel's parent to be a
     * LinearLayout.
     */
    private void initPanelAnimation() { // hide the panel
        LogUtil.debug("FILTER", "initPanelAnimation");
        final View panel = activity.findViewById(R.id.product_filter_panel);

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)panel.getLayoutParams();
        layoutParams.leftMargin = width;

        panel.setLayoutParams(layoutParams);
    }

    private void animatePanel(final boolean open) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        final View panel = activity.findViewById(R.id.product_filter_panel);
        float fromX;
        final float toX;
        if (open) {
            fromX = width;
            toX = 0;
        } else {
            fromX = 0;
            toX = width;
        }
        // The animation changes only where the panel is drawn; the listener sets the left margin
        // to toX when it ends, which is what actually places the panel.
        TranslateAnimation slide = new TranslateAnimation(fromX, toX, 0, 0);
        slide.setDuration(200);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)panel.getLayoutParams();
                layoutParams.leftMargin = (int)toX;
                panel.setLayoutParams(layoutParams);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        panel.startAnimation(slide);
    }

    private void hideDummyPanel(){
        RelativeLayout dummyPanel = (RelativeLayout)activity.findViewById(R.id.product_filter_dummy_panel);
        dummyPanel.setVisibility(View.GONE);
    }
    private void toggleDummyPanel(boolean toShow){
        RelativeLayout dummyPanel = (RelativeLayout) activity.findViewById(R.id.product_filter_dummy_panel);
        // The overlay is made visible on both paths; when toShow is false it is made transparent
        // and hidden again straight after.
        dummyPanel.setVisibility(View.VISIBLE);
        if(toShow){
            // Fades to 70% black only when no tab was open, so switching tabs does not replay the
            // fade.
            if(selectedButtonId == 0) {
                dummyPanel.setBackgroundColor(Color.BLACK);
                AlphaAnimation animation = new AlphaAnimation(0.0f, 0.7f);
                animation.setDuration(100);
                dummyPanel.startAnimation(animation);
                // An AlphaAnimation does not keep its end value, so the view's own alpha is set to
                // 0.7 to hold the dimming.
                dummyPanel.setAlpha(0.7f);
            }
        }
        else{
            dummyPanel.setAlpha(0f);
            dummyPanel.setVisibility(View.GONE);
        }
    }
    private void resetSelection(){
        // Without a bound filter bar, the stored selection id is left unchanged.
        if(filterBar != null) {
            View v = filterBar.findViewById(selectedButtonId);
            if (v != null)
                setButtonState(v, false);
            selectedButtonId = 0;
        }
    }

    public int getActiveFilterCount() {
        return activeFilterCount;
    }

    public void setActiveFilterCount(int activeFilterCount) {
        this.activeFilterCount = activeFilterCount;
    }

    /**
     * Returns the live list, so callers change filters by mutating it and then calling
     * updateButtonStates.
     */
    public ArrayList<Object> getSizeFilters() {
        return sizeFilters;
    }

    public ArrayList<Object> getCategoryFilters() {
        return categoryFilters;
    }
}
