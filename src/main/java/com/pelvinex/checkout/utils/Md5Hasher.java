/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters.
 */
package com.pelvinex.checkout.utils;

import java.security.MessageDigest;

public final class Md5Hasher {

    public static String md5Hex(String originalString) throws Exception {
        MessageDigest messageDigest;

        messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(originalString.getBytes());

        byte[] hexArray = messageDigest.digest();
        final StringBuilder hexString = new StringBuilder();
        for (final byte aHexArray : hexArray) {
            // Adding 0x100 forces three hex digits, and dropping the first keeps two: byte -1
            // gives 511, "1ff", then "ff".
            hexString.append(Integer.toString((aHexArray & 0xff) + 0x100, 16).substring(1));
        }

        return hexString.toString();
    }
}
