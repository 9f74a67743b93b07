/*
 * Shows a single-choice list of JSON options, each titled with its Name and formatted Amount,
 * using the delivery option row layout. The starting choice is the option whose ID matches the
 * helper's service package detail ID, and only when a package exists; otherwise no row is checked.
 * Checking any row stores its position and rebinds every row so exactly that row stays checked.
 */
package au.com.dormetra.delivery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import au.com.dormetra.core.CommonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

public class OptionListAdapter extends RecyclerView.Adapter<DeliveryOptionAdapter.ViewHolder> {
    /**
     * -1 means no row is checked.
     */
    private int selectedPosition = -1;

    private DeliveryOptionHelper helper;

    private ArrayList<JSONObject> options;

    public OptionListAdapter(ArrayList<JSONObject> options, DeliveryOptionHelper helper) {
        this.options = options;
        this.helper = helper;

        try {
            if (helper.getServicePackage() != null) {
                for (int i = 0; i < options.size(); i++) {
                    if (options.get(i).getString("ID").equalsIgnoreCase(helper.getServicePackageDetailId())) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DeliveryOptionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_delivery_option, parent, false);

        final DeliveryOptionAdapter.ViewHolder holder = new DeliveryOptionAdapter.ViewHolder(view);

        // These rows show only a title, so the description is hidden once when the view is made.
        holder.description.setVisibility(View.GONE);

        holder.holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row checks the box, which runs the listener set in
                // onBindViewHolder.
                holder.checkBox.setChecked(true);
            }
        });

        return holder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final DeliveryOptionAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        JSONObject option = options.get(position);

        try {
            // An option named Basic with Amount 5 shows Basic followed by the formatted 5 in
            // brackets.
            holder.title.setText(option.getString("Name") + " (" + CommonUtils.formatPrice(option.getDouble("Amount")) + ")");
        } catch (JSONException e) {
            e.printStackTrace();
            // Clears the title so a recycled row does not keep the text of an earlier option.
            holder.title.setText("");
        }
        // The old listener is removed before setChecked so that rebinding a recycled holder does
        // not fire the previous row's listener.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedPosition == position);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // isChecked is ignored: tapping a checked box selects the same row again, and the
                // rebind checks it back.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return options.size();
    }
}
