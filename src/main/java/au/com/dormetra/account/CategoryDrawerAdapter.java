/*
 * Renders a flat list of DrawerItem objects as a navigation drawer, choosing a layout from each
 * item's integer type and keeping one row highlighted. getItemViewType returns the item's type,
 * onCreateViewHolder maps it to one of four holders, and onBindViewHolder hands off to that
 * holder's bind. The list is the one given to the constructor and is shared with the owning
 * fragment, which changes it and then calls a notify method. A tap on a plain row goes first to
 * the supplied ItemClickListener and then moves the highlight through setSelectedPosition.
 */
package au.com.dormetra.account;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.base.BaseNavigationActivity;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.m.support.EnquiryListFragment;
import au.com.dormetra.utils.Fonts;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import th.co.thaisale.R;

public class CategoryDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * Callback for taps on ItemHolder rows; title, header and image-header rows never reach it.
	 */
	public interface ItemClickListener {
		public void onItemClick(DrawerItem item);
	}
	
	/**
	 * Holder for every type except 6, 8 and 9, inflated from drawer_item_row; the item's type sets
	 * its left padding.
	 */
	public class ItemHolder extends RecyclerView.ViewHolder {

		public LinearLayout layoutHolder;
		public TextView title;

		public ItemHolder(View itemView) {
			
			super(itemView);
			
			layoutHolder = (LinearLayout) itemView.findViewById(R.id.drawer_item_layout_holder);
			
			title = (TextView) itemView.findViewById(R.id.drawer_item_text);
			title.setTypeface(Fonts.categoryFont);

		}
		
		/**
		 * Reads the item from the shared list at bind time, so position must be in range of items.
		 * Example at density 2.0: a type 1 row calls applyIndent(40) and gets 80 px of left
		 * padding.
		 */
		public void bind(int position, final ItemClickListener clickListener) {
			
			final DrawerItem item = items.get(position);
			
			title.setText(item.getTitle());
			
			// left indent depends on the item type
			switch (item.getType()) {
			case 0:
				applyIndent(20);
				break;
			case 1:
				applyIndent(40);
				break;
			case 2:
				applyIndent(60);
				break;
			case 3:
				applyIndent(80);
				break;
			case 4:
				applyIndent(20);
				break;
			case 5:
				applyIndent(20);
				break;
			case 7:
				applyIndent(40);
				break;
			case 9:
				break;
			default:
				applyIndent(20);
				break;
			}
			
			// The highlight is recomputed on every bind from selectedPosition, so a recycled view
			// never keeps a stale highlight.
			layoutHolder.setSelected(selectedPosition == position);
			
			// The listener runs before the highlight moves, so it sees the list as it was when the
			// row was tapped.
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					clickListener.onItemClick(item);
					
					// Type 2 rows look up their index in the list instead of calling
					// getAdapterPosition. The click handler for this type can splice rows into the
					// list and call notifyDataSetChanged, and after that RecyclerView reports
					// NO_POSITION until the next layout.
					if (item.getType() == 2) {
						int pos = items.indexOf(item); 
						setSelectedPosition(pos);
					} else {
						setSelectedPosition(getAdapterPosition());
					}
				}
			});
		}				

		/**
		 * Converts dp to px by multiplying by the cached density and truncating; only the left
		 * padding varies, right is 10 dp and top and bottom are 15 dp. Example at density 1.5 with
		 * value 20: left 30, right 15, top and bottom 22.5 cast to 22.
		 */
		private void applyIndent(int value) {
			
	        float fpixels = density * value;
	        int left = (int) fpixels;
	        
	        float dp2 = 10f;
	        float fpixels2 = density * dp2;
	        int right = (int) fpixels2;
	        
	        float dp3 = 15f;
	        float fpixels3 = density * dp3;
	        int top = (int) fpixels3;
	        
	        float dp4 = 15f;
	        float fpixels4 = density * dp4;
	        int bottom = (int) fpixels4;
	        
	        layoutHolder.setPadding(left, top, right, bottom);
		}
	}
	
	/**
	 * Holder for type 6 section titles; it has no click handling and onBindViewHolder sets its
	 * text directly.
	 */
	public class TitleHolder extends RecyclerView.ViewHolder {

		public TextView title;

		public TitleHolder(View itemView) {
			
			super(itemView);
			
			title = (TextView) itemView.findViewById(R.id.drawer_item_text);
			title.setTypeface(Fonts.saleHeaderFont);
		}
	}
	
	/**
	 * Holder for type 9, a header with one button.
	 */
	public class HeaderHolder extends RecyclerView.ViewHolder {

		public ImageButton button;
		
		public HeaderHolder(View itemView) {
			
			super(itemView);
			
			button = (ImageButton) itemView.findViewById(R.id.drawer_header_button);

		}
		
		/**
		 * The click casts context to both BaseActivity and BaseNavigationActivity, so the adapter
		 * must be built with an activity of that kind. It shows EnquiryListFragment in contentBody
		 * and then closes the drawer.
		 */
		public void bind() {
			
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					BaseActivity activity = ((BaseActivity)context);
					
					activity.showFragment(new EnquiryListFragment(), R.id.contentBody);
					
					((BaseNavigationActivity)context).getDrawerLayout().closeDrawers();
				}
			});
			
		}
	}
	
	/**
	 * Holder for type 8, a header with an image and a title plus the same enquiry button as
	 * HeaderHolder.
	 */
	public class ImageHeaderHolder extends RecyclerView.ViewHolder {

		public ImageView image;
    	public ImageButton button;
    	public TextView title;
		
		public ImageHeaderHolder(View itemView) {
			
			super(itemView);
			
			image = (ImageView) itemView.findViewById(R.id.drawer_header_image);
			
			button = (ImageButton) itemView.findViewById(R.id.drawer_header_button);
			
			title = (TextView) itemView.findViewById(R.id.drawer_header_name);
			title.setTypeface(Fonts.saleHeaderFont);
		}
		
		public void bind(int position) {
			
			DrawerItem item = items.get(position);
			
			// Universal Image Loader loads the item's imageUrl into the ImageView asynchronously,
			// using the options from CommonUtils.
			ImageLoader.getInstance().displayImage(item.getImageUrl(),image,CommonUtils.buildImageOptions(false));
			
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					BaseActivity activity = ((BaseActivity)context);
					
					activity.showFragment(new EnquiryListFragment(), R.id.contentBody);
					
					((BaseNavigationActivity)context).getDrawerLayout().closeDrawers();
				}
			});
			
			title.setText(item.getTitle());
		}
	}

	/**
	 * Used for the display density and for the activity casts in the header buttons.
	 */
	private Context context;
	/**
	 * The same list instance the caller passed in, so the caller's changes appear after a notify
	 * call.
	 */
	private ArrayList<DrawerItem> items;
	private ItemClickListener listener;
	
	/**
	 * Pixels per dp, read once in the constructor.
	 */
	private float density;

	/**
	 * Index of the highlighted row; it is 2 before any tap.
	 */
	private int selectedPosition = 2;
	
	public CategoryDrawerAdapter(Context context, ArrayList<DrawerItem> items, ItemClickListener listener) {
	
		this.context = context;
		this.items = items;
		this.listener = listener;

		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Types 9, 6 and 8 each get their own layout; any other value, including one not listed, gets
	 * an ItemHolder with drawer_item_row.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		
		RecyclerView.ViewHolder result;
		
	    switch (type) {
	        case 9:
	            result = new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_header, parent, false));
	            break;
	        case 6:
	            result = new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_item_header, parent, false));
	            break;
	        case 8:
	        	result = new ImageHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_header_with_image, parent, false));
	            break;
	        default:
	            result = new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_item_row, parent, false));
	            break;
	    }
		
		return result;
    }

    /**
     * Dispatches on holder class; the four holder classes are separate siblings, so exactly one
     * branch matches.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	
        if (holder instanceof ItemHolder)
            ((ItemHolder) holder).bind(position, listener);
        else if (holder instanceof TitleHolder)
            ((TitleHolder) holder).title.setText(items.get(position).getTitle()); 
        else if (holder instanceof ImageHeaderHolder) 
        	((ImageHeaderHolder) holder).bind(position);
       else if (holder instanceof HeaderHolder) 
        	((HeaderHolder) holder).bind();
    }

    @Override public int getItemCount() {
    	
        return items.size();
    }

    /**
     * The item's type is also the RecyclerView view type, so only rows of the same type share
     * recycled holders.
     */
    @Override
	public int getItemViewType(int position) {

		return items.get(position).getType();
	}

    /**
     * Both the old and the new index are notified, so the previous row loses its highlight and the
     * new one gains it. The old index has to be notified before it is overwritten. Tapping the row
     * that is already highlighted notifies the same index twice.
     */
    public void setSelectedPosition(int position) {
	
    	notifyItemChanged(selectedPosition);
    	
		selectedPosition = position;
		
		notifyItemChanged(selectedPosition);
	}

}
