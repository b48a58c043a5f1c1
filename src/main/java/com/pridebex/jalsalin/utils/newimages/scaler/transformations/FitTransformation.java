/*
 * Shrinks or enlarges a bitmap so that it fits inside the given width and height while keeping its
 * aspect ratio, and returns a new scaled bitmap.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.transformations;

import android.graphics.Bitmap;

import com.annimon.stream.function.Function;

public final class FitTransformation implements Function<Bitmap, Bitmap> {

    private final int mWidth;
    private final int mHeight;

    public FitTransformation(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {

        // The smaller ratio wins, so both sides fit: for a 200x100 source fitted into 100x100 the
        // ratios are 1.0 and 0.5, giving 100x50; results are truncated to whole pixels.
        final float scale = Math.min(
                mHeight / (float) bitmap.getHeight(),
                mWidth / (float) bitmap.getWidth()
        );

        return Bitmap.createScaledBitmap(
                bitmap,
                (int) (bitmap.getWidth() * scale),
                (int) (bitmap.getHeight() * scale),
                false
        );
    }
}
