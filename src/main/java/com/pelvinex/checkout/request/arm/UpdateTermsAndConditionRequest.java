/*
 * Holds a user, a service name and terms records for a terms update. The service id and grant type
 * are preset to fixed strings and have no accessors.
 */
package com.pelvinex.checkout.request.arm;

import com.pelvinex.internal.GuidRecord;

import java.io.Serializable;
import java.util.List;

public class UpdateTermsAndConditionRequest implements Serializable {
	private String vuserGUID;
	private String serviceName;
	private String spServiceId = "1";
	private String grant_type = "terms_and_conditions";
	private List<GuidRecord> termsGUIDs;
	public String getVuserGUID() {
		return vuserGUID;
	}
	public void setVuserGUID(String vuserGUID) {
		this.vuserGUID = vuserGUID;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	/**
	 * Returns the field as set, so it is null until setTermsGUIDs is called.
	 */
	public List<GuidRecord> getTermsGUIDs() {
		return termsGUIDs;
	}
	public void setTermsGUIDs(List<GuidRecord> termsGUIDs) {
		this.termsGUIDs = termsGUIDs;
	}	
	
}
