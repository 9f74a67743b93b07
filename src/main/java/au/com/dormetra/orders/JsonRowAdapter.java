/*
 * Adapts a list of JSONObjects to two-line rows. Each screen supplies a RowText that turns one
 * object into a title and a detail, and getView puts them into the orders_row layout. setRows
 * swaps in a reply's rows with a single refresh. join builds detail lines from optional parts.
 */
package au.com.dormetra.orders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * List rows of two lines, a title and a detail, made from the JSON objects a store reply lists.
 * The list given to the constructor is the one the adapter changes, so a screen reads its rows
 * from its own list.
 */
public class JsonRowAdapter extends ArrayAdapter<JSONObject> {

    /**
     * Gives a row's title and detail; an empty detail hides the second line.
     */
    public interface RowText {
        /**
         * Must return at least two elements with a non-null detail: getView reads texts[0] and
         * calls isEmpty on texts[1].
         */
        String[] texts(JSONObject row);
    }

    private final RowText rowText;

    public JsonRowAdapter(Context context, List<JSONObject> rows, RowText rowText) {
        super(context, R.layout.orders_row, rows);
        this.rowText = rowText;
    }

    /**
     * Replaces the rows with the objects of a reply.
     */
    public void setRows(List<Object> replyRows) {
        // Turning notification off stops clear and each add from refreshing the list.
        // notifyDataSetChanged at the end refreshes once and turns notification back on for later
        // changes.
        setNotifyOnChange(false);
        clear();
        for (Object row : replyRows) {
            // Every element must be a JSONObject, or the cast throws ClassCastException partway,
            // after the old rows are cleared.
            add((JSONObject) row);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.orders_row, parent, false);
        }
        // A recycled view still carries the previous row's texts and visibility, so both lines are
        // set on every call.
        String[] texts = rowText.texts(getItem(position));
        ((TextView) view.findViewById(R.id.row_title)).setText(texts[0]);
        TextView detail = (TextView) view.findViewById(R.id.row_detail);
        detail.setText(texts[1]);
        // Visibility is set both ways, because a recycled view may have had its detail hidden for
        // an earlier row.
        detail.setVisibility(texts[1].isEmpty() ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * Joins the non-empty parts with a separator: ("1 May", "", "Sent") gives "1 May · Sent".
     */
    public static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            // Null and empty parts are skipped, and the separator goes only between kept parts, so
            // no leading, trailing or doubled separator appears.
            if (part != null && !part.isEmpty()) {
                if (text.length() > 0) {
                    text.append(" · ");
                }
                text.append(part);
            }
        }
        return text.toString();
    }
}
