/*
 * The states an account can be in: active, inactive or pending.
 */
package com.pelvinex.internal;

public enum AccountStatus {
    ACTIVE, INACTIVE, PENDING
}
