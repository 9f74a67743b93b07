package au.com.dormetra.delivery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.dormetra.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * Single-choice list over the helper's delivery options. selectedPosition of -1 means no row is
 * checked.
 */
public class DeliveryOptionAdapter extends RecyclerView.Adapter<DeliveryOptionAdapter.ViewHolder> {
    private BaseActivity activity;
    private int selectedPosition = -1;
    private DeliveryOptionHelper helper;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        public TextView description;
        public CheckBox checkBox;
        public RelativeLayout holder;
        ImageView image;
        TextView extraDescription;
        private View itemView;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            title = (TextView) view.findViewById(R.id.row_delivery_option_title);
            description = (TextView) view.findViewById(R.id.row_delivery_option_desc);
            checkBox = (CheckBox) view.findViewById(R.id.row_delivery_option_box);
            holder = (RelativeLayout) view.findViewById(R.id.row_delivery_option_holder);
            image = (ImageView) view.findViewById(R.id.row_delivery_option_image);
            extraDescription = (TextView) view.findViewById(R.id.row_delivery_option_extra_desc);
        }

        public View getItemView() {
            return itemView;
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    DeliveryOptionAdapter(BaseActivity activity, DeliveryOptionHelper helper) {
        this.activity = activity;
        this.helper = helper;

        // The initial selection is the first option flagged "Selected". An option missing that
        // flag throws, so the selection stays at whatever was found before it, usually -1.
        try {
            for (int i = 0; i < helper.getDeliveryOptions().length(); i++) {
                if (helper.getDeliveryOptions().getJSONObject(i).getBoolean("Selected")) {
                    selectedPosition = i;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_delivery_option, parent, false);

        final ViewHolder holder = new ViewHolder(view);

        // Tapping anywhere on the row checks its box, which runs the selection listener set in
        // onBindViewHolder.
        holder.holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.setChecked(true);
            }
        });

        return holder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        try {

            JSONObject option = helper.getDeliveryOptions().getJSONObject(position);

            // The listener is cleared before setChecked. Otherwise the recycled view's previous
            // listener would fire and move the selection while binding.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(selectedPosition == position);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The current adapter position is read here because the bound position can be
                    // stale. Rebinding every row leaves only this one checked. A tap that unchecks
                    // the current row selects it again, so isChecked is ignored.
                    selectedPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });

            helper.bindOptionRow(activity, holder, option);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Requires a non-null options array.
        return helper.getDeliveryOptions().length();
    }
}
