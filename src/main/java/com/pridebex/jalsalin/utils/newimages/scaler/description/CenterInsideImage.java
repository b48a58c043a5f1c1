/*
 * Wraps an image with target width and height, giving a resize scale command and a key segment
 * that both carry the two numbers.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.description;

import com.pridebex.jalsalin.utils.newimages.scaler.url.IScaleOperation;

public final class CenterInsideImage extends BaseImageWrapper implements IScaleOperation {
    private final int mWidth;
    private final int mHeight;



    public CenterInsideImage(Image originalImage, int width, int height) {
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
        // For 100x50, the command is "resize(100,50)" while the key segment is
        // "CenterInside(100,50)". Neither dimension is checked.
        return "resize(" + mWidth + "," + mHeight + ")";
    }

    @Override
    protected String description() {
        return "CenterInside(" + mWidth + "," + mHeight + ")";
    }
}
