/*
 * Builds the app-wide image loader and routes Image descriptions to bitmaps delivered as RxJava
 * Singles. Cached requests go through a memory cache, then a local source, and fall back to
 * Picasso. Uncached requests go straight to Picasso. Picasso's own memory cache is turned off, so
 * the MemoryCacheHandle is the only in-memory store, and only that store is cleared on demand.
 * Pause and resume affect only Picasso requests.
 */
package com.pridebex.jalsalin.utils.newimages.scaler;

import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.description.VoidImage;
import com.pridebex.jalsalin.utils.newimages.scaler.source.ImageSource;
import com.pridebex.jalsalin.utils.newimages.scaler.source.ImageSourcesChain;
import com.pridebex.jalsalin.utils.newimages.scaler.source.MemoryCacheHandle;
import com.pridebex.jalsalin.utils.newimages.scaler.source.PicassoSource;
import com.pridebex.jalsalin.utils.newimages.scaler.transformations.PicassoTransformationsResolver;
import com.pridebex.jalsalin.utils.newimages.scaler.url.IScalerUriResolver;
import com.jalsalin.error.Validate;
import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;

import rx.Single;

public class ImageLoader {

    /**
     * Created eagerly when the class loads, so IHeartApplication.instance() must already be
     * available by then.
     */
    private static final ImageLoader sInstance = new ImageLoader();

    private final MemoryCacheHandle mMemoryCache;
    private final PicassoSource mPicassoSource;
    private final ImageSource mCachingSource;

    public static ImageLoader instance() {
        return sInstance;
    }
    private ImageLoader() {
        final IHeartApplication app = IHeartApplication.instance();
        mMemoryCache = new MemoryCacheHandle(app);

        final Picasso picasso = new Picasso.Builder(app)
                .memoryCache(Cache.NONE)
                .loggingEnabled(app.isDebug())
                .build();

        final PicassoTransformationsResolver resolver = new PicassoTransformationsResolver(app);
        mPicassoSource = new PicassoSource(picasso,
                image -> IScalerUriResolver.resolveUri(image),
                image -> resolver.resolve(image));
        // The local source is tried first and Picasso serves whatever it cannot.
        final ImageSource localAndRemote = ImageSourcesChain.chain(app.localImageSource(mPicassoSource), mPicassoSource);
        mCachingSource = new com.pridebex.jalsalin.utils.newimages.scaler.source.Cache(mMemoryCache, localAndRemote);
    }

    public Single<Optional<Bitmap>> resolve(Image image) {
        return resolve(image, mCachingSource);
    }

    /**
     * Skips both the memory cache and the local source, loading only through Picasso.
     */
    public Single<Optional<Bitmap>> resolveWithoutCache(Image image) {
        return resolve(image, mPicassoSource);
    }

    private Single<Optional<Bitmap>> resolve(Image image, ImageSource imageSource) {
        // Every call must come from the main thread, checked by Validate.
        Validate.isMainThread();
        // VoidImage is compared by identity and short-circuits to an empty result without touching
        // any source.
        if (image == VoidImage.INSTANCE) {
            return Single.just(Optional.<Bitmap>empty());
        } else {
            return imageSource.resolve(image);
        }
    }

    public void pause() {
        mPicassoSource.pause();
    }

    public void resume() {
        mPicassoSource.resume();
    }

    public void clearMemoryCache() {
        Log.w(getClass().getSimpleName(), "Clear memory cache.");
        mMemoryCache.clear();
    }
}
