/*
 * Builds a string-list adapter whose rows all use Fonts.defaultFont, for both the closed spinner
 * and its drop-down. Both overrides delegate to helpers that cast the base adapter's row to
 * TextView and set the typeface. The constructor's resource must therefore be a layout whose root
 * is a TextView.
 */
package au.com.dormetra.checkout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.dormetra.utils.Fonts;

import java.util.ArrayList;

public class TypefaceArrayAdapter extends ArrayAdapter {

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return styleDropDownView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return styleView(position, convertView, parent);
    }

    public TypefaceArrayAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
        super(context, textViewResourceId, objects);

    }

    public TextView styleView(int position, View convertView, ViewGroup parent) {
        // Recycled convertView rows come back through the base adapter too, so the typeface is set
        // again on every call, not only on new rows.
        TextView v = (TextView) super.getView(position, convertView, parent);
        v.setTypeface(Fonts.defaultFont);

        return v;
    }

    public TextView styleDropDownView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) super.getView(position, convertView, parent);
        v.setTypeface(Fonts.defaultFont);

        return v;
    }
}
