/*
 * Carries one campaign event: its name, channel, flow, caller details, user agent, external client
 * id, ad agency, page and redirect URLs, country and language. It also holds a set of ni-prefixed
 * strings, an event relationship id and a list of attribute entries. Every field is a plain value
 * with a getter and setter and no initializer, so each reads null until set. Nothing here checks
 * or converts what is stored.
 */
package com.pelvinex.checkout.request.marketing;

import com.pelvinex.internal.AttributeEntry;

import java.util.List;

public class CampaignEventRequest {
	private String eventName;
	private String channel;
	private String flow;
	private String caller;
	private String userAgent;
	private String callerType;
	private String externalClientId;
	private String adAgency;
	private String url;
	private String country;
	/**
	 * This list is never created here; it stays null until setCampaignEventAttributes runs.
	 */
	private List<AttributeEntry> campaignEventAttributes;
	private String redirectURL;
	private String languageCode;
	private String niflow;
	private String nicaller;
	private String niptf;
	private String nicmp;
	private String nichn;
	private String nicmpg;
	private String niseg;
	private String nisite;
	private String niplc;
	private String eventsRelationshipId;

	/**
	 * Stored and returned unchanged; nothing here generates or validates the id.
	 */
	public String getEventsRelationshipId() {
		return this.eventsRelationshipId;
	}

	public void setEventsRelationshipId(String eventsRelationshipId) {
		this.eventsRelationshipId = eventsRelationshipId;
	}

	public String getEventName() {
		return this.eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getChannel() {
		return this.channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getFlow() {
		return this.flow;
	}

	public void setFlow(String flow) {
		this.flow = flow;
	}

	public String getCaller() {
		return this.caller;
	}

	public void setCaller(String caller) {
		this.caller = caller;
	}

	public String getUserAgent() {
		return this.userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getCallerType() {
		return this.callerType;
	}

	public void setCallerType(String callerType) {
		this.callerType = callerType;
	}

	public String getExternalClientId() {
		return this.externalClientId;
	}

	public void setExternalClientId(String externalClientId) {
		this.externalClientId = externalClientId;
	}

	public String getAdAgency() {
		return this.adAgency;
	}

	public void setAdAgency(String adAgency) {
		this.adAgency = adAgency;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCountry() {
		return this.country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getRedirectURL() {
		return this.redirectURL;
	}

	public void setRedirectURL(String redirectURL) {
		this.redirectURL = redirectURL;
	}

	public String getLanguageCode() {
		return this.languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getNiflow() {
		return this.niflow;
	}

	public void setNiflow(String niflow) {
		this.niflow = niflow;
	}

	public String getNicaller() {
		return this.nicaller;
	}

	public void setNicaller(String nicaller) {
		this.nicaller = nicaller;
	}

	public String getNiptf() {
		return this.niptf;
	}

	public void setNiptf(String niptf) {
		this.niptf = niptf;
	}

	public String getNicmp() {
		return this.nicmp;
	}

	public void setNicmp(String nicmp) {
		this.nicmp = nicmp;
	}

	public String getNichn() {
		return this.nichn;
	}

	public void setNichn(String nichn) {
		this.nichn = nichn;
	}

	public String getNicmpg() {
		return this.nicmpg;
	}

	public void setNicmpg(String nicmpg) {
		this.nicmpg = nicmpg;
	}

	public String getNiseg() {
		return this.niseg;
	}

	public void setNiseg(String niseg) {
		this.niseg = niseg;
	}

	public String getNisite() {
		return this.nisite;
	}

	public void setNisite(String nisite) {
		this.nisite = nisite;
	}

	public String getNiplc() {
		return this.niplc;
	}

	public void setNiplc(String niplc) {
		this.niplc = niplc;
	}

	/**
	 * Returns the stored reference itself, so changes the caller makes to the list show up in this
	 * request, and null comes back if no list was set.
	 */
	public List<AttributeEntry> getCampaignEventAttributes() {
		return this.campaignEventAttributes;
	}

	/**
	 * Keeps the given list by reference with no copy; passing null clears the attributes.
	 */
	public void setCampaignEventAttributes(List<AttributeEntry> campaignEventAttributes) {
		this.campaignEventAttributes = campaignEventAttributes;
	}
}
