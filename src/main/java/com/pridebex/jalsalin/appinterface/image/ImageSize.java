package com.pridebex.jalsalin.appinterface.image;

/**
 * Width and height in pixels of a requested image. Equal sizes are equal keys, so image caches can
 * be keyed by size.
 */
public class ImageSize {
    private final int mWidth;
    private final int mHeight;

    public ImageSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageSize)) return false;
        ImageSize that = (ImageSize) o;
        return mWidth == that.mWidth && mHeight == that.mHeight;
    }

    @Override
    public int hashCode() {
        return 31 * mWidth + mHeight;
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
