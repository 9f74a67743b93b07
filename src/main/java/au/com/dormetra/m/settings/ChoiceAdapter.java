/*
 * Draws each name with the select_row layout, whose root must be a CheckedTextView, since
 * ArrayAdapter returns the layout root as a TextView and getView casts it; subclasses supply the
 * chosen name.
 */
package au.com.dormetra.m.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import au.com.dormetra.utils.Fonts;

import java.util.ArrayList;

import th.co.thaisale.R;

/**
 * Rows of the country and language lists: each name, ticked when it is the one chosen.
 */
abstract class ChoiceAdapter extends ArrayAdapter<Object>
{
    ChoiceAdapter(final Context context, final ArrayList<Object> names) {
        super(context, R.layout.select_row, names);
    }

    /**
     * The name the user has tapped, or null before the first tap.
     */
    abstract String getChosen();

    public View getView(final int n, final View view, final ViewGroup viewGroup) {
        final CheckedTextView row = (CheckedTextView)super.getView(n, view, viewGroup);
        row.setTypeface(Fonts.defaultFont);
        // Matching is by equals on the text, so a null choice ticks no row.
        row.setChecked(this.getItem(n).equals(this.getChosen()));
        return row;
    }
}
