/*
 * Base for transformations layered over another image: each wrapper holds the image it wraps and
 * builds its key by putting its own description in front of that image's key. The constructor
 * walks the whole chain below and rejects a second wrapper of the same kind.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.description;

import com.pridebex.jalsalin.logging.Log;

abstract class BaseImageWrapper implements Image, ImageWrapper {
    private final Image mOriginalImage;



    public BaseImageWrapper(Image originalImage) {
        validate(originalImage);
        mOriginalImage = originalImage;
    }

    @Override
    public final Image originalImage() {
        return mOriginalImage;
    }

    @Override
    public final String key() {
        // Example: a BlurredImage over CatalogImage(ALBUM, 42) gives "Blur(25)|catalog album=42".
        return description() + "|" + mOriginalImage.key();
    }

    protected abstract String description();



    private void validate(Image image) {
        if ( image instanceof ImageWrapper ) {
            ImageWrapper wrapper = (ImageWrapper) image;
            // Rejects applying the same kind of transformation more than once in the wrapper chain.
            if ( wrapper.getClass().isAssignableFrom(getClass()) ) {
                throw new IllegalArgumentException("It is not expected to have same image transformation multiple times.");
            }
            // Recursing down to the innermost image means a repeat anywhere below is caught, not
            // just directly underneath.
            validate(wrapper.originalImage());
        } else if ( image.equals(VoidImage.INSTANCE) ) {
            Log.d("Images", "Detected image transformation for Void image.");
        }
    }
}
