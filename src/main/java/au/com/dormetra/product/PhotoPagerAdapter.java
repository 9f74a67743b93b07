/*
 * Supplies a ViewPager with one full-size ImageView per URL in photoUrls. Each page is built on
 * demand in instantiateItem and removed again in destroyItem. Each page keeps its index as the
 * view's tag, so one shared click listener can tell which photo was tapped. The image itself is
 * loaded into the view through the universal image loader's shared instance.
 */
package au.com.dormetra.product;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import au.com.dormetra.core.CommonUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One page per photo URL, for the product screen and the gallery. A tap on a page goes to
 * clickListener (when given) with the page's position as the view's tag.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private final List<String> photoUrls;
    private final View.OnClickListener clickListener;

    public PhotoPagerAdapter(List<String> photoUrls, View.OnClickListener clickListener) {
        this.photoUrls = photoUrls;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return photoUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the page's key object, so identity is
        // the whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView photo = new ImageView(container.getContext());
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The position is boxed into an Integer tag. Listeners cast it back, as the detail screen
        // does with (Integer) v.getTag() to open the gallery at the tapped photo.
        photo.setTag(position);
        if (clickListener != null) {
            photo.setOnClickListener(clickListener);
        }
        ImageLoader.getInstance().displayImage(photoUrls.get(position), photo, CommonUtils.buildImageOptions(true));
        // The view must be added to container here, because destroyItem removes this same object;
        // this keeps the pager's children in step with the pages it holds.
        container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photo;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
