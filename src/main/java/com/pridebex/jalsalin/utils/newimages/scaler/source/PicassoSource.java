package com.pridebex.jalsalin.utils.newimages.scaler.source;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Downloads an image with Picasso from the URI that the resolver gives for it and applies its
 * transformations. An image with no URI, or one that fails to load, resolves empty. Requests are
 * tagged, so pause and resume act on all of them.
 */
public final class PicassoSource implements ImageSource {

    private static final String TAG = PicassoSource.class.getName();

    private final Picasso mPicasso;
    private final Function<Image, Optional<Uri>> mUriResolver;
    private final Function<Image, List<Transformation>> mTransformationsResolver;

    public PicassoSource(Picasso picasso,
                         Function<Image, Optional<Uri>> uriResolver,
                         Function<Image, List<Transformation>> transformationsResolver) {
        mPicasso = picasso;
        mUriResolver = uriResolver;
        mTransformationsResolver = transformationsResolver;
    }

    @Override
    public Single<Optional<Bitmap>> resolve(Image image) {
        final Optional<Uri> uri = mUriResolver.apply(image);
        if (!uri.isPresent()) {
            return CANT_RESOLVE;
        }
        return Single.<Optional<Bitmap>>create(subscriber -> {
            final RequestCreator request = mPicasso.load(uri.get()).tag(TAG)
                    .transform(mTransformationsResolver.apply(image));
            // Picasso holds targets weakly; the subscriber's subscription keeps this one alive.
            final Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    subscriber.onSuccess(Optional.of(bitmap));
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    subscriber.onSuccess(Optional.<Bitmap>empty());
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            subscriber.add(rx.subscriptions.Subscriptions.create(() -> mPicasso.cancelRequest(target)));
            request.into(target);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    public void pause() {
        mPicasso.pauseTag(TAG);
    }

    public void resume() {
        mPicasso.resumeTag(TAG);
    }
}
