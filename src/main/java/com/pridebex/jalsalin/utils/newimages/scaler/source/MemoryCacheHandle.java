package com.pridebex.jalsalin.utils.newimages.scaler.source;

import android.content.Context;
import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.squareup.picasso.LruCache;

import rx.Completable;
import rx.Single;

/**
 * Memory cache of resolved bitmaps by image key, sized by Picasso's LruCache for the device.
 */
public final class MemoryCacheHandle implements Cache.Handle {

    private final LruCache mCache;

    public MemoryCacheHandle(Context context) {
        mCache = new LruCache(context);
    }

    @Override
    public Single<Optional<Bitmap>> read(Image image) {
        return Single.fromCallable(() -> Optional.ofNullable(mCache.get(image.key())));
    }

    @Override
    public Completable write(Image image, Bitmap bitmap) {
        return Completable.fromAction(() -> mCache.set(image.key(), bitmap));
    }

    public void clear() {
        mCache.clear();
    }
}
