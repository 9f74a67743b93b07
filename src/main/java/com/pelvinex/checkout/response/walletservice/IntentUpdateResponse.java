package com.pelvinex.checkout.response.walletservice;

import com.pelvinex.checkout.model.walletservices.external.common.AcsChallenge;
import com.pelvinex.checkout.model.walletservices.external.common.SavedCardSummary;

/**
 * IntentUpdate response POJO
 *
 */
public class IntentUpdateResponse extends EncPaymentDataResponse {

	private static final long serialVersionUID = 66436L;

	/**
	 * The boolean field threeDsApplied indicates whether 3DS data has been added
	 * on the current request
	 */
	private boolean threeDSApplied;

	/**
	 * The risk decision
	 */
	private String riskDecision;

	/**
	 * Primitive booleans default to false, so an unset flag reads as "3DS not required".
	 * threeDSData is set independently, and nothing here ties it to this flag.
	 */
	private boolean threeDSRequired;
	private AcsChallenge threeDSData;

	/**
	 * Holds a SavedCardSummary rather than a full PaymentCard.
	 */
	private SavedCardSummary partialPaymentInstrument;

	/**
	 * Reports whether 3DS data was added on the current request, which is separate from whether
	 * 3DS is required.
	 */
	public boolean isThreeDSApplied() {
		return threeDSApplied;
	}

	public void setThreeDSApplied(boolean threeDSApplied) {
		this.threeDSApplied = threeDSApplied;
	}

	/**
	 * The risk decision is a free-form string, and no set of allowed values is enforced here.
	 */
	public String getRiskDecision() {
		return riskDecision;
	}

	/**
	 * @param riskDecision
	 *            the riskDecision to set
	 */
	public void setRiskDecision(String riskDecision) {
		this.riskDecision = riskDecision;
	}

	public boolean isThreeDSRequired() {
		return threeDSRequired;
	}

	public void setThreeDSRequired(boolean threeDSRequired) {
		this.threeDSRequired = threeDSRequired;
	}

	public AcsChallenge getThreeDSData() {
		return threeDSData;
	}

	public void setThreeDSData(AcsChallenge threeDSData) {
		this.threeDSData = threeDSData;
	}

	/**
	 * @return the partialPaymentInstrument
	 */
	public SavedCardSummary getPartialPaymentInstrument() {
		return partialPaymentInstrument;
	}

	/**
	 * @param partialPaymentInstrument the partialPaymentInstrument to set
	 */
	public void setPartialPaymentInstrument(SavedCardSummary partialPaymentInstrument) {
		this.partialPaymentInstrument = partialPaymentInstrument;
	}

}
