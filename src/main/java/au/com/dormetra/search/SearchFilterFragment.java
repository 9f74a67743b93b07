/*
 * Shows either a tick list or two price seek bars, depending on which filter button is open, and
 * passes the user's changes back to SearchFilterPanel. setItems and clearFilters may run before
 * the view exists; bind then does nothing, and onCreateView binds the stored values later. Bar
 * moves call panel.updatePriceRange, and the clear button unticks every panel list and closes the
 * panel.
 */
package au.com.dormetra.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import au.com.dormetra.core.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;

import th.co.thaisale.R;

/**
 * The filter panel's content: the values of the open filter (brand, category or size) to tick, or
 * for price a lowest and a highest price, and a button that clears every filter. The panel hands
 * it the lists it keeps, so a tick changes the panel's own values.
 */
public class SearchFilterFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Must be set through setPanel before the view is created, since bind reads the price button
     * ID and the price range from it.
     */
    SearchFilterPanel panel;
    /**
     * The panel's own list, not a copy, so ticking a value changes the panel's selection.
     */
    ArrayList<Object> items = new ArrayList<>();
    /**
     * The filter button whose values are shown; 0 before one is opened.
     */
    int filterButtonId = 0;

    private ListView listView;
    private View priceView;
    private SeekBar minBar;
    private SeekBar maxBar;
    private TextView minLabel;
    private TextView maxLabel;
    /**
     * Set while the bars are moved by the code, so only the user's moves search.
     */
    private boolean binding = false;

    public void setPanel(SearchFilterPanel panel) {
        this.panel = panel;
    }

    /**
     * New values for the filter already open.
     */
    public void setItems(ArrayList<Object> items) {
        setItems(items, filterButtonId);
    }

    public void setItems(ArrayList<Object> items, int filterButtonId) {
        this.items = items;
        this.filterButtonId = filterButtonId;
        bind();
    }

    /**
     * Back to no values and the whole price range, after the panel has reset its own.
     */
    public void clearFilters() {
        // Replaces only this fragment's reference; the panel's lists keep their contents.
        items = new ArrayList<>();
        bind();
    }

    /**
     * A value was ticked or unticked: the search runs again with the panel's selections.
     */
    public void refresh() {
        panel.applyFilters();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_filter_fragment, container, false);

        listView = (ListView) view.findViewById(R.id.search_filter_list);
        priceView = view.findViewById(R.id.search_filter_price);
        minBar = (SeekBar) view.findViewById(R.id.search_filter_price_min);
        maxBar = (SeekBar) view.findViewById(R.id.search_filter_price_max);
        minLabel = (TextView) view.findViewById(R.id.search_filter_price_min_label);
        maxLabel = (TextView) view.findViewById(R.id.search_filter_price_max_label);

        minBar.setOnSeekBarChangeListener(this);
        maxBar.setOnSeekBarChangeListener(this);
        view.findViewById(R.id.search_filter_clear).setOnClickListener(v -> clearAll());

        bind();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only listView is cleared, because bind checks only it. The other view fields are set
        // again in the next onCreateView before bind runs.
        listView = null;
    }

    private void bind() {
        if (listView == null) {
            return;
        }
        // Both views are set each time, so switching from a value filter to price hides the list.
        boolean price = filterButtonId == panel.priceButtonId;
        listView.setVisibility(price ? View.GONE : View.VISIBLE);
        priceView.setVisibility(price ? View.VISIBLE : View.GONE);
        // Rebuilt on every bind, even while the price bars are shown.
        listView.setAdapter(new SearchFilterAdapter(getActivity(), this, R.layout.search_filter_row, items));

        // setMax and setProgress call onProgressChanged. The flag keeps those calls from moving
        // the other bar or sending a range to the panel.
        binding = true;
        // A panel price above pageLimit shows as a full bar, since SeekBar clamps progress to its
        // max.
        minBar.setMax(CommonUtils.pageLimit);
        maxBar.setMax(CommonUtils.pageLimit);
        minBar.setProgress(panel.priceMin);
        maxBar.setProgress(panel.priceMax);
        binding = false;
        showPrices();
    }

    private void showPrices() {
        minLabel.setText(getString(R.string.search_price_from, CommonUtils.formatPriceGrandTotal((double) minBar.getProgress())));
        // A highest price at the bar's end reads as no limit instead of as a price.
        maxLabel.setText(maxBar.getProgress() >= CommonUtils.pageLimit ? getString(R.string.search_price_no_limit)
                : getString(R.string.search_price_to, CommonUtils.formatPriceGrandTotal((double) maxBar.getProgress())));
    }

    /**
     * The lowest price never passes the highest: moving one bar past the other takes the other
     * along.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (binding) {
            return;
        }
        // Example: with the highest at 30, dragging the lowest to 50 moves the highest to 50 and
        // sends 50 to 50. Dragging the highest below the lowest pulls the lowest down in the same
        // way.
        if (minBar.getProgress() > maxBar.getProgress()) {
            binding = true;
            if (seekBar == minBar) {
                maxBar.setProgress(progress);
            } else {
                minBar.setProgress(progress);
            }
            binding = false;
        }
        showPrices();
        // Sent on every change while the user drags, with 0 and pageLimit as the bounds.
        panel.updatePriceRange(minBar.getProgress(), maxBar.getProgress(), 0, CommonUtils.pageLimit);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Unticks every value of every filter, puts the price back to the whole range and closes the
     * panel; the search runs again without filters.
     */
    private void clearAll() {
        // Every value in these four lists must be a SearchFacetValue, or the cast throws.
        for (ArrayList<Object> values : Arrays.asList(panel.brandItems, panel.categoryItems, panel.sizeItems, panel.priceItems)) {
            for (Object value : values) {
                ((SearchFacetValue) value).setSelected(false);
            }
        }
        panel.clearSelectedFilter();
        // Resets the price to the panel's defaults, not to 0 and pageLimit.
        panel.updatePriceRange(panel.defaultPriceMin, panel.defaultPriceMax, 0, CommonUtils.pageLimit);
        panel.hidePanel("clear");
    }
}
