/*
 * URL operation that appends quality=<value> to the image-server URL, passing the given string
 * through unchanged.
 */
package com.pridebex.jalsalin.utils.newimages.scaler;

import android.net.Uri;

/**
 * Adds the quality parameter to the image server URL.
 */
public class QualityOperation implements Operation.UrlOperation {
    public QualityOperation(String quality) {
        mQuality = quality;
    }

    @Override
    public void apply(Uri.Builder uri) {
        // The string is sent as given; no range or format is checked here.
        uri.appendQueryParameter(QUALITY, mQuality);
    }

    @Override
    public String toString() {
        return String.format("%s URL parameter: %s=%s", getClass().getSimpleName(), QUALITY, mQuality);
    }


    private final String mQuality;
    private final static String QUALITY = "quality";
}
