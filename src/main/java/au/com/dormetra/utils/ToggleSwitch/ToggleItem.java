/*
 * Wraps one toggle item view, either freshly inflated from the item layout or an existing child,
 * and caches its text view and separator, which are found by id. The toggle switch uses it to show
 * or hide the separator beside each item.
 */
package au.com.dormetra.utils.ToggleSwitch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import th.co.thaisale.R;

public class ToggleItem {

    private View view;
    private TextView textView;
    private View separator;
    
    public ToggleItem (Context context) {
    	// Inflating with a null parent leaves the view unattached, so the caller must add it to a
    	// container.
    	this(LayoutInflater.from(context).inflate(R.layout.item_widget_toggle_switch, null));
    }
    public ToggleItem (View view)
    {
        this.view = view;
        this.textView = (TextView) view.findViewById(R.id.text_view);
        this.separator = (View) view.findViewById(R.id.separator);
    }
    
    /**
     * @return the view
     */
    public View getView() { return view; }
    /**
     * @return the textView
     */
    public TextView getTextView() { return textView; }
    
    public View getSeparator() { return separator; }
    
    public void showSeparator () {
    	getSeparator().setVisibility(View.VISIBLE);
    }
    
    public void hideSeparator(){
    	// INVISIBLE keeps the separator's space, so hiding it does not shift neighbouring items.
    	getSeparator().setVisibility(View.INVISIBLE);
    }
}
