package com.pridebex.jalsalin.utils.newimages.scaler.picasso;

import android.graphics.Bitmap;

import com.pridebex.jalsalin.utils.newimages.scaler.Operation;
import com.squareup.picasso.Transformation;

/**
 * Wraps a BitmapOperation so Picasso runs it on the downloaded bitmap.
 */
class BitmapTransformation implements Transformation {

    BitmapTransformation(Operation.BitmapOperation operation) {
        mOperation = operation;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        return mOperation.apply(bitmap);
    }

    @Override
    public String key() {
        // Picasso includes this key in its cache key, so operations of the same class give the
        // same key.
        return mOperation.getClass().getSimpleName();
    }

    private final Operation.BitmapOperation mOperation;
}
