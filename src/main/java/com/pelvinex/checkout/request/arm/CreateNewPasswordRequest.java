/*
 * Holds just the new password, set by its one setter and null until then.
 */
package com.pelvinex.checkout.request.arm;

/**
 * Body of a reset password request.
 */
public class CreateNewPasswordRequest {
    private String newPassword;

    public final void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
