/*
 * Shared base for the entity image providers. A subclass describes the held entity's image through
 * getImageSource, and this class either loads it as a Bitmap at the requested size or resolves a
 * URI for it. When no source exists, the bitmap path posts null to the receiver through CTHandler
 * and the URI path returns null. Bitmap loads subscribe to ImageLoader, and the returned
 * Cancellable unsubscribes.
 */
package com.jalsalin.appinterfaceimpl.image;

import android.graphics.Bitmap;
import android.net.Uri;

import com.pridebex.jalsalin.appinterface.image.ImageProvider;
import com.pridebex.jalsalin.utils.newimages.scaler.ImageLoader;
import com.pridebex.jalsalin.utils.newimages.scaler.description.Image;
import com.pridebex.jalsalin.utils.newimages.scaler.description.ResizedImage;
import com.pridebex.jalsalin.utils.newimages.scaler.url.IScalerUriResolver;
import com.jalsalin.functional.Receiver;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.util.Cancellable;

import rx.Subscription;

public abstract class BaseImageProvider<T> implements ImageProvider<T> {

    private final T mEntity;

    public BaseImageProvider(final T entity) {
        mEntity = entity;
    }

    @Override
    public Cancellable get(final int width, final int height, final Receiver<Bitmap> receiver) {
        // The source is recomputed from the entity on every call rather than cached.
        final Image imageSource = getImageSource(mEntity);
        if (imageSource == null) {
            return getNothing(receiver);
        } else {
            return getImage(imageSource, width, height, receiver);
        }
    }

    @Override
    public Uri get(final int width, final int height) {
        final Image imageSource = getImageSource(mEntity);

        if (imageSource == null) {
            return null;
        }
        return getImageUri(imageSource, width, height);
    }


    protected abstract Image getImageSource(final T entity);

    private Cancellable getImage(final Image imageSource, final int width, final int height, final Receiver<Bitmap> receiver) {
        final ResizedImage resizedImage = new ResizedImage(imageSource, width, height);
        // An empty result is delivered as a null bitmap, and an error also yields null through
        // getNothing, so the receiver hears null both when no image exists and when loading fails.
        final Subscription sb = ImageLoader.instance()
                                    .resolve(resizedImage)
                                    .subscribe(bitmapOpt -> receiver.receive(bitmapOpt.orElse(null)),
                                            (e) -> getNothing(receiver));
        // Cancelling unsubscribes the Rx subscription, so a load that has not finished no longer
        // reaches the receiver.
        return new Cancellable() {
            @Override
            public void cancel() {
                sb.unsubscribe();
            }
        };
    }

    private Uri getImageUri(final Image imageSource, final int width, final int height) {
        // ResizedImage carries the requested width and height into URI resolution, so the URI
        // targets that size.
        final ResizedImage resizedImage = new ResizedImage(imageSource, width, height);
        return IScalerUriResolver.resolveUri(resizedImage).get();
    }

    private Cancellable getNothing(final Receiver<Bitmap> receiver) {
        // The null is posted to CTHandler rather than given inline, so the receiver runs later
        // from that handler's queue and not inside get(). The returned Cancellable does nothing,
        // so this posted null cannot be withdrawn.
        CTHandler.get().post(() -> receiver.receive(null));
        return () -> {};
    }
}
