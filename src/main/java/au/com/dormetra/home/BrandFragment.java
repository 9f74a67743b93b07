/*
 * Reuses CategoryFragment's loading and its items and shownCategories lists, but swaps the list's
 * adapter for a grouped one on every bindSales. locate maps a flat position to a category and an
 * index in its Sales array. bindItemView binds that sale with SaleAdapter.bindSale and opens it
 * through openSale.
 */
package au.com.dormetra.home;

import android.view.LayoutInflater;
import android.view.View;

import au.com.dormetra.objects.GroupedGridAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * Home on tablets: the sales as CategoryFragment loads them, grouped under their shop category's
 * name in rows of several banners. When the drawer switches the category (categoryChanged), the
 * old category's sales go before the new ones load.
 */
public class BrandFragment extends CategoryFragment {

	public boolean categoryChanged = false;

	@Override
	public void loadCategory(String categoryId) {
		// Clearing and rebinding before the request empties the screen, so the old category's
		// sales are not shown while the new one loads.
		if (categoryChanged) {
			categoryChanged = false;
			items.clear();
			shownCategories.clear();
			bindSales();
		}
		super.loadCategory(categoryId);
	}

	/**
	 * A new grouped adapter for each load, since GroupedGridAdapter counts its groups once. The
	 * sales take the taps, so the rows take none.
	 */
	@Override
	protected void bindSales() {
		getListView().setOnItemClickListener(null);
		// Replaced rather than notified, so the group sizes are read again from the current
		// shownCategories.
		getListView().setAdapter(new SaleGroupAdapter());
	}

	/**
	 * Groups are the shown categories; an item's position counts the sales of all groups in order.
	 */
	private class SaleGroupAdapter extends GroupedGridAdapter {

		SaleGroupAdapter() {
			super(LayoutInflater.from(getActivity()), R.layout.row_sale_group, R.id.sale_group_name,
					R.id.sale_group_items, 0);
		}

		private JSONArray getSales(int group) {
			// Reads the category's raw Sales array, so unlike CategoryFragment's items a sale
			// listed under two categories appears in both groups; a category without Sales counts
			// as an empty group.
			JSONArray sales = shownCategories.get(group).optJSONArray("Sales");
			return sales != null ? sales : new JSONArray();
		}

		/**
		 * The group of the sale at this position and its index in that group.
		 */
		private int[] locate(int position) {
			// Walks the groups subtracting sizes: with sizes 3 and 2, position 4 skips group 0 (4
			// ≥ 3), becomes 1, and stops in group 1. The loop never moves past the last group, so
			// an out-of-range position stays there.
			int group = 0;
			while (group < shownCategories.size() - 1 && position >= getGroupSize(group)) {
				position -= getGroupSize(group);
				group++;
			}
			return new int[] { group, position };
		}

		@Override
		protected int getHeaderMode() {
			// 0 while no category is shown, 1 otherwise.
			return shownCategories.isEmpty() ? 0 : 1;
		}

		@Override
		protected int getGroupCount() {
			return shownCategories.size();
		}

		@Override
		protected int getGroupSize(int group) {
			return getSales(group).length();
		}

		@Override
		protected int getSectionKey(int position) {
			return locate(position)[0];
		}

		@Override
		protected String getSectionTitle(int sectionKey) {
			return shownCategories.get(sectionKey).optString("Name");
		}

		@Override
		protected void bindItemView(View view, final int position) {
			int[] place = locate(position);
			final JSONObject sale = getSales(place[0]).optJSONObject(place[1]);

			SaleAdapter.bindSale(getBaseActivity(), view, sale);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// position is the flat index across all groups, and openSale reports it as the
					// list position.
					openSale(sale, position);
				}
			});
		}

		@Override
		public Object getItem(int position) {
			return null;
		}
	}
}
