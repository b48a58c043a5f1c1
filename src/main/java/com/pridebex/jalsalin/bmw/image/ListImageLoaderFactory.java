/*
 * Holds the lock overlay, image utilities, default image provider and image facade, and hands the
 * same four collaborators to every ImageLoader it builds. SubListOfEntitiesImageLoader calls get
 * once per sublist, each time with its own receiver.
 */
package com.pridebex.jalsalin.bmw.image;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.bmw.screen.widget.ListEntityWithLogo;
import com.pridebex.jalsalin.bmw.utils.ImageUtils;
import com.jalsalin.functional.Receiver;

import java.util.List;

import javax.inject.Inject;

public class ListImageLoaderFactory {


    private final LockOverlay mLockOverlay;
    private final DefaultImageProvider mDefaultImageProvider;
    private final ImageUtils mImageUtils;
    private final ImageProviderFacade mImageProviderFacade;

    @Inject
    public ListImageLoaderFactory(@NonNull LockOverlay lockOverlay,
                                  @NonNull ImageUtils imageUtils,
                                  @NonNull DefaultImageProvider defaultImageProvider,
                                  @NonNull ImageProviderFacade imageProviderFacade) {
        mLockOverlay = lockOverlay;
        mImageUtils = imageUtils;
        mDefaultImageProvider = defaultImageProvider;
        mImageProviderFacade = imageProviderFacade;
    }

    ImageLoader get(@NonNull List<ListEntityWithLogo> list,
                    @NonNull Receiver<List<ListEntityWithLogo>> receiver) {
        // Each call returns a new ImageLoader bound to this list and receiver;
        // SubListOfEntitiesImageLoader calls loadImages on it right afterwards.
        return new ImageLoader(list, receiver, mLockOverlay, mImageUtils, mDefaultImageProvider, mImageProviderFacade);

    }
}
