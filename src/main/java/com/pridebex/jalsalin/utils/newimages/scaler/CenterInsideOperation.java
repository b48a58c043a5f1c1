/*
 * Image-server URL operation that appends ops=resize(width,height), asking the server to scale the
 * image to fit inside that box; toString reports the same value for logging.
 */
package com.pridebex.jalsalin.utils.newimages.scaler;

import android.net.Uri;

/**
 * Adds a "resize(width,height)" ops parameter to the image server URL.
 */
public class CenterInsideOperation implements Operation.UrlOperation {
    public CenterInsideOperation(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * Uses one size for both sides, so CenterInsideOperation(200) appends ops=resize(200,200).
     */
    public CenterInsideOperation(int squaredSize) {
        this(squaredSize, squaredSize);
    }

    @Override
    public void apply(Uri.Builder uri) {
        // appendQueryParameter adds rather than replaces, so a builder that already has an ops
        // parameter ends up with two.
        uri.appendQueryParameter(OPS, value());
    }

    @Override
    public String toString() {
        return String.format("%s URL parameter: '%s'", getClass().getSimpleName(), value());
    }

    private String value() {
        return String.format("resize(%d,%d)", mWidth, mHeight);
    }

    private final int mWidth;
    private final int mHeight;
    private static final String OPS = "ops";
}
