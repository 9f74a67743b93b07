package com.pelvinex.internal;

import android.view.View;

import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;

/**
 * Billing row click. A fingerprint login has to log in again before editing, and onResume then
 * finishes EDIT_CARD. Otherwise it edits the selected card, or takes the add-card path when no
 * card is selected.
 */
final class CardDetailFragment$6 implements View.OnClickListener
{

	private CardDetailFragment fragment;
	
	CardDetailFragment$6(CardDetailFragment cardDetailfragment)
	{
		super();
		fragment = cardDetailfragment;
	}
	
	@Override
	public void onClick(View view) {
		PaymentCard paymentCard = fragment.cardCarousel.getSelectedCard();
		if (fragment.settings.getAuthType() == SettingsManager.AuthType.OAUTH_LOGIN_WITH_FP) {
			SettingsManager.getInstance().setCurrentlySelectedPi(paymentCard);
			AuthManager.getInstance().showLoginResult(new AuthModeHolder(FlowAction.EDIT_CARD));
		} else if (paymentCard != null) {
			SessionStateMachine.INSTANCE.pushState(new NameHolder(paymentCard.getId()));
		} else {
			SessionStateMachine.INSTANCE.pushState(new BooleanHolder(false));
		}
		
	}
	

}
