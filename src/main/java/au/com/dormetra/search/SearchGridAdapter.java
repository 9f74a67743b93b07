/*
 * Binds search results to grid cells for SearchFragment. The list given to the constructor is kept
 * by reference, so when the fragment adds to it and calls notifyDataSetChanged, the grid shows the
 * new items without a new adapter. Each cell is sized from SearchFragment's static gridItemWidth
 * and gridItemHeight, so those must be computed before the first bind. Every entry must be a
 * SearchItem.
 */
package au.com.dormetra.search;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.utils.Fonts;

import java.util.ArrayList;

import th.co.thaisale.R;

public class SearchGridAdapter extends BaseAdapter {
    ArrayList<Object> items = new ArrayList<>();
    LayoutInflater inflater;

    // image loader
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One options object, built once and used for every image this adapter shows.
     */
    DisplayImageOptions displayOptions = CommonUtils.buildImageOptions(false);

    // layout ids
    int layoutId;
    int headerLayoutId;

    // stores the views of the grid item
    private class ViewHolder {
        RelativeLayout itemRow;
        ImageView imageView;
        TextView priceText;
        TextView rrpText;
    }

    public SearchGridAdapter(Context ctx, int layoutId, int headerLayoutId, ArrayList<Object> items) {
        this.items       = items;
        this.layoutId    = layoutId;
        this.headerLayoutId = headerLayoutId;
        this.inflater    = LayoutInflater.from(ctx);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Views are looked up and fonts set once per inflated cell; recycled cells reuse the
        // holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.itemRow = (RelativeLayout) convertView.findViewById(R.id.item_row);
            holder.rrpText = (TextView) convertView.findViewById(R.id.lblProductListRp);
            holder.rrpText.setTypeface(Fonts.priceFont);
            holder.priceText = (TextView) convertView.findViewById(R.id.lblProductListDp);
            holder.priceText.setTypeface(Fonts.priceFont);
            holder.imageView = (ImageView) convertView.findViewById(R.id.rowCatImages);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Calculate width and height from custom variable in fragment
        ViewGroup.LayoutParams params = holder.itemRow.getLayoutParams();
        // Size is applied on every bind, not only on inflate, because a rotation changes the
        // static size while older cells are still being recycled.
        params.width = SearchFragment.gridItemWidth;
        params.height = SearchFragment.gridItemHeight;
        holder.itemRow.setLayoutParams(params);
        // END: Calculation

        SearchItem item = (SearchItem) getItem(position);

        holder.rrpText.setText(CommonUtils.formatPriceTax(item.getRrp()));
        holder.priceText.setText(CommonUtils.formatPriceGrandTotal(item.getPrice()));
        // The strike-through flag is OR-ed in, so repeating it on a recycled cell changes nothing.
        holder.rrpText.setPaintFlags(holder.rrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // A zero RRP blanks the struck-through price while its view stays visible, so only the
        // selling price shows.
        if (item.getRrp() == 0) {
            holder.rrpText.setText("");
        }

        holder.rrpText.setVisibility(View.VISIBLE);
        holder.priceText.setVisibility(View.VISIBLE);


        // image loading
        ImageViewAware wrapper = new ImageViewAware(holder.imageView, false);
        // Each bind starts a load for the current item's URL through the shared loader instance.
        imageLoader.displayImage(item.getImageUrl(), wrapper, displayOptions);

        return convertView;
    }
}
