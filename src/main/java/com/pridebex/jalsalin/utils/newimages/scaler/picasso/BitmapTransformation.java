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
        // Picasso includes this key in its cache key, so the key must tell apart operations of
        // the same class with different parameters.
        return mOperation.getClass().getSimpleName() + ":" + mOperation.toString();
    }

    private final Operation.BitmapOperation mOperation;
}
