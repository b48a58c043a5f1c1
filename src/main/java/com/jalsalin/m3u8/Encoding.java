package com.jalsalin.m3u8;

import java.nio.charset.Charset;

/**
 * Character encodings a playlist may be read in.
 */
public enum Encoding {
    UTF_8("UTF-8");

    public final String value;

    Encoding(String value) {
        this.value = value;
    }

    public Charset charset() {
        return Charset.forName(value);
    }
}
