/*
 * Holds a terms acceptance for one user, a service id and a service name, with the accepted terms
 * records in a list.
 */
package com.pelvinex.checkout.request.arm;

import com.pelvinex.internal.GuidRecord;

import java.util.ArrayList;
import java.util.List;

public class TCAcceptanceRequest {
	private String spServiceId;
	private String vuserGUID;
	private String serviceName;
	private List<GuidRecord> termsGUIDs;

	public String getVuserGUID() {
		return this.vuserGUID;
	}

	public void setVuserGUID(String vuserGUID) {
		this.vuserGUID = vuserGUID;
	}

	public String getServiceName() {
		return this.serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getSpServiceId() {
		return this.spServiceId;
	}

	public void setSpServiceId(String spServiceId) {
		this.spServiceId = spServiceId;
	}

	/**
	 * Creates and stores an empty list when none exists, so it never returns null and callers add
	 * records straight into it.
	 */
	public List<GuidRecord> getTermsGUIDs() {
		return this.termsGUIDs == null ? (this.termsGUIDs = new ArrayList<GuidRecord>()) : this.termsGUIDs;
	}
}
