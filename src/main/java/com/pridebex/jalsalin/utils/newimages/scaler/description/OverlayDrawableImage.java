/*
 * Wraps an image with a drawable laid over it at a given size and gravity. It contributes only a
 * key segment and is not a scale operation.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.description;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.jalsalin.util.Literal;

public final class OverlayDrawableImage extends BaseImageWrapper {
    private final int mDrawableId;
    private final int mSize;
    private final int mGravity;



    public OverlayDrawableImage(Image originalImage, @DrawableRes int drawableId, int size, int gravity) {
        super(originalImage);
        mDrawableId = drawableId;
        mSize = size;
        mGravity = gravity;
    }

    public int drawableId() {
        return mDrawableId;
    }

    public int size() {
        return mSize;
    }

    public int gravity() {
        return mGravity;
    }

    @Override
    protected String description() {
        // The drawable id, size and gravity are joined in that order with commas, e.g. drawable 7,
        // size 48, gravity 17 give "OverlayDrawable(7,48,17)".
        return "OverlayDrawable(" + TextUtils.join(",", Literal.list(mDrawableId, mSize, mGravity)) + ")";
    }
}
