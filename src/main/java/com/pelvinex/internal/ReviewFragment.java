/*
 * Builds the checkout review screen. onCreateView inflates a data-bound layout, loads the default
 * payment card and, only when the purchase requires shipping, the shipping address. Both go to an
 * RcViewModel, which becomes the binding's viewmodel and takes this fragment as its listener. The
 * expandable header's callbacks record button clicks and enable the change, not-you and continue
 * controls only after its up animation ends. Measured label widths decide whether card info and
 * address sit side by side or stacked, and onResume staggers slide-in animations over the content.
 */
package com.pelvinex.internal;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvinex.checkout.BR;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.databinding.VcoExoRncFragmentBinding;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;
import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.CheckoutConstants.ButtonType;
import com.pelvinex.checkout.viewmodel.RcViewModel;
import com.pelvinex.checkout.widget.ExpandableHeader;
import com.pelvinex.checkout.widget.progressbar.CircularLayout;

public final class ReviewFragment extends CheckoutFragment implements RcViewModel.RcViewModelCallbackListener {
    private PaymentCard card;
    private int headerHeight;
    private RcViewModel viewModel;
    private VcoExoRncFragmentBinding binding;
    private VerifiedAddress shippingAddress;

    public static ReviewFragment newInstance() {
        return new ReviewFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.screen = AnalyticsScreen.REVIEW;
        SessionController.getInstance().createCampaign();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created before any other view work, because every later step reads views
        // and the root through it.
        this.binding = (VcoExoRncFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.vco_exo_rnc_fragment, container, false);
        IntentManager.getInstance();
        this.card = IntentManager.findDefaultPaymentInstrument();
        // Reset on every view creation, so a screen without required shipping passes a null
        // address to the view model.
        this.shippingAddress = null;
        if (SessionManager.getInstance().getPurchaseInfo().isShippingAddressRequired()) {
            IntentManager.getInstance();
            this.shippingAddress = IntentManager.findShippingAddress();
        }
        this.viewModel = new RcViewModel(getContext(), this.card, this.shippingAddress);
        this.binding.setVariable(BR.viewmodel, this.viewModel);
        // The root's height is known only after layout, so it is read in a posted task and becomes
        // the header's maximum height.
        this.binding.rootLayout.post(new Runnable() {
            @Override
            public final void run() {
                ReviewFragment.this.headerHeight = ReviewFragment.this.binding.rootLayout.getHeight();
                ReviewFragment.this.binding.vcoHeader.setMaxHeight(ReviewFragment.this.headerHeight);
            }
        });
        this.viewModel.setListener(this);
        this.binding.vcoHeader.setExpandableHeaderListener(new ExpandableHeader.ExpandableHeaderListener() {
            @Override
            public final void yesButtonPressed() {
                // Yes records an abandonment and then ends the purchase with a null result.
                EventTracker.getInstance().trackAbandonment();
                EventTracker.getInstance().trackButtonClick(ButtonType.YES);
                VisaActivity.getInstance().purchaseCompleted(null);
            }

            @Override
            public final void noButtonPressed() {
                EventTracker.getInstance().trackButtonClick(ButtonType.NO);
                // The content is hidden here and shown again only in endOfUpAnimation.
                ReviewFragment.this.binding.vcoRncLlContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public final void closeButtonPressed() {
                EventTracker.getInstance().trackButtonClick(ButtonType.CLOSE);
            }

            @Override
            public final void endOfUpAnimation() {
                // The content fades in over 233 ms. The controls are enabled only here and
                // disabled in endOfDownAnimation, so they are usable only while the header is up.
                ReviewFragment.this.binding.vcoRncLlContainer.setVisibility(View.VISIBLE);
                View view = ReviewFragment.this.binding.vcoRncLlContainer;
                Animation anim = AnimationUtils.loadAnimation(ReviewFragment.this.getContext(), R.anim.vco_fade_in);
                anim.setStartOffset(0);
                anim.setDuration(233);
                view.startAnimation(anim);
                ReviewFragment.this.binding.vcoRncTvChangeAdd.setEnabled(true);
                ReviewFragment.this.binding.vcoRncTvChangeAdd.setEnabled(true);
                ReviewFragment.this.binding.vcoRncTvNotyou.setEnabled(true);
                ReviewFragment.this.binding.vcoRcBtnContinue.setEnabled(true);
            }

            @Override
            public final void endOfDownAnimation() {
                ReviewFragment.this.binding.vcoRncTvChangeAdd.setEnabled(false);
                ReviewFragment.this.binding.vcoRncTvChangeAdd.setEnabled(false);
                ReviewFragment.this.binding.vcoRncTvNotyou.setEnabled(false);
                ReviewFragment.this.binding.vcoRcBtnContinue.setEnabled(false);
            }
        });
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // Overhead sums the pixel widths of three labels (nickname at size 14, change-card at 12,
        // delivery at 14) plus 58 density-independent pixels.
        int overhead = measureTextWidth(this.viewModel.getCardNickName(), 14) + (measureTextWidth((String) this.binding.vcoRncTvChangeCard.getText(), 12) + (CheckoutTextUtils.toPixels(getContext(), 58.0f) + measureTextWidth((String) this.binding.vcoRncTvDelivery.getText(), 14)));
        // Example: screen 1080 and overhead 500 give 580, a fraction of 0.537, so the layout
        // stacks. Overhead 1500 gives an absolute value of 420, or about 38.9%, and it also
        // stacks.
        int delta = screenWidth - overhead;
        if (delta < 0) {
            delta = -delta;
        }
        // The fraction is the share of screen width left over, or overrun, by the measured texts.
        // Below 0.65, the texts are treated as too wide for a side-by-side row.
        float fractionMargin = ((float) delta) / ((float) screenWidth);
        LinearLayout vcoRncLlCardInfo = this.binding.vcoRncLlCardInfo;
        LinearLayout vcoRncLlAddress = this.binding.vcoRncLlAddress;
        RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) vcoRncLlCardInfo.getLayoutParams();
        // when the texts leave too little room, stack card info and address below each other
        if (100.0f * fractionMargin < 65.0f) {
            cardParams.addRule(3, R.id.vco_rnc_iv_card);
            cardParams.addRule(1, 0);
            // setMargins takes raw pixels, so the 30 and 20 offsets do not scale with density.
            cardParams.setMargins(0, 30, 0, 0);
            vcoRncLlCardInfo.setLayoutParams(cardParams);
            // This params object is already attached to the view, so this rule added after
            // setLayoutParams still applies at the next layout pass.
            cardParams.addRule(9, -1);
            ((RelativeLayout.LayoutParams) this.binding.vcoRncTvDelivery.getLayoutParams()).addRule(3, R.id.vco_rnc_ll_card_info);
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) vcoRncLlAddress.getLayoutParams();
            relativeParams.addRule(6, 0);
            relativeParams.addRule(3, R.id.vco_rnc_tv_delivery);
            relativeParams.addRule(1, 0);
            relativeParams.setMargins(0, 20, 0, 0);
            vcoRncLlAddress.setLayoutParams(relativeParams);
            relativeParams.addRule(9, -1);
            RelativeLayout.LayoutParams changeAddParams = (RelativeLayout.LayoutParams) this.binding.vcoRncTvChangeAdd.getLayoutParams();
            changeAddParams.addRule(3, R.id.vco_rnc_ll_card_info);
            this.binding.vcoRncTvChangeAdd.setLayoutParams(changeAddParams);
        }
        // Without required shipping, card info is anchored to the card image whether or not the
        // stacked branch ran.
        if (!SessionManager.getInstance().getPurchaseInfo().isShippingAddressRequired()) {
            cardParams.addRule(1, R.id.vco_rnc_iv_card);
        }
        this.rootView = this.binding.getRoot();
        return this.rootView;
    }

    /**
     * The size is a pixel value on a default Paint, and the result is the tight bounds width of
     * the glyphs. An empty string measures 0.
     */
    private static int measureTextWidth(String text, int textSize) {
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTextSize((float) textSize);
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    @Override
    public final void onResume() {
        // The content is grouped into four waves starting at 267, 367, 467 and 567 ms. Each plays
        // for 233 ms, so each group begins 100 ms after the previous one and overlaps it.
        super.onResume();
        this.binding.vcoHeader.setMinHeight(48);
        View emailLayout = this.binding.vcoRncLlEmail;
        Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.vco_slide_in_bottom_up_with_alpha_change);
        slideUp.setStartOffset(267);
        slideUp.setDuration(233);
        emailLayout.startAnimation(slideUp);
        View viewLine = this.binding.vcoRncViewLine;
        slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.vco_slide_in_bottom_up_with_alpha_change);
        slideUp.setStartOffset(267);
        slideUp.setDuration(233);
        viewLine.startAnimation(slideUp);
        View ivCard = this.binding.vcoRncIvCard;
        slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.vco_slide_in_bottom_up_with_alpha_change);
        slideUp.setStartOffset(367);
        slideUp.setDuration(233);
        ivCard.startAnimation(slideUp);
        View viewLlCardInfo = this.binding.vcoRncLlCardInfo;
        slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.vco_slide_in_bottom_up_with_alpha_change);
        slideUp.setStartOffset(367);
        slideUp.setDuration(233);
        viewLlCardInfo.startAnimation(slideUp);
        View tvChangeCard = this.binding.vcoRncTvChangeCard;
        slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.vco_slide_in_bottom_up_with_alpha_change);
        slideUp.setStartOffset(367);
        slideUp.setDuration(233);
        tvChangeCard.startAnimation(slideUp);
        View tvDelivery = this.binding.vcoRncTvDelivery;
        slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.vco_slide_in_bottom_up_with_alpha_change);
        slideUp.setStartOffset(467);
        slideUp.setDuration(233);
        tvDelivery.startAnimation(slideUp);
        View llAddress = this.binding.vcoRncLlAddress;
        slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.vco_slide_in_bottom_up_with_alpha_change);
        slideUp.setStartOffset(467);
        slideUp.setDuration(233);
        llAddress.startAnimation(slideUp);
        View tvChangeAdd = this.binding.vcoRncTvChangeAdd;
        slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.vco_slide_in_bottom_up_with_alpha_change);
        slideUp.setStartOffset(467);
        slideUp.setDuration(233);
        tvChangeAdd.startAnimation(slideUp);
        View btnContinue = this.binding.vcoRcBtnContinue;
        slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.vco_slide_in_bottom_up_with_alpha_change);
        slideUp.setStartOffset(567);
        slideUp.setDuration(233);
        btnContinue.startAnimation(slideUp);
    }

    @Override
    public final String getScreenName() {
        return getClass().getSimpleName();
    }

    @Override
    public final void onBackPressed() {
        // Back handling is delegated entirely to the header, which decides whether to collapse or
        // close.
        this.binding.vcoHeader.backButtonPressed();
    }

    @Override
    public final void payButtonClick() {
        // The circular reveal starts at once. The posted task waits for the reveal's duration plus
        // its start delay, then clears the button label and starts the spinner in its place.
        this.binding.vcoSigninCircularLayout.getViewAnimationUtils().animateCircularReveal(CircularLayout.DURATION_CIRCULAR);
        final ReviewFragment self = this;
        this.rootView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                self.binding.vcoRcBtnContinue.setText("");
                self.binding.spinner.startAnimation();
            }
        }, CircularLayout.DURATION_CIRCULAR + CircularLayout.DURATION_CIRCULAR_START_DELAY);
    }
}
