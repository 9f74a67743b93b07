/*
 * Holds an Outcome status behind accessors plus public token fields; expires_in is a primitive
 * long, so it defaults to 0.
 */
package com.pelvinex.checkout.response.arm;

import com.pelvinex.internal.Outcome;

public class UpdateTermsAndConditionResponse {

    private Outcome status ;
    public String access_token;
    public String refresh_token;
    public long expires_in;

    public Outcome getStatus() {
        return status;
    }

    public void setStatus(Outcome status) {
        this.status = status;
    }


}
