package com.pelvinex.checkout.response.walletservice;

import com.pelvinex.checkout.model.walletservices.external.common.ThreeDsAuthResult;
import com.pelvinex.checkout.model.walletservices.external.common.RiskAssessment;
import com.pelvinex.checkout.model.walletservices.external.common.VerifiedAddress;
import com.pelvinex.checkout.model.walletservices.external.common.PaymentCard;
import com.pelvinex.checkout.request.walletservice.PaymentRequest;
import com.pelvinex.internal.UserIdentity;

/**
 * To get decrypted Payment Data
 *
 */
public class GetPaymentDataResponse extends EncPaymentDataResponse {

	/**
	 * Adds to the inherited fields: the encrypted payload, its key and the partial shipping
	 * address.
	 */
	private static final long serialVersionUID = 66436L;

	/**
	 * Holds the intent relater RequestData
	 */
	private PaymentRequest paymentRequest;

	/**
	 * It contains the data related to the merchant unique user id
	 */
	private UserIdentity userData;

	/**
	 * It holds the two factor authentication values
	 */
	private ThreeDsAuthResult threeDS;

	/**
	 * creationTimeStamp holds creation time
	 */
	private Long creationTimeStamp;

	/**
	 * It contains the valid partial information of shipping address
	 */
	private VerifiedAddress shippingAddress;

	/**
	 * It holds the risk relater data
	 */
	private RiskAssessment riskData;

	/**
	 * It holds the payment instrument relater data
	 */
	private PaymentCard paymentInstrument;

	/**
	 * externalClientId holds the value of merchant supplied shopper id
	 */
	private String externalClientId;

	/**
	 * The merchant-supplied shopper id is a plain string kept apart from userData. The two are set
	 * independently.
	 */
	public String getExternalClientId() {
		return externalClientId;
	}

	public void setExternalClientId(String externalClientId) {
		this.externalClientId = externalClientId;
	}
	/**
	 * 
	 * @return paymentRequest
	 */
	public PaymentRequest getPaymentRequest() {
		// Holds the PaymentRequest from the request package, so that type is shared between
		// request and response handling.
		return paymentRequest;
	}

	/**
	 * 
	 * @param paymentRequest ,
	 *            the object paymentRequest to set
	 */
	public void setPaymentRequest(PaymentRequest paymentRequest) {
		this.paymentRequest = paymentRequest;
	}

	/**
	 * 
	 * @return userData
	 */
	public UserIdentity getUserData() {
		return userData;
	}

	/**
	 * 
	 * @param userData
	 *            ,the object userData to set
	 */
	public void setUserData(UserIdentity userData) {
		this.userData = userData;
	}

	/**
	 * 
	 * @return creationTimeStamp
	 */
	public Long getCreationTimeStamp() {
		// This is a boxed Long, so null means no creation time was set. This class does not fix
		// the unit.
		return creationTimeStamp;
	}

	/**
	 * 
	 * @param creationTimeStamp
	 *            ,creationTimeStamp to set
	 */
	public void setCreationTimeStamp(Long creationTimeStamp) {
		this.creationTimeStamp = creationTimeStamp;
	}

	/**
	 * 
	 * @return paymentInstrument
	 */
	public PaymentCard getPaymentInstrument() {
		// A single PaymentCard is returned here, unlike the list of cards in IntentCreateResponse.
		return paymentInstrument;
	}

	/**
	 * 
	 * @param paymentInstrument
	 *            ,the object paymentInstrument to set
	 */
	public void setPaymentInstrument(PaymentCard paymentInstrument) {
		this.paymentInstrument = paymentInstrument;
	}

	/**
	 * 
	 * @return shippingAddress
	 */
	public VerifiedAddress getShippingAddress() {
		// This is a full VerifiedAddress. It sits alongside the inherited partialShippingAddress,
		// which is a CountryPostalCode, and the two are set separately, so they may differ or one
		// may be null.
		return shippingAddress;
	}

	/**
	 * 
	 * @param shippingAddress
	 *            , the object of shippingAddress to set
	 */
	public void setShippingAddress(VerifiedAddress shippingAddress) {
		this.shippingAddress = shippingAddress;
	}

	/**
	 * 
	 * @return riskData
	 */
	public RiskAssessment getRiskData() {
		// The risk data is returned as it was set, and it may be null when not filled.
		return riskData;
	}

	/**
	 * 
	 * @param riskData
	 *            ,the object riskData to set
	 */
	public void setRiskData(RiskAssessment riskData) {
		this.riskData = riskData;
	}

	/**
	 * 
	 * @return the object threeDS
	 */
	public ThreeDsAuthResult getThreeDS() {
		// The 3DS result may be null when none was set.
		return threeDS;
	}

	/**
	 * 
	 * @param threeDS
	 *            , Object threeDS to set
	 */
	public void setThreeDS(ThreeDsAuthResult threeDS) {
		this.threeDS = threeDS;
	}

}
