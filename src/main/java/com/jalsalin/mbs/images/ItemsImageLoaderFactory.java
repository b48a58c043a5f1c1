/*
 * Holds the three image providers once and hands out a new single-use ItemsImageLoader for each
 * request, combining them with the caller's items, image size and receiver. Because a loader
 * allows load() only once, callers need a fresh loader from get() for every list they want images
 * for.
 */
package com.jalsalin.mbs.images;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.appinterface.image.ImageSize;
import com.pridebex.jalsalin.appinterface.image.ResourceImageProvider;
import com.pridebex.jalsalin.appinterface.image.UriImageProvider;
import com.jalsalin.functional.Receiver;
import com.jalsalin.mbs.domain.Item;

import java.util.List;

import javax.inject.Inject;

public class ItemsImageLoaderFactory {
    private final ResourceImageProvider mResourceImageProvider;
    private final UriImageProvider mUriImageProvider;
    private final DefaultImageProvider mDefaultImageProvider;

    @Inject
    public ItemsImageLoaderFactory(@NonNull ResourceImageProvider resourceImageProvider,
                                   @NonNull UriImageProvider uriImageProvider,
                                   @NonNull DefaultImageProvider defaultImageProvider) {
        mResourceImageProvider = resourceImageProvider;
        mUriImageProvider = uriImageProvider;
        mDefaultImageProvider = defaultImageProvider;
    }

    /**
     * Only constructs the loader; nothing is fetched until the caller invokes load() on it, and
     * the receiver is called through that loader.
     */
    public ItemsImageLoader get(@NonNull List<Item> items,
                                @NonNull ImageSize itemImageSize,
                                @NonNull Receiver<List<Item>> receiver) {
        return new ItemsImageLoader(mResourceImageProvider,
            mUriImageProvider,
            mDefaultImageProvider,
            items,
            itemImageSize,
            receiver);
    }
}
