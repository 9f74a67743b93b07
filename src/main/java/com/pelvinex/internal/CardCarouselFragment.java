/*
 * Shows the user's payment cards as a paged carousel and tells the LoadingListener whether the
 * focused card can be used to continue. Cards come from the session's intent data in onCreateView,
 * and pages run in reverse order of that list, so page p shows card size-1-p. onResume,
 * onPageSelected and refreshCards all go through selectCard, which sets selectedCard and the
 * listener state. updateContinueButton then applies the stricter rule for AccountIndicator.A and C
 * cards, which may open the funding-option spinner first. Both listener fields are set only by
 * newInstance, and selectCard calls the listener unconditionally.
 */
package com.pelvinex.internal;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.FundingType;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.DialogType;

import java.util.List;

public class CardCarouselFragment extends CheckoutFragment implements ViewPager.OnPageChangeListener {
    private static final String tag = CardCarouselFragment.class.getSimpleName();
    /**
     * True when assertions are off for this class. The child-view loops then skip their null check
     * and never throw AssertionError.
     */
    private static boolean assertionsDisabled = !CardCarouselFragment.class.desiredAssertionStatus();
    /**
     * Gates the automatic spinner click in maybeOpenFundingSpinner. Nothing in this class changes
     * it from true.
     */
    private static boolean autoOpenSpinner = true;
    /**
     * Cleared at the start of the delayed onResume task and set again whenever
     * maybeOpenFundingSpinner clicks a spinner automatically. This lets the task tell whether the
     * page selection it just triggered already opened one.
     */
    public static boolean autoSpinnerEnabled = true;
    /**
     * Fifteen density-independent pixels converted to pixels in onCreate. It is static, so
     * createAddButtonParams reads the value from the last created instance and sees 0 before any
     * onCreate.
     */
    private static int cardSpacing;
    private CardCarouselAdapter adapter;
    private ViewPager carouselPager;
    private List<PaymentCard> cards;
    private LoadingListener listener;
    private ResultCallback listener2;
    private PaymentCard selectedCard;
    /**
     * Pager page position from the last onPageSelected, not an index into cards. refreshCards and
     * maybeOpenFundingSpinner reuse it.
     */
    private int selectedIndex;
    private SettingsManager session = SettingsManager.getInstance();

    /**
     * Dims every pager child to 60% opacity except the one whose view id equals the current item.
     * The position argument is ignored, and the whole set of children is re-evaluated on each
     * call.
     */
    public final class CarouselPageTransformer implements ViewPager.PageTransformer {
        private CardCarouselFragment host = CardCarouselFragment.this;

        @Override
        public final void transformPage(View view, float position) {
            int i = 0;
            while (i < this.host.carouselPager.getChildCount()) {
                RelativeLayout child = (RelativeLayout) this.host.carouselPager.getChildAt(i);
                if (CardCarouselFragment.assertionsDisabled || child != null) {
                    if (child.getId() == this.host.carouselPager.getCurrentItem()) {
                        child.setAlpha(1.0f);
                    } else {
                        child.setAlpha(0.6f);
                    }
                    i++;
                } else {
                    throw new AssertionError();
                }
            }
        }
    }

    /**
     * The listener must implement both ResultCallback and LoadingListener. The same object is
     * stored in both fields; any other listener throws before a fragment is returned.
     */
    public static CardCarouselFragment newInstance(CardDetailFragment listener) throws IllegalArgumentException {
        CardCarouselFragment fragment = new CardCarouselFragment();
        if ((listener instanceof ResultCallback) && (listener instanceof LoadingListener)) {
            fragment.listener2 = (ResultCallback) listener;
            fragment.listener = (LoadingListener) listener;
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
        throw new IllegalArgumentException("listener should be OnFundingSourceChangeListener & OnCarouselScrolledListener");
    }

    /**
     * Counts cards whose indicator is C, or A with no combo choice made yet. For example, cards
     * [C, A set, A unset, other] give 2. cards must be non-null.
     */
    private int countFundingCards() {
        int count = 0;
        for (PaymentCard card : this.cards) {
            if ((card.getCombinationCard() == AccountIndicator.C) || (card.getCombinationCard() == AccountIndicator.A && !card.isComboCardSet())) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.0, 30.5 becomes
        // 30.
        cardSpacing = (int) ((VisaActivity.getInstance().getResources().getDisplayMetrics().density * 15.0f) + 0.5f);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Half the screen width is used as a negative page margin so neighbouring cards overlap
        // the current one. A 1080-pixel screen gives a margin of -540.
        int marginOffset = (int) (((double) CheckoutTextUtils.getScreenWidth(getActivity())) * 0.5d);
        this.carouselPager = null;
        IntentData intentData = this.session.getIntentData();
        if (intentData != null) {
            this.cards = intentData.getPaymentInstruments();
        }
        this.adapter = new CardCarouselAdapter(VisaActivity.getInstance(), this.listener2);
        // The pager is looked up in the activity's view hierarchy rather than inflated here. If it
        // is absent, no adapter or listeners are attached.
        this.carouselPager = (ViewPager) VisaActivity.getInstance().findViewById(R.id.com_pelvinex_checkout_vp_card_carousel_container);
        if (this.carouselPager == null) {
            return null;
        }
        // Clears any pages left in the shared pager before the new adapter is attached.
        this.carouselPager.removeAllViews();
        this.carouselPager.setAdapter(this.adapter);
        this.carouselPager.setPageTransformer(false, new CarouselPageTransformer());
        this.carouselPager.setPageMargin(-marginOffset);
        this.carouselPager.setOnPageChangeListener(this);
        // Stops at the first A or C card. A null card list counts as having none, so the shorter
        // height is used.
        boolean containsCombiCard = false;
        if (this.cards != null) {
            for (PaymentCard cur : this.cards) {
                if (cur.getCombinationCard() == AccountIndicator.A || cur.getCombinationCard() == AccountIndicator.C) {
                    containsCombiCard = true;
                    break;
                }
            }
        }
        // combination cards need extra height for the funding option spinner
        this.carouselPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) CheckoutTextUtils.dpToPixels(getContext(), containsCombiCard ? 200.0f : 170.0f)));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A zero size is used when there is no card list, so the default position becomes -1 and
        // selectCard clears the selection.
        final int cardSize = this.cards == null ? 0 : this.cards.size();
        final int position;
        if (this.session.isNeedToScrollToNewlyAddedPI()) {
            position = this.session.getCardPositionToScrollTo();
        } else {
            // Without a pending scroll target, the last page is chosen. Because of the reverse
            // mapping, this is the first card in the list: with 3 cards, position 2 selects
            // cards.get(0).
            position = cardSize - 1;
        }
        selectCard(position);
        this.carouselPager.setCurrentItem(position);
        if (this.cards == null) {
            return;
        }
        // Keeping as many offscreen pages as there are cards keeps every page attached. That way
        // the id-matching loops and getChildAt can reach every card.
        this.carouselPager.setOffscreenPageLimit(cardSize);
        if (cardSize > 0) {
            final int cardCount = cardSize;
            final int startPosition = position;
            final CardCarouselFragment self = this;
            // The selection is repeated 300 ms later, after the pager has built its children, so
            // updateContinueButton and the spinner lookup can find the page views. With a single
            // card, there is no page change to trigger that, so the button is updated directly.
            this.carouselPager.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    CardCarouselFragment.autoSpinnerEnabled = false;
                    if (cardCount == 1) {
                        self.selectCard(startPosition);
                        self.updateContinueButton();
                    } else if (self.carouselPager != null) {
                        self.selectCard(startPosition);
                        self.carouselPager.setCurrentItem(startPosition);
                        // The button is updated here only when exactly one card still needs a
                        // funding choice and no spinner was opened automatically while setting the
                        // current item.
                        if (self.countFundingCards() == 1 && !CardCarouselFragment.autoSpinnerEnabled) {
                            self.updateContinueButton();
                        }
                    }
                }
            }, 300);
            return;
        }
        // Reached only when the card list exists but is empty, so continue stays disabled.
        this.listener.onLoadComplete(false);
    }

    @Override
    public final String getScreenName() {
        return tag;
    }

    @Override
    public final void onBackPressed() {
    }

    /**
     * While dragging from page p toward p+1, the offset grows from 0 to 1. Page p shrinks from
     * scale 1.0 to 0.75, and pages p-1 and p+1 grow from 0.75 to 1.0. At offset 0.4, page p is 0.9
     * and its neighbours are 0.85.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.carouselPager != null) {
            for (int k = 0; k < this.carouselPager.getChildCount(); k++) {
                RelativeLayout view = (RelativeLayout) this.carouselPager.getChildAt(k);
                if (assertionsDisabled || view != null) {
                    int id = view.getId();
                    if (id == position) {
                        view.setSelected(true);
                        view.setScaleX(1.0f - (positionOffset / 4.0f));
                        view.setScaleY(1.0f - (positionOffset / 4.0f));
                    }
                    if (id == position + 1 || id == position - 1) {
                        view.setScaleX((positionOffset / 4.0f) + 0.75f);
                        view.setScaleY((positionOffset / 4.0f) + 0.75f);
                    }
                } else {
                    throw new AssertionError();
                }
            }
        }
    }

    public final PaymentCard getSelectedCard() {
        return this.selectedCard;
    }

    /**
     * After the selection is stored and the card chosen, only the child whose id equals the new
     * position triggers updateContinueButton. This lets the funding-spinner rules run against the
     * settled page.
     */
    @Override
    public void onPageSelected(int position) {
        this.selectedIndex = position;
        selectCard(position);
        for (int k = 0; k < this.carouselPager.getChildCount(); k++) {
            RelativeLayout view = (RelativeLayout) this.carouselPager.getChildAt(k);
            if (assertionsDisabled || view != null) {
                if (view.getId() == position) {
                    view.setSelected(true);
                    updateContinueButton();
                }
            } else {
                throw new AssertionError();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Any out-of-range position or a missing list clears the selection, disables continue and
     * calls updateAddButton with 17 instead of 3.
     */
    private void selectCard(int position) {
        if (this.cards == null || position < 0 || position >= this.cards.size()) {
            this.selectedCard = null;
            this.listener.onLoadComplete(false);
            updateAddButton(17);
            return;
        }
        // pages are shown in reverse order of the card list
        this.selectedCard = (PaymentCard) this.cards.get((this.cards.size() - 1) - position);
        // For a plain card, eligibility alone decides the continue state here.
        // updateContinueButton applies the extra funding-choice rule for A and C cards.
        if (CheckoutTextUtils.isEligibleCard(this.selectedCard)) {
            this.listener.onLoadComplete(true);
        } else {
            this.listener.onLoadComplete(false);
        }
        updateAddButton(3);
    }

    /**
     * Returns true unless the funding choice conflicts with what the merchant accepts. In that
     * case it returns false and may open the spinner. The page is taken by child index from the
     * stored page position; non-A/C cards and a missing child return true.
     */
    private boolean maybeOpenFundingSpinner(int index) {
        if (this.selectedCard.getCombinationCard() == AccountIndicator.A || this.selectedCard.getCombinationCard() == AccountIndicator.C) {
            RelativeLayout currentItemView = (RelativeLayout) this.carouselPager.getChildAt(index);
            if (currentItemView != null) {
                // This chain expects intent data with a create response and merchant config to be
                // present.
                MerchantConfig merchantConfig = SettingsManager.getInstance().getIntentData().getIntentCreateResponse().getMerchantConfig();
                final Spinner spinner = (Spinner) currentItemView.findViewById(R.id.com_pelvinex_checkout_iv_card_carousel_funding_option);
                final DialogType dType;
                // When both brands are accepted, any funding choice passes. The spinner is opened
                // only if no choice has been made yet.
                if (merchantConfig.getPaymentConstraints().acceptsPaymentType(CardBrand.VISA.toString()) && merchantConfig.getPaymentConstraints().acceptsPaymentType(CardBrand.ELECTRON.toString())) {
                    if (this.selectedCard.isComboCardSet()) {
                        return true;
                    }
                    spinner.performClick();
                    return true;
                } else if (this.selectedCard.isComboCardSet()) {
                    // A choice has been made but conflicts. For example, CREDIT was chosen where
                    // only ELECTRON is accepted, or DEBIT where only VISA is accepted. The spinner
                    // is reopened and false keeps continue off. A choice that matches falls
                    // through to true.
                    if (merchantConfig.getPaymentConstraints().acceptsPaymentType(CardBrand.ELECTRON.toString()) && this.selectedCard.getPaymentType().getCardType().toString().equals(FundingType.CREDIT.toString())) {
                        dType = DialogType.DEBIT_ONLY;
                        if (autoOpenSpinner) {
                            autoSpinnerEnabled = true;
                            final DialogInterface.OnClickListener dl = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    spinner.performClick();
                                }
                            };
                            spinner.performClick();
                        }
                        return false;
                    } else if (merchantConfig.getPaymentConstraints().acceptsPaymentType(CardBrand.VISA.toString()) && this.selectedCard.getPaymentType().getCardType().toString().equals(FundingType.DEBIT.toString())) {
                        dType = DialogType.CREDIT_ONLY;
                        if (autoOpenSpinner) {
                            autoSpinnerEnabled = true;
                            final DialogInterface.OnClickListener dl2 = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    spinner.performClick();
                                }
                            };
                            spinner.performClick();
                        }
                        return false;
                    }
                } else if (merchantConfig.getPaymentConstraints().acceptsPaymentType(CardBrand.ELECTRON.toString())) {
                    dType = DialogType.DEBIT_ONLY;
                    if (autoOpenSpinner) {
                        autoSpinnerEnabled = true;
                        final DialogInterface.OnClickListener dl3 = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                spinner.performClick();
                            }
                        };
                        spinner.performClick();
                    }
                    return false;
                } else if (merchantConfig.getPaymentConstraints().acceptsPaymentType(CardBrand.VISA.toString())) {
                    dType = DialogType.CREDIT_ONLY;
                    if (autoOpenSpinner) {
                        autoSpinnerEnabled = true;
                        final DialogInterface.OnClickListener dl4 = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                spinner.performClick();
                            }
                        };
                        spinner.performClick();
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Finds the page view tagged "AddButtonView" in the pager. With 3, it gives the add icon the
     * same left-margined params as createAddButtonParams; any other value gives it the other rule.
     * A missing view or any other exception is caught, so selection carries on regardless.
     */
    private void updateAddButton(int gravity) {
        try {
            RelativeLayout fakeLayout = (RelativeLayout) this.carouselPager.findViewWithTag("AddButtonView");
            ImageView add = (ImageView) fakeLayout.findViewById(R.id.com_pelvinex_checkout_iv_card_carousel_add);
            RelativeLayout.LayoutParams layoutParams;
            if (gravity == 3) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(15);
                layoutParams.setMargins(cardSpacing, 0, 0, 0);
                add.setLayoutParams(layoutParams);
                return;
            }
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(13);
            add.setLayoutParams(layoutParams);
        } catch (Exception ex) {
            StringBuilder message = new StringBuilder("Could not load view tvAdd in viewpager ").append(ex.getCause());
        }
    }

    /**
     * Builds the same params as the value-3 branch of updateAddButton, using the shared static
     * cardSpacing.
     */
    public static RelativeLayout.LayoutParams createAddButtonParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(15);
        layoutParams.setMargins(cardSpacing, 0, 0, 0);
        return layoutParams;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The fragment removes itself whenever it pauses, so it never survives a pause. Showing
        // the carousel again needs a new instance from newInstance.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            this.adapter.detachActivity();
        }
    }

    public static void clearState() {
    }

    /**
     * A and C cards need three things: eligibility, a true result from maybeOpenFundingSpinner,
     * and a combo choice. The && order means the spinner check, with its side effect of clicking
     * the spinner, runs only for eligible cards.
     */
    public final void updateContinueButton() {
        if (this.selectedCard == null) {
            this.listener.onLoadComplete(false);
        } else if (this.selectedCard.getCombinationCard() == AccountIndicator.C || this.selectedCard.getCombinationCard() == AccountIndicator.A) {
            if (CheckoutTextUtils.isEligibleCard(this.selectedCard) && maybeOpenFundingSpinner(this.selectedIndex) && this.selectedCard.isComboCardSet()) {
                this.listener.onLoadComplete(true);
            } else {
                this.listener.onLoadComplete(false);
            }
        } else if (CheckoutTextUtils.isEligibleCard(this.selectedCard)) {
            this.listener.onLoadComplete(true);
        } else {
            this.listener.onLoadComplete(false);
        }
    }

    /**
     * Reselects by the stored page position before the adapter reloads its cards. selectCard still
     * reads the card list captured in onCreateView.
     */
    public final void refreshCards() {
        selectCard(this.selectedIndex);
        this.adapter.loadCards();
        this.adapter.notifyDataSetChanged();
    }
}
