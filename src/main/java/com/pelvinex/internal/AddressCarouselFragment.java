/*
 * Shows the session's shipping addresses as a carousel in a ViewPager that already exists in the
 * host activity's layout, rather than one this fragment inflates, and reports through a static
 * LoadingListener whether the selected address can be used. Page positions run in reverse order to
 * the list: page p shows addresses[size - 1 - p]. onCreateView picks the starting page and selects
 * it. onPageScrolled scales pages as they move, the page transformer dims every page except the
 * current one, and onPageSelected records the selection and updates the add-address tile.
 * newInstance must set the callback before the view is created, and clearCallback drops it.
 */
package com.pelvinex.internal;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;
import com.pelvinex.checkout.utils.CheckoutTextUtils;

import java.util.List;

public class AddressCarouselFragment extends CheckoutFragment implements ViewPager.OnPageChangeListener
{
	private final static String simpleName =  AddressCarouselFragment.class.getSimpleName();
	private ViewPager viewPager;
	private VisaActivity activity;
	private List<VerifiedAddress> addresses;
	private boolean fromPaymentInstrument = false;
	/**
	 * Static, so it is shared by every instance; the last call to newInstance wins, and it is null
	 * after clearCallback.
	 */
	private static LoadingListener callback;
	private boolean isEmptySelection = false;
	private VerifiedAddress selectedAddress;
	/**
	 * Starts at -1 so that, unless the session asks for a particular address, onCreateView falls
	 * back to the last page.
	 */
	private int currentPosition = -1;
	private AddressCarouselAdapter adapter;
	private SettingsManager session = SettingsManager.getInstance();

	public static AddressCarouselFragment newInstance(boolean fromPaymentInstrument, LoadingListener listener)
	{
		final AddressCarouselFragment myFragment = new AddressCarouselFragment();
		Bundle args = new Bundle();
		args.putBoolean("IsFromPaymentInstrument", fromPaymentInstrument);
		myFragment.setArguments(args);
		callback = listener;
		return myFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		activity = VisaActivity.getInstance();
		// Requires the arguments set by newInstance, because getArguments() returns null
		// otherwise.
		fromPaymentInstrument = getArguments().getBoolean("IsFromPaymentInstrument");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public android.view.View onCreateView(
			final android.view.LayoutInflater inflater,
			final android.view.ViewGroup container,
			android.os.Bundle savedInstanceState)
	{

		// The page margin is set to minus half the screen width, so pages overlap and the
		// neighbouring addresses show at the edges.
		final int pageMargin = (int) (0.5 * CheckoutTextUtils.getScreenWidth(getActivity()));

		viewPager = null;

		IntentData intentData = session.getIntentData();
		if(intentData != null) {
			addresses = intentData.getShippingAddresses();
			adapter = new AddressCarouselAdapter(VisaActivity.getInstance(), activity, fromPaymentInstrument);
			if(fromPaymentInstrument) {
				viewPager = (ViewPager) VisaActivity
						.getInstance().findViewById(R.id.com_pelvinex_checkout_vp_add_pi_address_container);
			} else {
				viewPager = (ViewPager) VisaActivity
						.getInstance().findViewById(R.id.com_pelvinex_checkout_vp_address_carousel_container);
			}

			// The pager belongs to the activity, so if the current layout lacks it there is
			// nothing to configure.
			if(viewPager == null){
				return null;
			}
			viewPager.removeAllViews();
			viewPager.setAdapter(adapter);
			viewPager.setPageTransformer(false, new CarouselPageTransformer());
			viewPager.setDrawingCacheEnabled(false);
			viewPager.setPageMargin(-pageMargin);
			viewPager.setOnPageChangeListener(this);
			if (!CheckoutTextUtils.isListEmpty(addresses)) {

				// Keeps every address page alive so that the child loops in the scroll and select
				// handlers can reach all of them.
				viewPager.setOffscreenPageLimit(addresses.size());

				int targetPosition = addresses.size() - 1;

				if (fromPaymentInstrument) {
					if (session.isNeedToScrollToNewlyAddedAddressForPIFlow()) {
						currentPosition = session.getAddressPositionToScrollToForPIFlow();
					}
				} else {
					if (session.isNeedToScrollToNewlyAddedAddress()) {
						currentPosition = session.getAddressPositionToScrollTo();
					}
				}

				// An out-of-range saved position falls back to the last page. For example, with 3
				// addresses and currentPosition -1, the target becomes 2, which is
				// addresses.get(0).
				if (currentPosition < 0 || currentPosition >= addresses.size()) {
					currentPosition = targetPosition;
				}

				VerifiedAddress target = addresses.get(addresses.size() - 1 - currentPosition);
				// In the payment-instrument flow, an address that does not accept billing is
				// neither scrolled to nor selected; the listener is told to stay disabled.
				if (fromPaymentInstrument && !target.isBillingAccepted()) {
					callback.onLoadingChanged(false);
				} else {
					if (viewPager != null) {
						viewPager.setCurrentItem(currentPosition);
					}
					onPageSelected(currentPosition);
				}
			} else {
				callback.onLoadingChanged(false);
			}
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final java.lang.String getScreenName() {
		return simpleName;
	}

	@Override
	public final void onBackPressed() {
	}

	/**
	 * Scales by comparing each child's view id with the page position. For positionOffset 0.4, the
	 * current page shrinks to 1 - 0.1 = 0.9 and its neighbours grow to 0.75 + 0.1 = 0.85.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int absPositionOffset)
	{
		for (int i = 0; i < viewPager.getChildCount(); i++)
		{
			RelativeLayout rl = (RelativeLayout) viewPager.getChildAt(i);
			// The null check runs only when assertions are enabled for this class.
			if (!AddressCarouselFragment.assertionsDisabled && rl == null)
			{
				throw new AssertionError();
			}
			int rl_id = rl.getId();
			if (rl_id == position)
			{
				rl.setSelected(true);
				rl.setScaleX((float) 1 - positionOffset / 4);
				rl.setScaleY((float) 1 - positionOffset / 4);
			}
			if (rl_id == position + 1 || rl_id == position - 1)
			{
				rl.setScaleX((float) 0.75 + positionOffset / 4);
				rl.setScaleY((float) 0.75 + positionOffset / 4);
			}
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		if((addresses != null) && (position >= 0) && (position < addresses.size())) {
			selectedAddress = addresses.get(addresses.size() - 1 - position);
			// In the shipping flow an unaccepted address disables the listener. In the
			// payment-instrument flow only isBillingAccepted decides.
			if (!selectedAddress.getAccepted() &&
				!fromPaymentInstrument) {
				callback.onLoadingChanged(false);
			} else {
				if (fromPaymentInstrument) {
					// in the payment instrument flow the address has to accept billing
					callback.onLoadingChanged(selectedAddress.isBillingAccepted());
				} else {
					callback.onLoadingChanged(true);
				}
			}
			isEmptySelection = false;
			updateAddButton(Gravity.LEFT);
		}
		else {
			selectedAddress = null;
			callback.onLoadingChanged(false);
			isEmptySelection = true;
			updateAddButton(Gravity.CENTER);
		}
		for (int i = 0; i < viewPager.getChildCount(); i++)
		{
			RelativeLayout rl = (RelativeLayout) viewPager.getChildAt(i);

			if (!assertionsDisabled && rl == null)
			{
				throw new AssertionError();
			}
			int rl_id = rl.getId();
			if (rl_id == position)
			{
				rl.setSelected(true);
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	/**
	 * True when assertions are off, so the AssertionError checks are skipped in that case.
	 */
	private static boolean assertionsDisabled = !AddressCarouselFragment.class.desiredAssertionStatus();

	public final boolean isEmptySelectionState() { return isEmptySelection; }

	public final VerifiedAddress getSelectedAddress()
	{
		return selectedAddress;
	}

	/**
	 * Gravity.CENTER shows the centred add icon and any other value shows the left icon. The tile
	 * is found by its "AddButtonView" tag, and any exception is caught so that selection handling
	 * goes on.
	 */
	private void updateAddButton(int state)
	{
		try
		{
			int adapterCount = viewPager.getChildCount();
			int addressCnt = addresses.size();
			RelativeLayout tvAddLayout = (RelativeLayout)viewPager.findViewWithTag("AddButtonView");
			if(tvAddLayout != null) {
				RelativeLayout relativeLayoutTVItem = (RelativeLayout) tvAddLayout.findViewById(R.id.com_pelvinex_checkout_ll_visa_address_carousel_item);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					relativeLayoutTVItem.setBackground(VisaActivity.getInstance().getResources().getDrawable(R.drawable.com_pelvinex_checkout_carousel_bkgnd));
				} else {
					relativeLayoutTVItem.setBackgroundDrawable(VisaActivity.getInstance().getResources().getDrawable(R.drawable.com_pelvinex_checkout_carousel_bkgnd));
				}

				ImageView iv = (ImageView) tvAddLayout.findViewById(R.id.com_pelvinex_checkout_iv_add_new_address_left);
				ImageView iv1 = (ImageView) tvAddLayout.findViewById(R.id.com_pelvinex_checkout_iv_add_new_address);
				if (state == Gravity.CENTER) {
					iv1.setVisibility(View.VISIBLE);
					iv.setVisibility(View.GONE);

				} else {
					iv1.setVisibility(View.GONE);
					iv.setVisibility(View.VISIBLE);
				}
			}

		} catch(Exception e) {

			new StringBuilder("Could not load view tvAdd in viewpager ").append(e.getCause());
		}

	}

	public final class CarouselPageTransformer implements ViewPager.PageTransformer
	{
		private AddressCarouselFragment carousel;
		/**
		 * Ignores the view and position it is given and restyles all children each time: alpha 1
		 * for the child whose id matches the current item, 0.6 for the rest.
		 */
		@Override
		public void transformPage(View view, float position)
		{
			for(int i=0; i<carousel.viewPager.getChildCount(); i++)
			{

				RelativeLayout rl = (RelativeLayout) carousel.viewPager.getChildAt(i);

				if(!AddressCarouselFragment.assertionsDisabled && rl == null) {
					throw new AssertionError();
				}

				final int rl_id = rl.getId();

				if(rl_id == carousel.viewPager.getCurrentItem()) {
					rl.setAlpha(1);
				} else {
					rl.setAlpha((float) 0.6);
				}
			}
		}

		CarouselPageTransformer() {
			this.carousel = AddressCarouselFragment.this;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(adapter!=null) {
			// Releases the adapter's page views and detaches this fragment as page listener, so
			// the activity-owned pager stops calling back into a destroyed fragment.
			adapter.releaseViews();
			adapter = null;
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		viewPager = null;
		scrollListener = null;
	}

	public static void clearCallback() {
		callback = null;
	}


}
