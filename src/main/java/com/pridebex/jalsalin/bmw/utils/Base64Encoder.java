/*
 * Encodes a string's bytes, in the platform default charset, as single-line Base64 text.
 */
package com.pridebex.jalsalin.bmw.utils;

import android.util.Base64;

import javax.inject.Inject;

public class Base64Encoder {

    @Inject
    public Base64Encoder() {
    }

    public String encode(String unencoded) {
        if (unencoded == null) {
            throw new IllegalArgumentException("Argument can not be null");
        }

        // NO_WRAP leaves out line breaks; for example, "hi" becomes "aGk=".
        return new String(Base64.encode(unencoded.getBytes(), Base64.NO_WRAP));
    }
}
