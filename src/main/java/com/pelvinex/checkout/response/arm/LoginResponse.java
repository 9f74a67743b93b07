/*
 * Holds response data on top of ApiResponse: token fields, a LoginStatus, a challenge Question,
 * two TermsEntry lists, and country and language details. Both list getters replace a null field
 * with a new ArrayList and store it, so callers get a list they can add to, and later calls return
 * that same list.
 */
package com.pelvinex.checkout.response.arm;

import com.pelvinex.checkout.model.walletservices.external.common.ApiResponse;
import com.pelvinex.internal.Question;
import com.pelvinex.internal.LoginStatus;
import com.pelvinex.internal.TermsEntry;

import java.util.ArrayList;
import java.util.List;

public class LoginResponse extends ApiResponse {


    /**
     * These fields are public and are set or read directly; of them, only scope also has getScope
     * and setScope.
     */
    public String access_token;
    public String token_type;
    public String scope;
    public String refresh_token;
    /**
     * This is a primitive long, so it reads 0 rather than null when no value was set.
     */
    public long expires_in;
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public LoginStatus getStatus() {
        return status;
    }

    public void setStatus(LoginStatus status) {
        this.status = status;
    }

    private LoginStatus status;
    private Question challengeInfo;
    /**
     * This list has no setter, so it is filled only through the list returned by getTcEntryInfo.
     */
    private List<TermsEntry> tcEntryInfo;
    public List<TermsEntry> tncEntryInfo;
    private String country;
    private String locale;
    private String languageCode;
    public String deviceID;

    public Question getChallengeInfo() {
        return challengeInfo;
    }

    public void setChallengeInfo(Question challengeInfo) {
        this.challengeInfo = challengeInfo;
    }
    public List<TermsEntry> getTcEntryInfo() {
        if(tcEntryInfo==null){
            tcEntryInfo =  new ArrayList<>();
            return tcEntryInfo;
        }
        else{
            return tcEntryInfo;
        }
    }

    public List<TermsEntry> getTncEntryInfo() {
        if(tncEntryInfo==null){
            tncEntryInfo =  new ArrayList<>();
            return tncEntryInfo;
        }
        else{
            return tncEntryInfo;
        }
    }
    /**
     * Storing null here is allowed; the next getTncEntryInfo call replaces it with a new empty
     * list.
     */
    public void setTncEntryInfo(List<TermsEntry> tncEntryInfo) {
        this.tncEntryInfo = tncEntryInfo;
    }
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }


    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

}
