/*
 * Wraps an image with a colour resource id, adding "Tint(<id>)" in front of the wrapped key.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.description;

import android.support.annotation.ColorRes;

public final class TintedImage extends BaseImageWrapper {
    private final @ColorRes int mColorId;



    public TintedImage(Image originalImage, @ColorRes int colorId) {
        super(originalImage);
        mColorId = colorId;
    }

    public @ColorRes int colorId() {
        return mColorId;
    }

    @Override
    protected String description() {
        return "Tint(" + mColorId + ")";
    }
}
