/*
 * Wraps another image source through PostprocessorSource, so that for FitImage requests the
 * resolved bitmap is passed through a FitTransformation built from the requested width and height.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.source;

import android.graphics.Bitmap;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.utils.newimages.scaler.description.FitImage;
import com.pridebex.jalsalin.utils.newimages.scaler.transformations.FitTransformation;

/**
 * Applies {@link FitTransformation }
 * to resolved image.
 *
 */
public final class FitImageSource extends PostprocessorSource<FitImage> {

    public FitImageSource(ImageSource sourceDelegate) {
        super(sourceDelegate, FitImage.class);
    }

    @Override
    protected Function<Bitmap, Bitmap> createPostprocessor(FitImage image) {
        return new FitTransformation(image.width(), image.height());
    }
}
