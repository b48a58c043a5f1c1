/*
 * Read-through cache in front of another image source. A lookup tries the cache handle first and
 * returns a hit directly. On a miss it asks the wrapped source and stores a found bitmap before
 * emitting it.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.source;

import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;

import rx.Completable;
import rx.Single;

/**
 * Wrapper for other image sources that implements caching.
 */
public final class Cache implements ImageSource {
    /**
     * Storage behind the cache: read emits an empty Optional on a miss, and write stores a bitmap
     * under its image.
     */
    public interface Handle {
        Single<Optional<Bitmap>> read(Image image);
        Completable write(Image image, Bitmap bitmap);
    }

    private final Handle mHandle;
    private final ImageSource mSource;



    public Cache(Handle handle, ImageSource source) {
        mHandle = handle;
        mSource = source;
    }

    @Override
    public Single<Optional<Bitmap>> resolve(Image descriptor) {
        return mHandle.read(descriptor)
                .flatMap(bitmap -> {
                    if ( bitmap.isPresent() ) {
                        return Single.just(bitmap);
                    }
                    return mSource.resolve(descriptor)
                            .flatMap(bitmap2 -> {
                                if ( bitmap2.isPresent() ) {
                                    // andThen emits the bitmap only after the write completes. If
                                    // the write fails, the whole resolve fails even though a
                                    // bitmap was found.
                                    return mHandle.write(descriptor, bitmap2.get()).andThen(Single.just(bitmap2));
                                }

                                // An empty result is not written, so a miss is not remembered and
                                // the source is asked again next time.
                                return CANT_RESOLVE;
                            });
                })
        ;
    }
}
