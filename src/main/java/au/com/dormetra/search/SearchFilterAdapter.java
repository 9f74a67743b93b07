/*
 * Supplies the rows of the filter list. Each row shows a facet value's name as a checkable item
 * beside its count, in grey when the value is disabled. Tapping a row flips that value's selected
 * flag and asks the SearchFilterFragment to refresh. The list given to the constructor is kept,
 * not copied, so each toggle changes the caller's own SearchFacetValue objects.
 */
package au.com.dormetra.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.ArrayList;

import th.co.thaisale.R;

public class SearchFilterAdapter extends ArrayAdapter<Object> {

    ArrayList<Object>   items = new ArrayList<Object>();
    Context             context;
    int                 layoutId;
    SearchFilterFragment filterFragment;

    public SearchFilterAdapter(Context context, SearchFilterFragment searchFilterFragment, int resource, ArrayList<Object> objects) {
        super(context, resource, objects);

        this.items = objects;
        this.context = context;
        this.layoutId = resource;
        this.filterFragment = searchFilterFragment;
    }

    /**
     * Flips the selected flag on the shared object, so the owning panel sees the change without
     * being told.
     */
    public void toggle(int position) {
        SearchFacetValue item = (SearchFacetValue)items.get(position);

        if (item.isSelected()) {
            item.setSelected(false);
        }else {
            item.setSelected(true);
        }

        // The same object is stored back, since it was changed in place; notifyDataSetChanged then
        // redraws the rows.
        items.set(position, item);

        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        ViewHolder holder;
        // The context is cast to Activity, so the adapter must be created with an Activity rather
        // than an application context.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        // A recycled row keeps its ViewHolder in its tag, so findViewById runs only when a row is
        // first inflated.
        if(row == null)
        {
            row = inflater.inflate(layoutId, null);

            holder = new ViewHolder();
            holder.nameView = (CheckedTextView)row.findViewById(R.id.search_filter_row_checkedTextView_name);
            holder.quantityView = (TextView)row.findViewById(R.id.search_filter_row_textView_quantity);

            row.setTag(holder);
        }else
        {
            holder = (ViewHolder)row.getTag();
        }

        // The listener is set again on every bind because a recycled row can show a different
        // position; it captures this call's position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);

                filterFragment.refresh();
            }
        });

        // Set data
        SearchFacetValue item = (SearchFacetValue) getItem(position);

        holder.nameView.setText(item.getName());
        // Prefixing an empty string turns the count into text; passing a bare int to setText would
        // be read as a resource id.
        holder.quantityView.setText(""+item.getCount());

        holder.nameView.setChecked(item.isSelected());

        // Modify list item visual state
        if (!item.isEnabled()) {
            // A disabled value is only greyed out; its row still toggles when tapped.
            holder.nameView.setTextColor(Color.GRAY);
        }else {
            holder.nameView.setTextColor(Color.BLACK);
        }

        return row;
    }

    private class ViewHolder
    {
        CheckedTextView nameView;
        TextView quantityView;
    }
}
