/*
 * Shows a list of photo URLs full screen in a ViewPager that opens at a chosen photo. newInstance
 * packs the list and the start index into the fragment's arguments, and onActivityCreated reads
 * them back to build the pager, so the same values come back when the system recreates the
 * fragment.
 */
package au.com.dormetra.product;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import au.com.dormetra.base.BaseFragment;

import java.util.ArrayList;

import th.co.thaisale.R;

/**
 * A product's photos full screen, flipped sideways. Arguments: "photos" (the photo URLs) and
 * "position" (the photo shown first).
 */
public class ProductGalleryFragment extends BaseFragment {

    public static ProductGalleryFragment newInstance(ArrayList<String> photoUrls, int position) {
        Bundle args = new Bundle();
        args.putStringArrayList("photos", photoUrls);
        args.putInt("position", position);
        ProductGalleryFragment fragment = new ProductGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewPager pager = (ViewPager) inflate(R.layout.product_gallery_fragment);
        ArrayList<String> photoUrls = getArguments().getStringArrayList("photos");
        pager.setAdapter(new PhotoPagerAdapter(photoUrls, null));
        // This runs after the adapter is set, so there are pages to move to. ViewPager clamps an
        // index past the last photo to the last one.
        pager.setCurrentItem(getArguments().getInt("position"));
    }
}
