/*
 * Postal and contact details of one address, kept as plain getter and setter pairs with no
 * validation. It extends BaseObservable so data-binding layouts can bind to it, but none of its
 * setters notify observers. It is Serializable, and its field names serve as JSON keys, with
 * "default" mapped onto _default.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import android.databinding.BaseObservable;

public class ContactAddress extends BaseObservable implements Serializable {
	/**
	 * transient, so Java serialization skips it, and Gson skips transient fields by default as
	 * well; the id comes back null after either round trip.
	 */
	private transient String addressId;
	private String city;
	private String countryCode;
	/**
	 * The JSON key "default" is a Java keyword, so the field is renamed and mapped back with
	 * SerializedName.
	 */
	@SerializedName("default")
	private boolean _default;
	private AddressVerificationStatus addressVerificationStatusOverride;
	private String line1;
	private String line1raw;
	private String line2;
	private String line3;
	private String nickName;
	private String personName;
	private String phone;
	private String postalCode;
	private String stateProvinceCode;

	public final String getNickName() {
		return nickName;
	}

	public final void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public final String getPersonName() {
		return personName;
	}

	public final void setPersonName(String personName) {
		this.personName = personName;
	}

	public final String getLine1() {
		return line1;
	}

	public final void setLine1(String line1) {
		this.line1 = line1;
	}

	public final String getLine2() {
		return line2;
	}

	public final void setLine2(String line2) {
		this.line2 = line2;
	}

	public final String getLine3() {
		return this.line3;
	}

	public final void setLine3(String line3) {
		this.line3 = line3;
	}

	public final String getCity() {
		return this.city;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final String getStateProvinceCode() {
		return this.stateProvinceCode;
	}

	public final void setStateProvinceCode(String stateProvinceCode) {
		this.stateProvinceCode = stateProvinceCode;
	}

	public final String getPostalCode() {
		return postalCode;
	}

	public final void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public final String getCountryCode() {
		return this.countryCode;
	}

	public final void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final AddressVerificationStatus getAddressVerificationStatusOverride() {
		return addressVerificationStatusOverride;
	}

	public final void setAddressVerificationStatusOverride(AddressVerificationStatus status) {
		addressVerificationStatusOverride = status;
	}

	/**
	 * Boxes the primitive flag, so this never returns null; when the JSON has no "default" key it
	 * reads as false.
	 */
	public final Boolean getDefault() {
		return Boolean.valueOf(this._default);
	}

	/**
	 * Unboxes the argument, so passing null throws NullPointerException.
	 */
	public final void setDefault(Boolean value) {
		this._default = value.booleanValue();
	}

	public final String getLine1Raw() {
		return line1raw;
	}

	public final void setLine1Raw(String line1raw) {
		this.line1raw = line1raw;
	}

	/**
	 * Because the field is transient, this is null on any deserialized copy until it is set again.
	 */
	public final String getAddressId() {
		return addressId;
	}

	public final void setAddressId(String addressId) {
		this.addressId = addressId;
	}
}
