/*
 * Lists the choices for one filter type and applies a tap to the product list. onViewCreated
 * publishes the panel in instance and shows the type FilterPanelController chose. showFilterType
 * refills the two parallel lists from ProductFragment.instance and checks the row that matches the
 * current setting. onItemClick maps the tapped row back to its value, updates ProductFragment and
 * asks the controller to close the panel.
 */
package au.com.dormetra.product;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;

import th.co.thaisale.R;

/**
 * The filter bar's panel: the choices of one filter type (the sort orders, the sizes or the
 * categories of the sale's products) with the one in use checked. A tap applies the choice to
 * ProductFragment, where a second tap on the chosen size or category drops it, then the panel
 * closes.
 */
public class FilterFragment extends Fragment implements AdapterView.OnItemClickListener {

	public enum FilterType {
		SORT, SIZE, CATEGORY
	}

	/**
	 * Set while the panel's view exists.
	 */
	public static FilterFragment instance;

	private ListView listView;
	private ArrayAdapter<String> adapter;
	private FilterType filterType;

	/**
	 * The values behind the rows: sort orders, size names or category IDs.
	 */
	private final ArrayList<Object> values = new ArrayList<Object>();
	/**
	 * The row texts, at the same positions as values; the adapter shows this list directly, so
	 * refilling it and calling notifyDataSetChanged redraws the rows.
	 */
	private final ArrayList<String> labels = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.filter_fragment, container, false);
		listView = (ListView) view.findViewById(R.id.filter_list);
		adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, labels);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		instance = this;
		if (FilterPanelController.selectedFilterType != null) {
			showFilterType(FilterPanelController.selectedFilterType);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared only when it still points here, so an old panel cannot unset a newer panel's
		// reference.
		if (instance == this) {
			instance = null;
		}
	}

	public void showFilterType(FilterType type) {
		filterType = type;
		values.clear();
		labels.clear();

		ProductFragment products = ProductFragment.instance;
		Object selected = null;
		if (type == FilterType.SORT) {
			String[] names = getResources().getStringArray(R.array.product_sort_orders);
			for (int i = 0; i < names.length; i++) {
				values.add(i);
				labels.add(names[i]);
			}
			// Sort values are row indices, so the current order is checked by position; with no
			// product screen, SORT_NONE is used, which checks nothing unless it equals a row
			// index.
			selected = products != null ? products.getSortOrder() : ProductFragment.SORT_NONE;
		} else if (products != null && type == FilterType.SIZE) {
			for (String name : products.getSizeNames()) {
				values.add(name);
				labels.add(name);
			}
			selected = products.getSizeName();
		} else if (products != null) {
			for (Map.Entry<String, String> category : products.getCategoryNames().entrySet()) {
				values.add(category.getKey());
				labels.add(category.getValue());
			}
			selected = products.getCategoryKey();
		}

		adapter.notifyDataSetChanged();
		listView.clearChoices();
		// indexOf compares with equals, so a null or unknown setting leaves no row checked.
		if (values.indexOf(selected) >= 0) {
			listView.setItemChecked(values.indexOf(selected), true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductFragment products = ProductFragment.instance;
		Object value = values.get(position);

		if (filterType == FilterType.SORT) {
			products.applySort((Integer) value);
		} else if (filterType == FilterType.SIZE) {
			// Dropping a size passes null but dropping a category passes ""; each call keeps the
			// other filter's current value.
			products.applyFilter(products.getCategoryKey(), value.equals(products.getSizeName()) ? null : (String) value);
		} else {
			products.applyFilter(value.equals(products.getCategoryKey()) ? "" : (String) value, products.getSizeName());
		}

		FilterPanelController.instance.closePanel("filter chosen");
	}
}
