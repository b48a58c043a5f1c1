package com.pridebex.jalsalin.utils.newimages.scaler.source;

import android.graphics.Bitmap;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.description.ImageWrapper;

import rx.Single;

/**
 * For a wrapper image of the given type, resolves the image it wraps through the delegate and
 * applies the wrapper's postprocessor to the bitmap; any other image goes to the delegate as is.
 */
public abstract class PostprocessorSource<T extends Image & ImageWrapper> implements ImageSource {

    private final ImageSource mSourceDelegate;
    private final Class<T> mImageClass;

    protected PostprocessorSource(ImageSource sourceDelegate, Class<T> imageClass) {
        mSourceDelegate = sourceDelegate;
        mImageClass = imageClass;
    }

    protected abstract Function<Bitmap, Bitmap> createPostprocessor(T image);

    @Override
    public Single<Optional<Bitmap>> resolve(Image image) {
        if (!mImageClass.isInstance(image)) {
            return mSourceDelegate.resolve(image);
        }
        final T wrapper = mImageClass.cast(image);
        final Function<Bitmap, Bitmap> postprocessor = createPostprocessor(wrapper);
        return mSourceDelegate.resolve(wrapper.originalImage())
                .map(bitmap -> bitmap.map(postprocessor));
    }
}
