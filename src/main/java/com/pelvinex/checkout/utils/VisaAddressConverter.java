/*
 * Converts a merchant-supplied ContactAddress by passing it through CheckoutTextUtils.deepCopy and
 * casting the result back to ContactAddress.
 */
package com.pelvinex.checkout.utils;

import com.pelvinex.checkout.model.walletservices.external.common.ContactAddress;

/**
 * Turns an address the merchant passed in into a wallet address the forms can edit.
 */
public final class VisaAddressConverter {

    /**
     * Returns a copy, so edits in the address form leave the merchant's address as it was
     */
    public static ContactAddress toWalletAddress(ContactAddress address) {
        return (ContactAddress) CheckoutTextUtils.deepCopy(address);
    }
}
