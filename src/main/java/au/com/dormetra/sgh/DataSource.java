/*
 * The contract SectionedGridAdapter reads: the ListAdapter items, plus a group label and a header
 * view for each position.
 */
package au.com.dormetra.sgh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * The items of a grid that fall into labelled groups: the label that groups an item and the view
 * that heads its group. Consecutive items with the same label form one group.
 */
public interface DataSource extends ListAdapter {

    /**
     * An empty or null label gives the item no header of its own.
     */
    String getItemLabel(int position);

    /**
     * Called with the position of the group's first item; convertView, when given, is a view this
     * method returned before.
     */
    View getSimpleView(int position, View convertView, ViewGroup parent);
}
