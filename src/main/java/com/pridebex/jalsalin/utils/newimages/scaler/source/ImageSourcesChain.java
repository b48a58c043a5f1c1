package com.pridebex.jalsalin.utils.newimages.scaler.source;

import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Single;

/**
 * Tries the given image sources in order
 * and returns the first image resolved by one of them,
 * or an empty result when none of them can resolve it.
 *
 */
public final class ImageSourcesChain implements ImageSource {

    private final List<ImageSource> mSources;

    public static ImageSource chain(ImageSource... sources) {
        return new ImageSourcesChain(Arrays.asList(sources));
    }

    public ImageSourcesChain(List<ImageSource> sources) {
        mSources = sources;
    }

    @Override
    public Single<Optional<Bitmap>> resolve(Image image) {
        // Sources are asked strictly in order, and none is asked after one yields a bitmap. An
        // empty list or all-empty results give Optional.empty(). An error from any source fails
        // the whole chain.
        return Observable.from(mSources)
                .concatMap(it -> it.resolve(image).toObservable())
                .firstOrDefault(Optional.empty(), opt -> opt.isPresent()).toSingle();
    }
}
