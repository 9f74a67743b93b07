/*
 * One-time-password request carrying grant type, context, OTP type and value, a context key and a
 * two-factor type, all set through setters.
 */
package com.pelvinex.internal;

import com.google.gson.annotations.SerializedName;

public class TwoFactorAuthRequest {

    /**
     * The serialized names differ from the field names: OTPType goes out as 2faType, otp as
     * 2faValue and emailID as 2faContextKey. contextKey and twoFactorType keep their own names.
     */
    @SerializedName("2faType")
    private String OTPType;

    @SerializedName("2faValue")
    private String otp;

    @SerializedName("2faContextKey")
    private String emailID;

    private String grant_type;

    private RequestContext context;
    private String contextKey;
    private String twoFactorType;

    public final void setContext(RequestContext context) {
        this.context = context;
    }

    public final void setGrantType(String grant_type) {
        this.grant_type = grant_type;
    }

    public final void setOtpType(String OTPType) {
        this.OTPType = OTPType;
    }

    public final void setOtp(String otp) {
        this.otp = otp;
    }

    public final void setEmailId(String emailID) {
        this.emailID = emailID;
    }

    public final void setContextKey(String contextKey) {
        this.contextKey = contextKey;
    }

    public final void setTwoFactorType(String twoFactorType) {
        this.twoFactorType = twoFactorType;
    }
}
