package com.pelvinex.internal;

import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;
import com.pelvinex.checkout.model.walletservices.external.common.FundingType;

/**
 * Receives the result of a flow.
 */
public interface ResultCallback {

   /**
    * @param payCard the card of the result.
    * @param resultInfo the result info.
    */
   public abstract void onResult(final PaymentCard payCard,
         final FundingType resultInfo);

}
