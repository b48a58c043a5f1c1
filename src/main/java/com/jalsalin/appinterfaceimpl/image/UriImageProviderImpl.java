/*
 * Loads an image from a URI into a Bitmap through Picasso and posts the result, or null on
 * failure, to the receiver through CTHandler. The returned Cancellable cancels the request bound
 * to the Target.
 */
package com.jalsalin.appinterfaceimpl.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.image.UriImageProvider;
import com.jalsalin.functional.Receiver;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.util.Cancellable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UriImageProviderImpl implements UriImageProvider{

    private final Context mContext;

    @Inject
    public UriImageProviderImpl(@NonNull final Context context) {
        mContext = context;
    }

    @Override
    public Cancellable getImageFromUri(Uri imageUri, final Receiver<Bitmap> target) {
        final Picasso picasso = Picasso.with(mContext);
        final Target picassoTarget = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
                postImage(target, bitmap);
            }

            @Override
            public void onBitmapFailed(final Drawable errorDrawable) {
                postImage(target, null);
            }

            @Override
            public void onPrepareLoad(final Drawable placeHolderDrawable) {}
        };
        // Picasso resolves the URI and calls the Target when the load finishes; placeholder
        // callbacks are ignored.
        picasso.load(imageUri)
                .into(picassoTarget);
        // The lambda captures the same Target instance, because Picasso identifies the request to
        // cancel by that Target.
        return () -> picasso.cancelRequest(picassoTarget);
    }

    private void postImage(final Receiver<Bitmap> target, final Bitmap bitmap) {
        // Delivery is posted to CTHandler so the receiver always runs from its queue, for both
        // success and failure.
        CTHandler.get().post(() -> target.receive(bitmap));
    }
}
