/*
 * Its key is "Asset-" followed by the drawable id. AssetsSource turns this description into a
 * bitmap.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.description;

import android.support.annotation.DrawableRes;

/**
 * Hints to display image taken from application resources.
 */
public final class ImageFromResource implements Image {
    private final int mDrawableId;



    public ImageFromResource(@DrawableRes int drawableId) {
        mDrawableId = drawableId;
    }

    public int drawableId() {
        return mDrawableId;
    }

    @Override
    public String key() {
        return "Asset-" + mDrawableId;
    }
}
