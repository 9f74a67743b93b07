/*
 * Gathers the data for enrolling a user: customer and issuer ids, accepted terms, session,
 * account, device, invitation, challenge questions, and request and source metadata. Scalar fields
 * use plain getters and setters. The two list fields have no setter and are created empty on first
 * read, so callers fill them by adding to the returned list.
 */
package com.pelvinex.checkout.request.arm;

import com.pelvinex.internal.AccountDetails;
import com.pelvinex.internal.DeviceProfile;
import com.pelvinex.internal.GuidRecord;
import com.pelvinex.internal.MerchantSource;
import com.pelvinex.internal.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class EnrollUserRequest {
	private String customerID;
	private String issuerBID;
	private List<GuidRecord> termsGUIDs;
	private String sessionId;
	private AccountDetails vuser;
	private DeviceProfile device;
	private String invitationCode;
	private String invitationEmailAddress;
	private List<Object> challengeQuestions;
	private RequestContext rdsContext;
	private MerchantSource sourceMetadata;
	
	public AccountDetails getVuser() {
		return vuser;
	}

	public void setVuser(AccountDetails vuser) {
		this.vuser = vuser;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getInvitationCode() {
		return invitationCode;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}

	public String getInvitationEmailAddress() {
		return invitationEmailAddress;
	}

	public void setInvitationEmailAddress(String invitationEmailAddress) {
		this.invitationEmailAddress = invitationEmailAddress;
	}

	/**
	 * On the first call with a null field, the expression assigns a new empty list and returns it.
	 * Every later call returns that same list, so additions made by the caller persist.
	 */
	public List<Object> getChallengeQuestions() {
		return this.challengeQuestions == null ? (this.challengeQuestions = new ArrayList<Object>())
				: this.challengeQuestions;
	}

	public RequestContext getRdsContext() {
		return this.rdsContext;
	}

	public void setRdsContext(RequestContext rdsContext) {
		this.rdsContext = rdsContext;
	}

	public MerchantSource getSourceMetadata() {
		return this.sourceMetadata;
	}

	public void setSourceMetadata(MerchantSource sourceMetadata) {
		this.sourceMetadata = sourceMetadata;
	}

	public String getIssuerBID() {
		return this.issuerBID;
	}

	public void setIssuerBID(String issuerBID) {
		this.issuerBID = issuerBID;
	}

	public String getCustomerID() {
		return this.customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}

	/**
	 * Uses the same lazy pattern as getChallengeQuestions: the first call on a null field stores
	 * an empty list, and callers add term records to it.
	 */
	public List<GuidRecord> getTermsGUIDs() {
		return this.termsGUIDs == null ? (this.termsGUIDs = new ArrayList<GuidRecord>()) : this.termsGUIDs;
	}

	public DeviceProfile getDevice() {
		return this.device;
	}

	public void setDevice(DeviceProfile device) {
		this.device = device;
	}

}
