/*
 * Wraps an image with a blur of a given radius, giving the scale command and key segment for it.
 * When no radius is passed, the default of 25 is used.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.description;

import com.pridebex.jalsalin.utils.newimages.scaler.url.IScaleOperation;
import com.jalsalin.error.Validate;

public final class BlurredImage extends BaseImageWrapper implements IScaleOperation {
    private static final int DEFAULT_RADIUS = 25;

    private final int mRadius;



    public BlurredImage(Image originalImage) {
        this(originalImage, DEFAULT_RADIUS);
    }

    public BlurredImage(Image originalImage, int radius) {
        super(originalImage);
        // Only 1 through 25 is accepted, because the default is also the upper bound. A radius of
        // 0 or 30 fails this check.
        Validate.assertIsTrue(radius > 0 && radius <= DEFAULT_RADIUS, "radius > 0 && radius <= 25");
        mRadius = radius;
    }

    public int radius() {
        return mRadius;
    }

    @Override
    public String operation() {
        // For radius 10, the command is "blur(10)" while the key segment is "Blur(10)".
        return "blur(" + mRadius + ")";
    }

    @Override
    protected String description() {
        return "Blur(" + mRadius + ")";
    }
}
