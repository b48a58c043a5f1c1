package com.pridebex.jalsalin.utils.newimages.scaler.source;

import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;

import rx.Single;

/**
 * Source of image.
 * Only one image could be resolved in single call.
 *
 */
public interface ImageSource {
    /**
     * Source is not able to resolve given image.
     * Next source in {@link ImageSourcesChain} will be used.
     */
    Single<Optional<Bitmap>> CANT_RESOLVE = Single.just(Optional.empty());

    /**
     * Return CANT_RESOLVE rather than an error when the image isn't handled, so a chain moves on.
     */
    Single<Optional<Bitmap>> resolve(Image image);
}
