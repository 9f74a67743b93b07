/*
 * Fills a RecyclerView inside a dialog with one row per option value, showing that value's image
 * through the shared ImageLoader next to the value text. Tapping a row writes the value into the
 * label supplied by the caller and dismisses the dialog, so the dialog works as a picker for that
 * label's text.
 */
package au.com.dormetra.product;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.product.PersonalisationOption.OptionValue;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import th.co.thaisale.R;

public class PersonalisationAdapter extends RecyclerView.Adapter<PersonalisationAdapter.IconViewHolder> {
  /**
   * Held by reference, so the row count follows the list's current size.
   */
  private List<OptionValue> options;
  private TextView label;
  private Dialog dialog;

  public PersonalisationAdapter(List<OptionValue> options, TextView label, Dialog dialog) {
    this.options = options;
    this.label = label;
    this.dialog = dialog;
  }

  @Override
  public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_personalisation_icon, parent, false);
    return new IconViewHolder(row);
  }

  @Override
  public void onBindViewHolder(IconViewHolder holder, int position) {
    final OptionValue option = options.get(position);

    ImageLoader.getInstance().displayImage(option.getImageUrl(), holder.icon, CommonUtils.buildImageOptions(false));
    holder.labelView.setText(option.getValue());

    // Rows are never recycled, so each one keeps its own view and an image load started for one
    // value cannot appear in a row reused for another.
    holder.setIsRecyclable(false);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The value, not its title, goes into the caller's label.
        PersonalisationAdapter.this.label.setText(option.getValue());
        PersonalisationAdapter.this.dialog.dismiss();
      }
    });
  }

  @Override
  public int getItemCount() {
    return options.size();
  }

  public static class IconViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    ImageView icon;
    TextView labelView;

    public IconViewHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      icon = (ImageView) itemView.findViewById(R.id.row_personalisation_icon);
      labelView = (TextView) itemView.findViewById(R.id.row_personalisation_label);
    }
  }

}
