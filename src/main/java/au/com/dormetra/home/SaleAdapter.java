/*
 * Renders sale banners for CategoryFragment's list. Its static bindSale is shared with
 * BrandFragment's grouped rows, so both show a sale the same way. bindSale sets the name, loads
 * the banner through the shared ImageLoader, and wires the share button, whose click hands the
 * button view to ShareHelper.
 */
package au.com.dormetra.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.objects.TextPair;
import au.com.dormetra.share.ShareHelper;
import au.com.dormetra.utils.Fonts;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

import th.co.thaisale.R;

/**
 * Sale rows (JSON sale objects: ID, Name, ImageID, File, NormalImageID, NormalFile): the banner,
 * the name and a share button.
 */
public class SaleAdapter extends ArrayAdapter<Object> {

	private final BaseActivity activity;

	public SaleAdapter(BaseActivity activity, List<Object> sales) {
		super(activity, R.layout.row_sale, sales);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_sale, parent, false);
		}
		// Every list item must be a JSONObject; anything else fails the cast.
		bindSale(activity, convertView, (JSONObject) getItem(position));
		return convertView;
	}

	/**
	 * Fills a row_sale view; the share button's tag carries the sale's ID and name for ShareHelper.
	 */
	public static void bindSale(final BaseActivity activity, View view, JSONObject sale) {
		TextView name = (TextView) view.findViewById(R.id.sale_name);
		name.setTypeface(Fonts.saleHeaderFont);
		name.setText(sale.optString("Name"));

		ImageLoader.getInstance().displayImage(AppUtil.getSalesImageUrl(sale),
				(ImageView) view.findViewById(R.id.sale_image), CommonUtils.buildImageOptions(true));

		// A new tag is built on each bind, so a recycled row's button carries the current sale.
		TextPair shareTag = new TextPair();
		shareTag.first = sale.optString("ID");
		shareTag.second = sale.optString("Name");
		View share = view.findViewById(R.id.sale_share);
		share.setTag(shareTag);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the activity is captured; the sale is read back from the button's tag.
				ShareHelper.shareSale(activity, v);
			}
		});
	}
}
