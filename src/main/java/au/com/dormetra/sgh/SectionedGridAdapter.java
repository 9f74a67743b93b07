/*
 * Maps a labelled DataSource onto GridView cells. It builds a cell list in the constructor and
 * again on each change to the source, then answers every adapter call from that list. Cell codes
 * tell items, headers and fillers apart, and separate view types keep them from being recycled
 * into each other.
 */
package au.com.dormetra.sgh;

import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Shows a DataSource in a GridView of numColumns columns. Each group with a label starts a new
 * row whose first cell is the group's header (the source's simple view) and whose other cells stay
 * empty; the group's items follow. Only item cells are enabled, so only they take clicks.
 */
public class SectionedGridAdapter extends BaseAdapter {

    /**
     * Cannot clash with a header code, whose lowest possible value is -Integer.MAX_VALUE.
     */
    private static final int FILLER = Integer.MIN_VALUE;

    private final DataSource source;
    private final int numColumns;

    /**
     * One entry per grid cell: a source position for an item, -(position + 1) for the header of
     * the group starting at that source position, FILLER for an empty cell.
     */
    private final ArrayList<Integer> cells = new ArrayList<Integer>();

    public SectionedGridAdapter(DataSource source, int numColumns) {
        this.source = source;
        this.numColumns = numColumns;
        // The cells are rebuilt before the grid is told, so the grid reads the new count and
        // layout.
        source.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                buildCells();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                buildCells();
                notifyDataSetInvalidated();
            }
        });
        buildCells();
    }

    private void buildCells() {
        cells.clear();
        String label = null;
        for (int i = 0; i < source.getCount(); i++) {
            String itemLabel = source.getItemLabel(i);
            // Example with 3 columns and labels A, A, B: the cells are [-1, F, F, 0, 1, F, -3, F,
            // F, 2], where F is FILLER, 10 cells in all.
            if (!TextUtils.isEmpty(itemLabel) && (i == 0 || !itemLabel.equals(label))) {
                // Pads the row before the header so the header starts a row, and the row after it
                // so the items start the next one.
                fillRow();
                cells.add(-(i + 1));
                fillRow();
            }
            // Compared with the item just before, so the labels A, empty, A give two headers for
            // A.
            label = itemLabel;
            cells.add(i);
        }
    }

    private void fillRow() {
        while (cells.size() % numColumns != 0) {
            cells.add(FILLER);
        }
    }

    /**
     * The source position of the item in this grid cell, or -1 for a header or an empty cell.
     */
    public int getSourcePosition(int position) {
        int cell = cells.get(position);
        return cell >= 0 ? cell : -1;
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        int sourcePosition = getSourcePosition(position);
        return sourcePosition >= 0 ? source.getItem(sourcePosition) : null;
    }

    @Override
    public long getItemId(int position) {
        // The cell index, not the source item's ID.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getSourcePosition(position) >= 0;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is headers, 1 is fillers, and the source's own types move up by 2.
        return source.getViewTypeCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int cell = cells.get(position);
        if (cell == FILLER) {
            return 1;
        }
        return cell < 0 ? 0 : source.getItemViewType(cell) + 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int cell = cells.get(position);
        if (cell == FILLER) {
            // A filler is a blank View, reused when the grid passes one back.
            return convertView != null ? convertView : new View(parent.getContext());
        }
        if (cell < 0) {
            // -cell - 1 turns the header code back into the position of its group's first item.
            return source.getSimpleView(-cell - 1, convertView, parent);
        }
        return source.getView(cell, convertView, parent);
    }
}
