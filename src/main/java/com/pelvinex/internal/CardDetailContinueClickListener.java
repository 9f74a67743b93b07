/*
 * Handles a tap on the card detail screen's continue button. It reports the click, optionally logs
 * an app event and a device activity, writes the chosen card and shipping address into the intent,
 * then tracks which button label was tapped. It reads the fragment's fields directly, so the
 * carousels and the continue button must exist before the tap.
 */
package com.pelvinex.internal;

import android.view.View;

import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;
import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;
import com.pelvinex.checkout.utils.AnalyticsLogger;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.TrackingDimension;

/**
 * Continue button handler: updates the intent with the selected card and, when shipping is
 * required, the selected address.
 */
final class CardDetailContinueClickListener implements View.OnClickListener
{
   private CardDetailFragment fragment;
   
   CardDetailContinueClickListener(CardDetailFragment paramCardDetailFragment)
   {
  	   super();
   	   fragment = paramCardDetailFragment;
   }
   
	@Override
	public void onClick(View v)
	{
		AnalyticsManager.getInstance().reportInfo(AnalyticsLogger.buildParams(new AnalyticsLogger.ParamsBuilder()
				.setActionType(AnalyticsLogger.TrackingEvent.BUTTON_CLICK)
                    .setEventType(AnalyticsLogger.EventType.CLICK)
				.setFlowType(AnalyticsLogger.CheckoutType.SCREEN)
				.setCallback(fragment.screen)));

		// When app events are enabled, the event is flushed straight away rather than left queued.
		if (SessionManager.getInstance().getProfile().isFBAppEventsEnabled()) {
			com.pelvinex.internal.AnalyticsLogger.INSTANCE.logEvent(FacebookEvent.FACEBOOK_EVENTS_CONTINUE_CLICKED.getEventName());
			com.pelvinex.internal.AnalyticsLogger.INSTANCE.flush();
		} 

		// Without a user config there is no country to derive the merchant id from, so the
		// activity report is skipped.
		if (CardDetailFragment.getUserConfig() != null) {
			DdmActivityReporter.sendActivity(fragment.activity, DdmActivityReporter.CountryMerchantId.fromCountry(CardDetailFragment.getUserConfig()), DdmActivityReporter.CheckoutPage.RNC_CONTINUE_CLK.getTag());
		}
		
		PaymentCard paymentCard = fragment.cardCarousel.getSelectedCard();
		// The address carousel exists only when shipping is required, so it is read only then.
		VerifiedAddress shippingAddress = (fragment.shippingRequired) ? fragment.addressCarousel.getSelectedAddress() : null;
		IntentManager.getInstance().updateIntent(fragment.activity, fragment.intentId, paymentCard, shippingAddress, null, false);
		
		// track continue button click
		CheckoutConstants.ButtonType buttonType = fragment.continueButton.getText().toString().equalsIgnoreCase(CheckoutConstants.ButtonType.ADD_CARD_TO_MERCHANT.getLabel()) ? CheckoutConstants.ButtonType.ADD_CARD_TO_MERCHANT : 
			fragment.continueButton.getText().toString().equalsIgnoreCase(CheckoutConstants.ButtonType.PAY.getLabel()) ? CheckoutConstants.ButtonType.PAY : CheckoutConstants.ButtonType.CONTINUE;
		// A selected card with a payment type is needed here to record its brand.
		EventTracker.getInstance().setDimension(TrackingDimension.CARD_PRODUCT_TYPE, paymentCard.getPaymentType().getCardBrand().toString());
		// The card brand dimension is set just before this call, so the click hit carries it.
		EventTracker.getInstance().trackButtonClick(buttonType);
	}
}
