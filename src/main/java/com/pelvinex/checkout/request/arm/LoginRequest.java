/*
 * Wraps an internal login payload, named by its full package because it shares this class's simple
 * name.
 */
package com.pelvinex.checkout.request.arm;

public class LoginRequest {
    private com.pelvinex.internal.LoginRequest login;

    public com.pelvinex.internal.LoginRequest getLogin() {
        return this.login;
    }

    public void setLogin(com.pelvinex.internal.LoginRequest login) {
        this.login = login;
    }
}
