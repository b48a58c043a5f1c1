/*
 * URL operation that appends ops=fit(width,height) to the image-server URL; the one-argument
 * constructor uses the same size for both sides.
 */
package com.pridebex.jalsalin.utils.newimages.scaler;

import android.net.Uri;

/**
 * Adds a "fit(width,height)" ops parameter to the image server URL.
 */
public class ResizeOperation implements Operation.UrlOperation {
    public ResizeOperation(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * ResizeOperation(300) yields ops=fit(300,300).
     */
    public ResizeOperation(int squaredSize) {
        this(squaredSize, squaredSize);
    }

    @Override
    public void apply(Uri.Builder uri) {
        // Shares the ops key with CenterInsideOperation, so applying both to one builder appends
        // two separate ops parameters.
        uri.appendQueryParameter(OPS, value());
    }

    @Override
    public String toString() {
        return String.format("%s URL parameter: '%s'", getClass().getSimpleName(), value());
    }

    private String value() {
        return String.format("fit(%d,%d)", mWidth, mHeight);
    }

    private final int mWidth;
    private final int mHeight;
    private static final String OPS = "ops";
}
