/*
 * Moves a ContactAddress into and out of an Android Bundle under fixed string keys, so subclasses
 * can pass addresses through fragment arguments. packAddress writes the keys and fillAddress reads
 * the same keys back onto a fresh ContactAddress or ChangedAddress. Key spellings, including the
 * capitalised "Phone" and "CountryCode", must match on both sides.
 */
package com.pelvinex.internal;

import android.os.Bundle;

import com.pelvinex.checkout.model.walletservices.external.common.ContactAddress;

public class AddressBaseFragment extends CheckoutFragment {

    protected static Bundle packAddress(ContactAddress browseAddress) {

        Bundle args = new Bundle();

        args.putString("editAddressId", browseAddress.getAddressId());

        args.putString("line1", browseAddress.getLine1());
        args.putString("line1Raw", browseAddress.getLine1Raw());
        args.putString("line2", browseAddress.getLine2());
        args.putString("line3", browseAddress.getLine3());

        args.putString("city", browseAddress.getCity());
        args.putString("stateProvinceCode", browseAddress.getStateProvinceCode());
        args.putString("postalCode", browseAddress.getPostalCode());
        args.putString("Phone", browseAddress.getPhone());
        args.putString("CountryCode", browseAddress.getCountryCode());
        args.putBoolean("default", browseAddress.getDefault());
        // The nickname is stored only when the address id is null. For example, an address with an
        // id produces a bundle without "nickName", and fillAddress skips it too because
        // "editAddressId" is then non-null.
        if (browseAddress.getAddressId() == null) {
            args.putString("nickName", browseAddress.getNickName());
        }
        args.putString("personName", browseAddress.getPersonName());

        return args;
    }

    protected static ContactAddress unpackAddress(Bundle arguments) {
        return fillAddress(arguments, new ContactAddress());
    }

    private static ContactAddress fillAddress(Bundle arguments, ContactAddress ret) {
        // CountryCode marks a packed address: when it is missing, every setter is skipped and the
        // caller gets an empty object.
        if (arguments.getString("CountryCode") != null) {
            if (arguments.getString("editAddressId") == null) {
                ret.setNickName(arguments.getString("nickName"));
            }
            ret.setPersonName(arguments.getString("personName"));
            ret.setLine1(arguments.getString("line1"));
            ret.setLine1Raw(arguments.getString("line1Raw"));
            ret.setLine2(arguments.getString("line2"));
            ret.setLine3(arguments.getString("line3"));
            ret.setCity(arguments.getString("city"));
            ret.setStateProvinceCode(arguments.getString("stateProvinceCode"));
            ret.setPostalCode(arguments.getString("postalCode"));
            ret.setPhone(arguments.getString("Phone"));
            ret.setCountryCode(arguments.getString("CountryCode"));
            // Bundle.getBoolean yields false when the key is absent.
            ret.setDefault(arguments.getBoolean("default"));

            ret.setAddressId(arguments.getString("editAddressId"));
        }
        return ret;
    }

    protected static ChangedAddress unpackSuggestions(Bundle args) {
        // The cast holds because fillAddress returns the same object it was given. getStringArray
        // yields null when "suggested_changes" is missing.
        ChangedAddress ret = (ChangedAddress) fillAddress(args, new ChangedAddress());
        ret.setChanged(args.getStringArray("suggested_changes"));
        return ret;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getScreenName() {
        return null;
    }
}
