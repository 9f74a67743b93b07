package com.pelvinex.internal;

import android.content.DialogInterface;

import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.checkout.utils.TrackingDimension;

/**
 * Handler for declining touch ID. It records the decline so onStart stops asking, and removes
 * every stored fingerprint credential.
 */
final class CardDetailFragment$2 implements DialogInterface.OnClickListener
{

	private CardDetailFragment fragment;
	
	CardDetailFragment$2(CardDetailFragment cardDetailfragment)
	{
			super();
			fragment = cardDetailfragment;
	}
        @Override
        public final void onClick(DialogInterface dialoginterface, int i)
        {
            PreferenceStore.getInstance().putBoolean("vco_user_disable_finger_print", true);
            PreferenceStore.getInstance().remove("vco_encrypted_refresh_token");
            PreferenceStore.getInstance().remove("vco_encrypted_key");
            PreferenceStore.getInstance().remove("vco_is_finger_print_enabled");
            SessionManager.getInstance().storeEncryptedTokens(null);
            FingerprintAuthManager.getInstance().clear();
            EventTracker.getInstance().setDimension(TrackingDimension.ENABLE_TOUCH_ID, CheckoutConstants.ToggleState.DISABLED.getLabel());
        }
}
