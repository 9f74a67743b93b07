/*
 * Adapts a list of products to two kinds of view. getView builds a product tile with prices, a
 * sold-out badge and an image. getSimpleView, from DataSource, builds a single text line with the
 * short description. Each method inflates once per new view and caches child lookups in a holder
 * stored as the view's tag. Although the class is generic in T, every view and label method casts
 * items to Product, so the list must hold products.
 */
package au.com.dormetra.product;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.model.Product;
import au.com.dormetra.sgh.DataSource;
import au.com.dormetra.utils.Fonts;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import th.co.thaisale.R;

public class SimpleItemAdapter<T> extends BaseAdapter implements DataSource {

    /**
     * Assigned by reference, so changes to the caller's list show up on the next getCount.
     */
    private List<T> items;
    private int layoutResId;
    private int rowLayoutResId;
    private LayoutInflater inflater;

    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions = CommonUtils.buildImageOptions(false);

    public SimpleItemAdapter(Context context, List<T> items, int textViewResourceId, int rowLayoutResId) {
        configure(context, items,  textViewResourceId, rowLayoutResId);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * The label handed to DataSource callers is the product's image URL.
     */
    @Override
    public String getItemLabel(int position) {
        Product itemObj = (Product)getItem(position);
        return itemObj.getImageUrl();
    }

    @Override
    public View getSimpleView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder;
        if(convertView == null) {
            holder = new TextViewHolder();
            convertView = inflater.inflate(layoutResId, parent, false);
            // The simple layout must contain a TextView with the platform id text1.
            holder.label = (TextView)convertView.findViewById(android.R.id.text1);

            // Failures while setting the font or caps are printed, and the row is still built.
            try {
                holder.label.setTypeface(Fonts.saleHeaderFont);
                if(CommonUtils.useAllCapsLabels()) {
                    holder.label.setAllCaps(true);
                }
            }catch(RuntimeException re){
                re.printStackTrace();
            }

            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder)convertView.getTag();
        }

        // A position past the end is reported to Crashlytics, and the label keeps whatever text it
        // had before.
        try {
            Product itemObj = (Product) getItem(position);
            holder.label.setText(itemObj.getShortDescription());
        }catch (IndexOutOfBoundsException idx){
            Crashlytics.logException(idx);
        }

        return convertView;
    }

    @Override
    public T getItem(int position) throws IndexOutOfBoundsException {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Product itemObj = (Product) getItem(position);
        ItemViewHolder holder;
        if(convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(rowLayoutResId, parent, false);

            holder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.item_row);
            holder.regularPrice = (TextView)convertView.findViewById(R.id.lblProductListRp);
            holder.regularPrice.setTypeface(Fonts.priceFont);
            holder.discountPrice = (TextView)convertView.findViewById(R.id.lblProductListDp);
            holder.discountPrice.setTypeface(Fonts.priceFont);
            holder.thumbnail = (ImageView)convertView.findViewById(R.id.rowCatImages);
            holder.categoryLayout = (LinearLayout)convertView.findViewById(R.id.rowCategoryName);

            holder.soldOutBadge = (ImageView)convertView.findViewById(R.id.imageViewSoldOut);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder)convertView.getTag();
        }

        // Every tile takes ProductFragment's static itemWidth and itemHeight, read on each bind,
        // so a change there applies to the next rows drawn.
        ViewGroup.LayoutParams layoutParams = holder.rootLayout.getLayoutParams();
        layoutParams.width = ProductFragment.itemWidth;
        layoutParams.height = ProductFragment.itemHeight;
        holder.rootLayout.setLayoutParams(layoutParams);

        holder.regularPrice.setText(CommonUtils.formatPriceTax(itemObj.getWasPrice()));
        holder.discountPrice.setText(CommonUtils.formatPriceGrandTotal(itemObj.getPrice()));
        // The was-price is always struck through; when it is zero its text is cleared, e.g. a
        // was-price of 0 leaves only the discounted price visible.
        holder.regularPrice.setPaintFlags(holder.regularPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if(itemObj.getWasPrice().doubleValue() == 0){
            holder.regularPrice.setText("");
        }
        holder.categoryLayout.setVisibility(View.VISIBLE);
        holder.regularPrice.setVisibility(View.VISIBLE);
        holder.discountPrice.setVisibility(View.VISIBLE);

        // INVISIBLE keeps the badge's space in the layout, so the tile keeps its arrangement
        // whether or not the product is sold out.
        if(itemObj.getInStock()) {
            holder.soldOutBadge.setVisibility(View.INVISIBLE);
        }else{
            holder.soldOutBadge.setVisibility(View.VISIBLE);
        }

        // The thumbnail request takes the product's brand value as its source and uses the shared
        // display options.
        imageLoader.displayImage(itemObj.getBrand(), holder.thumbnail, displayOptions);

        return convertView;
    }

    private void configure(Context context, List<T> items, int textViewResourceId, int rowLayoutResId){
        this.items = items;
        // textViewResourceId is the whole layout that getSimpleView inflates, not a view id.
        this.layoutResId = textViewResourceId;
        this.rowLayoutResId = rowLayoutResId;

        inflater = LayoutInflater.from(context);
    }

    private class ItemViewHolder {
        RelativeLayout rootLayout;
        TextView regularPrice;
        TextView discountPrice;
        LinearLayout categoryLayout;
        ImageView thumbnail;
        ImageView soldOutBadge;
    }

    private class TextViewHolder {
        TextView label;
    }
}
