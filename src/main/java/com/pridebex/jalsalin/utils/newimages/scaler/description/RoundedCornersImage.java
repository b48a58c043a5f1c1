/*
 * Wraps an image with a corner radius and a Mode of Normal or TopOnly. It adds only a key segment.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.description;

import android.text.TextUtils;

import com.jalsalin.util.Literal;

import java.io.Serializable;

public final class RoundedCornersImage extends BaseImageWrapper {
    public enum Mode {
        Normal,
        TopOnly
    }


    private final int mRadius;
    private final Mode mMode;



    public RoundedCornersImage(Image originalImage, int radius, Mode mode) {
        super(originalImage);
        mRadius = radius;
        mMode = mode;
    }

    public int radius() {
        return mRadius;
    }

    public Mode mode() {
        return mMode;
    }

    @Override
    protected String description() {
        // Radius 8 with TopOnly gives "RoundedCorners(8,TopOnly)". The mode is written by its enum
        // name.
        return "RoundedCorners(" + TextUtils.join(",", Literal.list(new Serializable[]{mRadius, mMode})) + ")";
    }
}
