/*
 * Draws each saved payment method as a list row: an image loaded by Universal Image Loader from
 * the method's detail value, its display name as the title and its type as the description. Rows
 * are recycled with a ViewHolder kept in the view's tag, and the rows read from the list passed
 * in, which callers may refill in place.
 */
package au.com.dormetra.checkoutpayment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import au.com.dormetra.objects.PaymentMethod;

import java.util.ArrayList;

import th.co.thaisale.R;

public class PaymentMethodAdapter extends ArrayAdapter<PaymentMethod> {

    private Context context;
    private int layoutResId;
    /**
     * The same list given to the superclass; getView reads rows from it by position.
     */
    private ArrayList<PaymentMethod> items;
    ImageLoader imageLoader = ImageLoader.getInstance();

    public PaymentMethodAdapter(Context context, int layoutResourceId, ArrayList<PaymentMethod> data) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.items = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A row is inflated only when there is no recycled view; its holder is stored in the tag
        // so reused rows skip the findViewById lookups.
        if (convertView == null) {
            row = inflater.inflate(layoutResId, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) row.findViewById(R.id.item_payment_method_image);
            holder.titleView = (TextView) row.findViewById(R.id.item_payment_method_title);
            holder.descView = (TextView) row.findViewById(R.id.item_payment_method_desc);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        PaymentMethod item = items.get(position);
        ImageViewAware aware = new ImageViewAware(holder.imageView, true);
        // The method's detail value is used as the image URI.
        imageLoader.displayImage(item.getDetail(), aware);
        holder.titleView.setText(item.getDisplayName());
        holder.descView.setText(item.getType());

        return row;
    }

    class ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView descView;
    }
}
