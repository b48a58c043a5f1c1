/*
 * Picks the image provider for a model object by its runtime type and forwards the call to the
 * matching overload of the factory, so callers can pass an untyped value. The checks run in a
 * fixed order and the first match wins. An object that matches none of them, null included, ends
 * in an IllegalArgumentException.
 */
package com.pridebex.jalsalin.bmw.image;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.image.ImageProvider;
import com.pridebex.jalsalin.appinterface.image.ImageProviderFactory;
import com.pridebex.jalsalin.player.metadata.MetaData;

import javax.inject.Inject;

/**
 * Get ImageProvider for particular entity(model) and returns. Allow to hide dealing with reference on objects like a typing of objects
 * and etc. Access on objects, if they will be changed, will be missed, only in this class.
 */
class ImageProviderFacade {

    private final ImageProviderFactory mImageProviderFactory;

    @Inject
    public ImageProviderFacade(@NonNull ImageProviderFactory imageProviderFactory) {
        mImageProviderFactory = imageProviderFactory;
    }

    /**
     * instanceof is false for null, so a null argument passes every check and reaches the
     * exception despite the annotation.
     */
    public ImageProvider get(@NonNull Object object) {
        // Each cast selects a different getImageProvider overload at compile time. An object that
        // is, say, both a Song and a MetaData gets the Song provider, because that check comes
        // first.
        if (object instanceof LiveStation) {
            return mImageProviderFactory.getImageProvider((LiveStation) object);
        }
        if (object instanceof CustomStation) {
            return mImageProviderFactory.getImageProvider((CustomStation) object);
        }
        if (object instanceof TalkStation) {
            return mImageProviderFactory.getImageProvider((TalkStation) object);
        }
        if (object instanceof Artist) {
            return mImageProviderFactory.getImageProvider((Artist) object);
        }
        if (object instanceof Song) {
            return mImageProviderFactory.getImageProvider((Song) object);
        }
        if (object instanceof TalkShow) {
            return mImageProviderFactory.getImageProvider((TalkShow) object);
        }
        if (object instanceof MetaData) {
            return mImageProviderFactory.getImageProvider((MetaData) object);
        }
        if (object instanceof RecommendationItem) {
            return mImageProviderFactory.getImageProvider((RecommendationItem) object);
        }

        throw new IllegalArgumentException("Argument contains unknown type");
    }
}
