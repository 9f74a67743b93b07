/*
 * Builds the non-row parts of the account lists. addHeader inflates a header layout and sets its
 * text, setHeaderText changes that text later and hides it when empty, and showHeaderButton
 * reveals the header's button. addFooter inflates orders_list_footer and wires its button. Headers
 * and footers go in as non-selectable views, which is why list positions run ahead of adapter rows
 * by the header count.
 */
package au.com.dormetra.orders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import th.co.thaisale.R;

/**
 * The header and footer rows that the account lists put around their rows. Both can't be tapped
 * as rows, so with one header row n of the list is row n - 1 of the adapter.
 */
public class ListParts {

    /**
     * Adds a header of the given layout, which holds list_header_text (and, for orders_list_header,
     * a hidden list_header_button), showing text.
     */
    public static View addHeader(ListView list, int layout, CharSequence text) {
        // Inflated with the list as parent but not attached, so the layout params suit a list row;
        // addHeaderView attaches it.
        View header = LayoutInflater.from(list.getContext()).inflate(layout, list, false);
        setHeaderText(header, text);
        // The callers shown add headers before setAdapter; on older Android releases addHeaderView
        // after setAdapter throws.
        list.addHeaderView(header, null, false);
        return header;
    }

    /**
     * An empty text hides the header's text.
     */
    public static void setHeaderText(View header, CharSequence text) {
        TextView textView = (TextView) header.findViewById(R.id.list_header_text);
        textView.setText(text);
        textView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Reveals the header's list_header_button with a text resource and listener, and returns it so
     * the caller can change it later; the header's layout must contain that id.
     */
    public static Button showHeaderButton(View header, int text, View.OnClickListener listener) {
        Button button = (Button) header.findViewById(R.id.list_header_button);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Adds a footer with a text (list_footer_text) and a button (list_footer_button).
     */
    public static View addFooter(ListView list, int buttonText, View.OnClickListener listener) {
        // A null listener is allowed: the button then does nothing until a listener is set on it.
        View footer = LayoutInflater.from(list.getContext()).inflate(R.layout.orders_list_footer, list, false);
        Button button = (Button) footer.findViewById(R.id.list_footer_button);
        button.setText(buttonText);
        button.setOnClickListener(listener);
        // Not selectable, so taps on the footer outside its button never reach the list's item
        // click listener.
        list.addFooterView(footer, null, false);
        return footer;
    }
}
