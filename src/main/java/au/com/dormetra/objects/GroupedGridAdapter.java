/*
 * Lays a grouped list of items out as adapter rows, several items per row, with optional section
 * headers above rows. Each non-empty group starts on a fresh row, so getCount adds up the rows
 * each group needs. getView walks the groups to map a row position back to its first item index
 * and the items left in that group. Subclasses supply group sizes, item binding and section keys
 * and titles. itemsPerRow starts as the number of item slots in the row layout and, in
 * single-column mode, is recomputed once from measured widths before the list is redrawn.
 */
package au.com.dormetra.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import au.com.dormetra.utils.Fonts;

public abstract class GroupedGridAdapter extends BaseAdapter {

	private int itemHolderId;
	private int rowLayoutId;
	private int headerTextId;
	private int columnCount;
	private int groupCount;
	private int itemsPerRow;
	private LayoutInflater inflater;
	private ViewGroup parentGroup;

	/**
	 * Runs on the first row inflated in single-column mode. After layout it reads the row width
	 * and the first item slot's width, sets itemsPerRow to how many whole items fit, unregisters
	 * itself and redraws. Example: a 1080-pixel row with 300-pixel items gives 1080 / 300 = 3. A
	 * zero width means layout has not finished, so it waits for the next pass.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			if (parentGroup != null) {
				int parentWidth = parentGroup.getWidth();
				View parent = parentGroup.findViewById(itemHolderId);
				
				int itemWidth = ((ViewGroup) parent).getChildAt(0).getWidth();

				// Cache measurements
				if (parentWidth > 0 && itemWidth > 0) {
					itemsPerRow = parentWidth / itemWidth;
					
					parentGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);

					notifyDataSetChanged();
				}
			}
		}
		
	};

	public GroupedGridAdapter(LayoutInflater inflater, int rowLayoutId, int headerTextId, int itemHolderId,
			int columnCount) {
		this.inflater = inflater;
		this.rowLayoutId = rowLayoutId;
		this.headerTextId = headerTextId;
		this.itemHolderId = itemHolderId;
		this.columnCount = columnCount;

		// Check if the row layout is valid
		View v = inflater.inflate(rowLayoutId, null);
		if (v == null) {
			throw new IllegalArgumentException("Invalid row layout ID provided.");
		} else {
			// A missing or empty item holder is rejected because itemsPerRow would be 0 and the
			// row arithmetic divides by it.
			ViewGroup itemHolder = (ViewGroup) v.findViewById(itemHolderId);
			if (itemHolder == null) {
				throw new IllegalArgumentException("Item holder ID was not found in the row.");
			} else if (itemHolder.getChildCount() == 0) {
				throw new IllegalArgumentException("Item holder does not contain any items.");
			}
			
			// Until measured, a row shows as many items as the layout has slots.
			itemsPerRow = itemHolder.getChildCount();
		}

		// groupCount is cached here, so getCount and getView use the count from construction time.
		groupCount = getGroupCount();
	}

	@Override
	public int getCount() {
		int count = 0;
		for (int i = 0; i < groupCount; i++) {
			if (getGroupSize(i) > 0) {
				// Rows a non-empty group needs, rounded up. With 2 per row, a group of 5 takes (5
				// - 1) / 2 + 1 = 3 rows and a group of 3 takes 2; empty groups take none.
				count += (getGroupSize(i) - 1) / itemsPerRow + 1;
			}
		}
		// At least one row is reported even with no items.
		return count == 0 ? 1 : count;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int rowCount = 0;
		int itemCount = 0;
		int itemsLastRow = 0;
		int startIndex = 0;
		// rowCount tracks rows used by earlier groups and startIndex their item total, until the
		// group holding this row is found. Example with groups of 5 and 3 and 2 per row: position
		// 3 skips rows 0 to 2 of the first group, leaving rowCount 3 and startIndex 5. It then
		// matches the second group, so the row starts at item 5 and itemsLastRow is 8 - 5 = 3.
		for (int i = 0; i < groupCount; i++) {
			int groupSize = getGroupSize(i);
			itemCount += groupSize;
			if (groupSize > 0 && position <= (groupSize - 1) / itemsPerRow + rowCount) {
				startIndex += (position - rowCount) * itemsPerRow;
				// Counts items from startIndex to the group's end; the binding loop caps it at
				// itemsPerRow.
				itemsLastRow = itemCount - startIndex;
				break;
			} else {
				if (groupSize > 0) {
					rowCount += (groupSize - 1) / itemsPerRow + 1;
				}
				startIndex += groupSize;
			}
		}

		// Inflate the row layout
		View v = inflater.inflate(rowLayoutId, parent, false);

		// Find measurements if not available
		if (parentGroup == null && columnCount == 1) {
			parentGroup = (ViewGroup) v;
			parentGroup.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}

		// Check if the section title needs displaying
		int currentSectionKey;
		int previousSectionKey;
		// The key of the item before this row is compared with the key of the row's first item.
		// The first row uses -1, so it gets a header unless its own key is -1.
		if (startIndex > 0) {
			currentSectionKey = getSectionKey(startIndex - 1);
		} else {
			currentSectionKey = -1;
		}

		// Handle section headers
		if (getHeaderMode() > 0) {
			int sectionKey = getSectionKey(startIndex);
			previousSectionKey = currentSectionKey;
			currentSectionKey = sectionKey;

			TextView sectionTitle = (TextView) v.findViewById(headerTextId);
			sectionTitle.setTypeface(Fonts.defaultFont);
			if (currentSectionKey != previousSectionKey) {
				sectionTitle.setVisibility(View.VISIBLE);
				sectionTitle.setText(getSectionTitle(currentSectionKey));
			} else {
				sectionTitle.setVisibility(View.GONE);
			}
		}
		// Hook run after the header is set and before items are bound; it does nothing by default.
		onRowBound(position, v);

		// This local is the row's item holder, not the field watched for measurement.
		ViewGroup parentGroup = (ViewGroup) v.findViewById(itemHolderId);
		for (int i = 0; i < parentGroup.getChildCount(); i++) {
			View itemView = parentGroup.getChildAt(i);
			// Slots past itemsPerRow or past the group's end become INVISIBLE rather than GONE, so
			// they keep their space and the shown items keep their columns.
			if (i < itemsPerRow && i < itemsLastRow && itemView != null) {
				bindItemView(itemView, startIndex + i);
				itemView.setVisibility(View.VISIBLE);
			} else if (itemView != null) {
				itemView.setVisibility(View.INVISIBLE);
			}
		}

		return v;
	}

	protected void onRowBound(int position, View row) {
	}

	/**
	 * A value above zero turns headers on; the view named by headerTextId must then exist in the
	 * row layout.
	 */
	protected abstract int getHeaderMode();

	protected abstract int getGroupSize(int group);

	/**
	 * Item positions here and in getSectionKey are counted across all groups in order.
	 */
	protected abstract void bindItemView(View view, int position);

	protected abstract int getGroupCount();

	protected abstract int getSectionKey(int position);

	protected abstract String getSectionTitle(int sectionKey);
}
