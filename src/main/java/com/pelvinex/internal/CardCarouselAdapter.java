/*
 * Builds the pages of a card carousel from the session's payment instruments: one page per saved
 * card, then a final page that starts the add-card flow. loadCards fills the card list from
 * SettingsManager's intent data, and instantiateItem inflates each page, choosing its art, label,
 * expiry text and error message. It also wires taps to the review dialog or the add-card flow.
 * Combination cards get a funding spinner whose choice is checked against the merchant's accepted
 * payment types before the ResultCallback receives it. A page's error panel can be collapsed and
 * reopened through a two-step slide, and the collapsed state is kept on the PaymentCard.
 */
package com.pelvinex.internal;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.walletservices.external.common.CardArtImage;
import com.pelvinex.checkout.model.walletservices.external.common.CardType;
import com.pelvinex.checkout.model.walletservices.external.common.FundingType;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;
import com.pelvinex.checkout.model.walletservices.external.common.AddressVerificationStatus;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.DialogType;
import com.pelvinex.checkout.widget.ReviewAndContinueTrayActionsDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CardCarouselAdapter extends PagerAdapter {
    /**
     * Used as the fragment tag when the review dialog is shown.
     */
    private static final String TAG = CardCarouselAdapter.class.getSimpleName();
    private VisaActivity activity;
    /**
     * Receives the card and the chosen FundingType once a spinner choice passes the merchant
     * checks.
     */
    private ResultCallback listener;
    private SettingsManager session;
    /**
     * Holds PaymentCard objects in display order; the last entry is always an empty PaymentCard
     * that stands for the add-card page.
     */
    private ArrayList cards;
    /**
     * Set by the first instantiateItem call and never cleared in this class, so only the first
     * page ever built is drawn at full size.
     */
    private boolean initialScaleApplied = false;

    public CardCarouselAdapter(VisaActivity visaActivity, ResultCallback resultCallback) {
        activity = visaActivity;
        listener = resultCallback;
        session = SettingsManager.getInstance();
        // Filling the list here means getCount is valid before the pager first asks for it.
        this.loadCards();
    }

    /**
     * Rebuilds the list from the current intent data on each call. For example, instruments A, B,
     * C become C, B, A and then the empty add-card entry, so getCount is 4 and position 3 is the
     * add page. With no data or no instruments, the list holds only that entry and getCount is 1.
     */
    public final void loadCards() {
        IntentData data = session.getIntentData();
        cards = new ArrayList();
        // Cards are shown newest first, followed by the "add card" slot
        if (data != null && data.getPaymentInstruments() != null) {
            cards.addAll(data.getPaymentInstruments());
            // Only the adapter's own copy is reversed; addAll put the same cards into a new list,
            // so the session's list keeps its order.
            Collections.reverse(cards);
            cards.add(new PaymentCard());
        } else {
            cards.add(new PaymentCard());
        }
    }

    @Override
    public int getCount() {
        return this.cards.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int i) {
        RelativeLayout view = (RelativeLayout) View.inflate(viewGroup.getContext(), R.layout.vco_card_carousel_item, null);
        view.setId(i);
        // VISA art is the starting fallback for every page and is replaced only for non-VISA
        // brands.
        int defaultImage = R.drawable.com_pelvinex_checkout_carousel_visa_card;
        ImageView imageView = (ImageView) view.findViewById(R.id.com_pelvinex_checkout_iv_card_carousel_cardart);
        TextView cardNumberTextView = (TextView) view.findViewById(R.id.com_pelvinex_checkout_tv_card_carousel_cardnumber);
        TextView expiryTextView = (TextView) view.findViewById(R.id.com_pelvinex_checkout_tv_card_carousel_expiry);
        ImageView expiryIcon = (ImageView) view.findViewById(R.id.com_pelvinex_checkout_iv_card_carousel_expiry);
        ImageView addImageView = (ImageView) view.findViewById(R.id.com_pelvinex_checkout_iv_card_carousel_add);
        final RelativeLayout notAcceptedView = (RelativeLayout) view.findViewById(R.id.com_pelvinex_checkout_rl_card_not_accepted);
        final RelativeLayout notAvailableView = (RelativeLayout) view.findViewById(R.id.com_pelvinex_checkout_rl_not_available);
        TextView expiryNotAcceptedView = (TextView) view.findViewById(R.id.com_pelvinex_checkout_tv_not_accepted);
        final ImageView closeIcon = (ImageView) view.findViewById(R.id.com_pelvinex_checkout_iv_close);
        final ImageView openIcon = (ImageView) view.findViewById(R.id.com_pelvinex_checkout_iv_open);
        // Every optional element starts hidden and is shown only by the branches below.
        addImageView.setVisibility(View.GONE);
        notAcceptedView.setVisibility(View.GONE);
        notAvailableView.setVisibility(View.GONE);

        // The last position is the add-card page, matching the empty PaymentCard that loadCards
        // appends.
        if (i == (this.cards.size() - 1)) {
            imageView.setImageResource(R.drawable.com_pelvinex_checkout_carousel_bkgnd);
            imageView.setContentDescription(this.activity.getResources().getString(R.string.vco_pi_label_addCard));
            view.setTag("AddButtonView");
            addImageView.setVisibility(View.VISIBLE);
            addImageView.setTag("AddButtonCenter");

            IntentData data = this.session.getIntentData();
            if (data != null) {
                List<PaymentCard> instruments = data.getPaymentInstruments();
                // When saved cards exist, the add icon takes its layout params from
                // CardCarouselFragment; with none, it keeps the position from the inflated layout.
                if (instruments != null && instruments.size() > 0) {
                    RelativeLayout.LayoutParams params = CardCarouselFragment.createAddButtonParams();
                    addImageView.setLayoutParams(params);
                }
            }

            cardNumberTextView.setVisibility(View.GONE);
            expiryTextView.setVisibility(View.GONE);
        } else {
            addImageView.setVisibility(View.GONE);
            final PaymentCard paymentCard = (PaymentCard) this.cards.get(i);
            CardBrand cardBrand = CardBrand.fromString(paymentCard.getPaymentType().getCardBrand());
            // A VISA card keeps the VISA art whether or not it is accepted; any other brand result
            // falls back to the generic default art.
            if (CardBrand.VISA.equals(cardBrand)) {
                if (paymentCard.getAccepted()) {
                    defaultImage = R.drawable.com_pelvinex_checkout_carousel_visa_card;
                }
            } else {
                defaultImage = R.drawable.com_pelvinex_checkout_carousel_default_card_art;
            }

            // Only account indicators A and C show the funding spinner; every other value hides it
            // in the else branch.
            if ((paymentCard.getCombinationCard() == AccountIndicator.A)
                    || (paymentCard.getCombinationCard() == AccountIndicator.C))
            {
                final Spinner fundingOptionSpinner = (Spinner) view.findViewById(R.id.com_pelvinex_checkout_iv_card_carousel_funding_option);
                fundingOptionSpinner.setVisibility(View.VISIBLE);
                ArrayAdapter adapter = new FundingOptionAdapter(this, this.activity, this.activity.getResources().getStringArray(R.array.com_pelvinex_checkout_funding_option));

                final MerchantConfig merchantConfig = SettingsManager.getInstance().getIntentData().getIntentCreateResponse().getMerchantConfig();
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                fundingOptionSpinner.setAdapter(adapter);
                // A card with a combo choice already set preselects its current type, credit at
                // position 0 and debit at position 1; otherwise the prompt entry is selected.
                if (paymentCard.isComboCardSet()) {
                    if (paymentCard.getPaymentType().getCardType() == CardType.CREDIT) {
                        fundingOptionSpinner.setSelection(0);
                    } else if (paymentCard.getPaymentType().getCardType() == CardType.DEBIT) {
                        fundingOptionSpinner.setSelection(1);
                    }
                } else {
                    // Last entry is the hidden "choose" prompt
                    fundingOptionSpinner.setSelection(this.activity.getResources().getStringArray(R.array.com_pelvinex_checkout_funding_option).length - 1);
                }

                fundingOptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
                        // Picking the prompt entry, the last index, is ignored, and so is any pick
                        // made while no listener is set.
                        if (listener != null && position < activity.getResources().getStringArray(R.array.com_pelvinex_checkout_funding_option).length - 1) {
                            // A position whose FundingType name equals the card's current CardType
                            // is ignored, so the preselection above is not reported as a new
                            // choice.
                            if (!(paymentCard.isComboCardSet() && paymentCard.getPaymentType().getCardType().toString().equals(FundingType.values()[position].toString()))) {
                                // When the merchant accepts both the VISA and ELECTRON types, any
                                // funding choice goes straight to the listener.
                                if (merchantConfig.getPaymentConstraints().acceptsPaymentType(CardBrand.VISA.toString())) {
                                    if (merchantConfig.getPaymentConstraints().acceptsPaymentType(CardBrand.ELECTRON.toString())) {
                                        listener.onResult(paymentCard, FundingType.values()[position]);
                                        return;
                                    }
                                }

                                boolean isValidFundingType = true;

                                MerchantConfig merchantConfig = SettingsManager.getInstance().getIntentData().getIntentCreateResponse().getMerchantConfig();
                                // ELECTRON accepted with credit chosen raises the debit-only
                                // dialog. Its listener moves the spinner back to position 1
                                // (debit) if the card already had a choice.
                                if (merchantConfig.getPaymentConstraints().acceptsPaymentType(CardBrand.ELECTRON.toString()) &&
                                        FundingType.values()[position].toString().equals(FundingType.CREDIT.toString())) {
                                    VisaActivity.getInstance().showAlertDialog(
                                            activity,
                                            DialogType.DEBIT_ONLY, new FundingDialogClickListener(CardCarouselAdapter.this, paymentCard.isComboCardSet(), fundingOptionSpinner, 1), null);

                                    isValidFundingType = false;
                                }

                                // VISA accepted with debit chosen raises the credit-only dialog,
                                // which moves the spinner back to position 0 (credit) when a
                                // choice was already set.
                                if (merchantConfig.getPaymentConstraints().acceptsPaymentType(CardBrand.VISA.toString()) &&
                                        FundingType.values()[position].toString().equals(FundingType.DEBIT.toString())) {
                                    VisaActivity.getInstance().showAlertDialog(
                                            activity,
                                            DialogType.CREDIT_ONLY, new FundingDialogClickListener(CardCarouselAdapter.this, paymentCard.isComboCardSet(), fundingOptionSpinner, 0), null);

                                    isValidFundingType = false;
                                }

                                // Only choices that no dialog rejected reach the listener. For
                                // example, with just ELECTRON accepted, choosing debit passes
                                // through, while choosing credit raises the dialog instead.
                                if (isValidFundingType) {
                                    listener.onResult(paymentCard, FundingType.values()[position]);
                                }
                            }
                        }
                    }

                    @Override
                    public final void onNothingSelected(AdapterView adapterView) {
                    }
                });
            } else {
                view.findViewById(R.id.com_pelvinex_checkout_iv_card_carousel_funding_option).setVisibility(View.GONE);
            }

            // With a nickname, the label combines it with the formatted last four digits; without
            // one, it is built from the brand title and the last four digits.
            String nickname = paymentCard.getNickName();
            if (!TextUtils.isEmpty(nickname)) {
                cardNumberTextView.setText(CheckoutTextUtils.buildEllipsizedText(nickname, this.activity.getString(R.string.com_pelvinex_checkout_rc_card_number, paymentCard.getLastFourDigits())));
            } else {
                cardNumberTextView.setText(CheckoutTextUtils.getCardNumberNoNicknameText(cardBrand.getCardTitle(), paymentCard.getLastFourDigits(), this.activity));
            }

            expiryTextView.setTextColor(this.activity.getResources().getColor(R.color.com_pelvinex_checkout_carousel_error_red));
            String msg = "";
            // Only one message is shown, picked in this order: not accepted, expired, address not
            // verified, failed 3DS check.
            if (!paymentCard.getAccepted()) {
                // The generic not-accepted text is the default and is replaced when the brand or
                // the billing country explains the rejection.
                msg = this.activity.getResources().getString(R.string.vco_rnc_label_merchantDoesNotAccept);
                SettingsManager.getInstance();
                // With merchant config loaded, an unaccepted brand takes priority over the
                // billing-country reason; without the config, only the billing country is checked.
                if (SettingsManager.isMerchantConfigLoaded()) {
                    if (!this.session.getIntentData().getIntentCreateResponse().getMerchantConfig().getPaymentConstraints().acceptsPaymentType(paymentCard.getPaymentType().getCardBrand())) {
                        CardBrand brand = CardBrand.fromString(paymentCard.getPaymentType().getCardBrand());
                        // When fromString gives null, the generic text is kept.
                        if (brand != null) {
                            msg = this.activity.getString(R.string.vco_rnc_label_cardNotSupported, brand.getCardTitle());
                        } else {
                            msg = this.activity.getResources().getString(R.string.vco_rnc_label_merchantDoesNotAccept);
                        }
                    } else if (!CheckoutTextUtils.isCountryAllowed(this.session.getIntentData(), paymentCard.getBillingAddress().getCountryCode())) {
                        msg = this.activity.getString(R.string.vco_rnc_label_merchantNotSupportBillingAddress, CountryCode.fromCode(paymentCard.getBillingAddress().getCountryCode()).toString());
                    }
                } else if (!CheckoutTextUtils.isCountryAllowed(this.session.getIntentData(), paymentCard.getBillingAddress().getCountryCode())) {
                    msg = this.activity.getString(R.string.vco_rnc_label_merchantNotSupportBillingAddress, CountryCode.fromCode(paymentCard.getBillingAddress().getCountryCode()).toString());
                }
            } else if (paymentCard.getExpired()) {
                msg = this.activity.getResources().getString(R.string.vco_rnc_label_cardExpired);
            } else if (paymentCard.getVerificationStatus() == AddressVerificationStatus.NOT_VERIFIED) {
                msg = this.activity.getResources().getString(R.string.vco_rnc_label_missingInfo);
            } else if (paymentCard.isThreeDSCheckFailed()) {
                msg = this.activity.getResources().getString(R.string.vco_rnc_alert_threeDSFailCardMessage);
                // A failed 3DS check also dims the card art to 20% opacity.
                imageView.setAlpha(0.2f);
            }

            if (CheckoutTextUtils.isExpiryDateValid(paymentCard.getExpirationDate().getMonth(), paymentCard.getExpirationDate().getYear())) {
                expiryIcon.setVisibility(View.VISIBLE);
            }
            // The year is cut to its last two digits before it is formatted next to the month.
            String lastTwoDigitYear = CheckoutTextUtils.getYearLastTwoDigits(paymentCard.getExpirationDate().getYear());
            String expiryText = this.activity.getString(R.string.vco_pi_hint_cardExpiration, paymentCard.getExpirationDate().getMonth(), lastTwoDigitYear);
            expiryTextView.setTextColor(this.activity.getResources().getColor(R.color.com_pelvinex_checkout_global_font_medium_grey));
            expiryTextView.setText(expiryText);

            // A non-empty message shows the not-accepted panel over the card.
            if (!msg.isEmpty()) {
                notAcceptedView.setVisibility(View.VISIBLE);
                notAvailableView.setVisibility(View.GONE);
                expiryNotAcceptedView.setText(msg);
            }

            // Remote art is used only when the first card-art entry exists and names a base image
            // file; otherwise the default resource is set directly.
            if (paymentCard.getCardArts() == null || paymentCard.getCardArts().getCardArt().isEmpty() || paymentCard.getCardArts().getCardArt().get(0) == null || TextUtils.isEmpty(((CardArtImage) paymentCard.getCardArts().getCardArt().get(0)).getBaseImageFileName())) {
                imageView.setImageResource(defaultImage);
            } else {
                String url = ((CardArtImage) paymentCard.getCardArts().getCardArt().get(0)).getBaseImageFileName();
                int backupDrawable = defaultImage;
                int placeholderDrawable = defaultImage;
                // The default art serves as the placeholder while loading and as the image shown
                // if the load fails.
                new ImageRequest.Builder().withUrl(url).withErrorResId(backupDrawable).withPlaceholderResId(placeholderDrawable).into(imageView);
            }

            // The spoken description uses the brand name when no nickname is set, then appends the
            // expiry text.
            String cardNickName = TextUtils.isEmpty(paymentCard.getNickName()) ? cardBrand.toString() : paymentCard.getNickName();
            imageView.setContentDescription(this.activity.getResources().getString(R.string.vco_pi_label_cardEndingIn, new Object[]{cardNickName, paymentCard.getLastFourDigits()}) + ". " + expiryText);
            // The card id stored on the art view is what the tap listener matches against the card
            // list.
            imageView.setTag(((PaymentCard) this.cards.get(i)).getId());
        }

        // Only the first created page is shown at full size
        if (!initialScaleApplied) {
            view.setScaleX(1f);
            view.setScaleY(1f);
            initialScaleApplied = true;
        } else {
            // Every page built after the first starts at 0.75 scale, including the first position
            // if its page is rebuilt.
            view.setScaleX(0.75f);
            view.setScaleY(0.75f);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // On the add page, a fingerprint OAuth login routes through AuthManager with the
                // ADD_CARD action, and any other auth type pushes a state onto
                // SessionStateMachine.
                if (i == (cards.size() - 1)) {
                    if (SettingsManager.getInstance().getAuthType() == SettingsManager.AuthType.OAUTH_LOGIN_WITH_FP) {
                        AuthManager.getInstance().showLoginResult(new AuthModeHolder(FlowAction.ADD_CARD));
                    } else {
                        SessionStateMachine.INSTANCE.pushState(new BooleanHolder(false));
                    }
                } else if (!SettingsManager.getInstance().isAlreadyRnCActionTaken()) {
                    Iterator it = cards.iterator();
                    while (it.hasNext()) {
                        // Ids are compared case-insensitively against the tag set above, and the
                        // dialog is then built from the card at this page's position.
                        if (((PaymentCard) it.next()).getId().equalsIgnoreCase(view.getTag().toString())) {
                            ReviewAndContinueTrayActionsDialog reviewAndContinueTrayActionsDialog = new ReviewAndContinueTrayActionsDialog((PaymentCard) cards.get(i), activity);
                            reviewAndContinueTrayActionsDialog.show(VisaActivity.getInstance().getSupportFragmentManager(), TAG);
                            SettingsManager.getInstance().setAlreadyRnCActionTaken(true);
                            return;
                        }
                    }
                }
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Disabling the icon blocks a second tap during the slide; the close icon is
                // enabled again only when a later reopen animation finishes.
                closeIcon.setEnabled(false);
                animateToCardFace(notAcceptedView, notAvailableView, true);
                ((PaymentCard) cards.get(i)).setErrorMsgCollapsed(true);
            }
        });

        openIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Same guard for reopening; the open icon is enabled again only when the next
                // collapse animation finishes.
                openIcon.setEnabled(false);
                animateToCardFace(notAcceptedView, notAvailableView, false);
                ((PaymentCard) cards.get(i)).setErrorMsgCollapsed(false);
            }
        });

        // The collapsed flag lives on the PaymentCard, so a page rebuilt for the same card shows
        // the small panel instead of the full message.
        if (((PaymentCard) this.cards.get(i)).isErrorMsgCollapsed()) {
            notAvailableView.setVisibility(View.VISIBLE);
            notAcceptedView.setVisibility(View.GONE);
        }

        // The page adds itself to the container and is returned as its own key, which
        // isViewFromObject compares by identity.
        viewGroup.addView(view);
        return view;
    }

    /**
     * First half of the panel swap: slides the shown panel down by its own height, then swaps
     * visibility and starts animateToCardBack. Collapsing moves the not-accepted panel over 500
     * ms; reopening moves the not-available panel over 300 ms.
     */
    public final void animateToCardFace(RelativeLayout notAcceptedView, RelativeLayout notAvailableView, boolean hideNotAccepted) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        // The fill settings hold the panel at its slid-down position until the listener changes
        // visibility, so it does not snap back first.
        animation.setFillBefore(true);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);


        if (hideNotAccepted) {
            animation.setDuration(500);
            notAcceptedView.startAnimation(animation);
        } else {
            animation.setDuration(300);
            notAvailableView.startAnimation(animation);
        }

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (hideNotAccepted) {
                    notAvailableView.setVisibility(View.VISIBLE);
                    notAcceptedView.setVisibility(View.GONE);
                    animateToCardBack(notAcceptedView, notAvailableView, hideNotAccepted);
                } else {
                    notAcceptedView.setVisibility(View.VISIBLE);
                    notAvailableView.setVisibility(View.GONE);
                    animateToCardBack(notAcceptedView, notAvailableView, false);
                }
            }
        });
    }

    /**
     * Second half: slides the panel that is now visible up from one height below into place, over
     * 300 ms for the not-available panel and 500 ms for the not-accepted one. At the end, it
     * enables the icon on that panel again.
     */
    public final void animateToCardBack(RelativeLayout notAcceptedView, RelativeLayout notAvailableView, boolean hideNotAccepted) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setFillBefore(true);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (hideNotAccepted) {
                    notAcceptedView.setVisibility(View.GONE);
                    notAvailableView.setVisibility(View.VISIBLE);
                    notAvailableView.findViewById(R.id.com_pelvinex_checkout_iv_open).setEnabled(true);

                } else {
                    notAcceptedView.setVisibility(View.VISIBLE);
                    notAvailableView.setVisibility(View.GONE);
                    notAcceptedView.findViewById(R.id.com_pelvinex_checkout_iv_close).setEnabled(true);
                }
            }
        });

        if (hideNotAccepted) {
            animation.setDuration(300);
            notAvailableView.startAnimation(animation);
        } else {
            animation.setDuration(500);
            notAcceptedView.startAnimation(animation);
        }
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Removes only the view that instantiateItem added; the card list is left unchanged.
        viewGroup.removeView((View) obj);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces pages to be recreated on every data set change
        return POSITION_NONE;
    }

    /**
     * Releases the activity reference, which instantiateItem and its listeners read for resources,
     * strings and dialogs.
     */
    public final void detachActivity() {
        activity = null;
    }
}
