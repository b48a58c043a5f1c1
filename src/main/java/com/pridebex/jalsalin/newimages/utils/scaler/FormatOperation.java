/*
 * A URL operation that adds a format query parameter to an image URL builder; JPEG is the only
 * instance because the constructor is private.
 */
package com.pridebex.jalsalin.newimages.utils.scaler;

import android.net.Uri;

import com.pridebex.jalsalin.utils.newimages.scaler.Operation;

public class FormatOperation implements Operation.UrlOperation {

    public final static FormatOperation JPEG = new FormatOperation("jpeg");

    private static final String FORMAT = "format";
    private final String mFormat;

    private FormatOperation(final String format) {
        mFormat = format;
    }

    @Override
    public void apply(final Uri.Builder uri) {
        uri.appendQueryParameter(FORMAT, mFormat);
    }

    /**
     * JPEG gives "format=jpeg", the same pair that apply adds to the URL.
     */
    @Override
    public String toString() {
        return FORMAT  + "=" + mFormat;
    }
}
