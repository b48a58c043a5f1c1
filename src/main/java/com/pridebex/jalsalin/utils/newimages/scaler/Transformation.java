package com.pridebex.jalsalin.utils.newimages.scaler;

import android.graphics.Bitmap;

/**
 * Not Picasso's Transformation, which BitmapTransformation implements instead.
 */
public interface Transformation {
    /**
     * Returns a transformed bitmap for rendering.
     *
     * @param source the bitmap to transform
     * @return A transformed bitmap
     */
    Bitmap applyTransformation(Bitmap source);
}
