/*
 * Wraps an image with target width and height, giving the scale command and key segment for it.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.description;

import com.pridebex.jalsalin.utils.newimages.scaler.url.IScaleOperation;

/**
 * Image will be sized to fit specified dimensions.
 */
public final class ResizedImage extends BaseImageWrapper implements IScaleOperation {
    private final int mWidth;
    private final int mHeight;


    public ResizedImage(Image originalImage, int width, int height) {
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
    public String operation() {
        // For 200x100, the command is "fit(200,100)" while the key segment is "Resize(200,100)".
        return "fit(" + mWidth + "," + mHeight + ")";
    }

    @Override
    protected String description() {
        return "Resize(" + mWidth + "," + mHeight + ")";
    }
}
