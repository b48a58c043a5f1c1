/*
 * Wraps an image with a blurred-background step: operation() supplies the scale command and
 * description() the "BlurredBackground" segment that goes in front of the wrapped key.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.description;

import com.pridebex.jalsalin.utils.newimages.scaler.url.IScaleOperation;

public final class BlurredBackgroundImage extends BaseImageWrapper implements IScaleOperation {
    public BlurredBackgroundImage(Image originalImage) {
        super(originalImage);
    }

    @Override
    public String operation() {
        return "run(\"od\")";
    }

    @Override
    protected String description() {
        return "BlurredBackground";
    }
}
