/*
 * Scales a bitmap to exactly the given width and height with filtering, so the aspect ratio is not
 * kept.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.transformations;

import android.graphics.Bitmap;

import com.annimon.stream.function.Function;

public final class ResizeTransformation implements Function<Bitmap, Bitmap> {

    private final int mWidth;
    private final int mHeight;

    public ResizeTransformation(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        // A 200x100 source resized to 50x50 is squashed horizontally rather than fitted.
        return Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, true);
    }
}
