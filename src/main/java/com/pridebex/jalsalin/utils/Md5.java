/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or null when the MD5
 * algorithm is unavailable.
 */
package com.pridebex.jalsalin.utils;

import com.jalsalin.util.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5 {

    private static final String HASH_ALGORITHM_MD5="MD5";


    public static String md5hash(String data) {
        final MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(HASH_ALGORITHM_MD5);
        } catch (NoSuchAlgorithmException e) {
            return null; // don't know how to hash out!
        }
        // The string is encoded with the charset from StringUtils.utf8() before hashing. A null
        // string throws NullPointerException.
        digest.update(data.getBytes(StringUtils.utf8()));
        final StringBuilder r = new StringBuilder();
        for (final byte d : digest.digest()) {
            // Each byte becomes two hex digits, high nibble first, and the masks keep leading
            // zeros, so 0x0a gives "0a" and -1 gives "ff".
            r.append(Integer.toHexString((d >> 4) & 0xf)).append(Integer.toHexString((d & 0xf)));
        }
        return r.toString();
    }
}
