/*
 * Builds the pages of a swipeable address carousel. The constructor snapshots the session's
 * shipping addresses, and in account-settings mode a card's billing address too. It reverses them
 * and appends one empty address that serves as the add-address page. The pager calls
 * instantiateItem for each page, which fills either an address card or the add button and wires
 * handlers that open the review tray, start an add-address flow, or toggle a not-accepted notice.
 * The notice toggles through animateSlideDown, which chains into animateSlideUp, and the collapsed
 * state is saved on the address so a rebuilt page restores it. releaseViews must come last, since
 * it drops the list that getCount and instantiateItem read.
 */
package com.pelvinex.internal;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;
import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.widget.ReviewAndContinueTrayActionsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressCarouselAdapter extends PagerAdapter {
    /**
     * Set once by the constructor. It picks which acceptance flag is checked (isBillingAccepted in
     * settings, getAccepted otherwise) and what a tap on a page does.
     */
    boolean isFromAccountSettings = false;
    private static final String LOG_TAG = AddressCarouselAdapter.class.getSimpleName();

    private VisaActivity visaActivity;
    private VisaActivity hostActivity;
    /**
     * Raw list of VerifiedAddress whose last entry is the empty placeholder added by the
     * constructor, so size() - 1 is the add-button position and getCount is one more than the
     * number of real addresses.
     */
    private ArrayList addresses;
    private SettingsManager sessionData = SettingsManager.getInstance();
    /**
     * Adapter-wide flag: only the first page this adapter ever instantiates is drawn at full size,
     * and every later one starts at 0.75 scale, including pages rebuilt after getItemPosition.
     */
    private boolean firstItemShown = false;

    /**
     * In account-settings mode with exactly one payment instrument, the selected card's billing
     * address is appended unless a shipping address has the same id, compared ignoring case.
     * Example: shipping [A, B] with billing C not among them gives [A, B, C], reversed to [C, B,
     * A], then the placeholder makes [C, B, A, empty], so getCount is 4 and position 3 is the add
     * button.
     */
    public AddressCarouselAdapter(VisaActivity caller, VisaActivity hostActivity, boolean isFromAccountSettings) {
        super();
        this.visaActivity = hostActivity;
        this.hostActivity = caller;
        this.isFromAccountSettings = isFromAccountSettings;
        this.addresses = new ArrayList();
        final IntentData intentData = sessionData.getIntentData();
        if (intentData != null && intentData.getShippingAddresses() != null) {
            addresses.addAll(intentData.getShippingAddresses());
        }
        if (isFromAccountSettings) {
            if (intentData != null) {
                List<PaymentCard> paymentInstruments = intentData.getPaymentInstruments();
                if (paymentInstruments != null && paymentInstruments.size() == 1) {
                    PaymentCard selectedCard = sessionData.getCurrentlySelectedPi();
                    boolean billingAddressExists = false;
                    if (selectedCard != null && selectedCard.getBillingAddress() != null && intentData.getShippingAddresses() != null) {
                        for (final VerifiedAddress address : intentData.getShippingAddresses()) {
                            if (address.getId().equalsIgnoreCase(selectedCard.getBillingAddressId())) {
                                billingAddressExists = true;
                                break;
                            }
                        }
                        if (!billingAddressExists) {
                            addresses.add(selectedCard.getBillingAddress());
                        }
                    }
                }
            }
        }

        // Reversing before the placeholder is appended keeps the placeholder last; swapping these
        // two steps would put it at position 0 and break every size() - 1 check.
        Collections.reverse(addresses);
        addresses.add(new VerifiedAddress());
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        RelativeLayout addressItem = (RelativeLayout) View.inflate(container.getContext(), R.layout.vco_address_carousel_item, null);
        addressItem.setId(position);
        VerifiedAddress address = (VerifiedAddress) addresses.get(position);
        final RelativeLayout rlVisaAddressCarouselItem = (RelativeLayout) addressItem.findViewById(R.id.com_pelvinex_checkout_ll_visa_address_carousel_item);
        final RelativeLayout rlCardNotAccepted = (RelativeLayout) addressItem.findViewById(R.id.com_pelvinex_checkout_rl_card_not_accepted);
        final RelativeLayout rlNotAvailable = (RelativeLayout) addressItem.findViewById(R.id.com_pelvinex_checkout_rl_not_available);
        TextView tvNotAccepted = (TextView) addressItem.findViewById(R.id.com_pelvinex_checkout_tv_not_accepted);
        final ImageView ivClose = (ImageView) addressItem.findViewById(R.id.com_pelvinex_checkout_iv_close);
        final ImageView ivOpen = (ImageView) addressItem.findViewById(R.id.com_pelvinex_checkout_iv_open);

        // Both notice panels start hidden, and the checks below reveal at most one of them.
        rlCardNotAccepted.setVisibility(View.GONE);
        rlNotAvailable.setVisibility(View.GONE);

        String msg = "";
		/*Do not display "Card not accepted" if this is last index(add address button)*/
        if (position != (addresses.size() - 1)) {
            if (isFromAccountSettings && !address.isBillingAccepted()) {//If from settings, check for cardAcceptance with 'isBillingAccepted' flag
                msg = visaActivity.getString(R.string.com_pelvinex_checkout_rc_tv_merchant_ship_msg, CountryCode.fromCode(address.getCountryCode()).toString());
            } else if (!isFromAccountSettings && !address.getAccepted()) {//If not from settings, check for cardAcceptance with 'getAccepted' flag
                msg = visaActivity.getString(R.string.com_pelvinex_checkout_rc_tv_merchant_ship_msg, CountryCode.fromCode(address.getCountryCode()).toString());
            } else {
                rlVisaAddressCarouselItem.setBackgroundResource(R.drawable.com_pelvinex_checkout_carousel_bkgnd); //set the default background
                msg = "";
            }
        }
		/*If the address is not accepted for this merchant/country: show the message*/
        if (!msg.isEmpty()) {
            rlCardNotAccepted.setVisibility(View.VISIBLE);
            rlNotAvailable.setVisibility(View.GONE);
            tvNotAccepted.setText(msg);
        }

        ImageView ivAddNewAddressCenter = (ImageView) addressItem.findViewById(R.id.com_pelvinex_checkout_iv_add_new_address);
        ivAddNewAddressCenter.setVisibility(View.GONE);
        ImageView ivAddNewAddressLeft = (ImageView) addressItem.findViewById(R.id.com_pelvinex_checkout_iv_add_new_address_left);
        ivAddNewAddressLeft.setVisibility(View.GONE);

        TextView tvName = (TextView) addressItem.findViewById(R.id.com_pelvinex_checkout_tv_address_carousel_name);
        TextView tvLine1 = (TextView) addressItem.findViewById(R.id.com_pelvinex_checkout_tv_address_carousel_line1);
        TextView tvLine2 = (TextView) addressItem.findViewById(R.id.com_pelvinex_checkout_tv_address_carousel_line2);
        TextView tvLine3 = (TextView) addressItem.findViewById(R.id.com_pelvinex_checkout_tv_address_carousel_line3);
        TextView tvCitystatezip = (TextView) addressItem.findViewById(R.id.com_pelvinex_checkout_tv_address_carousel_citystatezip);
        TextView tvCountry = (TextView) addressItem.findViewById(R.id.com_pelvinex_checkout_tv_address_carousel_country);

        tvName.setVisibility(View.GONE);
        tvLine1.setVisibility(View.GONE);
        tvLine2.setVisibility(View.GONE);
        tvLine3.setVisibility(View.GONE);
        tvCitystatezip.setVisibility(View.GONE);
        tvCountry.setVisibility(View.GONE);

		/*If this is the last index(Add address button)*/
        if (position == (addresses.size() - 1)) {
            addressItem.setTag("AddButtonView");
            rlVisaAddressCarouselItem.setContentDescription(this.hostActivity.getResources().getString(R.string.vco_pi_label_addAddress));
            ivAddNewAddressLeft.setTag("AddButtonLeft");
            ivAddNewAddressCenter.setTag("AddButtonCenter");

            //If address list is empty, move the Add button to center of the container, ELSE move to left
            final IntentData intentData = sessionData.getIntentData();
            if (intentData != null) {
                List<VerifiedAddress> deliveryAddresses = intentData.getShippingAddresses();
                if (deliveryAddresses != null && deliveryAddresses.size() > 0) {
                    ivAddNewAddressLeft.setVisibility(View.VISIBLE);
                    ivAddNewAddressCenter.setVisibility(View.GONE);
                } else {
                    ivAddNewAddressLeft.setVisibility(View.GONE);
                    ivAddNewAddressCenter.setVisibility(View.VISIBLE);
                }
            }
        } else {
            List lines = CheckoutTextUtils.buildAddressLines(address);
            tvName.setVisibility(View.VISIBLE);
            tvLine1.setVisibility(View.VISIBLE);
            tvName.setText((CharSequence) lines.get(0));
            tvLine1.setText((CharSequence) lines.get(1));
            if (lines.size() >= 3) {
                tvLine2.setText((CharSequence) lines.get(2));
                tvLine2.setVisibility(View.VISIBLE);
            }
            if (lines.size() >= 4) {
                tvLine3.setText((CharSequence) lines.get(3));
                tvLine3.setVisibility(View.VISIBLE);
            }
            if (lines.size() >= 5) {
                tvCitystatezip.setText((CharSequence) lines.get(4));
                tvCitystatezip.setVisibility(View.VISIBLE);
            }
        }
		/*The first item is shown at full size, the others are scaled down.
		 * We don't need to set the first item scale to 0.75. It should be displayed in full. */
        if (!firstItemShown) {
            addressItem.setScaleX(1);
            addressItem.setScaleY(1);
            firstItemShown = true;
        } else {
            addressItem.setScaleX(0.75f);
            addressItem.setScaleY(0.75f);
        }


        // A tap on the placeholder starts an add-address flow. In settings mode it posts an
        // AddAddressEvent on the default EventBus; otherwise it shows a login result for
        // ADD_ADDRESS when the auth type is OAUTH_LOGIN_WITH_FP, or pushes a DismissEvent to the
        // session state machine. A tap on a real address outside settings opens the review tray
        // dialog, and the session flag set right after it stops further taps from opening another.
        // In settings mode, taps on real addresses do nothing.
        rlVisaAddressCarouselItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (position == (addresses.size() - 1)) {
                    if (isFromAccountSettings) {
                        EventBus.getDefault().post(new AddAddressEvent());
                    } else {
                        if (SettingsManager.getInstance().getAuthType() == SettingsManager.AuthType.OAUTH_LOGIN_WITH_FP) {
                            AuthManager.getInstance().showLoginResult(new AuthModeHolder(FlowAction.ADD_ADDRESS));
                        } else {
                            SessionStateMachine.INSTANCE.pushState(new DismissEvent());
                        }
                    }
                } else if (!isFromAccountSettings) {
                    if (!SettingsManager.getInstance().isAlreadyRnCActionTaken()) {
                        final VerifiedAddress address = (VerifiedAddress) addresses.get(position);
                        new ReviewAndContinueTrayActionsDialog(sessionData, address, visaActivity).show(hostActivity.getSupportFragmentManager(), LOG_TAG);
                        SettingsManager.getInstance().setAlreadyRnCActionTaken(true);
                    }
                }
            }
        });
        // The close icon disables itself so repeated taps can't restart the animation, and it
        // stays disabled until the expand chain started by the open icon finishes. The collapsed
        // state is stored on the address object, so it outlives this view.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ivClose.setEnabled(false);
                animateSlideDown(rlCardNotAccepted, rlNotAvailable, true);
                VerifiedAddress cardForValidation = (VerifiedAddress) addresses.get(position);
                cardForValidation.setErrorMsgCollapsed(true);
            }
        });
        // Expand mirrors collapse and clears the stored flag. The collapse chain re-enables this
        // open icon at its end.
        ivOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ivOpen.setEnabled(false);
                animateSlideDown(rlCardNotAccepted, rlNotAvailable, false);
                VerifiedAddress cardForValidation = (VerifiedAddress) addresses.get(position);
                cardForValidation.setErrorMsgCollapsed(false);
            }
        });
        // Restores a collapsed notice when the page is rebuilt, for example after getItemPosition
        // forces recreation. It runs after the msg check, so the compact panel replaces the full
        // notice.
        if (((VerifiedAddress) addresses.get(position)).isErrorMsgCollapsed()) {
            rlNotAvailable.setVisibility(View.VISIBLE);
            rlCardNotAccepted.setVisibility(View.GONE);
        }

        container.addView(addressItem);
        return addressItem;
    }

    /**
     * Slides one panel down by its own full height (Y from 0 to 100%), with the fill settings
     * holding the end position. As called from instantiateItem, true slides the full notice
     * (outLayout) out over 500 ms, then the panels swap visibility and animateSlideUp brings in
     * the compact panel. False slides the compact panel (inLayout) out over 300 ms, and
     * animateSlideUp brings the notice back. Either chain takes 800 ms in total.
     */
    public final void animateSlideDown(final RelativeLayout outLayout, final RelativeLayout inLayout, final boolean animateFirst) {
        Animation slideDownOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
        slideDownOut.setFillBefore(true);
        slideDownOut.setFillAfter(true);
        slideDownOut.setFillEnabled(true);
        if (animateFirst) {
            slideDownOut.setDuration(500L);
            outLayout.startAnimation(slideDownOut);
        } else {
            slideDownOut.setDuration(300L);
            inLayout.startAnimation(slideDownOut);
        }
        slideDownOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animateFirst) {
                    inLayout.setVisibility(View.VISIBLE);
                    outLayout.setVisibility(View.GONE);
                    animateSlideUp(outLayout, inLayout, animateFirst);
                } else {
                    inLayout.setVisibility(View.GONE);
                    outLayout.setVisibility(View.VISIBLE);
                    animateSlideUp(outLayout, inLayout, false);
                }
            }
        });
    }

    /**
     * Slides a panel up into place from twice its height below (Y from 200% to 0). True animates
     * inLayout for 300 ms and at its end re-enables the open icon inside inLayout. False animates
     * outLayout for 500 ms and re-enables the close icon inside outLayout. Both icons are looked
     * up by id inside the given layout, so each layout must contain its icon.
     */
    public final void animateSlideUp(final RelativeLayout outLayout, final RelativeLayout inLayout, final boolean animateSecond) {
        Animation slideUpOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 2.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideUpOut.setFillBefore(true);
        slideUpOut.setFillAfter(true);
        slideUpOut.setFillEnabled(true);
        if (animateSecond) {
            slideUpOut.setDuration(300L);
            inLayout.startAnimation(slideUpOut);
        } else {
            slideUpOut.setDuration(500L);
            outLayout.startAnimation(slideUpOut);
        }
        slideUpOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animateSecond) {
                    outLayout.setVisibility(View.GONE);
                    inLayout.setVisibility(View.VISIBLE);
                    ImageView ivOpen = (ImageView) inLayout.findViewById(R.id.com_pelvinex_checkout_iv_open);
                    ivOpen.setEnabled(true);
                } else {
                    inLayout.setVisibility(View.GONE);
                    outLayout.setVisibility(View.VISIBLE);
                    ImageView ivClose = (ImageView) outLayout.findViewById(R.id.com_pelvinex_checkout_iv_close);
                    ivClose.setEnabled(true);
                }
            }
        });
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * POSITION_NONE makes the pager destroy and re-instantiate every page on notifyDataSetChanged,
     * so pages are rebuilt from the current list and flags.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Drops the list and both activities. Afterwards getCount and instantiateItem would throw
     * NullPointerException, so call it only once the pager no longer uses this adapter.
     */
    public final void releaseViews() {
        addresses = null;
        visaActivity = null;
        hostActivity = null;
    }
}
