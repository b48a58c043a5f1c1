/*
 * Wraps an image with a circle step, supplying its scale command and the "Circle" segment that
 * goes in front of the wrapped key.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.description;

import com.pridebex.jalsalin.utils.newimages.scaler.url.IScaleOperation;

public final class CircleImage extends BaseImageWrapper implements IScaleOperation {
    public CircleImage(Image originalImage) {
        super(originalImage);
    }

    @Override
    public String operation() {
        return "run(\"circle\")";
    }

    @Override
    protected String description() {
        return "Circle";
    }
}
