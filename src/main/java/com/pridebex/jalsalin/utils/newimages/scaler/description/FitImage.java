/*
 * Wraps an image with target width and height. It is not a scale operation, so it only adds
 * "fit(w,h)" to the key, e.g. "fit(300,200)".
 */
package com.pridebex.jalsalin.utils.newimages.scaler.description;

public final class FitImage extends BaseImageWrapper {
    private final int mWidth;
    private final int mHeight;


    public FitImage(Image originalImage, int width, int height) {
        super(originalImage);
        mWidth = width;
        mHeight = height;
    }

    public int width() {
        return mWidth;
    }

    public int height() {
        return mHeight;
    }

    @Override
    protected String description() {
        return "fit(" + mWidth + "," + mHeight + ")";
    }
}
